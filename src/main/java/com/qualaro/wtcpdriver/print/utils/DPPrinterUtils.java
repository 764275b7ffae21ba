/*
 * Drives a Bluetooth label printer through the SmartPrint library: one shared instance connects by
 * address and polls until linked, then turns the elements a DrawUtils reports through DrawListener
 * callbacks into ZPL label commands. Printer_DP330L starts a label, sets direction and page
 * length, registers the listener and calls OnDrawCallBack; FinishDraw ends the label. Coordinates
 * arrive in dots and are converted to inches at 203 per inch. When the layout's Direction is 1 the
 * page is turned: width and height are swapped in shared fields and each point (x, y) is moved to
 * (width - y, x).
 */
package com.qualaro.wtcpdriver.print.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fendario.print.SmartPrint;
import com.qualaro.wtcpdriver.print.enums.FontStyle;
import com.qualaro.wtcpdriver.print.model.LabelView;
import com.qualaro.wtcpdriver.print.model.LineView;

/*
 * 打印机DP330L驱动
 * */

public class DPPrinterUtils {
	private final String TAG = "DPPrinterUtils";

	private Context mContext = null;
	private SmartPrint mSmartPrint = null;
	private static DPPrinterUtils mDpPrinterUtils = null;
	/**
	 * Page size of the current print job after any swap; the listener callbacks read these through
	 * DPPrinterUtils.this, so each call to Printer_DP330L overwrites them.
	 */
	private int width = 0, height = 0;

	/**
	 * Creates the instance on first call only; the Context passed on later calls is ignored and
	 * the first one is kept.
	 */
	public static synchronized DPPrinterUtils getInstance(Context context) {
		if (mDpPrinterUtils == null) {
			mDpPrinterUtils = new DPPrinterUtils(context);
		}
		return mDpPrinterUtils;
	}

	private DPPrinterUtils(Context context) {
		mContext = context;
		// The handler passed here receives SmartPrint's status messages.
		mSmartPrint = new SmartPrint(mContext, mHandler);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Toast toast;
			// what 6 carries a text under the key "local" that is logged and shown as a toast;
			// what 1 reports connection state in arg1, logged as disconnected (0), connecting (2),
			// connected (3) or device lost (4).
			switch (msg.what) {
			case 6:
				// 打印机提示消息
				Log.e(TAG, msg.getData().getString("local"));
				toast = Toast.makeText(mContext, msg.getData()
						.getString("local"), Toast.LENGTH_SHORT);
				toast.show();
				break;
			case 1:
				// 连接状态变化
				switch (msg.arg1) {

				case 0:
					Log.e(TAG, "连接已断开");
					break;
				case 3:
					Log.e(TAG, "连接OK");
					toast = Toast.makeText(mContext, "连接成功准备打印......",
							Toast.LENGTH_SHORT);
					toast.show();
					break;
				case 2:
					Log.e(TAG, "连接中......");
					toast = Toast.makeText(mContext, "连接中......",
							Toast.LENGTH_SHORT);
					toast.show();
					break;
				case 4:
					Log.e(TAG, "设备丢失,请重新连接......");
					toast = Toast.makeText(mContext, "设备丢失,请重新连接.....",
							Toast.LENGTH_SHORT);
					toast.show();
					break;

				}

			}
		}
	};

	/*
	 * 连接DP330L蓝牙打印机 param: BT蓝牙设备地址
	 */
	public boolean DP330L_Connect(String BTAddress) {
		try {
			int a = 0;
			// Rejects null or empty addresses before touching the adapter.
			if (TextUtils.isEmpty(BTAddress) || BTAddress == null) {
				Toast.makeText(mContext, "没有选择打印机", Toast.LENGTH_SHORT).show();
				return false;
			}
			BluetoothAdapter adapter = null;
			adapter = BluetoothAdapter.getDefaultAdapter();
			if (adapter == null) {
				Toast.makeText(mContext, "读取蓝牙设备错误", Toast.LENGTH_SHORT)
						.show();
				return false;
			}

			// Only a null set of bonded devices is rejected; an empty set passes.
			if (adapter.getBondedDevices() == null) {
				Toast.makeText(mContext, "没有和打印机蓝牙配对", Toast.LENGTH_SHORT)
						.show();
				return false;
			}

			if (mSmartPrint != null) {
				mSmartPrint.DSOpenBT(mContext);
				mSmartPrint.DSLinkBT(BTAddress);

				Log.e(TAG, "mAddress=" + BTAddress);
			} else {
				// Recreates the SmartPrint object with the same handler if it is null.
				mSmartPrint = new SmartPrint(mContext, mHandler);
				mSmartPrint.DSOpenBT(mContext);
				mSmartPrint.DSLinkBT(BTAddress);
				Log.e(TAG, "重新NEW对象mAddress=" + BTAddress);
			}
			// 循环检测连接状态，最多约10秒
			while (true) {

				a = a + 1;
				// Blocks the calling thread 100 ms per poll; with a failure at the 100th poll this
				// waits at most about 10 s.
				Thread.sleep(100);
				int linkedBT = mSmartPrint.DSIsLinkedBT();
				Log.e(TAG, "linkedBT=" + linkedBT);
				// A status of 3 matches the state the handler reports as connected.
				if (linkedBT == 3) // 连接成功
				{

					break;
				} else if (a == 100) {

					// Returns false without closing the link that was started.
					return false;
				}

				Log.e(TAG, "i=" + a);

			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "DP330L_Connect Exception");
			return false;
		}
		return true;
	}

	/*
	 * 断开连接DP330L蓝牙打印机
	 */
	public void DP330L_DisConnect() {

		if (mSmartPrint != null) {
			mSmartPrint.DSColseBT();
			Log.e(TAG, "DP330L_DisConnect");
		}

	}

	// 打印
	public boolean Printer_DP330L(final DrawUtils Manger) {
		try {

			// A null DrawUtils or SmartPrint returns false before any label command is sent.
			if (mSmartPrint == null || Manger == null) {
				return false;
			}
			Log.e(TAG, "Printer_DP330L start");
			final TextPaint paint = new TextPaint();

			// Direction 1 selects rotate 3; for example a 400 x 600 layout becomes width 600,
			// height 400.
			int rotate = Manger.getManger().Direction == 1 ? 3 : 0;

			if (rotate == 3) {
				width = Manger.getManger().Height;
				height = Manger.getManger().Width;
			} else {
				width = Manger.getManger().Width;
				height = Manger.getManger().Height;
			}

			Log.e(TAG, "Direction=" + Manger.getManger().Direction);
			Log.e(TAG, "rotate=" + rotate);
			Log.e(TAG, "width=" + width);
			Log.e(TAG, "height=" + height);
			// 开始打印一张标签
			mSmartPrint.DSZPLLabelStart();
			mSmartPrint.DSZPLSetDirection(rotate == 3 ? 1 : 0); // 打印起始方向
			// Adds 50 dots of margin to the page length, e.g. height 400 gives 450 / 203 ≈ 2.22
			// inches.
			mSmartPrint.DSZPLSetPageLength(transFormInch(height + 50)); // 设置标签纸长度

			Manger.setOnDrawLintener(new DrawListener() {

				@Override
				public void DrawRect(LineView Line) {

				}

				@Override
				public void DrawCircle(LineView Line) {

				}

				@Override
				public void DrawLine(LineView Line) {

					float width;
					int startX;
					int startY;
					int endX;
					int endY;

					// Stroke width is scaled by 0.005, e.g. 2 becomes 0.01.
					width = (float) (Line.StrokeWidth * 0.005); // 宽度转换因子
					// After rotation the original x becomes y, so a line whose x values differ by
					// less than 5 dots turns into a horizontal line; otherwise it falls through to
					// the vertical call.
					if (rotate == 3) {
						startX = DPPrinterUtils.this.width - Line.StartY;
						startY = Line.StartX;
						endX = DPPrinterUtils.this.width - Line.StopY;
						endY = Line.StopX;

						if (Math.abs(startY - endY) < 5) // 横向
						{
							mSmartPrint.DSZPLPrintHLine(
									transFormInch(Math.min(startX, endX)),
									transFormInch(endY), transFormInch(Math
											.abs(startX - endX)), width);

							return;
						}

					} else {
						startX = Line.StartX;
						startY = Line.StartY;
						endX = Line.StopX;
						endY = Line.StopY;
						// Unrotated, a line whose x values differ by 5 dots or more is drawn
						// horizontal; any other line goes to the vertical call below.
						if (Math.abs(startX - endX) >= 5) // 横向
						{
							mSmartPrint.DSZPLPrintHLine(
									transFormInch(Math.min(startX, endX)),
									transFormInch(startY), transFormInch(Math
											.abs(endX - startX)), width);

							return;
						}
					}

					// Vertical lines start at the smaller y and run for the y difference.
					mSmartPrint.DSZPLPrintVLine(transFormInch(startX),
							transFormInch(Math.min(startY, endY)), transFormInch(Math
									.abs(endY - startY)), width);

				}

				@Override
				public void DrawString(LabelView label) {

					paint.setTextSize(label.TextSize);
					double textSize = 1;

					// Maps the pixel size to a text scale in steps, e.g. 24 gives 2 and anything
					// up to 10 keeps 1.
					if (label.TextSize > 10 && label.TextSize <= 20) {
						textSize = 1.6;
					} else if (label.TextSize > 20 && label.TextSize <= 32) {
						textSize = 2;
					} else if (label.TextSize > 32 && label.TextSize <= 48) {
						textSize = 3;
					} else if (label.TextSize > 48 && label.TextSize <= 56) {
						textSize = 4;
					} else if (label.TextSize > 56 && label.TextSize <= 64) {
						textSize = 5;
					} else if (label.TextSize > 64 && label.TextSize <= 72) {
						textSize = 6;
					} else if (label.TextSize > 72 && label.TextSize <= 80) {
						textSize = 7;
					} else if (label.TextSize > 80 && label.TextSize <= 88) {
						textSize = 8;
					} else if (label.TextSize > 88 && label.TextSize <= 96) {
						textSize = 9;
					} else if (label.TextSize > 96) {
						textSize = 10;
					}

					int nStartX = label.StartX;
					int nStartY = label.StartY;
					// Rotated labels map (x, y) to (width - y, x) and skip the ascent shift below.
					if (rotate == 3) {
						nStartX = DPPrinterUtils.this.width - label.StartY;
						nStartY = label.StartX;
					} else if (label.MaxWidth == 0) {
						Paint.FontMetrics fontMetrics = paint.getFontMetrics(); // 获取对写入的字体的规格的一个类
						// ascent is negative, so this moves a baseline y up to the text's top,
						// e.g. y 100 with ascent -22 becomes 78.
						nStartY = (int) (nStartY + fontMetrics.ascent);
					}
					// Positions at or above the top edge are clamped to 2 dots.
					if (nStartY <= 0) {
						nStartY = 2;
					}
					// 无最大宽度时单行打印，否则按最大宽度分行打印
					if (label.MaxWidth == 0 || label.MaxWidth == 0) {
						mSmartPrint
								.DSZPLPrintText(30, transFormInch(nStartX),
										transFormInch(nStartY), textSize,
										textSize, label.Content);

					} else {

						// Characters per line = MaxWidth / TextSize, at least 1; e.g. MaxWidth 200
						// and size 24 give 8.
						int nWordSizeOnLabel = Math.max(1, (int) (label.MaxWidth / label.TextSize));
						// Line count rounds up, e.g. 20 characters at 8 per line give 3 lines:
						// 0-8, 8-16, 16-20.
						int s = label.Content.length() / nWordSizeOnLabel;
						if (label.Content.length() % nWordSizeOnLabel > 0) {
							s++;
						}

						for (int i = 0; i < s; i++) {
							int nEndLen = (i + 1) * nWordSizeOnLabel;
							if (nEndLen > label.Content.length()) {
								nEndLen = label.Content.length();
							}
							
							mSmartPrint.DSZPLPrintTextLine(
									transFormInch(nStartX), transFormInch(nStartY),
									Typeface.SERIF, label.TextTypeface == FontStyle.Bold,
									(int) label.TextSize,
									label.Content.substring(i
											* nWordSizeOnLabel, nEndLen));
									// Each line moves down by text size plus 2 dots, e.g. 26 for
									// size 24.
									nStartY += (label.TextSize + 2);
						}

					}

				}

				@Override
				public void DrawQRCode(String Content, int x, int y, int w,
									   int h) {
					Log.e(TAG, "DrawQRCode()-->content=" + Content + "x=" + x
							+ "y=" + y + "w=" + w + "h=" + h);
					if (rotate == 3) {
						// The QR code's height is subtracted so its far edge, not its origin,
						// lands at width - y.
						int tempx = DPPrinterUtils.this.width - y - h;
						y = x;
						x = tempx;
					}
					// Module size is w / 30 in integer division, e.g. w 90 gives 3; 'L' is the
					// error-correction level.
					mSmartPrint.DSZPLPrintQRCode(30, transFormInch(x),
							transFormInch(y), w / 30, 'L', Content);

				}

				@Override
				public void DrawBankCode(String Content, int x, int y, int w,
										 int h, int Rotate) {
					Log.e(TAG, "DrawBankCode()-->content=" + Content + "x=" + x
							+ "y=" + y + "w=" + w + "h=" + h + "Rotate="
							+ Rotate);

					int nStartX = x;
					int nStartY = y;

					if (rotate == 3) {
						// Barcodes not marked rotate 1 or 3 are offset by their height; turned
						// ones use their width and switch the printer direction for this code.
						if (Rotate != 1 && Rotate != 3) {
							nStartX = DPPrinterUtils.this.width - y - h;
							nStartY = x;
						} else {
							nStartX = DPPrinterUtils.this.width - y - w;
							nStartY = x;
							mSmartPrint.DSSetDirection(rotate == 3 ? 0 : 1);
						}
					} else {
						if (Rotate == 1 || Rotate == 3) {
							// Unrotated pages turning a barcode widen its defaults and flip
							// direction before printing.
							mSmartPrint.DSZPLSetBarcodeDefaults(2, 2.0);
							mSmartPrint.DSSetDirection(rotate == 3 ? 0 : 1);

						}
					}
					mSmartPrint.DSZPLPrintCode128(30, transFormInch(nStartX),
							transFormInch(nStartY), transFormInch(h), 1, 1, false, false,
							Content);
					// Barcode defaults are reset after every code so a widened setting does not
					// carry to the next.
					mSmartPrint.DSZPLSetBarcodeDefaults(2, 1.0);

					// Undoes the direction switch made above for turned barcodes.
					if (Rotate == 1 || Rotate == 3) {
						mSmartPrint.DSSetDirection(rotate == 3 ? 1 : 0);

					}
				}

				@Override
				public void DrawImage(android.graphics.Bitmap bitmap, int x,
									  int y, int w, int h, int Rotate) {
					Log.e(TAG, "DrawImage()-->x=" + x + "y=" + y + "w=" + w
							+ "h=" + h + "Rotate=" + Rotate);
					int tempx = x;
					int tempy = y;
					Bitmap bmpNew = bitmap;
					if (rotate == 3) {
						Matrix matrix = new Matrix();
						// Unmarked images are turned 90 degrees; Rotate 1 gives 180 and Rotate 3
						// gives 360, i.e. no net turn.
						if (Rotate != 1 && Rotate != 3) {
							tempx = DPPrinterUtils.this.width - y - h;
							matrix.postRotate(90);
						} else {

							matrix.postRotate((Rotate + 1) * 90);
							tempx = DPPrinterUtils.this.width - y - w;
							mSmartPrint.DSSetDirection(rotate == 3 ? 0 : 1);
						}
						tempy = x;
						matrix.postScale(1, 1);
						// A new rotated bitmap is built only when the source exists; a null bitmap
						// leaves bmpNew null and nothing is printed.
						if (bitmap != null) {
							bmpNew = Bitmap.createBitmap(bitmap, 0, 0,
									bitmap.getWidth(), bitmap.getHeight(),
									matrix, true);
						}
					}

					if (bmpNew != null) {
						mSmartPrint.DSSetThreshold(230);
						mSmartPrint.DSZPLPrintImageWhite(transFormInch(tempx),
								transFormInch(tempy), bmpNew, 1.0);
					}
					// Restores the direction changed for turned images on the rotated page.
					if (Rotate == 1 || Rotate == 3) {
						mSmartPrint.DSSetDirection(rotate == 3 ? 1 : 0);

					}
				}

				@Override
				public void FinishDraw() {
					// Closes the label opened by DSZPLLabelStart.
					mSmartPrint.DSZPLLabelEnd();
				}
			});
			// Called only after the listener is registered.
			Manger.OnDrawCallBack();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Printer_DP330L Exception" + e.getMessage());
			return false;
		}

		return true;
	}

	// 转换像素为英寸（203点/英寸）
	public double transFormInch(int px) {
		// Converts dots to inches at 203 per inch, e.g. 406 dots give 2.0.
		double width = px / 203.0;
		return width;
	}

}

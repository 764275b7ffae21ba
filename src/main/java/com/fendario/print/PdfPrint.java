/*
 * Renders pages of a PDF file into bitmaps sized for A4 paper (1480 by 2093 pixels) and sends them
 * to a printer through SmartPrint. The constructor opens the file and renders page 0. getPage,
 * pdfZoom and setPaperSize re-render the current page into the shared pdfbmp field. On the rotated
 * path a page is rendered with width and height swapped and then turned by -90 degrees. pdf2print
 * packs a bitmap into one-bit columns via pdfData and streams it in 24-dot bands, each split into
 * four column blocks, with positioning and feed commands between them; each step appends a trace
 * line through mylog.
 */
package com.fendario.print;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.vudroid.core.DecodeServiceBase;
import org.vudroid.core.codec.CodecPage;
import org.vudroid.pdfdroid.codec.PdfContext;

public class PdfPrint {

	/**
	 * 加载pdf（按A4大小渲染），获取pdf的页码及单页pdf的bitmap，进行放大缩小，
	 * 解析成黑白字节数组并发送给指定打印机打印（参见SmartPrint）
	 */

	public PdfPrint(String PATH) {// 初始化画布
		// Page 0 is fetched and rendered here, so a new instance already holds a bitmap unless
		// that page could not be read; field initializers such as matrix run before this body, so
		// setHorizontal can use them.
		mylog("\tGet a PdfPrint instance\r\n");
		screen_width = 1480;// A4的像素点定义
		screen_height = 2093;
		// Left and top default to 0, so rf spans 0 to 1 on both axes, and this same rectangle is
		// passed to every render call.
		rf = new RectF();// PDF重绘大小
		rf.right = 1;
		rf.bottom = 1;
		pdf = new DecodeServiceBase(new PdfContext());// 加载pdf
		pdf.open(Uri.fromFile(new File(PATH)));

		vuPage = pdf.getPage(0);// 获取第0页
		if (vuPage == null) {
			// On this path pdfbmp stays null and the static flag is set to false for every
			// instance.
			isOpen = false;// 文件解析失败
			return;
		}
		isOpen = true;// 文件解析成功

		// A page wider than tall is rendered 2093 wide by 1480 high, then setHorizontal turns it
		// into a 1480 by 2093 bitmap, so both branches end in the same portrait size.
		if (vuPage.getWidth() > vuPage.getHeight()) {// 判断是否横向页面
			pdfbmp = vuPage.renderPdfBitmap((int) screen_height,
					(int) screen_width, rf);// 大小设定
			setHorizontal();
		} else {
			pdfbmp = vuPage.renderPdfBitmap((int) screen_width,
					(int) screen_height, rf);// 大小设定
		}
		mylog("\tGet a PdfPrint instance over\r\n");
	}

	/**
	 * Static, so one flag is shared by every PdfPrint and each constructor run overwrites it.
	 */
	public static boolean isOpen = false;
	private CodecPage vuPage;// PDF每一页
	private RectF rf;// 重绘大小
	private DecodeServiceBase pdf;// pdf文件
	/**
	 * Reused by setHorizontal, which sets it to a plain -90 degree rotation before each use.
	 */
	private Matrix matrix = new Matrix();// 矩阵，用于旋转处理
	private Bitmap pdfbmp;// pdf转bitmap
	/**
	 * Current render size in pixels; only setPaperSize changes these, after which getPage renders
	 * at the new size.
	 */
	private double screen_width = 1480;// 纸张宽度，像素点
	private double screen_height = 2093;// 默认A4纸张大小对应的像素点

	/**
	 * Clamps each value to 0..255 in the caller's array, counts occurrences in 256 bins, then
	 * divides bins 0 to 254 by the number of pixels.
	 */
	private double[] getHisto(int[] pixels) {
		double[] histo = new double[256];
		for (int i = 0; i < pixels.length; i++) {
			if (pixels[i] > 255) {
				pixels[i] = 255;
			}
			if (pixels[i] < 0) {
				pixels[i] = 0;
			}
			histo[pixels[i]]++;
		}
		for (int i = 0; i < 255; i++) {
			histo[i] = histo[i] / pixels.length;
		}
		return histo;
	}

	/**
	 * 迭代法获取二值化阈值
	 */
	private int iterationGetThreshold(int[] pixels) {
		// Starts halfway between the smallest and largest gray, splits the histogram at Thr, takes
		// the weighted mean gray of each side and moves Thr to the average of the two means until
		// it stops changing; the first loop also clamps the caller's array in place.
		int Thr = 0;
		int TmpThr = 0;
		int MaxGray = pixels[0];
		int MinGray = pixels[0];
		// 获取最小最大灰度
		for (int i = 0; i < pixels.length; i++) {
			if (pixels[i] > 255) {
				pixels[i] = 255;
			}
			if (pixels[i] < 0) {
				pixels[i] = 0;
			}
			if (MinGray > pixels[i]) {
				MinGray = pixels[i];
			}
			if (MaxGray < pixels[i]) {
				MaxGray = pixels[i];
			}
		}
		System.out.println(MinGray + "&&&&&&" + MaxGray);
		Thr = (MinGray + MaxGray) / 2;
		double[] histo = getHisto(pixels);
		// Example: MinGray 20 and MaxGray 220 give Thr 120; if the lower part averages 40 and the
		// upper 200, the next Thr is (40 + 200) / 2 = 120, equal to TmpThr, and the loop ends.
		while (Thr != TmpThr) {
			// 直方图分成高低两部分
			double G1 = 0, G2 = 0;
			double H1 = 0, H2 = 0;
			for (int i = MinGray; i < Thr; i++) {
				G1 += histo[i] * i;
				H1 += histo[i];
			}
			G1 = (int) (G1 / H1);
			for (int i = Thr; i < MaxGray; i++) {
				G2 += histo[i] * i;
				H2 += histo[i];
			}
			G2 = (int) (G2 / H2);
			TmpThr = Thr;
			Thr = (int) ((int) (G1 + G2) / 2);
		}
		return Thr;
	}

	/**
	 * Appends msg, encoded as GB2312, to logdata.txt at the external storage root; a missing file
	 * means nothing is written and false is returned, and write errors are printed and also give
	 * false.
	 */
	private boolean mylog(String msg) {
		File logFile = new File(Environment.getExternalStorageDirectory()
				+ "/logdata.txt");
		if (!logFile.exists()) {
			return false;
		}
		FileOutputStream mfos = null;
		try {
			mfos = new FileOutputStream(logFile, true);
			BufferedOutputStream bos = new BufferedOutputStream(mfos);
			bos.write(msg.getBytes("GB2312"));
			// Closing bos flushes its buffer into mfos and closes it as well, so the later
			// mfos.close() calls act on an already closed stream.
			bos.close();
			mfos.close();

			return true;
		} catch (Exception e) {
			System.out.println(e.toString());
		} finally {
			if (mfos != null) {
				try {
					mfos.close();
				} catch (Exception e) {
					System.out.println(e.toString());
				}
			}
		}
		return false;
	}

	// 解析pdf数据
	private byte[] pdfData(Bitmap bm) {
		// Packs the bitmap column by column at one bit per pixel: each column takes height / 8
		// bytes, each byte holds 8 vertically stacked pixels with the top one in the highest bit,
		// and a set bit marks a dark pixel.
		mylog("\tEnter pdfData(Bitmap bm) and the width&height=" + bm.getWidth()
				+ "," + bm.getHeight() + "\r\n");
		int data_len = 0;
		int bmp_width = bm.getWidth();
		int bmp_height = bm.getHeight();
		// Drops bottom rows that do not fill a whole 24-row band, so the height splits into the
		// 3-byte groups pdf2print sends. Example: 2093 rows become 87 * 24 = 2088.
		if (bmp_height % 24 != 0) {
			bmp_height = (bmp_height / 24) * 24;
		}

		// For 1480 by 2088 this is 261 bytes per column times 1480 columns, 386280 bytes; a new
		// byte array starts at zero, so only dark pixels need bits set.
		data_len = ((bmp_height / 8) * bmp_width);
		int[] pix = new int[bmp_width * bmp_height];
		// Reads only the kept rows, row-major, so pix[m * bmp_width + n] is the pixel at row m,
		// column n, which the loop below copies into p[m][n].
		bm.getPixels(pix, 0, bmp_width, 0, 0, bmp_width, bmp_height);
		int[][] p = new int[bmp_height][bmp_width];

		int ii = 0;
		for (int m = 0; m < bmp_height; m++) {
			for (int n = 0; n < bmp_width; n++) {
				p[m][n] = pix[ii++];
			}
		}

		byte matrix[] = new byte[data_len];

		for (int C = 0; C < bmp_width; C++) {
			for (int R = 0; R < bmp_height; R++) {
				int r = (p[R][C] & 0xff0000) >> 16;
				int g = (p[R][C] & 0x00ff00) >> 8;
				int b = p[R][C] & 0x0000ff;
				// Weighted gray in 0..255 from red, green and blue, with alpha ignored; below 170
				// prints. Example: pure red gives 7650 / 100 = 76 and prints, light gray 200 does
				// not.
				int a = (int) ((int) (r * 30 + g * 59 + b * 11) / 100);
				// Example: row 10 of column 2 at height 2088 goes to byte 2 * 261 + 1 = 523, bit 7
				// - 2 = 5.
				int index = C * (bmp_height / 8) + R / 8;
				if (a < 170) {
					matrix[index] |= 1 << (7 - R % 8);
				}
			}
		}

		mylog("\tOut pdfData()\r\n");
		return matrix;
	}

	/**
	 * pdf横拍转竖向处理
	 */
	private void setHorizontal() {
		mylog("\tEnter setHorizontal()\r\n");
		matrix.reset();// 模型置0
		// The turn swaps width and height; the filter flag smooths the resampled pixels.
		matrix.setRotate(-90);
		float matricWidth = pdfbmp.getWidth();
		float matricHeight = pdfbmp.getHeight();
		// The source rectangle is the whole bitmap, and the field then points to the new rotated
		// copy.
		pdfbmp = Bitmap.createBitmap(pdfbmp, 0, 0, (int) matricWidth,
				(int) matricHeight, matrix, true);
		mylog("\tout setHorizontal()\r\n");
	}

	/**
	 * 获取PDF图片，可用Imageview显示
	 */
	public Bitmap getBitmap() {
		mylog("\tEnter getBitmap()\r\n");
		// Returns the last rendered bitmap without rendering again; it is null if the constructor
		// found no page 0.
		return pdfbmp;
	}

	/**
	 * 获取第i页PDF图
	 * 
	 * @param i
	 *            PDF的页码
	 */
	public Bitmap getPage(int i) {
		mylog("\tEnter getPage() and param=" + i + "\r\n");
		// Replaces vuPage as well as pdfbmp, so later pdfZoom and setPaperSize calls re-render
		// this page; orientation is chosen by the page's shape as in the constructor.
		vuPage = pdf.getPage(i);// 获取第i页

		if (vuPage.getWidth() > vuPage.getHeight()) {
			pdfbmp = vuPage.renderPdfBitmap((int) screen_height,
					(int) screen_width, rf);// 大小设定
			setHorizontal();
		} else {
			pdfbmp = vuPage.renderPdfBitmap((int) screen_width,
					(int) screen_height, rf);// 大小设定
		}
		mylog("\tout getPage()\r\n");
		return pdfbmp;
	}

	/**
	 * 手动设定是否竖拍
	 * 
	 * @param i
	 *            PDF的页码
	 * @param b
	 *            是否竖拍，为true是纵向显示
	 */
	public Bitmap getPage(int i, boolean b) {
		mylog("\tEnter getPage() and params=" + i + "," + b + "\r\n");
		vuPage = pdf.getPage(i);// 获取第i页
		// b true forces the swapped render and rotation whatever the page's shape; false renders
		// it upright at the current size.
		if (b) {
			pdfbmp = vuPage.renderPdfBitmap((int) screen_height,
					(int) screen_width, rf);// 大小设定
			setHorizontal();
		} else {
			pdfbmp = vuPage.renderPdfBitmap((int) screen_width,
					(int) screen_height, rf);// 大小设定
		}
		mylog("\tout getPage()\r\n");
		return pdfbmp;
	}

	/**
	 * 获取PDF页码
	 * 
	 * @return 目标pdf的页数
	 */
	public int getTotalNum() {
		mylog("\tEnter getTotalNum()\r\n");
		// Read from the decode service on each call, not cached.
		int m = pdf.getPageCount();// 获取pdf的页码
		mylog("\t\tgetTotalNum() returned:" + m + "\r\n");
		return m;
	}

	/**
	 * 将bitmap解析成字节数组，按行分四块发送给打印机打印
	 * 
	 * @param mSmartPrint
	 *            打印机
	 * @param bm
	 *            要打印的bitmap
	 * @param xdata
	 *            横向定位
	 * @param ydata
	 *            纵向定位
	 * @return 全部发送成功返回true
	 */
	public boolean pdf2print(SmartPrint mSmartPrint, Bitmap bm, float xdata,
			float ydata) {
		mylog("\tEnter pdf2print(SmartPrint mSmartPrint, Bitmap bm, float xdata, float ydata) and the width&height&xdata&ydata="
				+ bm.getWidth()
				+ ","
				+ bm.getHeight()
				+ ","
				+ xdata
				+ ","
				+ ydata + "\r\n");
		// bm need not be pdfbmp; its height is rounded down to a multiple of 24 the same way
		// pdfData does, so nn below matches the bytes per column in signal.
		int bmpHeight = bm.getHeight();
		int bmpWidth = bm.getWidth();
		byte signal[];
		boolean recieveMsg;
		if (bmpHeight % 24 != 0) {
			bmpHeight = (bmpHeight / 24) * 24;
		}
		// Four column blocks that add up to bmpWidth; the + and - (bmpWidth / 2) in loadW3 cancel.
		// Example: 1480 gives 370 each; 1481 gives 370, 370, 370 and 371.
		int loadW1 = (bmpWidth / 2 / 2);
		int loadW2 = ((bmpWidth / 2) - loadW1);
		int loadW3 = ((bmpWidth - (bmpWidth / 2)) / 2) + (bmpWidth / 2)
				- (bmpWidth / 2);
		int loadW4 = bmpWidth - (((bmpWidth - (bmpWidth / 2)) / 2) + (bmpWidth / 2));
		byte mode = 39;
		byte[] sm = { 0x1B, 0x4A, (byte) 0x12 };// 移动走纸指令
		// Feeds the paper 10 * ydata times, rounded up: ydata 1.5 sends 15 feeds, 1.55 sends 16; a
		// failed send returns false before any image data is built.
		for (int i = 0; i < (10 * ydata); i++) {
			recieveMsg = mSmartPrint.sendRaw(sm);// 发送指令至Y轴
			mylog("\t\t定位到Y返回：" + recieveMsg + "\r\n");
			if (!recieveMsg) {
				return false;
			}
		}
		System.out.println("%%%%%%%%%%%%%%%%开始"+System.currentTimeMillis()/100);
		mylog("\t\t解析成字节数组开始\r\n");
		// The whole image is converted up front, so the band loop only copies bytes.
		signal = pdfData(bm);// 解析出字节数组
		mylog("\t\t解析成字节数组完成\r\n");
		System.out.println("%%%%%%%%%%%%%%%%结束"+System.currentTimeMillis()/100);
		// Each block is a 5-byte header, bytes 27 and 42, the mode byte and the column count as
		// low byte (n % 256) then high byte (n / 256), followed by 3 data bytes per column.
		// Example: 370 columns give 114 and 1 in a 1115-byte array.
		byte[] model1 = new byte[5 + loadW1 * 3];

		model1[0] = 27;
		model1[1] = 42;
		model1[2] = mode;
		model1[3] = (byte) (loadW1 % 256);
		model1[4] = (byte) (loadW1 / 256);

		byte[] model2 = new byte[5 + loadW2 * 3];
		model2[0] = 27;
		model2[1] = 42;
		model2[2] = mode;
		model2[3] = (byte) (loadW2 % 256);
		model2[4] = (byte) (loadW2 / 256);

		byte[] model3 = new byte[5 + loadW3 * 3];
		model3[0] = 27;
		model3[1] = 42;
		model3[2] = mode;
		model3[3] = (byte) (loadW3 % 256);
		model3[4] = (byte) (loadW3 / 256);

		byte[] model4 = new byte[5 + loadW4 * 3];
		model4[0] = 27;
		model4[1] = 42;
		model4[2] = mode;
		model4[3] = (byte) (loadW4 % 256);
		model4[4] = (byte) (loadW4 / 256);

		// Sent before every band: carriage return, then a head position of xdata * 6; the (byte)
		// cast keeps only the low 8 bits and the next byte is fixed at 0.
		byte[] sr = { '\r', 0X1B, 0X24, (byte) (xdata * 6), 0X00 };// 发送指令至X轴

		// Bytes 2 and 3 get a blank block's column count, low byte first, so the head skips the
		// width the block's data would cover.
		byte[] sf = { 0X1B, '\\', 0X00, 0X00 };// 移动打印头，后两位为移动距离

		byte[] sn = { 0x1B, 0x4A, (byte) 0x18 };// 走纸一行
		System.out.println("@@@@@@@@@@@@@@开始"+System.currentTimeMillis()/100);
		// Bytes per column in signal; each band uses 3, so i counts bytes in steps of 3 and ii
		// counts bands. Example: height 2088 gives nn 261 and 87 bands.
		int nn = (bmpHeight / 8);
		mylog("\t\t开始发送打印数据，需发送行数:" + nn + "\r\n");
		for (int i = 0, ii = 0; i < nn; i += 3, ii++) {

			mylog("\t\t开始发送第" + (i + 1) + "行数据\r\n");
			recieveMsg = mSmartPrint.sendRaw(sr);
			mylog("\t\t定位到X位置返回：" + recieveMsg + "\r\n");
			if (!recieveMsg) {
				return false;
			}
			int k = 5;
			for (int j = 0; j < loadW1; j++) {
				for (int h = 0; h < 3; h++) {
					// Column j's bytes start at nn * j and band ii takes the 3 from ii * 3.
					// Example: nn 261, band 2, column 5 reads bytes 1311 to 1313. Every data byte
					// is overwritten each pass, so reused arrays carry nothing from the previous
					// band.
					model1[k] = signal[h + (ii * 3) + (nn * j)];
					k++;
				}
			}
			k = 5;
			for (int j = loadW1; j < loadW1 + loadW2; j++) {
				for (int h = 0; h < 3; h++) {
					model2[k] = signal[h + (ii * 3) + (nn * j)];
					k++;
				}
			}

			k = 5;
			for (int j = loadW1 + loadW2; j < loadW1 + loadW2 + loadW3; j++) {
				for (int h = 0; h < 3; h++) {
					model3[k] = signal[h + (ii * 3) + (nn * j)];
					k++;
				}
			}

			k = 5;
			for (int j = loadW1 + loadW2 + loadW3; j < loadW1 + loadW2
					+ loadW3 + loadW4; j++) {
				for (int h = 0; h < 3; h++) {
					model4[k] = signal[h + (ii * 3) + (nn * j)];
					k++;
				}
			}
			// 判断每块是否有需要打印的点
			boolean isHave1 = false;
			boolean isHave2 = false;
			boolean isHave3 = false;
			boolean isHave4 = false;
			// A block is blank only if every data byte is zero; the scan starts at 5 to leave out
			// the header.
			for (int ih = 5; ih < (5 + loadW1 * 3); ih++) {
				if (model1[ih] != 0) {
					isHave1 = true;
					break;
				}
			}
			for (int ih = 5; ih < (5 + loadW2 * 3); ih++) {
				if (model2[ih] != 0) {
					isHave2 = true;
					break;
				}
			}
			for (int ih = 5; ih < (5 + loadW3 * 3); ih++) {
				if (model3[ih] != 0) {
					isHave3 = true;
					break;
				}
			}
			for (int ih = 5; ih < (5 + loadW4 * 3); ih++) {
				if (model4[ih] != 0) {
					isHave4 = true;
					break;
				}
			}

			// If all four blocks are blank only the line feed is sent; otherwise blocks go out
			// left to right, each as image data or a head move of equal width, so every block
			// starts at its own column.
			if (isHave1 || isHave2 || isHave3 || isHave4) {
				if (!isHave1) {
					sf[2] = (byte) (loadW1 % 256);
					sf[3] = (byte) (loadW1 / 256);
					recieveMsg = mSmartPrint.sendRaw(sf);
					mylog("\t\t移动打印头1返回：" + recieveMsg + "\r\n");
					if (!recieveMsg) {
						return false;
					}
				} else {
					recieveMsg = mSmartPrint.sendRaw(model1);
					mylog("\t\t打印模块1返回：" + recieveMsg + "\r\n");
					if (!recieveMsg) {
						return false;
					}
				}

				if (!isHave2) {
					sf[2] = (byte) (loadW2 % 256);
					sf[3] = (byte) (loadW2 / 256);
					recieveMsg = mSmartPrint.sendRaw(sf);
					mylog("\t\t移动打印头2返回：" + recieveMsg + "\r\n");
					if (!recieveMsg) {
						return false;
					}
				} else {
					recieveMsg = mSmartPrint.sendRaw(model2);
					mylog("\t\t打印模块2返回：" + recieveMsg + "\r\n");
					if (!recieveMsg) {
						return false;
					}
				}

				if (!isHave3) {
					sf[2] = (byte) (loadW3 % 256);
					sf[3] = (byte) (loadW3 / 256);
					recieveMsg = mSmartPrint.sendRaw(sf);
					mylog("\t\t移动打印头3返回：" + recieveMsg + "\r\n");
					if (!recieveMsg) {
						return false;
					}
				} else {
					recieveMsg = mSmartPrint.sendRaw(model3);
					mylog("\t\t打印模块3返回：" + recieveMsg + "\r\n");
					if (!recieveMsg) {
						return false;
					}
				}
				if (!isHave4) {
					sf[2] = (byte) (loadW4 % 256);
					sf[3] = (byte) (loadW4 / 256);
					recieveMsg = mSmartPrint.sendRaw(sf);
					mylog("\t\t移动打印头4返回：" + recieveMsg + "\r\n");
					if (!recieveMsg) {
						return false;
					}
				} else {
					recieveMsg = mSmartPrint.sendRaw(model4);
					mylog("\t\t打印模块4返回：" + recieveMsg + "\r\n");
					if (!recieveMsg) {
						return false;
					}
				}
			}
			recieveMsg = mSmartPrint.sendRaw(sn);// 走纸
			mylog("\t\t走纸一行返回：" + recieveMsg + "\r\n");
			if (!recieveMsg) {
				return false;
			}
		}

		System.out.println("@@@@@@@@@@@@@@结束"+System.currentTimeMillis()/100);
		// After the last band a single carriage return; when getDevice() returns 1, BT_done() runs
		// before that send's result is checked.
		recieveMsg = mSmartPrint.sendRaw(new byte[] { '\r' });// 回车指令
		if (mSmartPrint.getDevice() == 1) {
			mSmartPrint.BT_done();
		}
		mylog("\t\t数据发送完成，发送回车指令返回：" + recieveMsg + "\r\n");
		if (!recieveMsg) {
			return false;
		}
		mylog("\t成功发送完毕，函数返回true\r\n");
		return true;
	}

	/**
	 * 放大或缩小读取的pdf
	 * 
	 * @param a
	 *            大小倍率 ，例如传入0.5 相对原来打印出来的pdf大小减半
	 */
	public Bitmap pdfZoom(double a) {
		mylog("\tEnter pdfZoom(double a) and param=" + a + "\r\n");
		double tmpWidth = screen_width;// 缩存尺寸
		double tmpHeight = screen_height;
		tmpWidth *= a;// 改变尺寸，用于放大缩小
		tmpHeight *= a;

		// Scales local copies only, so screen_width and screen_height are unchanged and the next
		// getPage renders at full size again. Example: a = 0.5 gives 740 by 1046, since 1046.5 is
		// cut to 1046.
		if (vuPage.getWidth() > vuPage.getHeight()) { // 判断是否横拍PDF的处理
			pdfbmp = vuPage.renderPdfBitmap((int) tmpHeight, (int) tmpWidth, rf);
			setHorizontal();
		} else {

			pdfbmp = vuPage.renderPdfBitmap((int) tmpWidth, (int) tmpHeight, rf);
		}
		mylog("\tout pdfZoom()\r\n");
		return pdfbmp;
	}

	/**
	 * 放大或缩小读取的pdf
	 * 
	 * @param width
	 *            宽缩放倍率
	 * @param height
	 *            高缩放倍率
	 */
	public Bitmap pdfZoom(double width, double height) {
		mylog("\tEnter pdfZoom(double width,double height) and params=" + width
				+ "," + height + "\r\n");
		double tmpWidth = screen_width;// 缩存尺寸
		double tmpHeight = screen_height;
		tmpWidth *= width;// 改变尺寸，用于放大缩小
		tmpHeight *= height;
		// Both branches end tmpWidth wide and tmpHeight high, since the wide branch renders them
		// swapped and the turn swaps them back. Example: factors 1 and 0.5 give 1480 by 1046.
		if (vuPage.getWidth() > vuPage.getHeight()) { // 判断是否横拍PDF的处理
			pdfbmp = vuPage.renderPdfBitmap((int) tmpHeight, (int) tmpWidth, rf);
			setHorizontal();
		} else {
			pdfbmp = vuPage.renderPdfBitmap((int) tmpWidth, (int) tmpHeight, rf);
		}
		mylog("\tout pdfZoom()\r\n");
		return pdfbmp;
	}

	/**
	 * 放大或缩小读取的pdf
	 * 
	 * @param rotation
	 *            是否横排
	 */
	public Bitmap pdfZoom(double width, double height, boolean rotation) {
		mylog("\tEnter pdfZoom(double width,double height,boolean setRotation) and params="
				+ width
				+ ","
				+ height
				+ ","
				+ rotation
				+ "\r\n");
		double tmpWidth = screen_width;// 缩存尺寸
		double tmpHeight = screen_height;
		tmpWidth *= width;// 改变尺寸，用于放大缩小
		tmpHeight *= height;
		// rotation replaces the shape test, so a tall page can be forced through the swapped
		// render and turn.
		if (rotation) {
			pdfbmp = vuPage.renderPdfBitmap((int) tmpHeight, (int) tmpWidth, rf);
			setHorizontal();
		} else {
			pdfbmp = vuPage.renderPdfBitmap((int) tmpWidth, (int) tmpHeight, rf);
		}
		mylog("\tout pdfZoom()\r\n");
		return pdfbmp;
	}

	/**
	 * 放大或缩小读取的pdf
	 * 
	 * @param rotation
	 *            是否获取横排的pdf
	 * @return pdf bitmap
	 */
	public Bitmap pdfZoom(double a, boolean rotation) {
		mylog("\tEnter pdfZoom(double a,boolean setRotation) and params=" + a
				+ "," + rotation + "\r\n");
		double tmpWidth = screen_width;// 缩存尺寸
		double tmpHeight = screen_height;
		tmpWidth *= a;// 改变尺寸，用于放大缩小
		tmpHeight *= a;
		// Same choice with one factor for both sides; rotation true takes the rotated path for any
		// page.
		if (rotation) {
			pdfbmp = vuPage.renderPdfBitmap((int) tmpHeight, (int) tmpWidth, rf);
			setHorizontal();
		} else {
			pdfbmp = vuPage.renderPdfBitmap((int) tmpWidth, (int) tmpHeight, rf);
		}
		mylog("\tout pdfZoom()\r\n");
		return pdfbmp;
	}

	/**
	 * 设置纸张长度，以A4纸的297为基准换算像素点
	 * 
	 * @param x
	 *            长度
	 */
	public void setPaperSize(double x) {
		mylog("\tEnter setPaperSize() and param=" + x + "\r\n");
		// 297 maps to 2093 pixels and the width keeps the 1480:2093 ratio. Example: 210 gives
		// about 1479.9 high and 1046.5 wide, rendered as 1046 by 1479 after the casts; the fields
		// keep these for later getPage calls.
		screen_height = ((x * 2093) / (double) 297.0);// 相当于改变标准A4的倍率
		screen_width = (double) (screen_height * 1480) / (double) 2093;
		if (vuPage.getWidth() > vuPage.getHeight()) {// 判断是否横拍
			pdfbmp = vuPage.renderPdfBitmap((int) screen_height,
					(int) screen_width, rf);
			setHorizontal();
		} else {
			pdfbmp = vuPage.renderPdfBitmap((int) screen_width,
					(int) screen_height, rf);
		}
		mylog("\tout setPaperSize()\r\n");
	}

	/**
	 * 
	 * @param x
	 *            长度
	 * @param setHorizontal
	 *            是否横排
	 */
	public void setPaperSize(double x, boolean setHorizontal) {
		mylog("\tEnter setPaperSize() and params=" + x + ","
				+ setHorizontal + "\r\n");
		screen_height = ((x * 2093) / (double) 297.0);
		screen_width = (double) (screen_height * 1480) / (double) 2093;
		// setHorizontal true forces the swapped render and rotation for the current page; the new
		// size stays in the fields as in the one-argument form.
		if (setHorizontal) {// 判断是否横拍
			pdfbmp = vuPage.renderPdfBitmap((int) screen_height,
					(int) screen_width, rf);
			setHorizontal();
		} else {
			pdfbmp = vuPage.renderPdfBitmap((int) screen_width,
					(int) screen_height, rf);
		}
		mylog("\tout setPaperSize()\r\n");
	}

}

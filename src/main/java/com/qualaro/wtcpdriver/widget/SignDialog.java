/*
 * Shows a centered sign-off dialog that collects a name, an ID code and up to five photos, and can
 * also show a grid of huidan strings and an accdaishou notice. The photos live in mImgs. That one
 * list is shared by the photo grid's adapter, the delete confirmations, the item clicks and the
 * commit path. An entry of type 2 built from the add-picture drawable serves as the "add" tile.
 * Each click passes through an AspectJ join point and a double-click filter before handleClick
 * asks the listener for OCR, dismisses the dialog, or validates the input and hands it to the
 * listener.
 */
package com.qualaro.wtcpdriver.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.CunstomPhotosAdapter;
import com.qualaro.wtcpdriver.adapter.HuiDanAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.base.PreViewActivity;
import com.qualaro.wtcpdriver.model.ImageInfo;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SignDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView tv_title, tv_accdaishou, tv_edtitle1, tv_edtitle2, tv_gvtitle, tv_cancel, tv_commit;
	private GridView gv_huidan, gvsign;
	private EditText ed_name, ed_code;
	private Context mContext;
	private HuiDanAdapter huiDanAdapter;
	private ImageView iv_ocr;
	/**
	 * 签收
	 */
	private CunstomPhotosAdapter photosAdapter;
	/**
	 * Null until setListener is called; while null, OCR and commit clicks do nothing.
	 */
	private OnDialogListener listener;

	/**
	 * Holds its own elements, so the dialog keeps its contents even if the caller later changes
	 * the list it passed in; setHuidanData refills this same instance so the adapter keeps seeing
	 * it.
	 */
	private List<String> huidanlist = new ArrayList<>();

	public interface OnDialogListener {
		void OnDialogCommitListener(String name, String code, ArrayList<ImageInfo> mImgs);

		void OnDialogOCRListener(View view);
	}

	/**
	 * 签收dialog
	 *
	 * @param context
	 */
	public SignDialog(Context context) {
		// Uses the DateDialog theme, no huidan list and an empty accdaishou, so the notice stays
		// hidden.
		this(context, R.style.DateDialog, null, "");
	}

	public SignDialog(Context context, int themeResId, List<String> huidanlist, String accdaishou) {
		super(context, themeResId);
		this.mContext = context;
		// Field initializers, including mImgs and accdaishou declared further down, run right
		// after super(), so the lists already exist here.
		if (huidanlist != null) {
			this.huidanlist.addAll(huidanlist);
		}
		this.accdaishou = accdaishou;
		// The layout must be inflated before InitUI, because every findViewById there depends on
		// it.
		setContentView(R.layout.layout_sign_dialog);
		InitUI();
	}

	public SignDialog(Context context, List<String> huidanlist) {
		this(context, R.style.DateDialog, huidanlist, "");
	}

	public SignDialog(Context context, String accdaishou) {
		this(context, R.style.DateDialog, null, accdaishou);
	}

	public SignDialog(Context context, List<String> huidanlist, String accdaishou) {
		this(context, R.style.DateDialog, huidanlist, accdaishou);
	}

	private String accdaishou = "";

	private void InitUI() {
		setCanceledOnTouchOutside(false);
		getWindow().setGravity(Gravity.CENTER);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_accdaishou = (TextView) findViewById(R.id.tv_accdaishou);
		tv_edtitle1 = (TextView) findViewById(R.id.tv_edtitle1);
		tv_edtitle2 = (TextView) findViewById(R.id.tv_edtitle2);
		tv_gvtitle = (TextView) findViewById(R.id.tv_gvtitle);
		gv_huidan = (GridView) findViewById(R.id.gv_huidan);
		gvsign = (GridView) findViewById(R.id.gvsign);
		ed_name = (EditText) findViewById(R.id.ed_name);
		ed_code = (EditText) findViewById(R.id.ed_code);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_commit = (TextView) findViewById(R.id.tv_commit);
		iv_ocr = (ImageView) findViewById(R.id.iv_ocr);
		iv_ocr.setOnClickListener(this);
		// 取消
		tv_cancel.setOnClickListener(this);
		// 确定提交
		tv_commit.setOnClickListener(this);
		// With no entries the huidan grid gets no adapter and keeps its layout visibility.
		if (huidanlist != null && huidanlist.size() > 0) {
			gv_huidan.setVisibility(View.VISIBLE);
			huiDanAdapter = new HuiDanAdapter(mContext, huidanlist);
			gv_huidan.setAdapter(huiDanAdapter);
		}
		if (!TextUtils.isEmpty(accdaishou)) {
			tv_accdaishou.setVisibility(View.VISIBLE);
			tv_accdaishou.setText(String.format("本单代收货款金额:¥%s,请注意收取!", accdaishou));
		}
		// The photo list starts with only the add tile, so an empty grid still offers a way to add
		// pictures.
		mImgs.clear();
		mImgs.add(new ImageInfo(R.drawable.page_icon_addpic_64, 2));
		photosAdapter = new CunstomPhotosAdapter(mContext, mImgs);
		// 删除监听
		photosAdapter.setOnPhotoDeleteListener(new CunstomPhotosAdapter.OnPhotoDeleteListener() {
			@Override
			public void onClickPhotoDelete(final ImageInfo img, int position, CunstomPhotosAdapter adapter) {
				UIDialog uiDialog = new UIDialog(mContext);
				uiDialog.setMessage("确定删除选中的图片吗?");
				uiDialog.AddButton("取消");
				uiDialog.AddDefaultButton("确定", new UIDialog.OnClickListener() {
					@Override
					public void OnClick(UIDialog dialog, String Name) {
						// A full grid of five real photos has no tile; removing one frees a slot,
						// so the tile is appended, e.g. five photos become four photos plus the
						// tile. Otherwise the tile is already present and only the photo is
						// removed.
						if (mImgs.size() == 5 && mImgs.get(4).getType() != 2) {
							mImgs.remove(img);
							mImgs.add(new ImageInfo(R.drawable.page_icon_addpic_64, 2));
						} else {
							mImgs.remove(img);
						}
						photosAdapter.notifyDataSetChanged();
					}
				});
				uiDialog.show();

			}
		});
		gvsign.setAdapter(photosAdapter);
		gvsign.setOnItemClickListener(this);
	}

	// 点击经切面处理，过滤重复点击
	@Override
	public void onClick(View v) {
		// Wraps this call in the static onClick join point so the aspect-style advice below runs
		// it.
		JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
		handleClickAdvice(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	private static final void handleClickAdvice(SignDialog dialog, View v, JoinPoint joinPoint,
			BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
		Log.e("点击", "OnClick");
		// A click that falls inside NoDoubleClickUtils' repeat window is dropped.
		if (!NoDoubleClickUtils.isDoubleClick()) {
			handleClick(dialog, v, proceedingJoinPoint);
		}
	}

	private static final void handleClick(SignDialog dialog, View v, JoinPoint joinPoint) {
		if (v == dialog.iv_ocr) {
			if (dialog.listener != null)
				dialog.listener.OnDialogOCRListener(dialog.iv_ocr);
		} else if (v == dialog.tv_cancel) {
			// 关闭窗口
			dialog.dismiss();
		} else if (v == dialog.tv_commit && dialog.listener != null) {
			// 签收人
			String name = dialog.ed_name.getText().toString();
			// 签收人证件号
			String phone = dialog.ed_code.getText().toString();
			// Spaces are removed before the check, so a name made only of spaces counts as empty.
			if (TextUtils.isEmpty(name.replace(" ", ""))) {
				Toast.makeText(dialog.mContext, "请输入签收人名", Toast.LENGTH_LONG).show();
				return;
			}
			// 签收人不能和自己相同
			if (name.trim().equals(ConstValues.LoginUser().getTruename())) {
				Toast.makeText(dialog.mContext, "签收人不能与操作人相同！", Toast.LENGTH_LONG).show();
				return;
			}
			// Drops type 2 entries so that only photos are counted and submitted.
			for (int i = 0; i < dialog.mImgs.size(); i++) {
				if (dialog.mImgs.get(i).getType() == 2) {
					dialog.mImgs.remove(i);
				}
			}
			// The add tile is restored before returning so the user can still add a picture.
			if (dialog.mImgs.size() <= 0) {
				Toast.makeText(dialog.mContext, "最少上传一张图片", Toast.LENGTH_LONG).show();
				dialog.mImgs.add(new ImageInfo(R.drawable.page_icon_addpic_64, 2));
				dialog.photosAdapter.notifyDataSetChanged();
				return;
			}
			// The listener receives mImgs itself, not a copy, and the dialog closes right after.
			dialog.listener.OnDialogCommitListener(name, phone, dialog.mImgs);
			dialog.dismiss();
		}
	}

	/**
	 * Set once during class initialization, before any onClick can build a join point from it.
	 */
	private static JoinPoint.StaticPart onClickJoinPoint;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("SignDialog.java", SignDialog.class);
		// Describes the execution of public void onClick(View v) in this class.
		onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.widget.SignDialog", "android.view.View", "v", "", "void"), 299);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Collects only type 1 entries, both their paths and the entries themselves, for preview
		// and counting.
		if (parent == gvsign) {
			ArrayList<String> list = new ArrayList<>();
			ArrayList<ImageInfo> iList = new ArrayList<>();
			for (ImageInfo info : mImgs) {
				if (info.getType() == 1) {
					list.add(info.getPath());
					iList.add(info);
				}
			}
			// position indexes mImgs, the list the photo adapter shows.
			if (mImgs.get(position).getType() == 2) {
				// 拍照或者从相册选择图片
				if (list.size() == 5) {
				} else {
					photoAndCamera();
				}
			} else {
				Intent intent = new Intent(mContext, PreViewActivity.class);
				// index is the position in mImgs; it matches the entry's place in imglist only
				// while type 1 entries come before the tile.
				intent.putExtra("index", position);
				intent.putExtra("imglist", iList);
				intent.putExtra("Title", "图片预览");
				mContext.startActivity(intent);
			}
		}
	}

	public void photoAndCamera() {
		// mContext must be an Activity or the cast fails; the selection goes back to that Activity
		// under request code 188, allowing at most five images.
		PictureSelector.create((Activity) mContext).openGallery(PictureMimeType.ofImage())
				.previewImage(true)
				.maxSelectNum(5)
				.compressSavePath("/LQWTCP_Driver/Image/")
				.setOutputCameraPath("/LQWTCP_Driver/Image/")
				.forResult(188);

	}

	/**
	 * A non-empty amount only shows and sets the notice; an empty one leaves the current text and
	 * visibility unchanged.
	 */
	public void setAccdaishou(String accdaishou) {
		if (!TextUtils.isEmpty(accdaishou)) {
			tv_accdaishou.setVisibility(View.VISIBLE);
			tv_accdaishou.setText(String.format("本单代收货款金额:¥%s,请注意收取!", accdaishou));
		}
	}


	private ArrayList<ImageInfo> mImgs = new ArrayList<>();


	/**
	 * An empty list is ignored and keeps the current data; the list is refilled in place, and the
	 * adapter is created only on first use.
	 */
	public void setHuidanData(List<String> huidanlist) {
		if (huidanlist.size() > 0) {
			this.huidanlist.clear();
			this.huidanlist.addAll(huidanlist);
			if (huiDanAdapter != null) {
				huiDanAdapter.notifyDataSetChanged();
			} else {
				gv_huidan.setVisibility(View.VISIBLE);
				huiDanAdapter = new HuiDanAdapter(mContext, this.huidanlist);
				gv_huidan.setAdapter(huiDanAdapter);
			}
		}
	}

	public void setSignPicData(ArrayList<ImageInfo> signPiclist) {
		if (signPiclist.size() > 0) {
			// Five or more incoming entries replace the whole list, leaving no add tile.
			if (signPiclist.size() >= 5) {
				this.mImgs.clear();
				this.mImgs.addAll(signPiclist);
			} else {
				// Otherwise the tile is stripped, new entries are appended until there are five,
				// and the tile returns if there is still room. E.g. two photos plus the tile, with
				// four incoming, become five photos with no tile.
				for (int i = 0; i < mImgs.size(); i++) {
					if (mImgs.get(i).getType() == 2) {
						mImgs.remove(i);
					}
				}
				for (ImageInfo info : signPiclist) {
					if (mImgs.size() < 5) {
						this.mImgs.add(info);
					}
				}
				if (mImgs.size() < 5) {
					this.mImgs.add(new ImageInfo(R.drawable.page_icon_addpic_64, 2));
				}
			}
			if (photosAdapter != null) {
				photosAdapter.notifyDataSetChanged();
			} else {
				photosAdapter = new CunstomPhotosAdapter(mContext, mImgs);
				// 删除监听
				photosAdapter.setOnPhotoDeleteListener(new CunstomPhotosAdapter.OnPhotoDeleteListener() {
					@Override
					public void onClickPhotoDelete(final ImageInfo img, int position, CunstomPhotosAdapter adapter) {
						UIDialog uiDialog = new UIDialog(mContext);
						uiDialog.setMessage("确定删除选中的图片吗?");
						uiDialog.AddButton("取消");
						uiDialog.AddDefaultButton("确定", new UIDialog.OnClickListener() {
							@Override
							public void OnClick(UIDialog dialog, String Name) {
								// This variant re-adds the tile after any delete that leaves fewer
								// than five entries.
								mImgs.remove(img);
								if (mImgs.size() < 5) {
									mImgs.add(new ImageInfo(R.drawable.page_icon_addpic_64, 2));
								}
								photosAdapter.notifyDataSetChanged();
							}
						});
						uiDialog.show();

					}
				});
				gvsign.setAdapter(photosAdapter);
			}
		}
	}

	/**
	 * An empty or null value is ignored, so whatever was typed stays.
	 */
	public void setIDCode(String picName) {
		if (!TextUtils.isEmpty(picName)) {
			ed_code.setText(picName);
		}
	}

	/**
	 * As with setIDCode, an empty or null value leaves the current name.
	 */
	public void setIDName(String picName) {
		if (!TextUtils.isEmpty(picName)) {
			ed_name.setText(picName);
		}
	}

	/**
	 * Pass null to make OCR and commit clicks do nothing again.
	 */
	public void setListener(OnDialogListener listener) {
		this.listener = listener;
	}
}

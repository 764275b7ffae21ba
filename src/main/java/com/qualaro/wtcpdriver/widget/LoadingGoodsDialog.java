/*
 * Dialog for picking up to five loading photos in a grid and handing them to a listener. mImgs is
 * the shared list: entries of type 1 are chosen images, and an entry of type 2 is the add tile,
 * kept last while fewer than five images are present. Tapping the tile opens PictureSelector with
 * request code 188, whose result goes to the hosting activity; setSignPicData is how images enter
 * the grid. Commit removes the tile, requires at least one image, then calls the listener and
 * dismisses.
 */
package com.qualaro.wtcpdriver.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.CunstomPhotosAdapter;
import com.qualaro.wtcpdriver.base.PreViewActivity;
import com.qualaro.wtcpdriver.model.ImageInfo;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 装货弹出窗
 */

public class LoadingGoodsDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView tv_cancel, tv_commit, tv_title, tv_gvtitle, tv_accdaishou, tv_edtitle1, tv_edtitle2;
    private Context mContext;
    private OnDialogListener listener;

    /**
     * Backs the grid adapter directly, so every change here needs notifyDataSetChanged before it
     * shows.
     */
    private ArrayList<ImageInfo> mImgs = new ArrayList<>();

    /**
     * Each shorter constructor passes on to the four-argument one with the DateDialog style.
     */
    public LoadingGoodsDialog(Context context, List<String> list, String mobile) {
        this(context, R.style.DateDialog, list, mobile);
    }

    public LoadingGoodsDialog(Context context) {
        this(context, R.style.DateDialog, null, "");
    }

    public LoadingGoodsDialog(Context context, String mobile) {
        this(context, R.style.DateDialog, null, mobile);
    }

    public LoadingGoodsDialog(Context context, List<String> list) {
        this(context, R.style.DateDialog, list, "");
    }

    public LoadingGoodsDialog(Context context, int themeResId, List<String> list, String mobile) {
        super(context, themeResId);
        this.mContext = context;
        // The layout must be set before InitUI, which looks up its views.
        setContentView(R.layout.layout_loading_dialog);
        InitUI();
    }

    private GridView gvsign;
    private CunstomPhotosAdapter photosAdapter;


    private void InitUI() {
        // Outside taps do not close it; the dialog is centered, full width and as tall as its
        // content.
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_accdaishou = (TextView) findViewById(R.id.tv_accdaishou);
        tv_edtitle1 = (TextView) findViewById(R.id.tv_edtitle1);
        tv_edtitle2 = (TextView) findViewById(R.id.tv_edtitle2);
        tv_gvtitle = (TextView) findViewById(R.id.tv_gvtitle);
        gvsign = findViewById(R.id.gvsign);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_cancel.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        //设置初始值
        mImgs.clear();
        mImgs.add(new ImageInfo(R.drawable.page_icon_addpic_64, 2));
        photosAdapter = new CunstomPhotosAdapter(mContext, mImgs);
        photosAdapter.setOnPhotoDeleteListener(new CunstomPhotosAdapter.OnPhotoDeleteListener() {
            @Override
            public void onClickPhotoDelete(ImageInfo img, int position, CunstomPhotosAdapter adapter) {
                UIDialog uiDialog = new UIDialog(mContext);
                uiDialog.setMessage("确定删除选中的图片吗?");
                uiDialog.AddButton("取消");
                uiDialog.AddDefaultButton("确定", new UIDialog.OnClickListener() {
                    @Override
                    public void OnClick(UIDialog dialog, String btnStr) {
                        // A full grid of five images has no add tile, so deleting one must restore
                        // it. For example, with five images, deleting one leaves four, and the
                        // tile is appended to make five entries. Otherwise the tile is already
                        // present and removal alone suffices.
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

    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        // 防止重复点击
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (v == tv_cancel) {
            dismiss();
        } else if (v == tv_commit) {
            // Without a listener, the commit button does nothing, not even dismiss.
            if (listener != null) {
                // Strips the add tile before the list is handed over; the tile is kept last, so
                // removing it ends the list.
                for (int i = 0; i < mImgs.size(); i++) {
                    if (mImgs.get(i).getType() == 2) {
                        mImgs.remove(i);
                    }
                }
                // With no images left, it warns, puts the tile back so the grid still offers
                // adding, and keeps the dialog open.
                if (mImgs != null && mImgs.size() <= 0) {
                    Toast.makeText(mContext, "最少上传一张图片", Toast.LENGTH_LONG).show();
                    //设置初始值
                    mImgs.add(new ImageInfo(R.drawable.page_icon_addpic_64, 2));
                    photosAdapter.notifyDataSetChanged();
                    return;
                }
                // The listener receives mImgs itself, and the dialog closes right after.
                listener.OnDialogCommitListener(mImgs);
                dismiss();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == gvsign) {
            // Only type 1 entries are collected: the path list serves as the count of chosen
            // images, and imgs is what the preview shows.
            ArrayList<String> list = new ArrayList<>();
            ArrayList<ImageInfo> imgs = new ArrayList<>();
            for (ImageInfo imageInfo : mImgs) {
                if (imageInfo.getType() == 1) {
                    list.add(imageInfo.getPath());
                    imgs.add(imageInfo);
                }
            }
            // The tile opens the picker unless five images are already chosen.
            if (mImgs.get(position).getType() == 2) {
                if (list.size() == 5) {
                    return;
                }
                photoAndCamera();
            } else {
                Intent intent = new Intent(mContext, PreViewActivity.class);
                // position indexes mImgs; since the tile sits last, it equals the image's index in
                // imgs as long as mImgs holds only types 1 and 2.
                intent.putExtra("index", position);
                intent.putExtra("imglist", imgs);
                intent.putExtra("Title", "图片预览");
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Casts mContext to Activity, so the dialog must be built with an Activity context. Up to five
     * images may be picked per call, and the result arrives under request code 188.
     */
    public void photoAndCamera() {
        PictureSelector.create((Activity) mContext)
                .openGallery(PictureMimeType.ofImage())
                .previewImage(true) // 是否可预览图片 true or false
                .maxSelectNum(5)// 最大图片选择数量
                .compressSavePath("/LQWTCP_Driver/Image/")
                .setOutputCameraPath("/LQWTCP_Driver/Image/")
                .forResult(188);
    }

    /**
     * Called on commit with the image list after the add tile is removed and at least one image
     * remains.
     */
    public interface OnDialogListener {
        void OnDialogCommitListener(ArrayList<ImageInfo> Imgs);
    }


    /**
     * Must be set before commit is pressed, or commit does nothing.
     */
    public void setListener(OnDialogListener listener) {
        this.listener = listener;
    }


    /**
     * 设置签收图片
     *
     * @param imgs
     */
    public void setSignPicData(ArrayList<ImageInfo> imgs) {
        // An empty list leaves the grid unchanged. Five or more images replace the list entirely
        // and leave no add tile. With fewer, the add tile is removed, the images are appended up to
        // five in total, and the tile is added back if the total is still under five.
        if (imgs.size() > 0) {
            if (imgs.size() >= 5) {
                mImgs.clear();
                mImgs.addAll(imgs);
            } else {
                for (int i = 0; i < mImgs.size(); i++) {
                    if (mImgs.get(i).getType() == 2) {
                        mImgs.remove(i);
                    }
                }
                // For example, with two images plus the tile, removing the tile leaves two; three
                // new images fill the list to five, since min(3, 5 - 2) is 3, so no tile is added
                // back. Given four new images, only the first three are taken.
                mImgs.addAll(imgs.subList(0, Math.min(imgs.size(), 5 - mImgs.size())));
                if (mImgs.size() < 5)
                    mImgs.add(new ImageInfo(R.drawable.page_icon_addpic_64, 2));
            }
            // The else branch builds an adapter when none exists; its delete handler re-adds the
            // tile whenever fewer than five entries remain after the removal.
            if (photosAdapter != null) {
                photosAdapter.notifyDataSetChanged();
            } else {
                photosAdapter = new CunstomPhotosAdapter(mContext, mImgs);
                photosAdapter.setOnPhotoDeleteListener(new CunstomPhotosAdapter.OnPhotoDeleteListener() {
                    @Override
                    public void onClickPhotoDelete(ImageInfo img, int position, CunstomPhotosAdapter adapter) {
                        UIDialog uiDialog = new UIDialog(mContext);
                        uiDialog.setMessage("确定删除选中的图片吗?");
                        uiDialog.AddButton("取消");
                        uiDialog.AddDefaultButton("确定", new UIDialog.OnClickListener() {
                            @Override
                            public void OnClick(UIDialog dialog, String btnStr) {
                                mImgs.remove(img);
                                if (mImgs.size() < 5)
                                    mImgs.add(new ImageInfo(R.drawable.page_icon_addpic_64, 2));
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
}

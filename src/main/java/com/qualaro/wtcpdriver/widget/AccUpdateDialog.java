/*
 * Dialog for registering an expense: a required note plus one to five pictures shown in a grid
 * whose last tile, an entry of type 2, is an add-picture placeholder. Tapping the placeholder
 * opens the picture picker on the hosting Activity, tapping a picture opens a preview, and
 * pictures passed in through setSignPicData join the grid. All grid edits go through the shared
 * mImgs list, so each change is followed by notifyDataSetChanged on the photos adapter. On commit
 * the placeholder is stripped and the note and pictures go to the registered OnDialogListener.
 */
package com.qualaro.wtcpdriver.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.CunstomPhotosAdapter;
import com.qualaro.wtcpdriver.adapter.HuiDanAdapter;
import com.qualaro.wtcpdriver.base.PreViewActivity;
import com.qualaro.wtcpdriver.model.ImageInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

import java.util.ArrayList;
import java.util.List;

public class AccUpdateDialog extends Dialog
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView tv_title;//标题
    private GridView gv_huidan;//重要回单

    private GridView gvsign;
    private TextView tv_cancel;//取消按钮
    private TextView tv_commit;//确定按钮

    private TextView labFontCount;
    private EditText tbContent;

    private Context mContext;
    private HuiDanAdapter huiDanAdapter;
    private CunstomPhotosAdapter photosAdapter;
    private List<String> huidanlist = new ArrayList<>();
    private OnDialogListener listener;
    private String accdaishou = "";
    /**
     * Backing list of the photo grid, shared by the adapter and every method here; type 1 entries
     * are pictures with a path, type 2 is the add tile.
     */
    private ArrayList<ImageInfo> mImgs = new ArrayList<>();//缓存

    public AccUpdateDialog(Context context) {
        this(context, R.style.DateDialog, null, "");
    }

    public AccUpdateDialog(Context context, String accdaishou) {
        this(context, R.style.DateDialog, null, accdaishou);
    }

    public AccUpdateDialog(Context context, List<String> list) {
        this(context, R.style.DateDialog, list, "");
    }

    public AccUpdateDialog(Context context, List<String> list, String accdaishou) {
        this(context, R.style.DateDialog, list, accdaishou);
    }

    /**
     * Every other constructor lands here with the DateDialog theme. The list's entries are copied
     * into huidanlist. The layout must be set before InitUI, because InitUI looks up its views
     * with findViewById.
     */
    public AccUpdateDialog(Context context, int themeResId, List<String> list, String accdaishou) {
        super(context, themeResId);
        mContext = context;
        if (list != null) {
            huidanlist.addAll(list);
        }
        this.accdaishou = accdaishou;
        setContentView(R.layout.layout_acc_update_dialog);
        InitUI();
    }

    private void InitUI() {
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // 设置对话框大小
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tv_title = (TextView) findViewById(R.id.tv_title);
        gv_huidan = (GridView) findViewById(R.id.gv_huidan);
        gvsign = (GridView) findViewById(R.id.gvsign);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tbContent = findViewById(R.id.tbContent);
        labFontCount = findViewById(R.id.labFontCount);

        tv_cancel.setOnClickListener(this);
        tv_commit.setOnClickListener(this);

        // The grid starts with only the add tile, so a new dialog shows a single tile and no
        // pictures.
        mImgs.clear();
        // type 2 marks the "add picture" placeholder
        mImgs.add(new ImageInfo(R.drawable.page_icon_addpic_64, 2));
        photosAdapter = new CunstomPhotosAdapter(mContext, mImgs);
        photosAdapter.setOnPhotoDeleteListener(new CunstomPhotosAdapter.OnPhotoDeleteListener() {
            @Override
            public void onClickPhotoDelete(ImageInfo img, int position, CunstomPhotosAdapter adapter) {
                // Asks for confirmation before removing a picture; the list only changes once the
                // confirm button is pressed.
                UIDialog uiDialog = new UIDialog(mContext);
                uiDialog.setMessage("确定删除选中的图片吗?");
                uiDialog.AddButton("取消");
                uiDialog.AddDefaultButton("确定", new UIDialog.OnClickListener() {
                    @Override
                    public void OnClick(UIDialog dialog, String Id) {
                        // A full grid holds five pictures and no add tile, so removing one must
                        // bring the tile back. For example, five pictures, delete one: four
                        // pictures plus the add tile. Otherwise the tile is already last and only
                        // the picture is removed.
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
        gvsign.setOnItemClickListener(AccUpdateDialog.this);
        tbContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 200 after every edit, for example "37/200".
                labFontCount.setText(s.length() + "/200");
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Commit does nothing unless a listener has been set with setListener.
        if (view == tv_cancel) {
            dismiss();
        } else if (view == tv_commit) {
            if (listener != null) {
                String content = tbContent.getText().toString();
                // An empty note stops the commit with a toast and leaves the pictures untouched.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(mContext, "请输入费用备注", Toast.LENGTH_LONG).show();
                    return;
                }
                // Drops the add tile so that the size check below counts only real pictures.
                for (int i = 0; i < mImgs.size(); i++) {
                    if (mImgs.get(i).getType() == 2) {
                        mImgs.remove(i);
                    }
                }
                if (mImgs.size() > 0) {
                    // Hands over mImgs itself, without the add tile. The dialog is not dismissed
                    // here.
                    listener.OnDialogCommitListener(content, mImgs);
                } else {
                    // With no pictures left, the add tile is put back so the user can still pick
                    // one.
                    Toast.makeText(mContext, "最少上传一张图片", Toast.LENGTH_LONG).show();
                    mImgs.add(new ImageInfo(R.drawable.page_icon_addpic_64, 2));
                    photosAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Collects the real pictures first: their paths count how many are already chosen, and
        // their ImageInfo objects go to the preview.
        if (adapterView == gvsign) {
            ArrayList<String> list = new ArrayList<>();
            ArrayList<ImageInfo> imglist = new ArrayList<>();
            for (ImageInfo imgInfo : mImgs) {
                if (imgInfo.getType() == 1) {
                    list.add(imgInfo.getPath());
                    imglist.add(imgInfo);
                }
            }
            if (mImgs.get(i).getType() == 2) {
                // Five chosen pictures fill the grid, so a tap on the add tile is ignored.
                if (list.size() == 5) {
                    return;
                }
                photoAndCamera();
            } else {
                // Opens the preview on the tapped position with all real pictures passed as a
                // serializable extra.
                Intent intent = new Intent(mContext, PreViewActivity.class);
                intent.putExtra("index", i);
                intent.putExtra("imglist", imglist);
                intent.putExtra("Title", "图片预览");
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Casts the context to Activity, so the dialog must be built with an Activity. The picker
     * allows up to five images and returns its result to that Activity with request code 188.
     */
    public void photoAndCamera() {
        PictureSelector.create((Activity) mContext)
                .openGallery(PictureMimeType.ofImage())
                .previewImage(true)
                .maxSelectNum(5)
                .compressSavePath("/LQWTCP_Driver/Image/")
                .setOutputCameraPath("/LQWTCP_Driver/Image/")
                .forResult(188);
    }

    /**
     * An empty or null title falls back to the default expense-registration title.
     */
    public void setTvtitle(String tvtitle) {
        if (!TextUtils.isEmpty(tvtitle))
            tv_title.setText(tvtitle);
        else
            tv_title.setText("费用报销登记");
    }

    /**
     * An empty list changes nothing. Five or more replace the grid completely, with no add tile.
     */
    public void setSignPicData(ArrayList<ImageInfo> datalist) {
        if (datalist.size() > 0) {
            if (datalist.size() >= 5) {
                mImgs.clear();
                mImgs.addAll(datalist);
            } else {
                // The add tile is removed first so new pictures are appended after the existing
                // ones and the tile can be re-added at the end.
                for (int i = 0; i < mImgs.size(); i++) {
                    if (mImgs.get(i).getType() == 2) {
                        mImgs.remove(i);
                    }
                }
                // Fewer than five are appended after the existing pictures, up to five in total.
                // For example, 2 existing + 2 new = 4, plus the add tile.
                for (int j = 0; j < datalist.size() && mImgs.size() < 5; j++) {
                    mImgs.add(datalist.get(j));
                }
                // The add tile is re-added only while there is room for another picture.
                if (mImgs.size() < 5) {
                    mImgs.add(new ImageInfo(R.drawable.page_icon_addpic_64, 2));
                }
            }
            // Refreshes the existing adapter. Otherwise it builds one whose delete handler re-adds
            // the add tile whenever fewer than five entries remain.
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
                            public void OnClick(UIDialog dialog, String Id) {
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
     * An empty or null hint falls back to the default expense-note hint.
     */
    public void setContenHint(String Hint) {
        if (!TextUtils.isEmpty(Hint))
            tbContent.setHint(Hint);
        else
            tbContent.setHint("费用备注");
    }

    public void setListener(OnDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the host. The commit method receives the note text and the chosen pictures once
     * both checks in onClick have passed.
     */
    public interface OnDialogListener {
        // 确定按钮回调
        public void OnDialogCommitListener(String content, ArrayList<ImageInfo> datalist);

        public void OnDialogOCRListener(View v);
    }
}

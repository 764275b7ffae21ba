/*
 * Shows a centred, full-width dialog with a vehicle licence image area, a vehicle number text and
 * an action button whose click handler the caller supplies. Tapping the photo area opens an image
 * picker for a single picture, and the close icon dismisses the dialog; outside taps do not cancel
 * it. The setters guard against missing views and fill in fixed defaults when they are given empty
 * text.
 */
package com.qualaro.wtcpdriver.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

public class VehicleLicenseDialog  extends Dialog implements View.OnClickListener  {
    private Button btn_addtask;
    private ImageView im_vLicense;
    private RelativeLayout re_takephoto;
    private TextView tvhistory;
    private ImageView ll_dialog;
    private Context mContext;

    public VehicleLicenseDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public VehicleLicenseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // The layout must be set before InitUI, whose findViewById lookups would otherwise return
        // null.
        setContentView(R.layout.layout_vehicle_license_dialog);
        InitUI();
    }

    private void InitUI(){
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.PopupAnimation);

        re_takephoto = (RelativeLayout) findViewById(R.id.re_takephoto);
        im_vLicense  = (ImageView) findViewById(R.id.im_vLicense);
        tvhistory = (TextView) findViewById(R.id.tvhistory);
        btn_addtask = (Button) findViewById(R.id.btn_addtask);
        ll_dialog = (ImageView) findViewById(R.id.ll_dialog);
        re_takephoto.setOnClickListener(this);
        ll_dialog.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v==re_takephoto){
            photoAndCamera();
        }else if(v == ll_dialog){
            dismiss();
        }
    }
    /**
     * Null or empty input clears the text rather than leaving the previous number.
     */
    public void setVehNo(String vehNo) {
        if (tvhistory  == null)
            return;

        if (!TextUtils.isEmpty(vehNo)) {
            tvhistory.setText(vehNo);
        } else {
            tvhistory.setText("");
        }
    }

    public String getVehNo(){
        if (tvhistory == null)
            return "";
        return tvhistory.getText().toString();
    }

    public void setBtnOnClickListener(View.OnClickListener listener){
        if (btn_addtask!=null){
            btn_addtask.setOnClickListener(listener);
        }
    }

    /**
     * Only hides the licence image view when a non-empty URL is given; the URL is not loaded.
     */
    public void setDialogImage(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)){
            im_vLicense.setVisibility(View.GONE);
        }
    }

    public void setBtnStr(String str){
        if (btn_addtask  == null)
            return;
        if (!TextUtils.isEmpty(str)) {
            btn_addtask.setText(str);
        } else {
            // An empty or null label falls back to a fixed default caption.
            btn_addtask.setText("继续查询");
        }
    }

    //拍照或选择图片
    public void  photoAndCamera() {
        // The context must be an Activity, because the picker returns its one selected image to
        // that Activity under request code 188. Compressed files and camera shots are saved under
        // the given folder path.
        PictureSelector.create((Activity) mContext).openGallery(PictureMimeType.ofImage()).maxSelectNum(1)
                .imageSpanCount(4).previewImage(true).compressSavePath("/LQWTCP_Driver/Image/").setOutputCameraPath("/LQWTCP_Driver/Image/")// 自定义拍照保存路径
                .forResult(188);
    }
}

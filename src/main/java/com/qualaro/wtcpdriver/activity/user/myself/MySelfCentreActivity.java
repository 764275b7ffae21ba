/*
 * Shows the logged-in user's profile screen: the avatar, a masked mobile number, and links to
 * rebind the number or redo identity verification. InitUI binds the views and setDataToUI fills
 * them from ConstValues.LoginUser(); setDataToUI runs again on onRestart. Every click goes through
 * onClick, which wraps the view in an AspectJ join point and passes it to handleClickAdvice. That
 * step drops repeated taps, then handleClick picks the action by comparing view identity. Changing
 * the avatar runs photoAndCamera, then onActivityResult with request 188, then uploadPic, then
 * updateMySelf; the last two each show the progress dialog when their request starts.
 */
package com.qualaro.wtcpdriver.activity.user.myself;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.main.ValidateAgainActivity;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.base.PreViewActivity;
import com.qualaro.wtcpdriver.model.ImageInfo;
import com.qualaro.wtcpdriver.model.User;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

//个人中心
public class MySelfCentreActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in InitUI and shared by both network callbacks to show and close the progress
     * dialog.
     */
    private HandlerUtils handlerUtils;
    private static final String TAG = "MySelfCentre";
    private ImageView impic;
    private RelativeLayout rimpic;
    private ImageView ivReal;
    private RelativeLayout reReal;
    private ImageView ivMb;
    private RelativeLayout remb;
    private TextView mbTv;
    private TextView realTv;
    /**
     * Raw picker result from the last request-188 return, replaced each time an image is picked.
     */
    private List<LocalMedia> selectList;
    /**
     * Holds the paths chosen from the picker result; only the first entry is uploaded.
     */
    ArrayList<ImageInfo> selectedImages = new ArrayList<>();
    /**
     * Set in setDataToUI; updateMySelf reads its gid, so the profile must be loaded before an
     * avatar upload finishes.
     */
    private User user;

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(MySelfCentreActivity.this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(MySelfCentreActivity.this, true);
        setTitle("个人信息");
        setLeftImage(R.drawable.nav_back_b);
        handlerUtils = new HandlerUtils(this);
        impic = (ImageView) findViewById(R.id.impic);
        ivMb = (ImageView) findViewById(R.id.ivMb);
        ivReal = (ImageView) findViewById(R.id.ivReal);
        mbTv = (TextView) findViewById(R.id.mbTv);
        realTv = (TextView) findViewById(R.id.realTv);
        rimpic = (RelativeLayout) findViewById(R.id.rimpic);
        reReal = (RelativeLayout) findViewById(R.id.reReal);
        remb = (RelativeLayout) findViewById(R.id.remb);

        // The views must be bound first, because initListener dereferences each one.
        initListener();
    }

    @Override
    public void DataToUI() {
        setDataToUI();
    }


    private void initListener() {
        // All eight views share this activity as listener; handleClick tells them apart by
        // reference, so a new clickable view needs both a line here and a branch there.
        impic.setOnClickListener(this);
        ivMb.setOnClickListener(this);
        ivReal.setOnClickListener(this);
        mbTv.setOnClickListener(this);
        realTv.setOnClickListener(this);
        rimpic.setOnClickListener(this);
        reReal.setOnClickListener(this);
        remb.setOnClickListener(this);
    }

    @Override
    public int setContentLayout(Bundle bundle) {
        return R.layout.activity_my_self_centre;
    }

    @Override
    public void onClick(View view) {
        // Builds a runtime join point from the static part prepared in the static initializer,
        // with this activity as both this and target and the clicked view as the argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        // The click is never handled directly; it always passes through the double-click guard in
        // handleClickAdvice first.
        handleClickAdvice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private void openInformationCertificationActivity() {
        // The IsMySelf flag marks that verification is opened from the profile screen.
        Intent intent = new Intent(this, ValidateAgainActivity.class);
        intent.putExtra("IsMySelf", true);
        startActivity(intent);
    }

    /**
     * 拍照和图库二合一
     */

    private void photoAndCamera() {
        // A single image picked from the gallery or taken with the camera, cropped in a circle and
        // compressed. Request code 188 must match the case in onActivityResult, otherwise the
        // result is ignored.
        PictureSelector.create(MySelfCentreActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .previewImage(true)
                .maxSelectNum(1)//单选图片
                .enableCrop(true)
                .isCamera(true)
                .circleDimmedLayer(true)  //是否是圆形裁剪
                .enableCrop(true) // 是否开启裁剪功能
                .showCropFrame(false) // 是否显示裁剪框
                .showCropGrid(false) // 是否显示裁剪网格
                .cropCompressQuality(90)//裁剪压缩图片
                .minimumCompressSize(100)//小于100kb的图片不压缩
                .synOrAsy(true) //开启同步｜异步
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .compressSavePath("/LQWTCP_Driver/Image/")//压缩图片保存地址
                .setOutputCameraPath("/LQWTCP_Driver/Image/")//自定义相机输出目录
                .forResult(188);
    }

    /**
     * 查看图片大图
     *
     * @param photoPath
     */
    private void prePhoto(String photoPath) {

        // Preview works on a one-element list that starts at index 0.
        ArrayList<ImageInfo> imageInfos = new ArrayList<>();
        // Stored portrait paths may be relative; anything without "http" is joined to the server
        // root, so "a/b.jpg" becomes WT_URL_root + "/a/b.jpg".
        if (!photoPath.contains("http")) {
            photoPath = ConstValues.WT_URL_root + "/" + photoPath;
        }
        imageInfos.add(new ImageInfo(photoPath, 0));
        Intent intent = new Intent(this, PreViewActivity.class);
        intent.putExtra("index", 0);
        intent.putExtra("imglist", imageInfos);
        intent.putExtra("Title", "图片预览");
        startActivity(intent);
    }

    private void setDataToUI() {
        // Refreshes the cached user on every call, so onRestart picks up changes stored in
        // ConstValues while this screen was hidden.
        user = ConstValues.LoginUser();
        // With no portrait path, Glide is not called and impic keeps the drawable it already has.
        if (!TextUtils.isEmpty(ConstValues.LoginUser().getPortrait_path())) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.default_headportrait_40).centerCrop();
            String photo = user.getPortrait_path();
            // Same relative-to-absolute rule as prePhoto.
            if (!photo.contains("http")) {
                photo = ConstValues.WT_URL_root + "/" + photo;
            }
            Glide.with(this).
                    load(photo)
                    .apply(options).into(impic);
        }
        ConstValues.getInstance();
        // An empty number leaves mbTv unchanged.
        if (!TextUtils.isEmpty(ConstValues.LoginUser().getUsermb())) {
            ConstValues.getInstance();
            String mb = ConstValues.LoginUser().getUsermb();
            // Keeps the first three and last four characters, so "13812345678" shows as
            // "138****5678". This needs at least seven characters; a shorter string makes
            // substring throw.
            String newMb = mb.substring(0, 3) + "****" + mb.substring(mb.length() - 4);
            mbTv.setText(newMb);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed returns are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 188:
                // Because maxSelectNum is 1, a successful return holds one LocalMedia.
                selectList = PictureSelector.obtainMultipleResult(data);
                selectedImages.clear();
                for (int i = 0; i < selectList.size(); i++) {
                    LocalMedia localMedia = selectList.get(0);
                    // Checks in order: the compressed file first, then the cropped file, then the
                    // original path. The flag 1 marks the ImageInfo as a local file.
                    if (localMedia.isCompressed()) {
                        selectedImages.add(new ImageInfo(localMedia.getCompressPath(), 1));
                    } else if (localMedia.isCut()) {
                        selectedImages.add(new ImageInfo(localMedia.getCutPath(), 1));
                    } else {
                        selectedImages.add(new ImageInfo(localMedia.getPath(), 1));
                    }
                }
                // Uploads only the first chosen image.
                uploadPic(selectedImages.get(0).getPath());
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadPic(final String imagePath) {
        List<String> imgPathList = new ArrayList<>();
        final File file = new File(imagePath);
        imgPathList.add(imagePath);
        final File avatarFile = new File(imagePath);
        // Multipart upload of one local file. onStart shows the dialog. onResult gets the server's
        // reply text and a success flag.
        new HttpUtilsNew(imgPathList, true) {
            @Override
            public void onResult(String s, boolean statu) {
                Log.e(TAG, "onResult: " + s);
                if (statu) {
                    if (!TextUtils.isEmpty(s)) {
                        // The server path comes back with "@" characters, and these are removed
                        // before it is used as a relative URL.
                        s = s.replace("@", "");
                        RequestOptions options = new RequestOptions();
                        options.placeholder(R.drawable.default_headportrait_40);
                        // Shows the new avatar right away, before the profile record is updated.
                        Glide.with(MySelfCentreActivity.this).load(ConstValues.WT_URL_root + "/" + s)
                                .apply(options)
                                .into(impic);
                        JMessageClient.updateUserAvatar(file, new BasicCallback() {
                            @Override
                            public void gotResult(int i, String s) {

                            }
                        });
                        // Leaves the dialog open on success; updateMySelf's callback closes it
                        // after the profile record is saved.
                        updateMySelf(s);
                        JMessageClient.updateUserAvatar(avatarFile, new BasicCallback() {
                            @Override
                            public void gotResult(int i, String s) {
                                Log.e("updateUserAvatar", i + ":" + s);
                            }
                        });
                    } else {
                        // An empty reply ends the chain, so the dialog must be closed here or it
                        // stays on screen.
                        handlerUtils.CloseProgressDialog();
                    }
                } else {
                    // The failure path closes the dialog here too.
                    handlerUtils.CloseProgressDialog();
                }
            }

            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }
        };
    }

    /**
     * Stores the uploaded path as the user's portrait_path through API2056. The cached LoginUser
     * is updated only when the reply's first object carries a non-empty portrait_path.
     */
    private void updateMySelf(final String photo) {
        JSONHelper jsonHelper = new JSONHelper("Query", "API2056");
        jsonHelper.AddParams("userid", user.getGid());
        jsonHelper.AddParams("portrait_path", photo);
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String s, boolean b) {
                // Closed before parsing, so a thrown parse error still leaves no dialog behind.
                handlerUtils.CloseProgressDialog();
                try {
                    if (b) {
                        // Expects a JSON array whose first element holds portrait_path. If the
                        // reply is not an array or is empty, it falls into the catch and the raw
                        // text is shown.
                        JSONArray array = JSON.parseArray(s);
                        JSONObject jsonObject = array.getJSONObject(0);
                        String code = jsonObject.getString("portrait_path");
                        if (code != null && !TextUtils.isEmpty(code)) {
                            ConstValues.LoginUser().setPortrait_path(code);
                        } else {
                            // The raw server reply is shown as the message when the path is
                            // missing.
                            Toast.makeText(MySelfCentreActivity.this, s, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(MySelfCentreActivity.this, s, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(MySelfCentreActivity.this, s, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }
        };
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reads the cached user so the avatar and number match any change made while this
        // screen was stopped.
        setDataToUI();
    }


    /**
     * Static description of onClick that each click's runtime join point is built from.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        // Runs once, when the class loads, so clickJoinPoint is set before any click arrives.
        initJoinPoints();
    }

    // AspectJ 连接点的静态信息
    private static void initJoinPoints() {
        Factory factory = new Factory("MySelfCentreActivity.java", MySelfCentreActivity.class);
        // Describes a public void onClick(View v) execution on this class.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.activity.user.myself.MySelfCentreActivity", "android.view.View", "v", "", "void"), 167);

    }

    // 防止重复点击
    private static final void handleClickAdvice(MySelfCentreActivity mActivity, View view, JoinPoint joinPoint,
            BaseActivity.AspectTest checkAspect, ProceedingJoinPoint point) {
        Log.e("点击", "OnClick");
        // A click passes only when NoDoubleClickUtils does not report it as too close to the last
        // one; otherwise it is dropped silently.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            handleClick(mActivity, view, point);
        }
    }

    /**
     * 具体的处理
     */
    private static final void handleClick(MySelfCentreActivity mActivity, View view, JoinPoint joinPoint) {
        // Tapping the avatar previews it when a portrait exists and opens the picker when none
        // does; the row around it always opens the picker.
        if (view == mActivity.impic) {
            if (!TextUtils.isEmpty(ConstValues.LoginUser().getPortrait_path())) {
                mActivity.user.getPortrait_path();
                mActivity.prePhoto(ConstValues.LoginUser().getPortrait_path());
                return;
            }
            mActivity.photoAndCamera();
        } else if (view == mActivity.rimpic) {
            mActivity.photoAndCamera();
        } else if (view == mActivity.remb || view == mActivity.mbTv) {
            mActivity.startActivity(new Intent(mActivity, ChangeBundMbActivity.class));
        } else if (view == mActivity.reReal || view == mActivity.realTv) {
            mActivity.openInformationCertificationActivity();
        }
    }

}

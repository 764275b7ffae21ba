/*
 * Lets a driver write a complaint or suggestion, attach up to five photos, and submit it. InitUI
 * wires the views and selects the "other" category. DataToUI seeds the photo list with one add
 * entry (operation "1") and installs the grid adapter. Tapping the add tile fixes a target file in
 * cameraSavePath, which is kept across recreation through the saved state; onActivityResult fills
 * that file, and showPhotoChangeUI then inserts it. Submitting uploads any photos first and passes
 * the upload response to postFeedBackData as imgpath, which on success sets RESULT_OK and
 * finishes.
 */
package com.qualaro.wtcpdriver.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.ProposalPhotoMultiAdapter;
import com.qualaro.wtcpdriver.adapter.ProposalPhotoShowDelegate;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.common.DivisionItemDecoration;
import com.qualaro.wtcpdriver.common.MultiItemTypeAdapter;
import com.qualaro.wtcpdriver.model.ProposalPhoto;
import com.qualaro.wtcpdriver.utils.CommonUtils;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.DateUtils;
import com.qualaro.wtcpdriver.utils.DisplayUtil;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.ImageUtils;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;
import com.qualaro.wtcpdriver.utils.UriPathUtils;
import com.qualaro.wtcpdriver.widget.UIDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 投诉建议页面
 */
public class ComplaintProposalActivity extends BaseActivity implements View.OnClickListener, ProposalPhotoShowDelegate.OnItemDeleteChickListener{

    private String TAG = "ComplaintProposalActivity";

    private EditText problemProposalEt;
    private ImageView aboutOrderIv, otherIv;
    private RelativeLayout aboutOrderRl,otherRl,feedBackTitleRl;
    private TextView latelyOrderTv;
    private Button submitBtn;

    private RecyclerView proposalPhotoRv;
    private ProposalPhotoMultiAdapter proposalPhotoMultiAdapter;
    /**
     * Holds photo entries (operation "0") in grid order, followed by at most one add entry
     * (operation "1"), which is present only while fewer than five photos are attached.
     */
    private List<ProposalPhoto> mProposalPhotoList = new ArrayList<>();

    /**
     * Set just before the camera or picker opens and read in onActivityResult, so the picked image
     * is always written to this file.
     */
    private File cameraSavePath;//拍照照片路径
    private HandlerUtils handlerUtils;
    /**
     * Sent as question_type; the initial value is overwritten by showOtherChoiceView at the end of
     * InitUI.
     */
    private String choiceType = "订单相关";

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_complaint_proposal;
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        labBaseTitle.setText("投诉建议");

        proposalPhotoRv = (RecyclerView) findViewById(R.id.proposalPhotoRv);
        // Four photo tiles per row.
        proposalPhotoRv.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        proposalPhotoRv.addItemDecoration(new DivisionItemDecoration(this, 1, DisplayUtil.dip2px(this, 8f), getResources().getColor(R.color.white), false));

        aboutOrderRl = (RelativeLayout) findViewById(R.id.aboutOrderRl);
        otherRl = (RelativeLayout) findViewById(R.id.otherRl);
        aboutOrderIv = (ImageView) findViewById(R.id.aboutOrderIv);
        otherIv = (ImageView) findViewById(R.id.otherIv);
        problemProposalEt = (EditText) findViewById(R.id.problemProposalEt);

        feedBackTitleRl = (RelativeLayout) findViewById(R.id.feedBackTitleRl);
        latelyOrderTv = (TextView) findViewById(R.id.latelyOrderTv);

        submitBtn = (Button) findViewById(R.id.submitBtn);

        aboutOrderRl.setOnClickListener(this);
        otherRl.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        // Shared by both network requests to show and close the progress dialog.
        handlerUtils = new HandlerUtils(this);

        // The "other" category is the default selection, which also hides the order-related rows.
        showOtherChoiceView();
    }

    @Override
    public void DataToUI() {

        // This entry renders as the add tile; every later list change keeps one such entry last
        // until five photos are attached.
        mProposalPhotoList.add(new ProposalPhoto("1"));
        if (proposalPhotoMultiAdapter == null){
            proposalPhotoMultiAdapter = new ProposalPhotoMultiAdapter(this, mProposalPhotoList);
            proposalPhotoRv.setAdapter(proposalPhotoMultiAdapter);
            proposalPhotoMultiAdapter.setOnItemDeleteChickListener(this);
            proposalPhotoMultiAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    if (view.getId() == R.id.addPhotoIv){
                        // Both a camera shot and a gallery choice end up in this file, named with
                        // the current time, e.g. complaint_ followed by yyyyMMddHHmmss and .jpg
                        // under ConstValues.ImagePath.
                        cameraSavePath = new File(ConstValues.ImagePath + "complaint_" + DateUtils.DateTimeNow("yyyyMMddHHmmss") + ".jpg");
                        CommonUtils.openTakeOrChoicePhotoActivity(ComplaintProposalActivity.this, cameraSavePath);
                    }else if (view.getId() == R.id.photoDeleteIv){
                        Toast.makeText(ComplaintProposalActivity.this, "删除", Toast.LENGTH_SHORT).show();
                    }
                    Log.e(TAG, "ProposalPhotoMultiAdapter onItemClick holder = " + holder + ",view = " + view + ", position = " + position);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }else {
            proposalPhotoMultiAdapter.refreshDate(mProposalPhotoList);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // If the activity is recreated while the camera or picker is in front, this path is what
        // lets onActivityResult find the target file again.
        if (cameraSavePath != null) {
            outState.putString("cameraSavePath", cameraSavePath.getPath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String savedPath = savedInstanceState.getString("cameraSavePath");
        if (savedPath != null) {
            cameraSavePath = new File(savedPath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e(TAG, "onActivityResult requestCode = " + requestCode + ",resultCode = " + resultCode + ",data = " + data);

        // Any result other than RESULT_OK, such as a cancel, leaves the photo list unchanged.
        if (resultCode == RESULT_OK) {
            // For a camera shot this file already holds the image, so only a gallery choice needs
            // the extra copy below.
            String photoPath = cameraSavePath.getPath();
            String uriPath = "";
            if (requestCode == CommonUtils.ACTIVITY_REQUEST_CODE_CHOICE) { //选择
                uriPath = UriPathUtils.getUriPath(this, data.getData());
                Log.e(TAG, "onActivityResult ACTIVITY_REQUEST_CODE_CHOICE photoPath = " + photoPath + ", uriPath = " + uriPath);

                // Copies the chosen image into cameraSavePath so every attached photo is stored
                // under the app's own image path.
                boolean saveImageResult = ImageUtils.saveNewPhotoFromOldPath(uriPath, photoPath);
                // When the copy fails, the method returns before showPhotoChangeUI, so no photo
                // entry is added.
                if (!saveImageResult){
                    Toast.makeText(ComplaintProposalActivity.this, "选择图片失败,请检查图片是否存在!", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            Log.e(TAG, "onActivityResult photoPath = " + photoPath + ", uriPath = " + uriPath);

            showPhotoChangeUI(photoPath);
        }

    }

    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        //防止重复点击
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (v == aboutOrderRl){
            showOrderAboutChoiceView();
        }else if (v == otherRl){
            showOtherChoiceView();
        }else if (v == submitBtn){

            // The only non-photo entry is the single add entry, so a size above one means at least
            // one photo. For example, [add] has size 1 and posts directly, while [photo, add] has
            // size 2 and uploads first.
            if (mProposalPhotoList.size() > 1){
                uploadAllFeedBackPhoto();
            }else {
                postFeedBackData("");
            }
        }
    }

    /**
     * 提交投诉建议
     */
    private void postFeedBackData(String imagePath){
        // Builds the API2054 request: the order id is sent empty, the source is fixed to the
        // driver value, and the message is the current text of the input.
        JSONHelper jsonHelper = new JSONHelper("API2054", true);
        jsonHelper.AddParams("question_type", choiceType);
        jsonHelper.AddParams("ord_id", "");
        jsonHelper.AddParams("question_from", "司机");
        jsonHelper.AddParams("question_msg",problemProposalEt.getText().toString());
        // This is either empty, when no photos are attached, or the raw response string from
        // uploadAllFeedBackPhoto.
        jsonHelper.AddParams("imgpath",imagePath);

        new HttpUtilsNew(jsonHelper){

            @Override
            public void onStart() {
                super.onStart();
                // When called after an upload, this shows the dialog again and replaces its
                // message; onResult below closes it in either outcome.
                handlerUtils.SHOWPROGRESSDIALOG();
                handlerUtils.setMessage("正在提交反馈信息...");
            }

            @Override
            public void onResult(String strResult, boolean ResultStatu) {
                handlerUtils.CloseProgressDialog();
                Log.e(TAG, "postFeedBackData HttpUtilsNew strResult = " + strResult);

                // A failed status only closes the dialog. A success returns RESULT_OK so the
                // calling screen can reload its records.
                if (ResultStatu){
                    try {
                        Toast.makeText(ComplaintProposalActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);

                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * 显示选择订单信息的UI逻辑
     */
    private void showOrderAboutChoiceView(){
        // Both choice methods set choiceType together with the radio icons, so the value sent on
        // submit matches the highlighted option.
        choiceType = "订单相关";
        otherIv.setBackgroundResource(R.drawable.icon_xz_o_n_20);
        aboutOrderIv.setBackgroundResource(R.drawable.icon_xz_o_y_20);
        // The order-related rows are shown only for this category.
        feedBackTitleRl.setVisibility(View.VISIBLE);
        latelyOrderTv.setVisibility(View.VISIBLE);
    }

    /**
     * 显示其他问题反馈的UI逻辑
     */
    private void showOtherChoiceView(){
        otherIv.setBackgroundResource(R.drawable.icon_xz_o_y_20);
        aboutOrderIv.setBackgroundResource(R.drawable.icon_xz_o_n_20);
        choiceType = "其他问题";
        feedBackTitleRl.setVisibility(View.GONE);
        latelyOrderTv.setVisibility(View.GONE);
    }

    /**
     * 选择照片成功后UI变化
     */
    private void showPhotoChangeUI(String photoPath){

        // Assumes the last entry is the add entry. This holds because the add tile, and so this
        // path, is reachable only while fewer than five photos are attached.
        mProposalPhotoList.remove(mProposalPhotoList.size() - 1); //删除最后一个添加按钮数据

        mProposalPhotoList.add(new ProposalPhoto(photoPath, "0")); //将选择的图片添加进去

        // Counted after the new photo is added. For example, with [p1, p2, p3, add], the add entry
        // is removed and p4 is added, giving size 4, so a new add entry follows. With four photos,
        // adding a fifth gives size 5 and no add entry, which caps the grid at five photos.
        if (mProposalPhotoList.size() < 5){
            mProposalPhotoList.add(new ProposalPhoto("1")); //添加选择按钮
        }

        proposalPhotoMultiAdapter.notifyDataSetChanged(); //更新数据

    }

    @Override
    public void onPhotoDelete(final ProposalPhoto item, final int position) {
        //删除图片
        UIDialog uiDialog = new UIDialog(ComplaintProposalActivity.this);
        uiDialog.setMessage("是否删除图片？");
        uiDialog.AddButton("取消");
        uiDialog.AddButton("删除", new UIDialog.OnClickListener() {
            @Override
            public void OnClick(UIDialog dialog, String strMsg) {
                // Removes the tapped entry by its adapter position.
                mProposalPhotoList.remove(position);

                // Restores the add tile if the list had reached five photos. For example, deleting
                // one of five photos leaves four, so an add entry is appended. When the add entry
                // is already last, nothing is appended.
                if (!mProposalPhotoList.get(mProposalPhotoList.size() - 1).getOperation().equals("1")){
                    mProposalPhotoList.add(new ProposalPhoto("1"));
                }

                proposalPhotoMultiAdapter.notifyDataSetChanged();
            }
        });
        uiDialog.show();
    }

    /**
     * 上传所有反馈图片 start
     */

    private void uploadAllFeedBackPhoto() {

        // Collects the file paths of photo entries only, in grid order, skipping the add entry.
        List<String> allFileList = new ArrayList<>();

        for (int i = 0; i < mProposalPhotoList.size(); i++) {
            ProposalPhoto photoItem = mProposalPhotoList.get(i);
            if (photoItem.getOperation().equals("0")) {
                allFileList.add(photoItem.getPhotoPath());
            }
        }

        // Uploads all collected files in one request; its result string becomes the imgpath of the
        // feedback post.
        new HttpUtilsNew(allFileList, true) {
            @Override
            public void onStart() {
                super.onStart();
                handlerUtils.SHOWPROGRESSDIALOG();
                handlerUtils.setMessage("正在上传图片...");

            }

            @Override
            public void onResult(String strResult, boolean ResultStatu) {
                Log.e(TAG, "uploadAllFeedBackPhoto HttpUtilsNew strResult = " + strResult);
                // A failed upload status closes the dialog and shows a toast, and no feedback is
                // submitted.
                if (ResultStatu) {
                    try {

                        // The upload result is passed on as imgpath. When it is empty, nothing is
                        // submitted and the progress dialog is closed. Otherwise the progress dialog
                        // opened by this upload is closed by postFeedBackData's result or by the catch below.
                        if (!TextUtils.isEmpty(strResult)){

                            postFeedBackData(strResult);

                        }else {
                            handlerUtils.CloseProgressDialog();
                            Toast.makeText(ComplaintProposalActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        handlerUtils.CloseProgressDialog();
                    }
                }else {
                    handlerUtils.CloseProgressDialog();
                    Toast.makeText(ComplaintProposalActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * 上传所有反馈图片 end
     */

}

/*
 * Shows one driver's profile and a grid of vehicle photos. InitUI binds the views, reads the
 * driver id from the intent and builds the grid over mImgs. DataToUI sends that id in a query, and
 * its callback fills the text fields, the portrait and the grid from the first record returned, so
 * InitUI must run first. mImgs is shared by the delete dialog, the picker result and the grid
 * clicks: type 1 entries are photos and type 2 is the add tile. Tapping the add tile opens a
 * gallery picker capped at five photos in total, and tapping a photo opens a preview.
 */
package com.qualaro.wtcpdriver.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.Custom2photoAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.base.PreViewActivity;
import com.qualaro.wtcpdriver.model.ChauffeurModel;
import com.qualaro.wtcpdriver.model.ImageInfo;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;
import com.qualaro.wtcpdriver.widget.UIDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 *   司机详细信息
 */
public class DriverDetailActivity extends BaseActivity implements   View.OnClickListener, AdapterView.OnItemClickListener, HandlerUtils.RefreshCallBack {

    /**
     * Entries shown in the photo grid; each change to it is followed by notifyDataSetChanged so
     * the grid redraws.
     */
    private ArrayList<ImageInfo> mImgs = new ArrayList<>();
    private GridView gvPhoto;
    private Custom2photoAdapter photosAdapter;
    private TextView tvevale,tvweight,tvsize,tvTJ,tvprice,tvType,vehicleno,tvmb;
    private ImageView impic;

    private HandlerUtils handlerUtils;
    /**
     * Sent as chauffer_userid in the detail query; getStringExtra replaces this default with null
     * when the intent lacks the extra.
     */
    private  String chaufferID ="";

    /**
     * Replaced on each successful query; only its first element reaches the screen.
     */
    private List<ChauffeurModel> chauffeurModelList = new ArrayList<>();
    /**
     * Holds the most recent picker result.
     */
    private List<LocalMedia> selectList;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_driver_detail;
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE); //状态栏设为白色
        StatusBarUtil.setImmersiveStatusBar(this, true); //黑色状态栏图标

        // Placeholder title; setDataToUI replaces it with the loaded name or a generic fallback.
        setTitle("李师傅");
        setLeftImage(R.drawable.nav_close);

        chaufferID = getIntent().getStringExtra("ChaufferID");


        handlerUtils = new HandlerUtils(this);
        handlerUtils.setOnRefreshCallBack(this);

        gvPhoto = findViewById(R.id.gvPhoto);
        vehicleno = findViewById(R.id.vehicleno);
        tvmb = findViewById(R.id.tvmb);
        tvevale = findViewById(R.id.tvevale);

        tvType = findViewById(R.id.tvType);
        tvsize = findViewById(R.id.tvsize);
        tvTJ = findViewById(R.id.tvTJ);
        tvweight = findViewById(R.id.tvweight);
        tvprice = findViewById(R.id.tvprice);
        impic = findViewById(R.id.impic);

        // The grid starts empty; entries come only from setDataToUI and the picker and delete
        // handlers.
        mImgs.clear();
        photosAdapter = new Custom2photoAdapter(this, mImgs);
        photosAdapter.setOnPhotoDeleteListener(new Custom2photoAdapter.OnPhotoDeleteListener() {
            @Override
            public void onClickPhotoDelete(final ImageInfo info, int position, Custom2photoAdapter adapterView) {
                /// 处理删除的点击事件
                UIDialog dialog = new UIDialog(DriverDetailActivity.this);
                dialog.setMessage("确定删除选中的图片吗?");
                dialog.AddButton("取消");
                dialog.AddDefaultButton("确定", new UIDialog.OnClickListener() {
                    @Override
                    public void OnClick(UIDialog dialog, String result) {
                        // remove(Object) drops the first entry equal to the tapped one.
                        mImgs.remove(info);
                        // The grid holds at most five entries. An add tile (type 2) is appended
                        // after a delete when fewer than five remain and none is present.
                        if (mImgs.size() < 5 && countType(2) == 0) {
                            mImgs.add(new ImageInfo(R.drawable.page_icon_addpic_64, 2));
                        }
                        photosAdapter.notifyDataSetChanged();
                    }
                });
                dialog.show();
            }
        });
        gvPhoto.setAdapter(photosAdapter);
        gvPhoto.setOnItemClickListener(this);
    }

    @Override
    public void OnRefreshData(int type) {


    }



    @Override
    public void DataToUI() {

        // Names the server procedure to run; the single parameter selects the driver.
        JSONHelper jsonHelper = new JSONHelper("Query","QSP_GET_MyChaufferDetail_Chauffer_APP");
        jsonHelper.AddParams("chauffer_userid",chaufferID);

        new HttpUtilsNew(jsonHelper){
            @Override
            public void onResult(String content,boolean IsSuccess) {
                // Closed before the success check so the progress dialog also goes away when the
                // request fails.
                handlerUtils.CloseProgressDialog();
                if(IsSuccess){
                    try {
                        // If the response is not a JSON array of driver records, the catch shows
                        // the raw response text as a toast.
                        chauffeurModelList = JSON.parseArray(content,ChauffeurModel.class);
                        // An empty result leaves every field as InitUI left it.
                        if(chauffeurModelList.size() > 0) {
                            setDataToUI(chauffeurModelList.get(0));

                        }
                    }
                    catch (Exception e){
                        Toast.makeText(DriverDetailActivity.this,content,Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onStart() {
                // Pairs with CloseProgressDialog in onResult.
                handlerUtils.SHOWPROGRESSDIALOG();
            }
        };

    }

    private void setDataToUI(ChauffeurModel item){

        // A null or empty name falls back to the generic detail title.
        setTitle(!TextUtils.isEmpty(item.getName())?item.getName():"司机详情");
        // Without a portrait path the image view keeps whatever the layout gives it; the
        // placeholder shows only while Glide loads.
        if (!TextUtils.isEmpty(item.getPortrait_path())) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.pic_headportrait_40).centerCrop();
            Glide.with(this).load(item.getPortrait_path()).apply(options).into(impic);
        }

        // Concatenating with "" turns any value into text, so a null plate shows as "null".
        vehicleno.setText("" + item.getVehicleno());// 车牌


        // Masks the middle of the number, keeping the first three and last four digits:
        // "13812345678" becomes "138****5678". A null value or one shorter than three
        // characters is shown unmasked. When it has four or fewer characters, the whole
        // value is appended after the stars.
        String mobile = item.getUsermb();

        // 手机号中间四位隐藏
        if (mobile != null && mobile.length() >= 3) {
            mobile = mobile.substring(0,3)+"****"+(mobile.length() > 4?mobile.substring(mobile.length()-4):mobile);
        }

        tvmb.setText(mobile);

        tvevale.setText("" + item.getEvaluate_level());
        tvType.setText("" + item.getVehiclemodel());
        // Joins the three dimensions with "*", e.g. 4.2, 2 and 1.8 give "4.2*2*1.8米"; a null part
        // prints as "null".
        String allsize = item.getLenth()+"*"+item.getWidth()+"*"+item.getHeight()+"米";
        tvsize.setText(allsize);
        tvTJ.setText(item.getVolumn() +"方");
        tvweight.setText(item.getWeight()+"吨");
        // The line break puts the start distance under the start price, e.g. "200元" then "(10公里)".
        tvprice.setText(item.getStart_price()+ "元\n("+item.getStart_km()+"公里)");

        // An empty path string keeps the current grid contents instead of clearing them.
        if (!TextUtils.isEmpty(item.getImagepath())) {
            mImgs.clear();
            if(item.getImagepath().contains(",")){
                // split drops trailing empty strings, so "a.jpg,b.jpg," gives two photos, and a
                // value of only commas gives none.
                String[] arr = item.getImagepath().split(",");
                if(arr.length <= 0)
                    return;
                for (int i =0;i<arr.length;i++) {
                    ImageInfo imageInfo = new ImageInfo(arr[i], 1);
                    mImgs.add(imageInfo);
                }
            }
            else{
                ImageInfo imageInfo = new ImageInfo(item.getImagepath(), 1);
                mImgs.add(imageInfo);
            }

            photosAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed picker results are ignored, and super is not called for them.
        if(resultCode != RESULT_OK)
            return;
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {

            selectList = PictureSelector.obtainMultipleResult(data);
            for (int i=0; i< selectList.size();i++){
                // Inserting at size()-1 puts each pick before the last entry, so [p1, add] plus q
                // becomes [p1, q, add].
                mImgs.add(mImgs.size()-1,new ImageInfo(selectList.get(i).getPath(),1));
                photosAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {


    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only clicks from the photo grid are handled.
        if (adapterView == gvPhoto) {
            // Collects the photo entries alone, skipping the add tile; the paths give the photo
            // count and the entries go to the preview.
            ArrayList<String> items = new ArrayList<>();
            ArrayList<ImageInfo>
                    imageInfosTemp = new ArrayList<>();
            for (ImageInfo imageInfo:mImgs) {
                if(imageInfo.getType() == 1){
                    items.add(imageInfo.getPath());
                    imageInfosTemp.add(imageInfo);
                }
            }
            /// 这里表示选中的是添加按钮 显示相册选择
            if (mImgs.get(position).getType() == 2) {
                // Five real photos (type 1) is the limit, so the
                // picker is not opened.
                if (items.size() == 5) {

                    return;
                }
                photoAndCamera();

            } else {
                /// 打开图片预览
                Intent intent = new Intent(this, PreViewActivity.class);
                // The index is the tapped position in the full grid list, add tile included.
                intent.putExtra("index", position);
                intent.putExtra("imglist", imageInfosTemp);
                intent.putExtra("Title", "图片预览");
                startActivity(intent);
            }
        }
    }
    /**
     * 拍照和相册操作
     */
    public void photoAndCamera() {
        // The cap is five minus the current photos, so with three photos at most two more can be
        // picked; results come back through onActivityResult with CHOOSE_REQUEST.
        PictureSelector.create(DriverDetailActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .previewImage(true)//是否可预览图片
                .maxSelectNum(5 - countType(1))
                .compressSavePath("/LQWTCP_Driver/Image/")
                .setOutputCameraPath("/LQWTCP_Driver/Image/")
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Counts grid entries of one kind: 1 for photos and 2 for the add tile.
     */
    private int countType(int type) {
        int count = 0;
        for (ImageInfo imageInfo : mImgs) {
            if (imageInfo.getType() == type) {
                count++;
            }
        }
        return count;
    }
}

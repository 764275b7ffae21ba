package com.qualaro.wtcpdriver.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.help.Tip;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.CunstomPhotosAdapter;
import com.qualaro.wtcpdriver.adapter.MapAddrAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.base.PreViewActivity;
import com.qualaro.wtcpdriver.model.ImageInfo;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.LocationUtil;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;
import com.qualaro.wtcpdriver.widget.UIDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CommuteActivity extends BaseActivity implements   View.OnClickListener, AdapterView.OnItemClickListener {

    //onClick的静态连接点
    private static JoinPoint.StaticPart onClickStaticPart;

    private GridView gv_Photos;
    private CunstomPhotosAdapter adapter1;
    private TextView labPhotoNum;
    //手动输入位置AutoCompleteTextView
    private AutoCompleteTextView et_calladdres;
    //手动输入位置适配器
    private MapAddrAdapter addrAdapter = null;
    //照片文件集
    private ArrayList<ImageInfo> mImgs = new ArrayList<>();

    //上下班
    private Button bt_svrve;
    private EditText ed_beizhu;

    //radioButoon
    private RadioGroup rg;
    private RadioButton rb1;
    private RadioButton rb2;

    //公司打卡,外出打卡
    private String rbtype = "公司打卡";

    //定位相关
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    //定位返回的经度
    private String mLongitude = "";
    //定位返回的纬度
    private String mLatitude = "";
    //定位返回的省
    private String mProvince = "";
    //定位返回的市
    private String mCity = "";
    private String mArea = "";
    //定位返回的街道
    private String mStreet = "";
    //定位返回的位置
    private String mAddress = "";
    private Toolbar toolbar;
    private HandlerUtils handler;
    private int Chaufferstate = 0;

    private void ShowPhotoNum() {
        // The trailing type-2 add-picture placeholder is left out of the count. Example: two
        // photos plus placeholder gives size 3 and shows "2/5".
        labPhotoNum.setText(String.format("%s/5", mImgs.get(mImgs.size() - 1).getType() == 2 ? mImgs.size() - 1 : mImgs.size()));
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_commute;
    }

    private void obtainCurrentLocation() {
        handler.SHOWPROGRESSDIALOG();
        handler.setMessage("正在获取当前定位中...");
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(final AMapLocation location) {
                handler.CloseProgressDialog();
                // Fields are updated only on a successful fix; on failure they keep their defaults
                // and the dialog still closes.
                if (location != null && location.getErrorCode() == 0) {
                    // The fields and the address view are updated on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            et_calladdres.setText(location.getAddress() + "");
                            mLongitude = location.getLongitude() + "";
                            mLatitude = location.getLatitude() + "";
                            mProvince = location.getProvince();
                            mCity = location.getCity();
                            mArea = location.getDistrict();
                            mStreet = location.getStreet();
                            mAddress = location.getAddress();
                        }
                    });
                }
            }
        });
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // This requests a single fix, so the first callback is the only one and it closes the
        // progress dialog.
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this,true);
        setTitle("打卡");
        setLeftImage(R.drawable.nav_back_b);
        showTitelLine(8);
        handler = new HandlerUtils(this);

        et_calladdres = (AutoCompleteTextView) findViewById(R.id.et_calladdres);
        et_calladdres.setOnItemClickListener(this);
        et_calladdres.setAdapter(addrAdapter = new MapAddrAdapter(this, ""));

        ed_beizhu = (EditText) findViewById(R.id.ed_beizhu);
        ed_beizhu.setOnClickListener(this);


        labPhotoNum = (TextView) findViewById(R.id.labPhotoNum);

        //上传图片
        gv_Photos = (GridView) findViewById(R.id.gv_Photos);

        bt_svrve = (Button) findViewById(R.id.bt_svrve);

        //上下班的点击事件
        bt_svrve.setOnClickListener(this);

        mImgs.clear();
        // The grid starts with just the add-picture placeholder (type 2); selected photos use type
        // 1.
        mImgs.add(new ImageInfo(R.drawable.page_icon_addpic_64, 2));
        adapter1 = new CunstomPhotosAdapter(this, mImgs);
        adapter1.setOnPhotoDeleteListener(new CunstomPhotosAdapter.OnPhotoDeleteListener() {
            @Override
            public void onClickPhotoDelete(final ImageInfo info, int position, CunstomPhotosAdapter adapter) {
                UIDialog dialog = new UIDialog(CommuteActivity.this);
                dialog.setMessage("确定删除选中的图片吗?");
                dialog.AddButton("取消");
                dialog.AddDefaultButton("确定", new UIDialog.OnClickListener() {
                    @Override
                    public void OnClick(UIDialog confirmDialog, String text) {
                        // A full list of five photos has no placeholder, so deleting one must
                        // append it again; otherwise the placeholder is already last and only the
                        // photo goes.
                        if (mImgs.size() == 5 && mImgs.get(4).getType() != 2) {
                            mImgs.remove(info);
                            mImgs.add(new ImageInfo(R.drawable.page_icon_addpic_64, 2));
                        } else {
                            mImgs.remove(info);
                        }
                        adapter1.notifyDataSetChanged();
                        ShowPhotoNum();
                    }
                });
                dialog.show();
            }
        });


        gv_Photos.setAdapter(adapter1);
        gv_Photos.setOnItemClickListener(this);

        //radioButoon的实例化
        rg = (RadioGroup) findViewById(R.id.rg);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb2 = (RadioButton) findViewById(R.id.rb2);
        //设置RadioGroup的点击回调事件
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rbtype holds the radio label text, and both the photo check and the worktype
                // mapping compare against it.
                if (rb1.getId() == checkedId) {
                    rbtype = rb1.getText().toString();
                }
                if (rb2.getId() == checkedId) {
                    rbtype = rb2.getText().toString();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 图片选择
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // 例如 LocalMedia 里面返回三种path
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true  注意：音视频除外
                // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true  注意：音视频除外
                // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                if (mImgs.size() > 0) {
                    // The placeholder is removed before new picks are appended so that it stays at
                    // the end; it is re-added below if room remains.
                    Iterator<ImageInfo> iterator = mImgs.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getType() == 2) {
                            iterator.remove();
                        }
                    }
                }
                for (int i = 0; i < selectList.size(); i++) {
                    LocalMedia media = selectList.get(i);
                    String imgUrl = media.getPath();
                    if (media.isCompressed()) {
                        imgUrl = media.getCompressPath();
                    } else if (media.isCut()) {
                        imgUrl = media.getCutPath();
                    }
                    mImgs.add(new ImageInfo(imgUrl, 1));
                }
                if (mImgs.size() > 5) {
                    // Keeps the first five entries and drops the newest extras. Example: three
                    // kept photos plus four picked gives 7, so the last two are removed.
                    for (int i1 = mImgs.size(); i1 > 5; i1--) {
                        mImgs.remove(i1 - 1);
                    }
                }

                // Restores the trailing placeholder only while another photo can still be added.
                if (mImgs.size() < 5) {
                    mImgs.add(new ImageInfo(R.drawable.page_icon_addpic_64, 2));
                }
                if (adapter1 != null) {
                    adapter1.notifyDataSetChanged();
                }
                ShowPhotoNum();
                break;
        }
    }


    @Override
    public void DataToUI() {
        // 0 means off duty, so the button offers "上班"; any other value offers "下班".
        Chaufferstate = getIntent().getIntExtra("Chaufferstate", 0);
        bt_svrve.setText(Chaufferstate == 0 ? "上班" : "下班");
        obtainCurrentLocation();
    }

    //打卡方法
    private void postTravelWhenAddOrModify() {
        // Latitude and longitude start empty, so submission waits until a fix arrives or a
        // suggestion is picked; a typed address alone has no position.
        if (TextUtils.isEmpty(et_calladdres.getText().toString()) || TextUtils.isEmpty(mLatitude) || TextUtils.isEmpty(mLongitude)) {
            handler.ShowError("尚未取得当前位置，请稍后重试！");
            return;
        }

        //外出打卡 检测图片
        //false:未上传
        //true:已上传
        if (!TextUtils.isEmpty(rbtype))
            if (rbtype.equals("外出打卡")) {
                if (mImgs.size() > 0) {
                    boolean isup = false;
                    // Outside check-in needs at least one entry that is not the placeholder.
                    for (int index = 0; index < mImgs.size(); index++) {
                        if (mImgs.get(index).getType() != 2) {
                            isup = true;
                        }
                    }
                    if (!isup) {
                        handler.ShowError("外出打卡请上传照片！");
                        return;
                    }
                } else {
                    handler.ShowError("外出打卡请上传照片！");
                    return;
                }
            }

        ArrayList<String> filesPathIn = new ArrayList<>();
        //加入图片
        if (mImgs.size() > 0) {
            for (int i = 0; i < mImgs.size(); i++) {
                if (mImgs.get(i).getType() != 2) {
                    filesPathIn.add(mImgs.get(i).getPath());
                }
            }
        }
        // Only real photos are uploaded. The upload's result message becomes picstr for the
        // check-in request; with no photos the request is sent with an empty picstr.
        if (filesPathIn.size() > 0) {
            uploadPic(1, filesPathIn);
        } else {
            uploadDate("");
        }
    }

    //上传打卡数据
    private void uploadDate(String picstr) {
        JSONHelper json = new JSONHelper("Modify", "API2106");
        // The type comes from the button label set in DataToUI: "上班" maps to "1" and anything else
        // to "0".
        json.AddParams("attencetype", bt_svrve.getText().toString().equals("上班") ? "1" : "0");
        json.AddParams("sheng", mProvince);
        json.AddParams("city", mCity);
        json.AddParams("area", mArea);
        json.AddParams("street", mStreet);
        json.AddParams("addr", mAddress);
        json.AddParams("lng", mLongitude);
        json.AddParams("lat", mLatitude);
        // "公司打卡" maps to "1" and every other choice, including "外出打卡", maps to "2".
        json.AddParams("worktype", rbtype.equals("公司打卡") ? "1" : "2");
        json.AddParams("remark", ed_beizhu.getText().toString());
        json.AddParams("picstr", picstr);
        new HttpUtilsNew(json) {
            @Override
            public void onResult(String message, boolean success) {
                handler.CloseProgressDialog();
                try {
                    if (success) {
                        handler.ShowToase("打卡成功");
                        // After a successful check-in the stored state is flipped, so the next
                        // visit shows the opposite button.
                        if (Chaufferstate == 0) {
                            ConstValues.LoginUser().setChaufferstate(1);
                        } else {
                            ConstValues.LoginUser().setChaufferstate(0);
                        }
                        setResult(RESULT_OK);
                        finish();

                    } else {
                        handler.ShowError(message);
                    }
                } catch (Exception e) {
                    handler.ShowError(message + "异常：" + e.getMessage());
                }
            }

            @Override
            public void onStart() {
                handler.SHOWPROGRESSDIALOG();
            }
        };
    }

    //上传图片
    private void uploadPic(int uploadType, List<String> filespath) {
        new HttpUtilsNew(filespath, true) {

            @Override
            public void onResult(String message, boolean success) {
                try {
                    Log.e("", "onResult: " + message);
                    if (success) {
                        // The check-in is sent only after the pictures upload successfully, and
                        // only for upload type 1.
                        if (uploadType == 1) {
                            uploadDate(message);
                        }
                    } else {
                        // A failed upload ends the flow without sending the check-in.
                        handler.CloseProgressDialog();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onStart() {
                handler.SHOWPROGRESSDIALOG();
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == gv_Photos) {
            ArrayList<String> imgs = new ArrayList<>();
            ArrayList<ImageInfo> loczeimg = new ArrayList<>();
            for (ImageInfo info : mImgs) {
                if (info.getType() == 1) {
                    imgs.add(info.getPath());
                    loczeimg.add(info);
                }
            }
            // Tapping the placeholder opens the picker unless five photos are already chosen.
            if (mImgs.get(position).getType() == 2) {
                if (imgs.size() == 5) {
                    return;
                }
                photoAndCamera();
            } else {
                //点击预览
                Intent i = new Intent(this, PreViewActivity.class);
                // The preview list holds only type-1 photos while position indexes mImgs. They
                // line up because the placeholder is always the last entry.
                i.putExtra("index", position);
                i.putExtra("imglist", loczeimg);
                i.putExtra("Title", "图片预览");
                startActivity(i);
            }
        } else {
            try {
                Tip info = addrAdapter.getItem(position);
                mLatitude = String.valueOf(info.getPoint().getLatitude());
                mLongitude = String.valueOf(info.getPoint().getLongitude());
                // The returned array is read as province, city and district. The tip has no
                // street, so the street is cleared.
                String[] province = LocationUtil.getProvince(info.getDistrict());
                mProvince = province[0];
                mCity = province[1];
                mArea = province[2];
                mStreet = "";
                mAddress = info.getAddress();
                et_calladdres.setText(info.getDistrict() + info.getAddress());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    //相机选取照片的
    public void photoAndCamera() {
        PictureSelector.create(CommuteActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .previewImage(true)
                .maxSelectNum(5)
                .compressSavePath("/LQWTCP_Driver/Image/")
                .setOutputCameraPath("/LQWTCP_Driver/Image/")
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    static{
        initStaticParts();
    }

    //按钮点击事件，经防重复点击处理后执行
    @Override
    public void onClick(View v) {
        // The click is not handled directly; it goes through the advice, which drops repeated
        // clicks before reaching onClickBody.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAdvice(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    //上下班按钮点击时提交打卡
    private static final void onClickBody(CommuteActivity activity, View v, JoinPoint jp) {
        if (v == activity.bt_svrve) {
            activity.postTravelWhenAddOrModify();
        }
    }

    private static final void onClickAdvice(CommuteActivity activity, View v, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingPoint){
        String TAG = "点击";
        Log.e(TAG,"OnClick");
        // A click counts only if NoDoubleClickUtils does not report it as a double click.
        if (!NoDoubleClickUtils.isDoubleClick()){
            onClickBody(activity, v, proceedingPoint);
        }
    }

    private static void initStaticParts() {
        Factory factory = new Factory("CommuteActivity.java", CommuteActivity.class);
        // Describes onClick(View) as the join point. It is built once in the static initializer,
        // so it exists before any click arrives.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.activity.user.CommuteActivity", "android.view.View", "v", "", "void"), 227);
    }

}

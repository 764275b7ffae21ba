/*
 * Runs the driver re-verification form. It loads the stored driver record into text fields, four
 * certificate photo slots and a grid of vehicle pictures. Retaking a certificate opens the OCR
 * camera, and the recognition callbacks fill the matching fields and set the slot to state 1
 * (recognized) or 2 (failed). Extra pictures come from a gallery picker, and the city and center
 * come from child screens; picking a city reloads vehicle types through API2040. Save checks the
 * fields in order, then UpdateImage uploads new images one at a time. PostData then sends API2038
 * and, on success, opens CertificationExamineActivity. DataToUI depends on the views, mData,
 * adapter and handlerU that InitUI creates.
 */
package com.qualaro.wtcpdriver.activity.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.sdk.model.WordSimple;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.main.address.CenterChoiceActivity;
import com.qualaro.wtcpdriver.activity.main.address.CityChoiceActivity;
import com.qualaro.wtcpdriver.adapter.PhotosAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.CarInfo;
import com.qualaro.wtcpdriver.model.CenterInfo;
import com.qualaro.wtcpdriver.model.ChauffeurInfo;
import com.qualaro.wtcpdriver.model.ImageInfo;
import com.qualaro.wtcpdriver.model.OpenCityInfo;
import com.qualaro.wtcpdriver.model.User;
import com.qualaro.wtcpdriver.utils.CommonUtils;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.FileUtil;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.KeyboardUtil;
import com.qualaro.wtcpdriver.widget.ImageViewPlus;
import com.qualaro.wtcpdriver.widget.PhotoReminderDialog;
import com.qualaro.wtcpdriver.widget.VehicleTypeDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ValidateAgainActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, HandlerUtils.RefreshCallBack {
    /**
     * Request codes for the four camera launches in GoToPhoto; onActivityResult matches on them to
     * pick which OCR call runs. The city and center picker codes are declared further down and use
     * different values.
     */
    private static final int REQUEST_CODE_CAMERA_TRAVEL = 105;
    private static final int REQUEST_CODE_CAMERA_DRIVER = 104;
    private static final int REQUEST_CODE_CAMERA_IDCARDBACK = 103;
    private static final int REQUEST_CODE_CAMERA_IDCARD = 102;

    /**
     * Certificate photo slots. OCR callbacks and DataToUI set each slot's background state to 1 or
     * 2, and Save refuses to continue unless getCheckstate() returns 1 on all four.
     */
    private ImageViewPlus ivTravelCard, ivDrivingCard, ivIDCard, ivIDCardBack;//证件照
    private TextView labError, labBaseRight, tvcenter;//错误提示
    private TextView tbCity;//城市
    private LinearLayout llcenter;//共配中心
    private EditText tbName, tbIDCardNo, tbDrivingCardNo, tbTravelCardNo;//姓名//身份证//驾驶证
    private EditText tbVehicleBrand, tbVehicleNo;//品牌型号
    private LinearLayout llVehicleBrand, llVehicleNo, llVehicleType, llCity, llCheckState;//车型
    TextView tbVehicleType;
    private ScrollView scrollView;
    private GridView gv_Photo;
    private Button btnOK;
    /**
     * Local paths of photos captured in this session. An empty path means the slot was not
     * retaken, so Save queues nothing for it and PostData falls back to the URL loaded from the
     * record.
     */
    private String mIDCardPath = "", mIDCardBackPath = "", mDriverPath = "", mTravelPath = "";
    private HandlerUtils handlerU;
    /**
     * Vehicle types for the selected city, filled by getCarType. The type dialog refuses to open
     * while this list is null or empty.
     */
    private List<CarInfo> mCarTypeList = new ArrayList<>();
    /**
     * Set only by the city picker result; while it is null PostData sends an empty companyid.
     */
    private OpenCityInfo openCityInfo;
    /**
     * Center used by PostData for center_id. It comes from the center picker, or DataToUI builds
     * it from the stored record when no pick has been made yet.
     */
    private CenterInfo centerInfo;
    private ImageView iv_more_idcard, iv_more_idcard1, iv_more_driving, iv_more_travel;
    /**
     * Cleared on the first camera request, so the photo reminder dialog appears only before the
     * first capture on this screen.
     */
    private boolean isFirst = true;
    private PhotosAdapter adapter = null;
    private KeyboardUtil keyboardUtil;
    /**
     * Formats the default weight and volume of a picked vehicle type with at most two decimals,
     * e.g. 3.456 becomes "3.46" and 4.0 becomes "4".
     */
    DecimalFormat df=new DecimalFormat("#.##");
    /**
     * 接口平台数据
     */
    String vehicletypeid = "";//车型ID
    EditText tbVolumn;//载方体积
    EditText tbWeight;//载重重量
    /**
     * Backing list of the picture grid. Entries from the record have type 0, gallery picks have
     * type 1, and the add-picture tile has type 2. Only type 1 entries are uploaded and only the
     * tile opens the gallery.
     */
    private ArrayList<ImageInfo> mData;//详情其他图片

    /**
     * Upload queue built by Save and consumed from the head by UpdateImage; each entry carries a
     * content label that PostData uses to route it.
     */
    private ArrayList<ImageInfo> mImages = new ArrayList<>();
    /**
     * Server paths of the four certificates, seeded from the record in DataToUI and overwritten by
     * freshly uploaded paths in PostData. mDetailURL keeps the raw '@'-joined car picture string
     * from the record.
     */
    private String mIDCardURL = "", mIDCardBackURL = "", mDriverURL = "", mTravelURL = "", mDetailURL = "";

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_validate_new;
    }

    /**
     * Taken from the "IsMySelf" intent extra. When it is false, the toolbar home button sends the
     * user to LoginActivity.
     */
    private boolean isMine = false;
    private List<CenterInfo> centerInfoList = new ArrayList<>();

    /**
     * Becomes true once ID card OCR reports "request limit reached". After that, recIDCard
     * switches to general text recognition and parses the words itself.
     */
    private boolean isLimit = false;
    /**
     * Images already uploaded in the current save attempt, holding server paths in place of local
     * ones.
     */
    private ArrayList<ImageInfo> mFiles = new ArrayList<>();//已上传的图片

    /**
     * Binds views and listeners, starts the camera quality-control helper, and sets up the custom
     * plate keyboard. It also creates the picture grid with only the add tile in it.
     */
    @Override
    public void InitUI() {
        isMine = getIntent().getBooleanExtra("IsMySelf", false);
        // The helper is initialized with the OCR license. Its error callback turns codes 10 to 12
        // into fixed messages and shows any other code as its number; the toast is posted through
        // runOnUiThread, so it shows whichever thread reports the error.
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int i, final Throwable throwable) {
                        String msg;
                        switch (i) {
                            case 10:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case 11:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case 12:
                                msg = "本地质量控制";
                                break;
                            default:
                                msg = String.valueOf(i);
                        }
                        final String finalMsg = msg;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ValidateAgainActivity.this, "本地质量控制初始化错误，错误原因： " + finalMsg, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        ivIDCard = (ImageViewPlus) findViewById(R.id.ivIDCard);//=★=身份证正面
        ivIDCardBack = (ImageViewPlus) findViewById(R.id.ivIDCardBack);//=★=身份证反面
        ivDrivingCard = (ImageViewPlus) findViewById(R.id.ivDrivingCard);//=★=驾驶证正面
        ivTravelCard = (ImageViewPlus) findViewById(R.id.ivTravelCard);//=★=行驶证正面

        labError = (TextView) findViewById(R.id.labError);//错误信息
        tbCity = (TextView) findViewById(R.id.tbCity);//城市
        tvcenter = (TextView) findViewById(R.id.tvcenter);//共配中心
        tbName = (EditText) findViewById(R.id.tbName);//=★=姓名
        tbIDCardNo = (EditText) findViewById(R.id.tbIDCardNo);//=★=身份证
        tbDrivingCardNo = (EditText) findViewById(R.id.tbDrivingCard);//驾驶证
        tbTravelCardNo = (EditText) findViewById(R.id.tbTravelCardNo);//行驶证
        tbVehicleBrand = (EditText) findViewById(R.id.tbVehicleBrand);//品牌型号
        tbVehicleNo = (EditText) findViewById(R.id.tbVehicleNo);//车牌号

        tbVehicleType = (TextView) findViewById(R.id.tbVehicleType);//车型
        tbWeight = (EditText) findViewById(R.id.tbWeight);//载重重量
        tbVolumn = (EditText) findViewById(R.id.tbVolumn);//载方体积
        gv_Photo = (GridView) findViewById(R.id.gv_Photo);//详情图片
        btnOK = (Button) findViewById(R.id.btnOK);

        iv_more_idcard = (ImageView) findViewById(R.id.iv_more_idcard);//填写指南
        iv_more_idcard1 = (ImageView) findViewById(R.id.iv_more_idcard1);//填写指南
        iv_more_driving = (ImageView) findViewById(R.id.iv_more_driving);//填写指南
        iv_more_travel = (ImageView) findViewById(R.id.iv_more_travel);//填写指南

        llCheckState = (LinearLayout) findViewById(R.id.llCheckState);
        llCity = (LinearLayout) findViewById(R.id.llCity);
        llcenter = (LinearLayout) findViewById(R.id.llcenter);
        llVehicleBrand = (LinearLayout) findViewById(R.id.llVehicleBrand);//品牌型号
        llVehicleNo = (LinearLayout) findViewById(R.id.llVehicleNo);//车牌号
        llVehicleType = (LinearLayout) findViewById(R.id.llVehicleType);

        labBaseRight = (TextView) findViewById(R.id.labBaseRight);
        iv_more_idcard.setOnClickListener(this);
        iv_more_idcard1.setOnClickListener(this);
        iv_more_driving.setOnClickListener(this);
        iv_more_travel.setOnClickListener(this);


        ivIDCard.setOnClickListener(this);
        ivIDCardBack.setOnClickListener(this);
        ivDrivingCard.setOnClickListener(this);
        ivTravelCard.setOnClickListener(this);
        btnOK.setOnClickListener(this);

        handlerU = new HandlerUtils(this);//handler帮助类
        handlerU.setOnRefreshCallBack(this);

        ivIDCard.setDefaultImage(R.drawable.my_rz_sfz_zm);
        ivIDCardBack.setDefaultImage(R.drawable.my_rz_sfz_fm);
        ivDrivingCard.setDefaultImage(R.drawable.my_rz_jsz);
        ivTravelCard.setDefaultImage(R.drawable.my_rz_xsz);

        ivIDCard.setImageType("身份证正面照片");
        ivIDCardBack.setImageType("身份证反面照片");
        ivDrivingCard.setImageType("驾驶证正面照片");
        ivTravelCard.setImageType("行驶证正面照片");

        labBaseRight.setText("");
        setTitle("认证");

        llCity.setOnClickListener(this);
        llcenter.setOnClickListener(this);
        tbVehicleNo.setOnClickListener(this);
        // The plate field uses the custom keyboard. The OK button is hidden while that keyboard is
        // up and shown again when focus leaves and the keyboard was showing.
        tbVehicleNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true) {
                    if (null == keyboardUtil) {
                        keyboardUtil = new KeyboardUtil(ValidateAgainActivity.this, ValidateAgainActivity.this, tbVehicleNo);
                    }
                    keyboardUtil.showKeyboard();
                    tbVehicleNo.setFocusable(true);
                    btnOK.setVisibility(View.GONE);
                } else {
                    // keyboardUtil is created further down in InitUI before the field can gain
                    // focus, so it is not null when focus is lost.
                    if (keyboardUtil.isShow() == false) {
                        return;
                    }
                    keyboardUtil.hideKeyboard();
                    btnOK.setVisibility(View.VISIBLE);
                }
            }
        });

        // Creating the keyboard helper here and calling hideSoftInputMethod keeps the system
        // keyboard from appearing for the plate field.
        if (null == keyboardUtil) {
            keyboardUtil = new KeyboardUtil(this, this, tbVehicleNo);
            keyboardUtil.hideSoftInputMethod();
        }
        llVehicleType.setOnClickListener(this);

        mData = new ArrayList<>();
        // The grid starts with just the add tile, type 2.
        mData.add(new ImageInfo(R.drawable.icon_addpic, 2));
        adapter = new PhotosAdapter(this, mData);
        // Deleting a picture removes its entry, and setImageData then re-adds the add tile when
        // room exists. After 100 ms, handlerU is asked to refresh with code 100, which
        // OnRefreshData answers by scrolling the form to the bottom.
        adapter.setOnPhotoDeleteListener(new PhotosAdapter.OnPhotoDeleteListener() {
            @Override
            public void onClickPhotoDelete(ImageInfo data, int position, PhotosAdapter adapter) {//删除按钮
                mData.remove(position);
                setImageData();
                adapter.notifyDataSetChanged();
                // A new Timer is created for each delete, and its task cancels that Timer after
                // firing once.
                Timer mTimer = new Timer();
                TimerTask mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        handlerU.RefreshData(100);
                        mTimer.cancel();
                    }
                };
                mTimer.schedule(mTimerTask, 100);
            }
        });
        gv_Photo.setAdapter(adapter);
        gv_Photo.setOnItemClickListener(this);
    }

    /**
     * Copies the stored driver record into the form, the certificate slots and the picture grid.
     * An exception at any step, for example from a getter returning null, ends the copying there
     * with no message, so later fields stay as they were.
     */
    @Override
    public void DataToUI() {
        try {
            ChauffeurInfo info = ConstValues.getInstance().getChauffeurInfo();
            // A state of "2" shows the check-state banner with the record's remark in front of the
            // fixed prompt.
            if (info.getIstrue().equals("2")) {
                llCheckState.setVisibility(View.VISIBLE);
                labError.setText(info.getRemark() + "，请按照标准图提示核实后");
            }

            tbCity.setText(info.getEarea());
            tvcenter.setText(info.getCentername());
            tbName.setText(info.getTrueName());
            tbIDCardNo.setText(info.getTrueCode());
            tbDrivingCardNo.setText(info.getJszcode());
            tbTravelCardNo.setText(info.getXszcode());
            tbVehicleBrand.setText(info.getVehiclebrand());
            tbVehicleNo.setText(info.getVehicleno());
            tbWeight.setText(info.getWeight());
            tbVolumn.setText(info.getVolumn());
            vehicletypeid = info.getVehicletypeid();

            // For each certificate picture on record, the URL is kept so PostData can resend it if
            // the slot is not retaken. An auth flag of "1" gives the slot state 1; any other value
            // gives state 2.
            if (!TextUtils.isEmpty(info.getCodePic())) {//身份证正面
                mIDCardURL = info.getCodePic();
                ivIDCard.setImagePath(info.getCodePic());
                ivIDCard.setImageBackground(info.getCodePic_Just_auth().equals("1") ? 1 : 2);
            }
            if (!TextUtils.isEmpty(info.getCodeFanPic())) {
                mIDCardBackURL = info.getCodeFanPic();
                ivIDCardBack.setImagePath(info.getCodeFanPic());
                ivIDCardBack.setImageBackground(info.getCodePic_back_auth().equals("1") ? 1 : 2);
            }
            if (!TextUtils.isEmpty(info.getJszPic())) {
                mDriverURL = info.getJszPic();
                ivDrivingCard.setImagePath(info.getJszPic());
                ivDrivingCard.setImageBackground(info.getJszcode_pic_auth().equals("1") ? 1 : 2);
            }
            if (!TextUtils.isEmpty(info.getXszPic())) {
                mTravelURL = info.getXszPic();
                ivTravelCard.setImagePath(info.getXszPic());
                ivTravelCard.setImageBackground(info.getXszcode_pic_auth().equals("1") ? 1 : 2);
            }
            if (!TextUtils.isEmpty(info.getCarPic())) {
                mDetailURL = info.getCarPic();
                mData.clear();
                String[] sPic = mDetailURL.split("@");
                for (String s : sPic) {
                    ImageInfo imageInfo = new ImageInfo(s, 0);
                    mData.add(imageInfo);
                }
                setImageData();
            }
            // Vehicle types are looked up by city name, so they load only when the record has a
            // city.
            if (!TextUtils.isEmpty(info.getEarea())) {
                getCarType();
            }
            // A center picked earlier is kept; only when none exists is one built from the
            // record's id and name.
            if (centerInfo == null) {
                centerInfo = new CenterInfo();
                centerInfo.setCenter_id(info.getCenterid());
                centerInfo.setCenter_name(info.getCentername());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Appends the add tile when fewer than five entries exist and the last one is not already a
     * tile, judged by a resource of -1 on that last entry. For example, three photos become four
     * entries with the tile, while five photos get no tile. Above three entries the grid is
     * resized to two rows, two thirds of the screen width; nothing here shrinks it back.
     */
    private void setImageData() {//添加上传图片按钮

        if (mData.size() < 5) {
            if (mData.get(mData.size() - 1).getResource() == -1) {
                mData.add(new ImageInfo(R.drawable.icon_addpic, 2));
            }
        }
        if (mData.size() > 3) {
            gv_Photo.getLayoutParams().height = ConstValues.Screen_Width / 3 * 2;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears the current list first, so the type dialog reports "not loaded" until API2040 answers
     * for the city now shown in tbCity.
     */
    public void getCarType() {//获取所属城市车型
        if (mCarTypeList != null) mCarTypeList.clear();
        JSONHelper jh = new JSONHelper("API2040");
        jh.AddParams("city", tbCity.getText().toString());
        new HttpUtilsNew(jh) {
            @Override
            public void onResult(String result, boolean success) {
                if (success) {
                    // The response is parsed into CarInfo objects. If a type id is already set,
                    // the first entry with a matching gid supplies the name shown; on failure the
                    // server message is toasted.
                    mCarTypeList = JSON.parseArray(result, CarInfo.class);
                    if (!TextUtils.isEmpty(vehicletypeid) && mCarTypeList != null) {
                        for (CarInfo carInfo : mCarTypeList) {
                            if (carInfo.getGid().equals(vehicletypeid)) {
                                tbVehicleType.setText(carInfo.getCarName());
                                break;
                            }
                        }
                    }
                } else {
                    Toast.makeText(ValidateAgainActivity.this, result, Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Only refresh code 100 is handled; it is sent by the picture-delete timer.
     */
    @Override
    public void OnRefreshData(int what) {
        switch (what) {
            case 100:
                scrollView.fullScroll(View.FOCUS_DOWN);//ScrollView滚动到底部
                break;
        }
    }

    /**
     * Stops the system keyboard for the given field. From API 16 it calls
     * setShowSoftInputOnFocus(false) through reflection, and on API 14–15
     * setSoftInputShownOnFocus.
     */
    public void hideSoftInputMethod(EditText ed) {

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        String methodName = null;
        if (Build.VERSION.SDK_INT >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= 14) {
            methodName = "setSoftInputShownOnFocus";
        }
        // Below API 14 no method name is chosen and the input type is set to TYPE_NULL instead.
        // The same fallback runs when the reflective lookup finds no method.
        if (methodName == null) {
            ed.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(ed, false);
            } catch (NoSuchMethodException e) {
                ed.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOK:
                Save();
                break;
            case R.id.labBaseRight:
                Save();
                break;
            case R.id.iv_more_idcard:
                // Without camera permission the request is raised and this tap is dropped; the
                // user has to tap again once permission is granted. The same gate guards every
                // photo entry below.
                if (!checkSelfPermission()) return;
                // Both ID card guide icons start the front-side capture; only tapping the back
                // slot itself captures the back.
                isFirstPhoto("身份证");
                break;
            case R.id.iv_more_idcard1:
                if (!checkSelfPermission()) return;
                isFirstPhoto("身份证");
                break;
            case R.id.iv_more_driving:
                if (!checkSelfPermission()) return;
                isFirstPhoto("驾驶证");
                break;
            case R.id.iv_more_travel:
                if (!checkSelfPermission()) return;
                isFirstPhoto("行驶证");
                break;

            case R.id.ivIDCard: //身份证正面
                if (!checkSelfPermission()) return;
                isFirstPhoto("身份证");
                break;
            case R.id.ivIDCardBack: //身份证反面
                if (!checkSelfPermission()) return;
                isFirstPhoto("身份证背面");
                break;
            case R.id.ivDrivingCard: //驾驶证正面
                if (!checkSelfPermission()) return;
                isFirstPhoto("驾驶证");
                break;
            case R.id.ivTravelCard: //行驶证正面
                if (!checkSelfPermission()) return;
                isFirstPhoto("行驶证");
                break;
            // A tap on a field that already has focus fires no focus change, so the custom
            // keyboard is shown here as well.
            case R.id.tbVehicleNo: //车牌号
                if (null == keyboardUtil) {
                    keyboardUtil = new KeyboardUtil(ValidateAgainActivity.this, ValidateAgainActivity.this, tbVehicleNo);
                }
                keyboardUtil.showKeyboard();
                tbVehicleNo.setFocusable(true);
                btnOK.setVisibility(View.GONE);
                break;
            case R.id.llCity://城市
                Intent intent = new Intent(this, CityChoiceActivity.class);
                intent.putExtra("city", "");
                startActivityForResult(intent, REQUEST_CODE_CHOICE_CITY);
                break;
            // The center list is filtered by the city name, so a city must be chosen first.
            case R.id.llcenter://中心
                if (TextUtils.isEmpty(tbCity.getText().toString())) {
                    Toast.makeText(ValidateAgainActivity.this, "请先选择所属城市...", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent1 = new Intent(this, CenterChoiceActivity.class);
                intent1.putExtra("city", tbCity.getText().toString());
                startActivityForResult(intent1, REQUEST_CODE_CHOICE_CENTER);
                break;
            case R.id.llVehicleType:
                // The custom keyboard is closed before the dialog opens. The dialog then requires
                // a city, a center and a loaded type list, and each missing item gets its own
                // toast.
                if (keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                    btnOK.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(tbCity.getText().toString())) {
                    if (TextUtils.isEmpty(tvcenter.getText().toString())) {
                        Toast.makeText(ValidateAgainActivity.this, "请先选择所属共配中心...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (null == mCarTypeList || mCarTypeList.size() == 0) {
                        Toast.makeText(ValidateAgainActivity.this, "车辆类型还未加载完成请稍后...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    VehicleTypeDialog dialog = new VehicleTypeDialog(ValidateAgainActivity.this);
                    dialog.BindData((ArrayList<CarInfo>) mCarTypeList);
                    dialog.setOnClickListener(new VehicleTypeDialog.OnClickListener() {
                        @Override
                        public void OnClick(CarInfo info) {//初始化车型、载重和载方体积
                            if (info != null) {
                                try {
                                    vehicletypeid = info.getGid();
                                    tbVehicleType.setText(info.getCarName());
                                    tbWeight.setText(df.format(info.getWeight()));
                                    tbVolumn.setText(df.format(info.getVolumn()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    dialog.show();
                } else {
                    Toast.makeText(ValidateAgainActivity.this, "请先选择所属城市...", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a toast. The order is
     * city, center, name, ID number, driving licence number, vehicle licence number, weight,
     * volume, the four photo slots, plate and vehicle type. It then builds the upload queue and
     * starts uploading.
     */
    private void Save() {
        if (TextUtils.isEmpty(tbCity.getText().toString())) {
            Toast.makeText(ValidateAgainActivity.this, "请先选择所属城市...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(tvcenter.getText().toString())) {
            Toast.makeText(ValidateAgainActivity.this, "请先选择共配中心...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(tbName.getText().toString().trim())) {
            Toast.makeText(ValidateAgainActivity.this, "请输入正确的名字...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(tbIDCardNo.getText().toString().trim())) {
            Toast.makeText(ValidateAgainActivity.this, "请输入身份证号码...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(tbDrivingCardNo.getText().toString().trim())) {
            Toast.makeText(ValidateAgainActivity.this, "请输入驾驶证号码...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(tbTravelCardNo.getText().toString().trim())) {
            Toast.makeText(ValidateAgainActivity.this, "请输入行驶证号码...", Toast.LENGTH_SHORT).show();
            return;
        }
        double weight = 0, volume = 0;
        try {
            // An empty or unparsable value leaves the number at 0 and fails the check that
            // follows. For example, "abc" throws NumberFormatException, so weight stays 0 and
            // "请输入正确的载重重量" is shown. If weight parses but volume does not, only volume stays 0.
            weight = TextUtils.isEmpty(tbWeight.getText()) ? 0 : Double.parseDouble(tbWeight.getText().toString());
            volume = TextUtils.isEmpty(tbVolumn.getText()) ? 0 : Double.parseDouble(tbVolumn.getText().toString());
        } catch (NumberFormatException ignored) {
        }
        if (weight == 0) {
            Toast.makeText(ValidateAgainActivity.this, "请输入正确的载重重量...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (volume == 0) {
            Toast.makeText(ValidateAgainActivity.this, "请输入正确的载方体积...", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each slot must be in state 1, which only a successful OCR result in this session or an
        // auth flag of "1" in the record produces.
        if (ivIDCard.getCheckstate() != 1) {
            Toast.makeText(ValidateAgainActivity.this, "请拍摄身份证正面...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (ivIDCardBack.getCheckstate() != 1) {
            Toast.makeText(ValidateAgainActivity.this, "请拍摄身份证背面...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (ivDrivingCard.getCheckstate() != 1) {
            Toast.makeText(ValidateAgainActivity.this, "请驾驶证正面...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (ivTravelCard.getCheckstate() != 1) {
            Toast.makeText(ValidateAgainActivity.this, "请行驶证正面...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(tbVehicleNo.getText().toString().trim())) {
            Toast.makeText(ValidateAgainActivity.this, "请输入车牌号...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(tbVehicleType.getText().toString().trim())) {
            Toast.makeText(ValidateAgainActivity.this, "请设置汽车类型...", Toast.LENGTH_SHORT).show();
            return;
        }
        // The queue is rebuilt on every Save, so a retry after a failed upload does not add
        // duplicates. Retaken certificates go first, then gallery pictures (type 1), each labelled
        // so PostData can route its server path.
        mImages.clear();
        mFiles.clear();
        if (!TextUtils.isEmpty(mIDCardPath))
            mImages.add(new ImageInfo(mIDCardPath, 1, "身份证正面"));
        if (!TextUtils.isEmpty(mIDCardBackPath))
            mImages.add(new ImageInfo(mIDCardBackPath, 1, "身份证背面"));
        if (!TextUtils.isEmpty(mDriverPath))
            mImages.add(new ImageInfo(mDriverPath, 1, "驾驶证"));
        if (!TextUtils.isEmpty(mTravelPath))
            mImages.add(new ImageInfo(mTravelPath, 1, "行驶证"));
        for (ImageInfo imageInfo : mData) {
            if (imageInfo.getType() == 1) {
                mImages.add(new ImageInfo(imageInfo.getPath(), 1, "详情图片"));
            }
        }
        // The progress dialog stays open through all uploads and the final submit, and closes on
        // an upload failure or when PostData's response arrives.
        handlerU.SHOWPROGRESSDIALOG();//显示等待对话框
        handlerU.setMessage("正在上传图片,请稍候...");
        UpdateImage();
    }

    /**
     * Uploads the queue head; on success the entry moves to mFiles with '@' removed from the
     * server path, and the method calls itself again. For example, three queued images make three
     * requests in sequence before PostData runs. A failed upload closes the dialog and shows the
     * message, leaving the rest of the queue for the next Save to rebuild.
     */
    private void UpdateImage() {
        if (mImages.size() == 0) {
            PostData();
        } else {
            List<String> mp = new ArrayList<>();
            mp.add(mImages.get(0).getPath());
            new HttpUtilsNew(mp, true) {
                @Override
                public void onResult(String result, boolean isTrue) {
                    if (isTrue) {
                        ImageInfo info = mImages.remove(0);
                        info.setPath(result.replace("@", ""));
                        mFiles.add(info);
                        UpdateImage();
                    } else {
                        handlerU.CloseProgressDialog();
                        Toast.makeText(ValidateAgainActivity.this, result, Toast.LENGTH_LONG).show();
                    }
                }
            };
        }
    }

    /**
     * Builds and sends the verification request. Uploaded certificates overwrite their URL fields
     * by label, and every other upload is added to the detail string without the root prefix and
     * followed by '@'.
     */
    private void PostData() {
        String sDetail = "";
        for (ImageInfo imageInfo : mFiles) {
            switch (imageInfo.getContent()) {
                case "身份证正面":
                    mIDCardURL = imageInfo.getPath();
                    break;
                case "身份证背面":
                    mIDCardBackURL = imageInfo.getPath();
                    break;
                case "驾驶证":
                    mDriverURL = imageInfo.getPath();
                    break;
                case "行驶证":
                    mTravelURL = imageInfo.getPath();
                    break;
                default: {
                    sDetail += imageInfo.getPath().replace(ConstValues.WT_URL_root + "/", "") + "@";
                }
            }

        }
        // Grid entries whose path contains the root prefix are added in the same way. For example,
        // "ROOT/img/a.jpg" becomes "img/a.jpg@", so the detail string ends with a trailing '@'.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getPath().contains(ConstValues.WT_URL_root + "/")) {
                sDetail += mData.get(i).getPath().replace(ConstValues.WT_URL_root + "/", "") + "@";
            }
        }
        User user = ConstValues.LoginUser();
        JSONHelper jh = new JSONHelper("API2038");
        jh.AddParams("userid", user.getUserid());
        jh.AddParams("earea", tbCity.getText().toString());
        jh.AddParams("center_id", centerInfo.getCenter_id());
        jh.AddParams("trueName", tbName.getText().toString());
        jh.AddParams("trueCode", tbIDCardNo.getText().toString());
        jh.AddParams("jszcode", tbDrivingCardNo.getText().toString());
        jh.AddParams("xszcode", tbTravelCardNo.getText().toString());
        jh.AddParams("vehiclebrand", tbVehicleBrand.getText().toString());
        jh.AddParams("vehicleno", tbVehicleNo.getText().toString());
        jh.AddParams("vehicletypeid", vehicletypeid);
        jh.AddParams("weight", tbWeight.getText().toString());
        jh.AddParams("volumn", tbVolumn.getText().toString());
        // The root prefix is stripped from the certificate URLs too, whether they were uploaded
        // now or kept from the record.
        jh.AddParams("codePic_Just", mIDCardURL.replace(ConstValues.WT_URL_root + "/", ""));
        jh.AddParams("codePic_back", mIDCardBackURL.replace(ConstValues.WT_URL_root + "/", ""));
        jh.AddParams("jszcode_pic", mDriverURL.replace(ConstValues.WT_URL_root + "/", ""));
        jh.AddParams("xszcode_pic", mTravelURL.replace(ConstValues.WT_URL_root + "/", ""));
        jh.AddParams("carDetail_img", sDetail);
        // companyid is empty unless a city was picked on this screen.
        jh.AddParams("companyid", openCityInfo != null ? openCityInfo.getCompanyid() : "");
        handlerU.SHOWPROGRESSDIALOG();//显示等待对话框
        handlerU.setMessage("正在提交认证申请，请稍候...");
        new HttpUtilsNew(jh) {
            @Override
            public void onResult(String result, boolean isTrue) {
                // On success the examine screen opens and this one finishes; on failure handlerU
                // shows the server message and the form stays as entered.
                handlerU.CloseProgressDialog();
                if (isTrue) {
                    Intent intent = new Intent(ValidateAgainActivity.this, CertificationExamineActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    handlerU.ShowError(result);
                }
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When the screen was not opened for the driver's own profile, home starts LoginActivity
        // and returns false without finishing this activity.
        if (!isMine) {
            if (item.getItemId() == android.R.id.home) {  //返回按钮
                startActivity(new Intent(ValidateAgainActivity.this, LoginActivity.class));
                return false;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The app update check runs on every resume, including returns from the camera and the
        // pickers.
        CommonUtils.CheckAppUpdate(this, false, 0);
    }

    /**
     * Returns true when the camera is granted. Otherwise it requests the permission with code 100
     * and returns false.
     */
    private boolean checkSelfPermission() {
        String permission = Manifest.permission.CAMERA;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{permission}, 100);
            return false;
        }

        return true;
    }

    /**
     * 身份证OCR
     */
    private void recIDCard(final String idCardSide, String filePath) {
        // Until the quota flag is set, the dedicated ID card recognizer is used and its structured
        // fields are read. After that, general text recognition runs and the fields are cut out of
        // the recognized lines.
        if (!isLimit) {
            IDCardParams param = new IDCardParams();
            param.setImageFile(new File(filePath));
            // 设置身份证正反面
            param.setIdCardSide(idCardSide);
            // 设置方向检测
            param.setDetectDirection(true);
            // 设置图像压缩质量
            param.setImageQuality(20);
            OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
                @Override
                public void onResult(IDCardResult result) {
                    if (result != null) {
                        try {
                            // 身份证的类型： 正面：IDCardParams.ID_CARD_SIDE_FRONT 、反面: IDCardParams.ID_CARD_SIDE_BACK.
                            if (idCardSide.equals(IDCardParams.ID_CARD_SIDE_FRONT)) { //识别身份证正面
                                if (result == null) {
                                    handlerU.ShowError("OCR识别失败！");
                                    return;
                                }
                                // The front side needs both a name and an ID number object. A
                                // non-empty name fills both fields and gives state 1; otherwise
                                // the slot gets state 2, and the captured photo is shown either
                                // way.
                                if (result.getName() == null || result.getIdNumber() == null) {
                                    handlerU.ShowError("OCR识别失败！");
                                    return;
                                }
                                if (!TextUtils.isEmpty(result.getName().toString())) {
                                    tbName.setText(result.getName().toString());
                                    tbIDCardNo.setText(result.getIdNumber().toString());
                                    ivIDCard.setImageBackground(1);
                                } else {
                                    ivIDCard.setImageBackground(2);
                                }
                                ivIDCard.setImagePath(mIDCardPath);
                            } else { //识别身份证反面
                                if (result == null) {
                                    handlerU.ShowError("OCR识别失败！");
                                    return;
                                }
                                // The back side needs the issuing authority and the expiry date.
                                // An expiry of "长期" is accepted. Any other value is parsed as
                                // yyyyMMdd: "20300101" gives state 1 while it is still ahead of
                                // now, and a date already past shows the expiry toast and gives
                                // state 2.
                                if (result.getIssueAuthority() == null || result.getExpiryDate() == null) {
                                    handlerU.ShowError("OCR识别失败！");
                                    return;
                                }
                                if (!TextUtils.isEmpty(result.getIssueAuthority().toString())) {
                                    try {
                                        if (!TextUtils.isEmpty(result.getExpiryDate().toString())) {
                                            if (result.getExpiryDate().toString().equals("长期")) {
                                                ivIDCardBack.setImageBackground(1);
                                            } else {
                                                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                                Date sysDate = sdf.parse(result.getExpiryDate().toString());
                                                Date nowDate = new Date();
                                                if (sysDate.getTime() - nowDate.getTime() < 0) {
                                                    Toast.makeText(ValidateAgainActivity.this, "请检查身份证是否过期...", Toast.LENGTH_LONG).show();
                                                    ivIDCardBack.setImageBackground(2);
                                                } else {
                                                    ivIDCardBack.setImageBackground(1);
                                                }
                                            }
                                        } else {
                                            Toast.makeText(ValidateAgainActivity.this, "图片模糊无法识别...", Toast.LENGTH_LONG).show();
                                            ivIDCardBack.setImageBackground(2);
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(ValidateAgainActivity.this, "图片模糊无法识别...", Toast.LENGTH_LONG).show();
                                    ivIDCardBack.setImageBackground(2);
                                }
                                ivIDCardBack.setImagePath(mIDCardBackPath);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(OCRError error) {
                    // A quota message switches later calls to general recognition; this call still
                    // only shows the error.
                    if (error.getMessage().contains("request limit reached")) {
                        isLimit = true;
                    }
                    handlerU.ShowError(error.getMessage() + " 请稍后再试！");
                }
            });

        } else {
            GeneralBasicParams param = new GeneralBasicParams();
            param.setImageFile(new File(filePath));
            OCR.getInstance(this).recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {
                @Override
                public void onResult(GeneralResult result) {
                    if (result == null) {
                        return;
                    }
                    try {
                        if (result != null && result.getWordList().size() > 0) {
                            if (idCardSide.equals(IDCardParams.ID_CARD_SIDE_FRONT)) { //识别身份证正面
                                boolean hasName = false, hasIdNo = false;
                                for (int i = 0; i < result.getWordList().size(); i++) {
                                    WordSimple tempStr = result.getWordList().get(i);
                                    if (tempStr == null) {
                                        handlerU.ShowError("ORC识别失败");
                                        return;
                                    }
                                    // The label is cut off by position, so it has to sit at the
                                    // start of the line. "姓名" is two characters, so substring(2)
                                    // keeps what follows, and "公民身份号码" is six characters, so
                                    // substring(6).
                                    if (tempStr.getWords().contains("姓名")) {
                                        String name = tempStr.getWords().substring(2);
                                        tbName.setText(name);
                                        hasName = true;
                                    } else if (tempStr.getWords().contains("公民身份号码")) {
                                        String idCardNo = tempStr.getWords().substring(6);
                                        tbIDCardNo.setText(idCardNo);
                                        hasIdNo = true;
                                    }
                                }
                                // State 1 needs both labelled lines found and both fields
                                // non-empty afterwards.
                                if (hasName && hasIdNo && !TextUtils.isEmpty(tbName.getText().toString()) && !TextUtils.isEmpty(tbIDCardNo.getText().toString())) {
                                    ivIDCard.setImageBackground(1);
                                } else {
                                    ivIDCard.setImageBackground(2);
                                }
                                ivIDCard.setImagePath(mIDCardPath);
                            } else { //识别身份证反面
                                boolean tag = true;
                                for (int i = 0; i < result.getWordList().size(); i++) {
                                    WordSimple tempStr = result.getWordList().get(i);
                                    if (tempStr == null) {
                                        handlerU.ShowError("ORC识别失败");
                                        return;
                                    }
                                    String key = tempStr.getWords();
                                    Log.e("通用识别", "onResult: key=" + key);
                                    // Only the first line containing "有效期限" is used. For example,
                                    // "有效期限2015.01.01-2035.01.01" gives "2035.01.01" after the
                                    // first '-', and removing the dots gives "20350101" for
                                    // parsing. A value with neither "长期" nor '-' leaves the slot
                                    // state unchanged and shows no toast.
                                    if (key.contains("有效期限")) {
                                        String value = key.substring(4,key.length());
                                        Log.e("通用识别", "onResult: "+value);
                                        if (value.contains("长期"))
                                            ivIDCardBack.setImageBackground(1);
                                        else if (value.contains("-")) {
                                            int index = value.indexOf("-");
                                            value = value.substring(index + 1, value.length());
                                            Log.e("通用识别", "onResult: 期限"+value);
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                            Date sysDate = sdf.parse(value.replace(".", ""));
                                            Date nowDate = new Date();
                                            if (sysDate.getTime() - nowDate.getTime() < 0) {
                                                Toast.makeText(ValidateAgainActivity.this, "请检查身份证是否过期...", Toast.LENGTH_LONG).show();
                                                ivIDCardBack.setImageBackground(2);
                                            } else {
                                                ivIDCardBack.setImageBackground(1);
                                            }
                                        }
                                        tag = false;
                                        break;
                                    }
                                }
                                // No expiry line at all is treated as an unreadable picture and
                                // the slot gets state 2.
                                if (tag) {
                                    Toast.makeText(ValidateAgainActivity.this, "图片模糊无法识别...", Toast.LENGTH_LONG).show();
                                    ivIDCardBack.setImageBackground(2);
                                }
                                ivIDCardBack.setImagePath(mIDCardBackPath);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while reading the general result shows the
                        // unreadable-image toast and sets the back slot to state 2.
                        Toast.makeText(ValidateAgainActivity.this, "图片模糊无法识别...", Toast.LENGTH_LONG).show();
                        ivIDCardBack.setImageBackground(2);
                    }
                }

                @Override
                public void onError(OCRError error) {
                    handlerU.ShowError(error.getMessage());
                }
            });
        }
    }

    /**
     * Turns every photo trigger off or on together. GoToPhoto turns them off before starting the
     * camera, and onActivityResult turns them back on, so a second tap cannot start another
     * capture meanwhile.
     */
    private void setEnabledToView(boolean flag) {
        ivIDCard.setEnabled(flag);
        iv_more_idcard.setEnabled(flag);
        iv_more_idcard1.setEnabled(flag);
        ivIDCardBack.setEnabled(flag);
        ivDrivingCard.setEnabled(flag);
        iv_more_driving.setEnabled(flag);
        ivTravelCard.setEnabled(flag);
        iv_more_travel.setEnabled(flag);
    }

    /***
     * 打开相机的时候是否弹出提示
     */
    private boolean isFirstPhoto(String type) {
        // The first call shows the reminder dialog and starts the capture from its button. Later
        // calls start the capture directly. The return value tells whether the dialog was shown.
        if (isFirst) {
            PhotoReminderDialog dialog = new PhotoReminderDialog(this);
            dialog.setOnClickListener(new PhotoReminderDialog.PhotoReminderClickListener() {
                @Override
                public void onPhotoReminderClick(View v) {
                    GoToPhoto(type);
                }
            });
            dialog.show();
            isFirst = false;
            return true;
        } else {
            GoToPhoto(type);
            return false;
        }
    }

    /***
     * 进入拍照
     */
    private void GoToPhoto(String type) {
        // Each capture gets a new save path and puts its slot in state 2 before the camera opens.
        // Until OCR succeeds, even a cancelled capture, Save will not accept that slot.
        setEnabledToView(false);
        switch (type) {
            case "身份证":
                mIDCardPath = FileUtil.getImageSaveFile(this, "IDCard");
                ivIDCard.setImageBackground(2);
                Intent intent = new Intent(this, CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, mIDCardPath);
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                        CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
                startActivityForResult(intent, REQUEST_CODE_CAMERA_IDCARD);
                break;
            case "身份证背面":
                mIDCardBackPath = FileUtil.getImageSaveFile(this, "IDCardBack");
                ivIDCardBack.setImageBackground(2);
                Intent intentBack = new Intent(this, CameraActivity.class);
                intentBack.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, mIDCardBackPath);
                intentBack.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                        CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
                startActivityForResult(intentBack, REQUEST_CODE_CAMERA_IDCARDBACK);
                break;
            case "驾驶证":
                mDriverPath = FileUtil.getImageSaveFile(this, "Driver");
                ivDrivingCard.setImageBackground(2);
                Intent intent1 = new Intent(ValidateAgainActivity.this, CameraActivity.class);
                intent1.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, mDriverPath);
                // The driving and vehicle licence captures use the "cardsquare" content type; the
                // ID card sides use the camera's own front and back types.
                intent1.putExtra(CameraActivity.KEY_CONTENT_TYPE, "cardsquare");
                startActivityForResult(intent1, REQUEST_CODE_CAMERA_DRIVER);
                break;
            case "行驶证":
                mTravelPath = FileUtil.getImageSaveFile(this, "Travel");
                ivTravelCard.setImageBackground(2);
                Intent intent2 = new Intent(ValidateAgainActivity.this, CameraActivity.class);
                intent2.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, mTravelPath);
                intent2.putExtra(CameraActivity.KEY_CONTENT_TYPE, "cardsquare");
                startActivityForResult(intent2, REQUEST_CODE_CAMERA_TRAVEL);
                break;
        }
    }

    /**
     * Request codes for the city and center pickers, kept apart from the camera codes above.
     */
    private static final int REQUEST_CODE_CHOICE_CITY = 101;
    private static final int REQUEST_CODE_CHOICE_CENTER = 106;

    /**
     * 重写onActivityResult事件
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The photo triggers are turned back on before the result code is checked, so a cancelled
        // camera also restores them.
        setEnabledToView(true);
        // Results other than RESULT_OK return here, and then super.onActivityResult is not called
        // either.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A new city clears the center text and reloads vehicle types. centerInfo still holds the
        // old center, but the empty center text stops Save until a new one is picked.
        if (requestCode == REQUEST_CODE_CHOICE_CITY) {//所属城市
            openCityInfo = (OpenCityInfo) data.getSerializableExtra("city");
            tbCity.setText(openCityInfo.getCity());
            tvcenter.setText("");
            getCarType();
        }

        if (requestCode == REQUEST_CODE_CHOICE_CENTER) {//共配中心
            centerInfo = (CenterInfo) data.getSerializableExtra("centerInfo");
            tvcenter.setText(centerInfo.getCenter_name());
        }

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CAMERA_IDCARD) {
            recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, mIDCardPath);
        }

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CAMERA_IDCARDBACK) {
            recIDCard(IDCardParams.ID_CARD_SIDE_BACK, mIDCardBackPath);
        }

        // Driving licence OCR fills the licence number. The captured photo is shown whenever a
        // response arrives, whatever the recognition result.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CAMERA_DRIVER) {
            OcrRequestParams requestParams = new OcrRequestParams();
            requestParams.setImageFile(new File(mDriverPath));
            OCR.getInstance(this).recognizeDrivingLicense(requestParams, new OnResultListener<OcrResponseResult>() {
                @Override
                public void onResult(OcrResponseResult response) {
                    if (response != null) {
                        try {
                            JSONObject json = JSON.parseObject(response.getJsonRes());
                            if (json == null) {
                                handlerU.ShowError("OCR识别失败！");
                                return;
                            }
                            // Only the "证号" field is read. A missing field throws and marks the
                            // view as failed, but the photo is still shown.
                            JSONObject keystr = json.getJSONObject("words_result");
                            String result = keystr.getJSONObject("证号").getString("words");
                            if (!TextUtils.isEmpty(result)) {
                                tbDrivingCardNo.setText(result);
                                ivDrivingCard.setImageBackground(1);
                            } else {
                                ivDrivingCard.setImageBackground(2);
                            }
                        } catch (Exception e) {
                            ivDrivingCard.setImageBackground(2);
                        }
                        ivDrivingCard.setImagePath(mDriverPath);
                    }
                }

                @Override
                public void onError(OCRError error) {
                    handlerU.ShowError(error.getMessage());
                }
            });
        }

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CAMERA_TRAVEL) {
            OcrRequestParams requestParams = new OcrRequestParams();
            requestParams.setImageFile(new File(mTravelPath));
            // Vehicle licence OCR fills the licence number, brand and plate from the response
            // fields. The captured photo is shown whenever a response arrives.
            OCR.getInstance(this).recognizeVehicleLicense(requestParams, new OnResultListener<OcrResponseResult>() {
                @Override
                public void onResult(OcrResponseResult response) {
                    if (response != null) {
                        try {
                            JSONObject json = JSON.parseObject(response.getJsonRes());
                            if (json == null) {
                                handlerU.ShowError("OCR识别失败！");
                                return;
                            }
                            JSONObject keystr = json.getJSONObject("words_result");
                            if (keystr == null) {
                                handlerU.ShowError("OCR识别失败！");
                                return;
                            }
                            // The plate number gates the fill. When it is present, the "车辆识别代号"
                            // value fills tbTravelCardNo and the "品牌型号" value fills the brand. A
                            // missing field throws and marks the view as failed.
                            String result = keystr.getJSONObject("号牌号码").getString("words");

                            if (!TextUtils.isEmpty(result)) {
                                tbTravelCardNo.setText(keystr.getJSONObject("车辆识别代号").getString("words"));
                                tbVehicleBrand.setText(keystr.getJSONObject("品牌型号").getString("words"));
                                tbVehicleNo.setText(result);
                                ivTravelCard.setImageBackground(1);
                            } else {
                                ivTravelCard.setImageBackground(2);
                            }
                        } catch (Exception e) {
                            ivTravelCard.setImageBackground(2);
                        }
                        ivTravelCard.setImagePath(mTravelPath);
                    }
                }

                @Override
                public void onError(OCRError error) {
                    handlerU.ShowError(error.getMessage());
                }
            });
        }
        // Gallery results replace the trailing add tile with the picks as type 1 entries, using
        // the compressed path first, then the cropped path, else the original. For example, two
        // photos plus the tile (three entries) lose the tile, take up to three picks, and with
        // three picks reach five entries, so setImageData adds no tile back.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            //移除末尾的添加图片按钮
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (mData.size() <= 5) {
                mData.remove(mData.size() - 1);
            }
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia media = selectList.get(i);
                String path = media.getPath();
                if (media.isCompressed()) {
                    path = media.getCompressPath();
                } else if (media.isCut()) {
                    path = media.getCutPath();
                }
                mData.add(new ImageInfo(path, 1));
            }
            setImageData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the custom keyboard and shows OK again. Only when that keyboard is
        // hidden does back finish the screen. Every key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardUtil.isShow()) {
                keyboardUtil.hideKeyboard();
                btnOK.setVisibility(View.VISIBLE);
            } else {
                this.finish();
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Releases the camera helper that InitUI initialized.
        CameraNativeHelper.release();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the add tile opens the gallery. The limit 5 - size + 1 counts the tile as a free
        // slot, so a grid with just the tile allows five picks and one with two photos plus the
        // tile allows three.
        if (mData.get(position).getType() == 2) {// 只有type为2时才能点击
            // 进入相册
            PictureSelector.create(ValidateAgainActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .previewImage(true)
                    .maxSelectNum(5 - mData.size() + 1)
                    .enableCrop(false)
                    .isCamera(true)
                    .circleDimmedLayer(false)
                    .enableCrop(false)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .cropCompressQuality(90)
                    .minimumCompressSize(150)
                    .synOrAsy(true)
                    .rotateEnabled(true)
                    .scaleEnabled(true)
                    .compressSavePath("/LQWTCP_Driver/Image/")
                    .setOutputCameraPath("/LQWTCP_Driver/Image/")
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

}

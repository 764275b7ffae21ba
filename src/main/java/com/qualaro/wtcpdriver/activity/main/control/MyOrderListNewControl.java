/*
 * Shows one status tab of a driver's order list as a custom RelativeLayout. It loads the orders
 * from the server, binds them through MyOrderListNewAdapter and writes a coloured totals line.
 * Order actions reported by the adapter (accept, load, collect, print, expense, contact service,
 * exception, sign) are handled here. Most photo-based actions run in three steps: a dialog gathers
 * text and pictures, uploadPic sends the files, then its result string goes by a type code to
 * accUpdate, errorUpdate, ship or sign, whose success calls RefreshData. The host must be a
 * BaseActivity (a MainActivity for RefreshData) and must forward activity results to
 * onActivityResult so that picker, ID-card camera and payment results arrive.
 */
package com.qualaro.wtcpdriver.activity.main.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.GroupBasicInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.qualaro.chat.activity.ChatActivity;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.main.MainActivity;
import com.qualaro.wtcpdriver.activity.order.OrderMapNewActivity;
import com.qualaro.wtcpdriver.activity.pay.ReceivablesNewActivity;
import com.qualaro.wtcpdriver.adapter.MyOrderListNewAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.ImageInfo;
import com.qualaro.wtcpdriver.model.OrderInfoNew;
import com.qualaro.wtcpdriver.model.OrderNumInfo;
import com.qualaro.wtcpdriver.model.User;
import com.qualaro.wtcpdriver.utils.BroadcastUtil;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.FileUtil;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.IMLoginUtile;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.widget.AccUpdateDialog;
import com.qualaro.wtcpdriver.widget.ChoiceDateDialog;
import com.qualaro.wtcpdriver.widget.LoadingGoodsDialog;
import com.qualaro.wtcpdriver.widget.PrintDialog;
import com.qualaro.wtcpdriver.widget.SignDialog;
import com.qualaro.wtcpdriver.widget.UIDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 我的订单控件
 */
public class MyOrderListNewControl extends RelativeLayout implements HandlerUtils.RefreshCallBack {

    /**
     * Intent extra key under which the IM group id is passed to ChatActivity, both from
     * errorUpdate and from LXKF.
     */
    private static final String GROUP_ID = "groupId";
    /**
     * Request code for ReceivablesNewActivity started in getTheMoney; a RESULT_OK with this code
     * in onActivityResult triggers RefreshData so the collected order's state is reloaded.
     */
    public static final int PAY_ORDER_DAISHOU = 4001;

    private SwipeRefreshLayout refreshLayout;
    private ListView lvOrder;
    /**
     * The same list instance is handed to the adapter, so it is only ever cleared and refilled,
     * never reassigned; adapter positions passed to orderControl index into it.
     */
    private List<OrderInfoNew> mdata = new ArrayList<>();
    private MyOrderListNewAdapter adapter;
    private HandlerUtils handlerUtils;
    private LinearLayout llnone;//暂无订单
    private LinearLayout llTime;//时间选择
    TextView tvTime1;
    TextView tvTime2;
    private TextView tvTotal;//合计
    /**
     * Stays -1 in this class and is only passed to the adapter constructor.
     */
    private int mainatate = -1;

    /**
     * Status label chosen by the three-argument constructor; InitUI and RefreshData call equals on
     * it, so it must be non-null before either runs, which the two layout-inflation constructors
     * do not ensure.
     */
    private String orderstatus;

    private View mTvPrint;//打印按钮
    private PrintDialog printDialog;

    /**
     * Order id last acted on by the collect, print or expense branches of orderControl.
     */
    private String mOrd_id;
    private SignDialog signDialog;
    private AccUpdateDialog accUpdateDialog;
    private AccUpdateDialog errorDialog;
    private LoadingGoodsDialog loadingGoodsDialog;
    /**
     * Request code for the ID-card camera; onActivityResult answers it by running recIDCard on
     * mIDCardPath.
     */
    private static final int REQUEST_CODE_CAMERA_IDCARD = 102;
    /**
     * File path the camera activity writes the ID-card photo to, computed once in InitUI and read
     * back by recIDCard.
     */
    private String mIDCardPath = "";
    /**
     * Local picture paths for the loading and signing dialogs; both branches clear and refill this
     * one list on each commit before calling uploadPic.
     */
    private ArrayList<String> retuerImgs = new ArrayList<>();
    /**
     * Local picture paths for the exception dialog; the same list object later reaches errorUpdate
     * as picPath and goes into the chat intent.
     */
    private ArrayList<String> ErrorImgs = new ArrayList<>();
    /**
     * Local picture paths for the expense dialog, cleared and refilled on every commit.
     */
    private ArrayList<String> AccupdateImgs = new ArrayList<>();
    //选择的图片数据
    private ArrayList<ImageInfo> mImgs = new ArrayList<>();

    /**
     * Rounds to a whole number, e.g. 164.6 becomes "165"; used for the freight total.
     */
    private DecimalFormat df1 = new DecimalFormat("#");//保留0位小数
    /**
     * At most one decimal, trailing zero dropped: 2.0 gives "2", 3.34 gives "3.3"; used for weight
     * and volume.
     */
    private DecimalFormat df2 = new DecimalFormat("0.#");//保留1位小数
    /**
     * At most two decimals, e.g. 200.456 gives "200.46" and 0.0 gives "0"; used for the
     * collection-on-delivery total.
     */
    private DecimalFormat df3 = new DecimalFormat("0.##");//保留2位小数
    /**
     * Parent control that receives the per-status counts after each successful load; only the
     * three-argument constructor sets it.
     */
    private MyOrderControl control;
    /**
     * Customer service ids joined with "@", built by getCustomerService; errorUpdate refuses to
     * send while it is empty and clears it after a successful exception report, so each report
     * needs a fresh lookup.
     */
    private String CustomerServiceName = "";

    Context mContext;

    /**
     * Inflation constructor; orderstatus and control stay null here.
     */
    public MyOrderListNewControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        InitUI();
    }

    public MyOrderListNewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        InitUI();
    }

    /**
     * Constructor used to build one tab; orderstatus decides the query filter and the date bar,
     * control receives the order counts.
     */
    public MyOrderListNewControl(Context context, String orderstatus, MyOrderControl control) {
        super(context);
        mContext = context;
        this.orderstatus = orderstatus;
        this.control = control;
        InitUI();
    }


    /**
     * Order matters here: handlerUtils must exist before any dialog or request uses it, the layout
     * must be inflated before findViewById, and the adapter must be bound to mdata before
     * initListener registers its callback. Any exception is printed and swallowed, which leaves
     * the view partly built.
     */
    private void InitUI() {

        try {
            mIDCardPath = FileUtil.getImageSaveFile(mContext, "IDCard");
            handlerUtils = new HandlerUtils(mContext);
            handlerUtils.setOnRefreshCallBack(this);

            LayoutInflater.from(mContext).inflate(R.layout.view_my_order_list_new, this);

            refreshLayout = findViewById(R.id.swipeRefreshTask);
            // The pull-to-refresh spinner takes the app's base colour.
            refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.baseColor));
            lvOrder = findViewById(R.id.lvOrder);
            llnone = findViewById(R.id.llnone);
            // The adapter keeps a reference to mdata, so later clear/addAll calls on mdata plus
            // notifyDataSetChanged are how the list is updated.
            adapter = new MyOrderListNewAdapter(mContext, mdata, mainatate);
            lvOrder.setAdapter(adapter);

            llTime = findViewById(R.id.llTime);
            tvTime1 = findViewById(R.id.tvTime1);
            tvTime2 = findViewById(R.id.tvTime2);
            tvTotal = findViewById(R.id.tvTotal);

            // The date range bar is only shown for "已完成", because RefreshData only sends t1 and t2
            // for that status.
            if (orderstatus.equals("已完成")) {
                llTime.setVisibility(VISIBLE);
            } else {
                llTime.setVisibility(GONE);
            }

            // Registers the date-bar click, pull-to-refresh and adapter callbacks; it needs the
            // views and adapter created above.
            initListener();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //费用报销登记
    private void accUpdate(String orderno, String content, String pics) {

        // Text under five characters, e.g. "abcd", is rejected; the dialog applies the same rule
        // before uploading, so this is a second check.
        if (TextUtils.isEmpty(content) || content.length() < 5) {
            handlerUtils.ShowError("备注必须5个字以上");
            handlerUtils.CloseProgressDialog();
            return;
        }


        JSONHelper jh = new JSONHelper("Modify", "API2087");
        jh.AddParams("chaufferid", ConstValues.LoginUser().getUserid());
        jh.AddParams("ord_id", orderno);
        jh.AddParams("remark", content);
        jh.AddParams("picstr", pics);

        new HttpUtilsNew(jh) {
            @Override
            public void onStart() {
                // The progress dialog appears when the request starts and onResult always closes
                // it first, whether the call succeeded or not.
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String result, boolean issuccess) {
                handlerUtils.CloseProgressDialog();
                Log.e("main", "onResult: " + result);
                try {
                    if (issuccess) {

                        Toast.makeText(mContext, "费用报销登记成功", Toast.LENGTH_LONG).show();
                        // Reloads the list so the order reflects the new expense record.
                        RefreshData();
                    } else {
                        handlerUtils.ShowError(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
    }

    /**
     * Opens the expense dialog retitled for exception reports. Committing validates the text,
     * copies the chosen picture paths into ErrorImgs and starts a type 2 upload, which leads on to
     * errorUpdate. It is called from getCustomerService, so CustomerServiceName is already filled
     * when the user commits.
     */
    private void errorDialogShow(String ordNo, String groupId) {

        errorDialog = new AccUpdateDialog(mContext);
        errorDialog.setTvtitle("异常登记");
        errorDialog.setContenHint("异常内容");
        errorDialog.setListener(new AccUpdateDialog.OnDialogListener() {
            @Override
            public void OnDialogCommitListener(String unitStr, ArrayList<ImageInfo> mImgs) {

                // Returning before dismiss keeps the dialog open so the user can lengthen the
                // text.
                if (TextUtils.isEmpty(unitStr) || unitStr.length() < 5) {
                    handlerUtils.ShowError("费用说明不能少于5个字");
                    return;
                }

                // Cleared first so paths from an earlier submission are not sent again.
                ErrorImgs.clear();
                for (int i = 0; i < mImgs.size(); i++) {
                    ErrorImgs.add(mImgs.get(i).getPath());
                }
                //判断是否有图片
                if (ErrorImgs.size() > 0) {
                    uploadPic(2, ErrorImgs, unitStr, "", ordNo, groupId);
                } else {
                    Toast.makeText(mContext, "最少上传一张图片", Toast.LENGTH_LONG).show();
                }
                // The dialog closes whether the upload started or only the "need one picture"
                // toast was shown.
                errorDialog.dismiss();
            }

            @Override
            public void OnDialogOCRListener(View view) {
            }
        });
        errorDialog.show();
    }


    //异常处理
    private void errorUpdate(String orderno, String content, String pics, List<String> picPath) {
        if (TextUtils.isEmpty(content) || content.length() < 5) {
            handlerUtils.ShowError("备注必须5个字以上");
            handlerUtils.CloseProgressDialog();
            return;
        }

        // CustomerServiceName comes from getCustomerService; an empty value means no staff were
        // found or it was already used by a previous successful report.
        if (TextUtils.isEmpty(CustomerServiceName)) {
            handlerUtils.ShowError("获取客服失败");
            handlerUtils.CloseProgressDialog();
            return;
        }

        JSONHelper jh = new JSONHelper("Modify", "API2096");
        jh.AddParams("ord_id", orderno);
        jh.AddParams("remark", content);
        jh.AddParams("serverman", CustomerServiceName);
        jh.AddParams("picstr", pics);

        new HttpUtilsNew(jh) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String result, boolean issuccess) {
                handlerUtils.CloseProgressDialog();
                Log.e("main", "onResult: " + result);
                try {
                    if (issuccess) {

                        Toast.makeText(mContext, "异常登记成功", Toast.LENGTH_LONG).show();
                        // Cleared so the next exception report must look up customer service
                        // again.
                        CustomerServiceName = "";

                        //聊天室名称
                        String GroupName;
                        // The group name is derived from the order number, e.g. order "A1" gives
                        // "A1(单号)讨论组", and "A1(单号)讨论组_test" when the debug flag is on.
                        GroupName = orderno + "(单号)讨论组";
                        // Debug mode appends a suffix so debug builds search and create groups
                        // separate from normal ones.
                        boolean IsOpenDebug = ConstValues.getBooleanValue(mContext, "IsOpenDebug", false);
                        if (IsOpenDebug) {
                            GroupName = GroupName + "_test";
                        }
                        //根据聊天室名称,判断当前订单聊天室是否存在
                        String finalGroupName = GroupName;
                        // All public groups are searched by name, ten per page. If
                        // none matches, groupId stays 0 and a new group is created; otherwise the
                        // last match is opened.
                        getAllPublicGroups(0, new ArrayList<>(), new RequestCallback<List<GroupBasicInfo>>() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage, List<GroupBasicInfo> groupAppInfos) {

                                // Logs how many groups were gathered, or 0 when the pager passed
                                // null after an error.
                                Log.e("getGroupList", "" + (groupAppInfos == null ? 0 : groupAppInfos.size()));
                                // On a non-zero code this branch does nothing further and shows no
                                // message.
                                if (responseCode == 0) {
                                    try {
                                        // 0 marks "no group with this name"; the loop below
                                        // replaces it with a matching id.
                                        long groupId = 0;
                                        for (GroupBasicInfo info : groupAppInfos) {
                                            if (finalGroupName.equals(info.getGroupName())) {
                                                groupId = info.getGroupID();
                                            }
                                        }
                                        // With no existing group a new one is created, passing the
                                        // exception text and local picture paths along.
                                        if (groupId == 0) {
                                            IMLoginUtile.IMCreateGroup(mContext, finalGroupName, "联系客服",
                                                    true, content, picPath, handlerUtils);
                                        } else {
                                            Intent i = new Intent();
                                            // JMessageClient.getMyInfo returning null means no IM
                                            // user is logged in, so the chat is not opened and a
                                            // toast is shown.
                                            if (JMessageClient.getMyInfo() != null) {
                                                i.putExtra(GROUP_ID, groupId);
                                                i.putExtra("ERRORTYPE", true);//异常
                                                i.putExtra("ERRORCONTEN", content);//异常内容
                                                // The cast works because picPath is the ErrorImgs
                                                // ArrayList passed through uploadPic.
                                                i.putExtra("PHOTOLIST", (Serializable) picPath);//异常图片
                                                i.putExtra("conv_title", finalGroupName);//聊天标题
                                                i.setClass(mContext, ChatActivity.class);
                                                mContext.startActivity(i);
                                            } else {
                                                Toast.makeText(mContext, "尚未登录", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (Exception e) {
                                    }

                                }
                            }
                        });

                    } else {
                        handlerUtils.ShowError(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
    }


    /**
     * 确认收款金额
     *
     * @param ord_id
     */
    private void getTheMoney(String ord_id, String name) {
        JSONHelper jh = new JSONHelper("Query", "API2108");
        jh.AddParams("ord_id", ord_id);

        new HttpUtilsNew(jh) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String result, boolean issuccess) {
                handlerUtils.CloseProgressDialog();

                if (issuccess && !TextUtils.isEmpty(result)) {
                    JSONObject jsonObject;
                    try {
                        // An unparseable reply or an empty array (no element 0) throws here, and
                        // the raw result is shown as the error.
                        jsonObject = JSONArray.parseArray(result).getJSONObject(0);
                    } catch (Exception e) {
                        handlerUtils.ShowError(result);
                        return;
                    }
                    String ord_id2 = jsonObject.getString("ord_id");
                    // getDoubleValue yields 0 for a missing field, which the check below turns
                    // into the "amount abnormal" toast.
                    double takefreight = jsonObject.getDoubleValue("takefreight");
                    //校验收款金额,是否正确
                    if (ord_id.equals(ord_id2)) {
                        if (takefreight <= 0) {
                            handlerUtils.ShowToase("收款金额异常，金额为 " + takefreight + " 请检查！");
                            return;
                        }
                        Intent i = new Intent(mContext, ReceivablesNewActivity.class);
                        i.putExtra("UnitStr", ord_id);
                        i.putExtra("PayType", 1);
                        i.putExtra("AccType", "代收货款");
                        i.putExtra("Title", "扫码支付收银台");
                        i.putExtra("VehicleNo", ConstValues.LoginUser().getVehicleno());
                        i.putExtra("VehicleName", ConstValues.LoginUser().getUsermb());
                        // The amount travels as text, e.g. 120.5 becomes "120.5".
                        i.putExtra("mAcc", takefreight + "");
                        i.putExtra("Center_name", name);
                        ((BaseActivity) mContext).startActivityForResult(i, PAY_ORDER_DAISHOU);
                    } else {
                        handlerUtils.ShowToase("收款单号异常，单号为 " + ord_id2 + " 请检查！");
                    }
                } else {
                    handlerUtils.ShowError(result);
                }
            }
        };
    }

    /**
     * Wires the date bar, pull-to-refresh and the adapter's action callback; any exception while
     * wiring is printed and swallowed.
     */
    private void initListener() {

        try {

            llTime.setOnClickListener(view -> {
                Log.e("点击", "OnClick");

                // NoDoubleClickUtils filters rapid repeated taps so the date dialog is not opened
                // twice.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                onClick(view);
            });

            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh reloads the list; for "已完成" without a start date it opens
                    // the date dialog instead.
                    RefreshData();
                }
            });

            adapter.setControlInterface(new MyOrderListNewAdapter.ControlInterface() {
                @Override
                public void control(String type, String ord_id, String name, String groupId, int position) {
                    Log.e("点击", "control: type");
                    // Every row button goes through orderControl, which dispatches on the button's
                    // label.
                    orderControl(type, ord_id, name, groupId, position);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 订单操作
     *
     * @param type
     */
    private void orderControl(String type, String ord_id, String centerName, String groupId, int position) {

        try {
            if (type.equals("接单")) {
                UIDialog Ud = new UIDialog(mContext);
                Ud.setMessage("是否确认接单");
                Ud.AddButton("取消");
                Ud.AddButton("接单", new UIDialog.OnClickListener() {
                    @Override
                    public void OnClick(UIDialog dialog, String Caption) {
                        // Reads the order only if position is still inside mdata; otherwise it
                        // asks the user to refresh.
                        if (mdata != null && mdata.size() > position) {
                            reception(mdata.get(position));//接单
                        } else {
                            handlerUtils.ShowToase("操作异常：接单操作 数组越界382 请刷新后再次操作！");
                        }
                    }
                });
                Ud.show();
                Ud.show();
            } else if (type.equals("装货")) {
                // Loading needs at least one photo; a commit uploads with type 3, which leads to
                // ship. This dialog is not dismissed here.
                loadingGoodsDialog = new LoadingGoodsDialog(mContext);
                loadingGoodsDialog.setListener(new LoadingGoodsDialog.OnDialogListener() {
                    @Override
                    public void OnDialogCommitListener(ArrayList<ImageInfo> mImgs) {

                        // retuerImgs is shared with the signing branch, so it is cleared before
                        // each fill.
                        retuerImgs.clear();
                        for (int i = 0; i < mImgs.size(); i++) {
                            retuerImgs.add(mImgs.get(i).getPath());
                        }
                        //判断是否有图片
                        if (retuerImgs.size() > 0) {
                            uploadPic(3, retuerImgs, "", "", ord_id, groupId);
                        } else {
                            Toast.makeText(mContext, "最少上传一张图片", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                loadingGoodsDialog.show();
            } else if (type.equals("收款")) {//收款

                // The size check only confirms the row still exists; the request itself uses the
                // ord_id the adapter supplied.
                if (mdata != null && mdata.size() > position) {
                    mOrd_id = ord_id;
                    getTheMoney(mOrd_id, centerName);
                } else {
                    handlerUtils.ShowToase("异常：收款操作 数组越界451");
                }
            } else if (type.equals("打印")) {//打印
                // Printing fetches the waybill data for this order and shows it in a single
                // PrintDialog that is built once and then updated through setKz on later prints.
                mOrd_id = ord_id;

                JSONHelper jh = new JSONHelper("Query", "API2083");
                jh.AddParams("ord_id", mOrd_id);

                new HttpUtilsNew(jh) {
                    @Override
                    public void onStart() {
                        handlerUtils.SHOWPROGRESSDIALOG();
                    }

                    @Override
                    public void onResult(String result, boolean issuccess) {
                        handlerUtils.CloseProgressDialog();
                        try {

                            // An empty array or unparseable result throws at getJSONObject(0) and
                            // is swallowed, so no dialog appears.
                            JSONArray ja = JSONArray.parseArray(result);
                            if (printDialog == null) {
                                printDialog = new PrintDialog(mContext, ja.getJSONObject(0));
                            } else {
                                printDialog.setKz(ja.getJSONObject(0));
                            }

                            // The listener is replaced on each print so a click in the dialog
                            // updates the row at the latest position.
                            printDialog.setListener(new PrintDialog.onPrinTydClick() {
                                @Override
                                public void onClickListener(String type) {
                                    adapter.setTimeInButton(position, lvOrder);
                                }
                            });

                            // The dialog is reused, so this avoids showing it while it is already
                            // on screen.
                            if (!printDialog.isShowing()) {
                                printDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            } else if (type.equals("费用登记")) {//费用报销
                // Expense reporting: text of at least five characters plus at least one picture,
                // uploaded with type 1 and then sent by accUpdate.
                mOrd_id = ord_id;
                accUpdateDialog = new AccUpdateDialog(mContext);
                accUpdateDialog.setListener(new AccUpdateDialog.OnDialogListener() {
                    @Override
                    public void OnDialogCommitListener(String unitStr, ArrayList<ImageInfo> mImgs) {

                        if (TextUtils.isEmpty(unitStr) || unitStr.length() < 5) {
                            handlerUtils.ShowError("费用说明不能少于5个字");
                            return;
                        }

                        AccupdateImgs.clear();
                        for (int i = 0; i < mImgs.size(); i++) {
                            AccupdateImgs.add(mImgs.get(i).getPath());
                        }
                        //判断是否有图片
                        if (AccupdateImgs.size() > 0) {
                            uploadPic(1, AccupdateImgs, unitStr, "", ord_id, groupId);
                        } else {
                            Toast.makeText(mContext, "最少上传一张图片", Toast.LENGTH_LONG).show();
                        }

                        // The dialog closes after a valid text, whether the upload started or only
                        // the picture toast was shown.
                        accUpdateDialog.dismiss();
                    }

                    @Override
                    public void OnDialogOCRListener(View view) {
                    }
                });
                accUpdateDialog.show();
            } else if (type.equals("联系客服")) {//联系客服
                // Both contact and exception first load the customer service list; type 0 then
                // opens chat, type 1 opens the exception dialog.
                getCustomerService(ord_id, groupId, 0);
            } else if (type.equals("异常")) {//异常
                getCustomerService(ord_id, groupId, 1);
            } else {//签收

                // Signing: the dialog gets the order's receipt type as a one-item list and, if
                // above zero, the amount to collect, e.g. 300.0 shown as "300.0". A commit uploads
                // with type 0, which leads to sign.
                List<String> StringData = new ArrayList<>();
                if (mdata != null && mdata.size() > position) {
                    OrderInfoNew goodsInfo = mdata.get(position);
                    double daishouahuokuan = goodsInfo.getCol_of_goods();
                    String receipt_type = goodsInfo.getReceipt_type();
                    if (!TextUtils.isEmpty(receipt_type)) {
                        StringData.add(receipt_type);
                    }
                    signDialog = new SignDialog(mContext);
                    // An amount of 0 or less leaves the collection field unset in the dialog.
                    if (daishouahuokuan > 0) {
                        signDialog.setAccdaishou(daishouahuokuan + "");
                    }
                    if (StringData.size() > 0) {
                        signDialog.setHuidanData(StringData);
                    }

                    signDialog.setListener(new SignDialog.OnDialogListener() {
                        @Override
                        public void OnDialogCommitListener(String name, String code, ArrayList<ImageInfo> mImgs) {

                            retuerImgs.clear();
                            for (int i = 0; i < mImgs.size(); i++) {
                                retuerImgs.add(mImgs.get(i).getPath());
                            }
                            //判断是否有图片
                            if (retuerImgs.size() > 0) {
                                // The signer's name and ID number travel through uploadPic as
                                // content and code.
                                uploadPic(0, retuerImgs, name, code, ord_id, groupId);
                            } else {
                                Toast.makeText(mContext, "最少上传一张图片", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void OnDialogOCRListener(View view) {
                            // The OCR button opens the camera for the front of an ID card; the
                            // photo is written to mIDCardPath, and the result returns through
                            // onActivityResult, which calls recIDCard.
                            Intent intent = new Intent(mContext, CameraActivity.class);
                            intent.putExtra("outputFilePath", mIDCardPath);
                            intent.putExtra("contentType", "IDCardFront");
                            ((BaseActivity) mContext).startActivityForResult(intent, REQUEST_CODE_CAMERA_IDCARD);
                        }
                    });
                    signDialog.show();
                } else {
                    handlerUtils.ShowToase("异常：签收操作 数组越界589");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 识别身份证
     *
     * @param idCardSide
     * @param filePath
     */
    private void recIDCard(String idCardSide, String filePath) {

        try {
            // 身份证识别
            IDCardParams param = new IDCardParams();
            param.setImageFile(new File(filePath));
            // 设置身份证正反面
            param.setIdCardSide(idCardSide);
            // 设置方向检测
            param.setDetectDirection(true);
            // 设置图像压缩质量
            param.setImageQuality(20);
            handlerUtils.SHOWPROGRESSDIALOG();
            OCR.getInstance(mContext).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
                @Override
                public void onResult(IDCardResult result) {
                    handlerUtils.CloseProgressDialog();
                    if (result != null) {
                        // Any side other than "front" returns without a message; onActivityResult
                        // only passes "front".
                        if (!idCardSide.equals("front")) {
                            return;
                        }
                        // The returned fields are objects whose toString gives the text; an empty
                        // name falls through to the failure toast below.
                        if (!TextUtils.isEmpty(result.getName().toString())) {
                            signDialog.setIDName(result.getName().toString());
                            signDialog.setIDCode(result.getIdNumber().toString());
                            return;
                        }
                    }
                    Toast.makeText(mContext, "身份证识别失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onError(OCRError error) {
                    handlerUtils.CloseProgressDialog();
                    Toast.makeText(mContext, "身份证识别失败", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接单
     *
     * @param goodsInfo
     */
    private void reception(OrderInfoNew goodsInfo) {

        // Null guard in case the list entry is missing.
        if (goodsInfo == null) {
            handlerUtils.ShowToase("订单数据有误！");
            return;
        }

        JSONHelper jh = new JSONHelper("Func", "ReceiptWayBill", true);
        jh.AddParams("orderid", goodsInfo.getOrd_id());//订单ID
        jh.AddParams("ord_id", goodsInfo.getOrd_id());//订单ID


        new HttpUtilsNew(jh) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String result, boolean issuccess) {
                handlerUtils.CloseProgressDialog();
                Log.e("main", "onResult: " + result);
                try {
                    if (issuccess) {

                        //发送广播
                        BroadcastUtil.sendBroadcast(mContext);
                        Toast.makeText(mContext, "接单成功", Toast.LENGTH_LONG).show();
                        ConstValues.isReceptionOK = true;
                        RefreshData();
                    } else {
                        Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
    }

    /**
     * 装货
     */
    private void ship(String orderid, String groupid, String shippic) {

        JSONHelper jh = new JSONHelper("Func", "LoadingWayBill");
        jh.AddParams("orderid", orderid);//订单ID
        jh.AddParams("groupid", groupid);
        jh.AddParams("shippic", shippic);//装货照片


        new HttpUtilsNew(jh) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String result, boolean issuccess) {
                handlerUtils.CloseProgressDialog();
                Log.e("main", "onResult: " + result);
                try {
                    if (issuccess) {

                        //发送广播
                        BroadcastUtil.sendBroadcast(mContext);
                        Toast.makeText(mContext, "装货成功", Toast.LENGTH_LONG).show();
                        RefreshData();
                    } else {
                        Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
    }

    /**
     * 签收
     */
    private void sign(String orderno, String groupid, String signName, String signCode, String pics) {

        JSONHelper jh = new JSONHelper("Func", "WayBillSign");
        jh.AddParams("orderid", orderno);
        jh.AddParams("groupid", groupid);
        jh.AddParams("signName", signName);
        jh.AddParams("signCode", signCode);
        jh.AddParams("signpic", pics);
        jh.AddParams("orderid", orderno);
        new HttpUtilsNew(jh) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String result, boolean issuccess) {
                handlerUtils.CloseProgressDialog();
                Log.e("main", "onResult: " + result);
                try {
                    if (issuccess) {
                        //发送广播
                        BroadcastUtil.sendBroadcast(mContext);
                        Toast.makeText(mContext, "签收成功", Toast.LENGTH_LONG).show();
                        RefreshData();
                    } else {
                        Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
    }

    //合计
    private void total() {

        int num = mdata.size();
        double price = 0;
        double col_of_goods = 0;
        double weight = 0;
        double volume = 0;

        for (int i = 0; i < mdata.size(); i++) {
            OrderInfoNew orderinfo = mdata.get(i);
            // Each order's freight is the sum of receive, upstairs, loading and other fees.
            price += (orderinfo.getReceivefreight()
                    + orderinfo.getUpstairs_freight()
                    + orderinfo.getZxfreight()
                    + orderinfo.getOtherfee_out());//总运费
            weight += orderinfo.getWeight();
            volume += orderinfo.getVolumn();
            col_of_goods += orderinfo.getCol_of_goods();
        }
        String total = "合计:共%s票，共 ";
        String price1 = "元，代收:";
        String total2 = "元，%s吨，%s方";
        String numStr = String.format(total, num);
        // With no format specifiers, format returns the text unchanged.
        String price1Str = String.format(price1);
        // Weight is divided by 1000 before it is shown with the 吨 label.
        String total2Str = String.format(total2, df2.format(weight / 1000.0), df2.format(volume));
        SpannableStringBuilder ssb = new SpannableStringBuilder(numStr + df1.format(price) + price1Str + df3.format(col_of_goods) + total2Str);
        // Span offsets come from the lengths of the joined parts: "合计:共2票，共 " is 9 characters, so
        // a freight text "165" is coloured from index 9 to 12.
        ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.default_orange_color)), numStr.length(), (numStr + df1.format(price)).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The second orange span covers only the collection amount, between "元，代收:" and the
        // following "元".
        ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.default_orange_color)), (numStr + df1.format(price) + price1Str).length(), (numStr + df1.format(price) + price1Str + df3.format(col_of_goods)).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvTotal.setText(ssb);
    }

    /**
     * 多张图片集合
     *
     * @param picPath
     */
    private void uploadPic(int type, List<String> picPath, String content, String code, String orderno, String groupid) {
        new HttpUtilsNew(picPath, true) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            /**
             * 上传接口返回数据
             *
             * @param result
             * @param issuccess
             */
            @Override
            public void onResult(String result, boolean issuccess) {
                try {
                    Log.e("", "onResult: " + result);
                    if (issuccess) {
                        //type：0：签收，1：费用报销，2：异常，3：装货
                        if (type == 1) {//费用报销请求接口
                            accUpdate(orderno, content, result);
                        } else if (type == 2) {//异常请求接口
                            errorUpdate(orderno, content, result, picPath);
                        } else if (type == 3) {//装货请求接口
                            ship(orderno, groupid, result);
                        } else {//签收请求接口
                            sign(orderno, groupid, content, code, result);
                        }
                    } else {
                        handlerUtils.CloseProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
    }


    /**
     * 联系客服
     */
    public void LXKF(String ordno) {

        String GroupName;
        GroupName = ordno + "(单号)讨论组";

        boolean IsOpenDebug = ConstValues.getBooleanValue(mContext, "IsOpenDebug", false);

        if (IsOpenDebug) {
            GroupName = GroupName + "_test";
        }

        String finalGroupName = GroupName;
        getAllPublicGroups(0, new ArrayList<>(), new RequestCallback<List<GroupBasicInfo>>() {
            @Override
            public void gotResult(int responseCode, String responseMessage, List<GroupBasicInfo> groupAppInfos) {
                if (responseCode == 0) {
                    try {
                        long groupId = 0;
                        // Exact name match; if several groups match, the last one found wins.
                        for (GroupBasicInfo info : groupAppInfos) {
                            if (finalGroupName.equals(info.getGroupName())) {
                                groupId = info.getGroupID();
                            }
                        }
                        // An id of 0 means no match, so a group without exception text or pictures
                        // is created.
                        if (groupId == 0) {
                            IMLoginUtile.IMCreateGroup(mContext, finalGroupName, "联系客服",
                                    false, "", null, handlerUtils);
                        } else {
                            handlerUtils.CloseProgressDialog();
                            Intent i = new Intent();
                            // Without a logged-in IM user the chat is not opened.
                            if (JMessageClient.getMyInfo() != null) {
                                i.putExtra(GROUP_ID, groupId);
                                i.putExtra("conv_title", finalGroupName);//聊天标题
                                i.setClass(mContext, ChatActivity.class);
                                mContext.startActivity(i);
                            } else {
                                Toast.makeText(mContext, "尚未登录", Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        handlerUtils.CloseProgressDialog();
                    }

                } else {
                    handlerUtils.CloseProgressDialog();
                    handlerUtils.ShowError("联系客服异常：" + responseMessage);
                }
            }
        });


    }

    /**
     * Collects every public group of the app by requesting pages of 10 and recursing with start+10
     * while a page comes back full. Example: 23 groups means requests at 0, 10 and 20 returning
     * 10, 10 and 3, then the callback gets all 23. With exactly 20, a third request returns 0 and
     * ends the walk. A non-zero code at any page hands null to the callback, dropping pages
     * gathered so far.
     */
    private void getAllPublicGroups(int start, List<GroupBasicInfo> all, RequestCallback<List<GroupBasicInfo>> callback) {
        JMessageClient.getPublicGroupListByApp(ConstValues.JPUSH_KEY, start, 10, new RequestCallback<List<GroupBasicInfo>>() {
            @Override
            public void gotResult(int responseCode, String responseMessage, List<GroupBasicInfo> page) {
                // A null page with code 0 ends the walk and delivers what was gathered.
                if (responseCode == 0 && page != null) {
                    all.addAll(page);
                    if (page.size() == 10) {
                        getAllPublicGroups(start + 10, all, callback);
                        return;
                    }
                }
                // The callback runs exactly once, after the last page or the first error.
                callback.gotResult(responseCode, responseMessage, responseCode == 0 ? all : null);
            }
        });
    }

    /**
     * 获取客服列表
     */
    public void getCustomerService(String ord_id, String groupId, int type) {


        JSONHelper jh = new JSONHelper("Query", "API2088");
        jh.AddParams("ord_id", ord_id);

        new HttpUtilsNew(jh) {

            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String result, boolean issuccess) {
                try {
                    if (issuccess) {
                        // A parse failure here ends in the catch below, which closes the progress
                        // dialog and reports the error for the chosen type.
                        List<User> list = JSON.parseArray(result, User.class);
                        ConstValues.CustomerServiceList = list;
                        if (list.size() > 0) {
                            // Reset before joining so ids from a previous order are not carried
                            // over.
                            CustomerServiceName = "";
                            for (User user : list) {
                                // Service ids are joined with a trailing "@", so ids a and b give
                                // "a@b@".
                                CustomerServiceName = CustomerServiceName + user.getGid() + "@";
                            }
                            Log.e("APP", "onResult: 客服ID" + CustomerServiceName);
                            if (type == 1) {//异常(异常登记)
                                handlerUtils.CloseProgressDialog();
                                errorDialogShow(ord_id, groupId);
                            } else {//联系客服
                                LXKF(ord_id);
                            }
                        } else {
                            handlerUtils.CloseProgressDialog();
                            if (type == 1) {//异常(异常登记)
                                handlerUtils.ShowError("登记异常：获取客服失败！");
                            } else {//联系客服
                                handlerUtils.ShowError("联系客服异常：获取客服失败！");
                            }
                        }
                    } else {
                        handlerUtils.CloseProgressDialog();
                        handlerUtils.ShowError("获取客服失败！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerUtils.CloseProgressDialog();
                    if (type == 1) {//异常(异常登记)
                        handlerUtils.ShowError("登记异常：获取客服失败！");
                    } else {//联系客服
                        handlerUtils.ShowError("联系客服异常：获取客服失败！");
                    }
                }
            }
        };
    }


    /**
     * Date-range dialog created lazily and shared by the date-bar click and RefreshData, so the
     * pick listener is registered only once.
     */
    ChoiceDateDialog dialog;

    /**
     * Shows the date dialog; picking a range writes both fields and reloads the list.
     */
    private void onClick(View view) {

        if (dialog == null) {
            dialog = new ChoiceDateDialog(mContext);
            dialog.setOnClickListener(new ChoiceDateDialog.OnClickListener() {
                @Override
                public void OnClick(String t1, String t2) {
                    Log.e("Dispatch", "OnClick: t1" + t1 + " t2" + t2);

                    tvTime1.setText(t1);
                    // Only the text before the first space is kept, so a value with a time part
                    // keeps just its date; RefreshData adds the end-of-day time.
                    tvTime2.setText(t2.split(" ")[0]);
                    RefreshData();
                }
            });

        }
        dialog.show();
    }

    /**
     * 刷新回调
     *
     * @param index
     */
    @Override
    public void OnRefreshData(int index) {

    }

    /**
     * 刷新数据
     */
    public void RefreshData() {

        // Completed orders need a date range, so the first load for that tab asks for dates
        // instead of querying.
        if (TextUtils.isEmpty(tvTime1.getText().toString()) && orderstatus.equals("已完成")) {
            if (dialog == null) {
                dialog = new ChoiceDateDialog(mContext);
                dialog.setOnClickListener(new ChoiceDateDialog.OnClickListener() {
                    @Override
                    public void OnClick(String t1, String t2) {
                        Log.e("Dispatch", "OnClick: t1" + t1 + " t2" + t2);

                        tvTime1.setText(t1);
                        tvTime2.setText(t2.split(" ")[0]);
                        RefreshData();
                    }
                });

            }
            dialog.show();
            return;
        }

        // The swipe spinner marks the load, so onStart below shows no progress dialog.
        refreshLayout.setRefreshing(true);
        JSONHelper jh = new JSONHelper("Query", "API2081", true);
        // Each status label becomes its server code; a label outside these five sends no
        // order_state.
        if (orderstatus.equals("待接单")) {
            jh.AddParams("order_state", "2");
        } else if (orderstatus.equals("待装货")) {
            jh.AddParams("order_state", "5");
        } else if (orderstatus.equals("待签收")) {
            jh.AddParams("order_state", "3");
        } else if (orderstatus.equals("已完成")) {
            jh.AddParams("order_state", "4");
            jh.AddParams("t1", tvTime1.getText().toString());
            // Appending the time makes the end date cover its whole day.
            jh.AddParams("t2", tvTime2.getText().toString() + "  23:59:59");
        } else if (orderstatus.equals("取消/退货")) {
            jh.AddParams("order_state", "999");
        }

        // The cast requires a MainActivity host; with no address known, "0" is sent for both
        // coordinates.
        if (((MainActivity) mContext).bsiteAddressInfo != null) {
            jh.AddParams("lat", ((MainActivity) mContext).bsiteAddressInfo.getLatitude());
            jh.AddParams("lng", ((MainActivity) mContext).bsiteAddressInfo.getLongitude());
        } else {
            jh.AddParams("lat", "0");
            jh.AddParams("lng", "0");
        }


        new HttpUtilsNew(jh, true) {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult(String result, boolean issuccess) {
                Log.e("Myorder2...", "onResult: " + result);
                try {
                    handlerUtils.CloseProgressDialog();
                    refreshLayout.setRefreshing(false);
                    if (issuccess && !TextUtils.isEmpty(result)) {
                        JSONObject jo = JSON.parseObject(result);

                        List<OrderInfoNew> list = JSON.parseArray(jo.getString("msg"), OrderInfoNew.class);
                        // Clear plus addAll keeps the list instance the adapter holds.
                        mdata.clear();
                        mdata.addAll(list);
                        adapter.notifyDataSetChanged();

                        List<OrderNumInfo> numlist = JSON.parseArray(jo.getString("msg1"), OrderNumInfo.class);
                        // control must be non-null here, which only the three-argument constructor
                        // ensures; an exception lands in the catch and empties the list.
                        control.setOrderNumInfo(numlist);

                        // The "no orders" panel shows only when the reply held zero orders.
                        if (mdata.size() == 0) {
                            llnone.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        } else {
                            llnone.setVisibility(View.GONE);
                        }
                        total();
                    } else {
                        // A failed or empty reply clears the list, resets the totals to zero and
                        // toasts the raw result.
                        llnone.setVisibility(VISIBLE);
                        mdata.clear();
                        adapter.notifyDataSetChanged();
                        total();
                        Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    // Any parse error takes the same path as a failed reply.
                    llnone.setVisibility(VISIBLE);
                    mdata.clear();
                    adapter.notifyDataSetChanged();
                    total();
                    Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
                }
            }

        };
    }

    /**
     * Opens the map with the current orders; the Serializable cast relies on mdata being an
     * ArrayList.
     */
    public void gotoMap() {
        Log.e("MyOrderListControl", "gotoMap()");
        Intent intent = new Intent(mContext, OrderMapNewActivity.class);
        intent.putExtra("dispatchOrders", (Serializable) mdata);
        mContext.startActivity(intent);
    }

    /**
     * Result handler from HandlerUtils.RefreshCallBack that the host activity must call, since a
     * view gets no activity results of its own. Only RESULT_OK is handled. Code 188 takes picker
     * results, the ID-card code runs recognition and PAY_ORDER_DAISHOU reloads the list.
     * Exceptions are printed and swallowed.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable Intent data) {

        try {
            BaseActivity context = (BaseActivity) mContext;
            switch (resultCode) {
                case Activity.RESULT_OK:
                    switch (requestCode) {
                        case 188:
                            // 选择图片
                            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                            // The picker result replaces the previous selection rather than adding
                            // to it.
                            mImgs.clear();
                            for (int i = 0; i < selectList.size(); i++) {
                                mImgs.add(new ImageInfo(selectList.get(i).getPath(), 1));
                                // Removing index 5 whenever a sixth entry appears keeps only the
                                // first five, e.g. seven picked images leave images 1 to 5.
                                if (mImgs.size() > 5) {
                                    mImgs.remove(5);
                                }
                            }
                            // The same list goes to every dialog created so far, since the fields
                            // keep dialogs after they close.
                            if (signDialog != null) {
                                signDialog.setSignPicData(mImgs);
                            }
                            if (accUpdateDialog != null) {
                                accUpdateDialog.setSignPicData(mImgs);
                            }
                            if (errorDialog != null) {
                                errorDialog.setSignPicData(mImgs);
                            }
                            if (loadingGoodsDialog != null) {
                                loadingGoodsDialog.setSignPicData(mImgs);
                            }
                            break;
                        case REQUEST_CODE_CAMERA_IDCARD:
                            // Runs recognition on the photo the camera wrote to mIDCardPath.
                            recIDCard("front", mIDCardPath);
                            break;
                        case PAY_ORDER_DAISHOU://代收货款
                            RefreshData();
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

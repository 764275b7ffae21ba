/*
 * Shows the dispatch records for the logged-in user over a chosen date range and lets the user
 * reassign or cancel a dispatch from the list. A date-range dialog stores the range in mt1/mt2 and
 * calls getMyOrder, which asks the API2072 query for records. It then refills the shared
 * dispatchOrders list in place and refreshes the RecyclerView adapter. Row actions from the
 * adapter lead through a confirmation UIDialog to diaodu or cancelDiaodu. On success, each of
 * these reloads the list with the stored range. Every request shows the progress dialog through
 * handlerUtils on start and closes it on result.
 */
package com.qualaro.wtcpdriver.activity.order;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.DispatcheRecordAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.ChauffeurOrder;
import com.qualaro.wtcpdriver.model.DispatchOrder;
import com.qualaro.wtcpdriver.model.DispatchRecoredModel;
import com.qualaro.wtcpdriver.model.DriverModel;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;
import com.qualaro.wtcpdriver.widget.ChoiceDateDialog;
import com.qualaro.wtcpdriver.widget.DispatchDriverPopupwindow;
import com.qualaro.wtcpdriver.widget.UIDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * @name：DispatchRecordActivity
 * @packname：com.qualaro.wtcpdriver.activity.order
 * @info：调度记录界面
 */

public class DispatchRecordActivity extends BaseActivity {
    /**
     * Date-range dialog, shared by DataToUI and the refresh button so the refresh button can reuse
     * it.
     */
    ChoiceDateDialog dialog;
    /**
     * mt1 and mt2 hold the last range picked in the dialog, so the list can be reloaded after a
     * dispatch action; they are set before any records can be loaded.
     */
    String mt1;
    String mt2;
    /**
     * Passed by reference to the adapter, so it must only be changed in place (clear/addAll) and
     * then followed by notifyDataSetChanged.
     */
    private List<DispatchRecoredModel> dispatchOrders = new ArrayList<>();
    private DispatcheRecordAdapter homeDispatchAdapter2;
    /**
     * Kept as a field so that a successful diaodu can dismiss the popup it was started from.
     */
    private DispatchDriverPopupwindow pw;
    /**
     * Handed to the driver popup; "转调度" only ever writes key 1, so each new reassignment
     * overwrites the previous entry.
     */
    private Map<Integer, DispatchOrder> diaoduList = new HashMap<>();
    /**
     * Created at the end of InitUI; every request callback uses it to show and close the progress
     * dialog.
     */
    private HandlerUtils handlerUtils;
    private RecyclerView lvOrder;

    /**
     * 取消调度
     *
     * @param ordid
     * @param mainid
     */
    private void cancelDiaodu(String ordid, String mainid) {
        // Sends the "UnPickChauffer" function with the user's gid, the record's ord_id and mainid;
        // success shows a toast and reloads the current range.
        JSONHelper jh = new JSONHelper("Func", "UnPickChauffer");
        jh.AddParams("userid", ConstValues.LoginUser().getGid());
        jh.AddParams("ord_id", ordid);
        jh.AddParams("mainid", mainid);
        // The anonymous HttpUtilsNew is not stored; its onStart and onResult callbacks carry the
        // whole flow.
        new HttpUtilsNew(jh) {
            @Override
            public void onResult(String result, boolean isok) {
                // Closed before anything else, so a failed or throwing result branch does not
                // leave the progress dialog open.
                handlerUtils.CloseProgressDialog();
                try {
                    if (isok) {
                        Toast.makeText(DispatchRecordActivity.this, "取消调度成功", Toast.LENGTH_LONG).show();
                        // Reloads with the stored range so the cancelled record's new state is
                        // displayed.
                        getMyOrder(mt1, mt2);
                    } else {
                        Toast.makeText(DispatchRecordActivity.this, result, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(DispatchRecordActivity.this, result, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

        };
    }

    /**
     * 调度操作
     *
     * @param driverId 司机id
     * @param ordId    ordId
     * @param mainId   mainId
     */
    private void diaodu(String driverId, String ordId, String mainId) {
        // Same request shape as cancelDiaodu, but it uses the "RePickChauffer" function and adds
        // sjid, the chosen driver's userid.
        JSONHelper js = new JSONHelper("Func", "RePickChauffer");
        js.AddParams("userid", ConstValues.LoginUser().getGid());
        js.AddParams("ord_id", ordId);
        js.AddParams("mainid", mainId);
        js.AddParams("sjid", driverId);
        new HttpUtilsNew(js) {
            @Override
            public void onResult(String result, boolean isok) {
                handlerUtils.CloseProgressDialog();
                try {
                    if (isok) {
                        // Closes the driver popup only on success; on failure the popup stays open
                        // so the user can pick another driver.
                        pw.dimssWidow();
                        Toast.makeText(DispatchRecordActivity.this, "调度成功", Toast.LENGTH_LONG).show();
                        getMyOrder(mt1, mt2);
                    } else {
                        Toast.makeText(DispatchRecordActivity.this, result, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(DispatchRecordActivity.this, result, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }
        };
    }

    /**
     * 根据条件获取调度记录
     *
     * @param times1 开始时间
     * @param times2 结束时间
     */
    final void getMyOrder(String times1, String times2) {

        // Query "API2072" takes userid plus begindate and enddate, passed through exactly as the
        // dialog returned them.
        JSONHelper helper = new JSONHelper("Query", "API2072");
        helper.AddParams("userid", ConstValues.LoginUser().getGid());
        helper.AddParams("begindate", times1);
        helper.AddParams("enddate", times2);

        new HttpUtilsNew(helper) {
            @Override
            public void onResult(String result, boolean isok) {
                Log.e("Myorder4...", "onResult: " + result);
                handlerUtils.CloseProgressDialog();
                try {
                    // An empty result is treated as a failure and goes to the toast branch, which
                    // then shows an empty message. The current list is left unchanged.
                    if (isok&&!TextUtils.isEmpty(result)) {
                        List<DispatchRecoredModel> baoJiaModels = JSON.parseArray(result, DispatchRecoredModel.class);
                        // Replaces the contents in place rather than reassigning the field,
                        // because the adapter holds this same list. A parse failure throws before
                        // this line, so the old rows stay.
                        dispatchOrders.clear();
                        dispatchOrders.addAll(baoJiaModels);
                        homeDispatchAdapter2.notifyDataSetChanged();
                    } else{
                        Toast.makeText(DispatchRecordActivity.this, result, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    // A JSON parse error lands here and shows the raw server text as the toast.
                    Toast.makeText(DispatchRecordActivity.this, result, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }
        };
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_dispatch_record;
    }

    @Override
    public void DataToUI() {
        // Builds the date dialog and opens it right away, so the screen asks for a range before
        // any records are loaded.
        dialog = new ChoiceDateDialog(DispatchRecordActivity.this);
        dialog.setOnClickListener(new ChoiceDateDialog.OnClickListener() {
            @Override
            public void OnClick(String t1, String t2) {
                Log.e("Dispatch", "OnClick: t1" + t1 + " t2" + t2);
                mt1 = t1;
                mt2 = t2;
                getMyOrder(t1, t2);
            }
        });
        dialog.show();
    }

    @Override
    public void InitUI() {
        try {
            StatusBarUtil.setStatusBarColor(this, Color.WHITE);
            StatusBarUtil.setImmersiveStatusBar(this, true);

            setTitle("调度记录");
            setLeftImage(R.drawable.nav_back_b);
            showTitelLine(View.GONE);
            setivRightImageAndListener(R.drawable.nav_refresh_20, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reuses the dialog built in DataToUI when it exists; otherwise it builds one
                    // with the same listener that stores the range and loads it.
                    if (dialog == null) {
                        dialog = new ChoiceDateDialog(DispatchRecordActivity.this);
                        dialog.setOnClickListener(new ChoiceDateDialog.OnClickListener() {
                            @Override
                            public void OnClick(String t1, String t2) {
                                Log.e("Dispatch", "OnClick: t1" + t1 + " t2" + t2);
                                mt1 = t1;
                                mt2 = t2;
                                getMyOrder(t1, t2);
                            }
                        });
                    }
                    dialog.show();
                }
            });
            lvOrder = findViewById(R.id.lvOrder);
            // The adapter receives dispatchOrders itself, which is why getMyOrder refreshes the
            // list in place.
            homeDispatchAdapter2 = new DispatcheRecordAdapter(DispatchRecordActivity.this, dispatchOrders);
            lvOrder.setLayoutManager(new LinearLayoutManager(DispatchRecordActivity.this));
            lvOrder.setAdapter(homeDispatchAdapter2);
            homeDispatchAdapter2.setListener(new DispatcheRecordAdapter.OnOrderClickListener() {
                @Override
                public void onClickListener(int position, int state, String info) {
                    // The adapter reports the tapped row's position and an action label; only
                    // "转调度" and "取消调度" start a request here.
                    if (info.equals("详情")) {
                    } else if (info.equals("抢单")) {
                    } else if (info.equals("调度")) {
                    } else if (info.equals("转调度")) {
                        // 转调度
                        DispatchRecoredModel recoredModel = dispatchOrders.get(position);
                        // Builds a one-item DispatchOrder that carries only the record's start
                        // latitude and longitude. For example, tapping row 2 copies
                        // dispatchOrders.get(2)'s s_lat/s_lng into diaoduList under key 1 for the
                        // popup.
                        List<ChauffeurOrder> orderList = new ArrayList<>();
                        DispatchOrder dispatchOrder = new DispatchOrder();
                        ChauffeurOrder chauffeurOrder = new ChauffeurOrder();
                        chauffeurOrder.setS_lat(recoredModel.getS_lat());
                        chauffeurOrder.setS_lng(recoredModel.getS_lng());
                        orderList.add(chauffeurOrder);
                        dispatchOrder.setOrderList(orderList);
                        diaoduList.put(1, dispatchOrder);
                        // The driver popup opens only when the logged-in user's isdz is "1"; for
                        // any other value the tap does nothing.
                        if(ConstValues.LoginUser().getIsdz().equals("1")){
                            ArrayList<DriverModel> driverModels = new ArrayList<>();
                            // The popup starts with an empty driver list, anchored on the
                            // RecyclerView, with the one-entry diaoduList.
                            pw = new DispatchDriverPopupwindow(DispatchRecordActivity.this,driverModels,lvOrder, diaoduList);
                            pw.showWindow(new DispatchDriverPopupwindow.DriverCallBack() {
                                @Override
                                public void onDriverChick(DriverModel itemBean) {
                                    Log.e("onDriverChick", "onDriverChick" );
                                    // Confirms before reassigning; the message shows the picked
                                    // driver's name.
                                    final UIDialog dialog = new UIDialog(DispatchRecordActivity.this);
                                    dialog.setMessage("是否确定调度给" + itemBean.getName());
                                    dialog.AddButton("取消");
                                    dialog.AddButton("确定", new UIDialog.OnClickListener() {
                                        @Override
                                        public void OnClick(UIDialog uiDialog, String s) {
                                            // Uses the record captured at tap time, so a reload
                                            // between tap and confirm does not change which order
                                            // is reassigned.
                                            diaodu(itemBean.getUserid(), recoredModel.getOrd_id(), recoredModel.getMainid());
                                        }
                                    });
                                    dialog.show();
                                }
                            });
                        }
                    } else if (info.equals("取消调度")) {
                        // 取消调度
                        DispatchRecoredModel recoredModel = dispatchOrders.get(position);
                        // Confirmation with a default "确认" button; "取消" only closes the dialog.
                        final UIDialog dialog = new UIDialog(DispatchRecordActivity.this);
                        dialog.setMessage("是否取消调度");
                        dialog.AddButton("取消");
                        dialog.AddDefaultButton("确认", new UIDialog.OnClickListener() {
                            @Override
                            public void OnClick(UIDialog uiDialog, String s) {
                                // Sends the ord_id and mainid of the record captured when the row
                                // was tapped.
                                cancelDiaodu(recoredModel.getOrd_id(), recoredModel.getMainid());
                            }
                        });
                        dialog.show();
                    }
                }

            });
            // Created last, inside the try. Requests that run only after user interaction rely on
            // it having been set here.
            handlerUtils = new HandlerUtils(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows the logged-in fleet's drivers in a swipeable list that is fetched from the server with
 * request API2075 and filtered locally from the search box. Two lists work together: mData holds
 * the last server result, and mCache holds the rows the adapter shows, so search, swipe actions
 * and row taps index mCache while filtering reads mData. Swiping a row offers pin-to-top (API2077)
 * and delete (API2076). Each success asks handlerUtils for refresh code 0, which OnRefreshData
 * answers by reloading the list. Clicks on the add label and the select-all icon pass a
 * double-click guard before onClickBody handles them.
 */
package com.qualaro.wtcpdriver.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import com.alibaba.fastjson.JSON;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.DriverListAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.DriverModel;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.DisplayUtil;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.utils.SearchUtils;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MyDriverActivity extends BaseActivity implements View.OnClickListener, HandlerUtils.RefreshCallBack {
    public static final String TAG = "MyDriverActivity";
    private Toolbar toolbar;
    private LinearLayout llheji;
    private LinearLayout llbtn;
    private ImageView ivall;
    private SwipeMenuListView lv;
    private SearchView searchview;
    private TextView tvtotal;
    private HandlerUtils handlerUtils;
    private boolean isCtrl = false;
    /**
     * Last list returned by the server; searches filter against it, and the adapter is never built
     * on it.
     */
    private List<DriverModel> mData;
    /**
     * Rows currently displayed. The adapter is constructed on this exact list, so it is cleared
     * and refilled in place rather than reassigned, letting notifyDataSetChanged show the new
     * contents.
     */
    private List<DriverModel> mCache;
    private DriverListAdapter driverListAdapter;
    /**
     * State of the select-all toggle, flipped on each accepted click of ivall.
     */
    private boolean isall=false;
    private TextView labBaseRight;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_my_driver;
    }

    @Override
    public void DataToUI() {
        // Loads the full list by sending an empty chauffer filter; onRestart and refresh code 0
        // make the same call.
        getDiverList("");
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, 0xFFFFFFFF);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        setTitle("我的司机");
        setLeftImage(R.drawable.nav_back_b);
        showTitelLine(View.GONE);
        // The refresh callback has to be registered before any swipe action, since delete and
        // pin-to-top both finish by requesting refresh code 0 through handlerUtils.
        handlerUtils = new HandlerUtils(this);
        handlerUtils.setOnRefreshCallBack(this);
        labBaseRight=getTvTitleRight();
        labBaseRight.setText("新增");
        labBaseRight.setTextColor(getResources().getColor(R.color.newblue));
        llheji = (LinearLayout) findViewById(R.id.llheji);
        llbtn = (LinearLayout) findViewById(R.id.llbtn);
        ivall = (ImageView) findViewById(R.id.ivall);
        lv = (SwipeMenuListView) findViewById(R.id.lv);
        searchview = (SearchView) findViewById(R.id.searchview);
        tvtotal = (TextView) findViewById(R.id.tvtotal);

        // Submitting and every keystroke both re-filter locally without a server call; returning
        // false keeps the SearchView's default handling.
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                showSearchList(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                showSearchList(newText);
                return false;
            }
        });
        ivall.setOnClickListener(this);
        labBaseRight.setOnClickListener(this);
        // Both lists are created here, not at declaration, so getDiverList and showSearchList
        // depend on InitUI having run first.
        mData = new ArrayList<DriverModel>();
        mCache = new ArrayList<DriverModel>();
        initSwipeMenu();

    }



    /**
     * Posts query API2075 with the fleet id as userid and chaffer as the chauffer filter. The
     * anonymous HttpUtilsNew shows the progress dialog in onStart and closes it in onResult. On
     * success the parsed rows fill both lists and the total label appears, while a null parse
     * empties the display and hides the label. When resultBoo is false only the dialog changes, so
     * the previous rows stay on screen.
     */
    private void getDiverList(String chaffer) {
        final JSONHelper jsonHelper = new JSONHelper("Query", "API2075");
        jsonHelper.AddParams("userid", ConstValues.LoginUser().getFleet_id());
        jsonHelper.AddParams("chauffer", chaffer);
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String jr, boolean resultBoo) {
                Log.e(TAG, "onResult: " + jr);
                handlerUtils.CloseProgressDialog();
                if (resultBoo) {
                    try {
                        mData.clear();
                        // mData is replaced by the parsed list, or an empty list when nothing
                        // parses, rather than filled in place. The
                        // adapter only ever holds mCache, so mCache is refilled in place below and
                        // notifyDataSetChanged picks up the new rows.
                        List<DriverModel> parsed = JSON.parseArray(jr, DriverModel.class);
                        mData = parsed != null ? parsed : new ArrayList<DriverModel>();
                        if (parsed != null) {
                            mCache.clear();
                            mCache.addAll(mData);
                            showTotal(mCache.size(), View.VISIBLE);
                            if (driverListAdapter != null) {
                                driverListAdapter.notifyDataSetChanged();
                            } else {
                                // The adapter is created lazily on the first response and bound to
                                // mCache; later responses only notify it.
                                driverListAdapter = new DriverListAdapter(MyDriverActivity.this, mCache);
                                lv.setAdapter(driverListAdapter);
                            }
                        } else {
                            mCache.clear();
                            showTotal(mCache.size(), View.GONE);
                            if (driverListAdapter != null) {
                                driverListAdapter.notifyDataSetChanged();
                            } else {
                                driverListAdapter = new DriverListAdapter(MyDriverActivity.this, mCache);
                                lv.setAdapter(driverListAdapter);
                            }
                        }
                    } catch (Exception e) {
                        // A response that throws while being parsed or displayed is shown raw in a
                        // toast.
                        Toast.makeText(MyDriverActivity.this, jr, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }
        };
    }

    /**
     * Gives each row two swipe buttons, each 76dp wide. The pin-to-top button (置顶) is added first
     * and becomes index 0, and the delete button (删除) becomes index 1. The click listener's switch
     * depends on this order.
     */
    private void initSwipeMenu() {
        try {
            final SwipeMenuCreator creator = new SwipeMenuCreator() {

                @Override
                public void create(SwipeMenu menu) {
                    // create "open" item
                    SwipeMenuItem openItem = new SwipeMenuItem(
                            getApplicationContext());
                    // set item background
                    openItem.setBackground(R.color.person_text);
                    openItem.setTitleColor(Color.WHITE);
                    // set item width
                    openItem.setWidth(DisplayUtil.dip2px(MyDriverActivity.this, 76f));
                    // set item title
                    openItem.setTitle("置顶");
                    // set item title fontsize
                    openItem.setTitleSize(16);

                    SwipeMenuItem cpItem = new SwipeMenuItem(getApplicationContext());
                    cpItem.setBackground(R.color.text_red2);
                    cpItem.setTitleColor(Color.WHITE);
                    cpItem.setWidth(DisplayUtil.dip2px(MyDriverActivity.this, 76f));
                    cpItem.setTitle("删除");
                    cpItem.setTitleSize(16);
                    // add to menu
                    menu.addMenuItem(openItem);
                    menu.addMenuItem(cpItem);
                }
            };
            lv.setMenuCreator(creator);

            lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(int position, SwipeMenu menu,
                                               int index) {
                    // position indexes mCache, the list the adapter shows, so it matches the
                    // swiped row even while a search filter is active.
                    switch (index) {
                        case 0:
                            setTopTo(mCache.get(position));
                            break;
                        case 1:
                            setDeleteTo(mCache.get(position));
                            break;

                    }
                    // Returning false lets the swipe menu close after the button is pressed.
                    return false;
                }
            });
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(MyDriverActivity.this, DriverDetailActivity.class);
                    // The detail screen receives the driver's userid under the extra key
                    // ChaufferID.
                    intent.putExtra("ChaufferID", mCache.get(position).getUserid());
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from the server each time the stopped activity comes back, so a driver added in
        // AddDriverActivity appears on return.
        getDiverList("");
    }

    static {
        // Builds the static join-point description for onClick once, at class load, before any
        // click can need it.
        initJoinPoints();
    }


    private static JoinPoint.StaticPart onClickJoinPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("MyDriverActivity.java", MyDriverActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.activity.user.MyDriverActivity", "android.view.View", "v", "", "void"), 236);
    }


    @Override
    public void onClick(View v) {
        // Every click is wrapped in a join point and handed to onClickAdvice together with the
        // aspect instance from BaseActivity.AspectTest; the listener itself does no other work.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        MyDriverActivity.onClickAdvice(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }


    /**
     * Opens AddDriverActivity for the add label. For the ivall icon it toggles isall, swaps the
     * icon, sets the check flag on every row of mData to the new state and notifies the adapter.
     * Clicks on other views are ignored.
     */
    private static final void onClickBody(MyDriverActivity activity, View v, JoinPoint joinPoint) {
        try {

            if (v == activity.labBaseRight) {
                activity.startActivity(new Intent(activity, AddDriverActivity.class));
            } else if (v == activity.ivall) {
                if (activity.isall) {
                    v.setBackgroundResource(R.drawable.icon_xz_o_n_20);
                    activity.isall = false;
                    for (int i = 0; i < activity.mData.size(); i++) {
                        activity.mData.get(i).setCheck(false);
                    }
                    activity.driverListAdapter.notifyDataSetChanged();
                } else {
                    v.setBackgroundResource(R.drawable.icon_xz_o_y_20);
                    activity.isall = true;
                    for (int i = 0; i < activity.mData.size(); i++) {
                        activity.mData.get(i).setCheck(true);
                    }
                    activity.driverListAdapter.notifyDataSetChanged();
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs each click, then drops it when NoDoubleClickUtils reports a double click; only the
     * clicks that remain reach onClickBody.
     */
    private static final void onClickAdvice(MyDriverActivity activity, View v, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("点击", "OnClick");
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        onClickBody(activity, v, proceedingJoinPoint);
    }


    /**
     * 删除
     *
     * @param model
     */
    private void setDeleteTo(DriverModel model) {
        // Posts API2076 with the driver's userid and the fleet id. On success it toasts 删除成功 and
        // requests refresh code 0, so the row disappears through a server reload rather than a
        // local removal.
        final JSONHelper jsonHelper = new JSONHelper("Query", "API2076");
        jsonHelper.AddParams("chauffer_userid", model.getUserid());
        jsonHelper.AddParams("userid", ConstValues.LoginUser().getFleet_id());
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String jr, boolean resultBoo) {
                handlerUtils.CloseProgressDialog();
                if (resultBoo) {
                    try {
                        Toast.makeText(MyDriverActivity.this, "删除成功", Toast.LENGTH_LONG).show();
                        handlerUtils.RefreshData(0);
                    } catch (Exception e) {
                        Toast.makeText(MyDriverActivity.this, jr, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }
        };
    }

    /**
     * 置顶
     *
     * @param model
     */
    private void setTopTo(DriverModel model) {
        // Uses the same request shape as setDeleteTo but with API2077. The new order is not
        // applied locally; it comes from the reload that refresh code 0 triggers.
        final JSONHelper jsonHelper = new JSONHelper("Query", "API2077");
        jsonHelper.AddParams("chauffer_userid", model.getUserid());
        jsonHelper.AddParams("userid", ConstValues.LoginUser().getFleet_id());
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String jr, boolean resultBoo) {
                handlerUtils.CloseProgressDialog();
                if (resultBoo) {
                    try {
                        Toast.makeText(MyDriverActivity.this, "置顶成功", Toast.LENGTH_LONG).show();
                        handlerUtils.RefreshData(0);
                    } catch (Exception e) {
                        Toast.makeText(MyDriverActivity.this, jr, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }
        };
    }

    @Override
    public void OnRefreshData(int requestCode) {
        // Only code 0 is handled. It reloads and shows the unfiltered list even if search text is
        // still in the box.
        switch (requestCode) {
            case 0:
                getDiverList("");
                break;
        }
    }

    private void showSearchList(String query) {
        try {
            // An empty query restores every row from mData. Otherwise mCache receives only the
            // matches that SearchUtils.ContainsInDriver returns from mData. Either way mCache is
            // refilled in place, so the existing adapter sees the change.
            if (TextUtils.isEmpty(query)) {
                mCache.clear();
                mCache.addAll(mData);
                if (driverListAdapter != null) {
                    driverListAdapter.notifyDataSetChanged();
                } else {
                    driverListAdapter = new DriverListAdapter(this, mCache);
                    lv.setAdapter(driverListAdapter);
                }
            } else {
                mCache.clear();
                ArrayList<DriverModel> driverModels = SearchUtils.ContainsInDriver(mData, query);
                mCache.addAll(driverModels);
                if (driverListAdapter != null) {
                    driverListAdapter.notifyDataSetChanged();
                } else {
                    driverListAdapter = new DriverListAdapter(this, mCache);
                    lv.setAdapter(driverListAdapter);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets the label's visibility and text together. For size 3 the text reads 共3位司机 ("3 drivers
     * in total"). The count is whatever the caller passes, which here is mCache's size after a
     * load.
     */
    private void showTotal(int size, int visible) {
        tvtotal.setVisibility(visible);
        tvtotal.setText("共" + size + "位司机");
    }
}

/*
 * Builds the home order panel: a TabLayout of order-state titles tied to a ViewPager of order list
 * pages, plus refresh, map and commute icons. InitUI picks the title set once from the logged-in
 * user's Isdz flag: five titles when it is "1", four otherwise. initViewPage must then run to
 * create the tabs and one page per title in mData, and the click listeners and page lookups all
 * index into that list. setOrderNumInfo feeds per-state counts, which changeTab shows as tab
 * badges and createNotification shows in an ongoing notification whose buttons reopen MainActivity
 * on a chosen page.
 */
package com.qualaro.wtcpdriver.activity.main.control;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.main.MainActivity;
import com.qualaro.wtcpdriver.model.CarInfo;
import com.qualaro.wtcpdriver.model.OrderNumInfo;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.widget.FloatingRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class MyOrderControl extends RelativeLayout implements MyOrderListControl.UpdateInterface {
    /**
     * The context is cast to Activity by CommuteClickListener and to MainActivity by
     * getRemoteView, so the panel must be created with a MainActivity for those paths to work.
     */
    Context mContext;
    private CarInfo carInfo;
    private TabLayout mytab;
    /**
     * Its current item is the index that the listeners, onActivityResult and setCurrentPage use
     * into mData, so it must stay aligned with titleList.
     */
    ViewPager viewpager_order;
    private String[] sjtitleList = {"待接单", "待装货", "待签收", "已完成"};
    private String[] dztitleList = {"待调度", "待接单", "待装货", "待签收", "已完成"};
    /**
     * Points at one of the two arrays above. Its order fixes the tab index, the page index in
     * mData and which order state each badge reads.
     */
    private String[] titleList;
    /**
     * Counts per order state from the last setOrderNumInfo call, null until then. changeTab
     * iterates it directly, so setOrderNumInfo must be given a non-null list.
     */
    private List<OrderNumInfo> OrderNumInfoList;
    /**
     * One page view per title, in title order. initViewPage fills it, and the adapter and click
     * listeners read it by the pager's current index.
     */
    ArrayList<View> mData = new ArrayList<>();
    /**
     * Hidden on the 待调度 page and shown on every other page by onPageSelected.
     */
    private FloatingRelativeLayout floatingButton;
    /**
     * Null until initViewPage creates it, which is why each notifyDataSetChanged call is guarded.
     */
    private PagerAdapter vpadapter;
    private ImageView tvonline;
    private LinearLayout llFloating;

    public MyOrderControl(Context context) {
        super(context);
        mContext = context;
        InitUI();
    }

    public MyOrderControl(Context context, AttributeSet ats) {
        super(context, ats);
        mContext = context;
        InitUI();
    }

    public MyOrderControl(Context context, AttributeSet ats, int defStyle) {
        super(context, ats, defStyle);
        mContext = context;
        InitUI();
    }


    public MyOrderControl(Context context, CarInfo carInfo) {
        super(context);
        mContext = context;
        this.carInfo = carInfo;
        InitUI();
    }

    private void InitUI() {

        // Inflating with this view as root attaches the layout's children directly, so the
        // findViewById calls below search them.
        LayoutInflater.from(mContext).inflate(R.layout.view_home_my_order, this);
        viewpager_order = (ViewPager) this.findViewById(R.id.viewpager_order);
        mytab = (TabLayout) findViewById(R.id.mytab);
        floatingButton = (FloatingRelativeLayout) findViewById(R.id.floatingButton);
        llFloating = (LinearLayout) findViewById(R.id.llFloating);
        // Runs in every constructor, so LoginUser() and its Isdz value must be non-null by then or
        // equals throws. "1" selects the five-title list that begins with 待调度, and any other value
        // selects the four-title list.
        if (ConstValues.LoginUser().getIsdz().equals("1")) {
            titleList = dztitleList;
        } else {
            titleList = sjtitleList;
        }

        DataToUI();
        findViewById(R.id.ivRefresh).setOnClickListener(new RefreshClickListener(this));
        // Every touch on the icon goes to floatingButton, and its result is returned. If that
        // result is true, the touch counts as consumed, and the icon's own click handling, and so
        // RefreshClickListener, does not see it.
        findViewById(R.id.ivRefresh).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return floatingButton.onTouchEvent(event);
            }
        });
        // The map icon forwards touches in the same way, so MapClickListener likewise fires only
        // when floatingButton.onTouchEvent returns false.
        findViewById(R.id.ivMap).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return floatingButton.onTouchEvent(event);
            }
        });
        findViewById(R.id.ivMap).setOnClickListener(new MapClickListener(this));
        tvonline = (ImageView) findViewById(R.id.tvonline);
        // The commute icon has no touch forwarding, so its taps reach CommuteClickListener through
        // normal click handling.
        tvonline.setOnClickListener(new CommuteClickListener(this));
    }

    public void DataToUI() {


    }

    @Override
    public void update() {

    }

    /**
     * Shows per-state order counts as tab badges. With no tabs yet it builds them from titleList.
     * Otherwise it reuses each tab's custom view and rewrites only the title and badge. Once
     * initViewPage has added its tabs, only the second path is taken.
     */
    private void changeTab() {
        if (mytab.getTabCount() == 0) {
            for (int i = 0; i < titleList.length; i++) {
                TabLayout.Tab tab = mytab.newTab();
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_tablayot_title, null);
                TextView tvTitle = view.findViewById(R.id.tvTitle);
                TextView tvNum1 = view.findViewById(R.id.tvNum1);
                tvTitle.setText(titleList[i]);
                tvNum1.setVisibility(View.GONE);
                // The scan stops as soon as a badge becomes visible, so the first matching entry
                // with a positive count wins. For example, entries (state 2, num 0) then (state 2,
                // num 4) on the four-title tab 0 first hide the badge, then show "4" and stop.
                for (int j = 0; j < OrderNumInfoList.size() && tvNum1.getVisibility() != View.VISIBLE; j++) {
                    OrderNumInfo itemdata = OrderNumInfoList.get(j);
                    // Five-title list on first build: tab 0 reads state 7, tab 1 state 2, tab 2
                    // state 5 and tab 3 state 3. Tab 4 is always hidden.
                    if (ConstValues.LoginUser().getIsdz().equals("1")) {
                        if (i == 0) {
                            if (itemdata.getOrder_state() == 7 && itemdata.getNum() > 0) {
                                tvNum1.setText(itemdata.getNum() + "");
                                tvNum1.setVisibility(View.VISIBLE);
                            } else {
                                tvNum1.setVisibility(View.GONE);
                            }
                        } else if (i == 1) {
                            if (itemdata.getOrder_state() == 2 && itemdata.getNum() > 0) {
                                tvNum1.setText(itemdata.getNum() + "");
                                tvNum1.setVisibility(View.VISIBLE);
                            } else {
                                tvNum1.setVisibility(View.GONE);
                            }
                        } else if (i == 2) {
                            if (itemdata.getOrder_state() == 5 && itemdata.getNum() > 0) {
                                tvNum1.setText(itemdata.getNum() + "");
                                tvNum1.setVisibility(View.VISIBLE);
                            } else {
                                tvNum1.setVisibility(View.GONE);
                            }
                        } else if (i == 3) {
                            if (itemdata.getOrder_state() == 3 && itemdata.getNum() > 0) {
                                tvNum1.setText(itemdata.getNum() + "");
                                tvNum1.setVisibility(View.VISIBLE);
                            } else {
                                tvNum1.setVisibility(View.GONE);
                            }
                        } else {
                            tvNum1.setVisibility(View.GONE);
                        }
                    } else {
                        // Four-title list on first build: tab 0 reads state 2, tab 1 state 5 and
                        // tab 2 state 3. Tab 3 falls to the else branch, so its badge stays
                        // hidden.
                        if (i == 0) {
                            if (itemdata.getOrder_state() == 2 && itemdata.getNum() > 0) {
                                tvNum1.setText(itemdata.getNum() + "");
                                tvNum1.setVisibility(View.VISIBLE);
                            } else {
                                tvNum1.setVisibility(View.GONE);
                            }
                        } else if (i == 1) {
                            if (itemdata.getOrder_state() == 5 && itemdata.getNum() > 0) {
                                tvNum1.setText(itemdata.getNum() + "");
                                tvNum1.setVisibility(View.VISIBLE);
                            } else {
                                tvNum1.setVisibility(View.GONE);
                            }
                        } else if (i == 2) {
                            if (itemdata.getOrder_state() == 3 && itemdata.getNum() > 0) {
                                tvNum1.setText(itemdata.getNum() + "");
                                tvNum1.setVisibility(View.VISIBLE);
                            } else {
                                tvNum1.setVisibility(View.GONE);
                            }
                        } else {
                            tvNum1.setVisibility(View.GONE);
                        }
                    }
                }
                tab.setCustomView(view);
                mytab.addTab(tab);
            }
        } else {
            // Update path: every entry is scanned and the last entry with the tab's state decides.
            // For example, (5, num 3) then (5, num 0) first shows "3" and then hides it, so a zero
            // count wins when it comes later.
            if (ConstValues.LoginUser().getIsdz().equals("1")) {
                for (int i = 0; i < titleList.length; i++) {
                    // Relies on one tab per title already existing, as built by initViewPage or
                    // the first-build branch. Otherwise getTabAt returns null and this line
                    // throws.
                    View currentTabView = mytab.getTabAt(i).getCustomView();
                    TextView tvTitle = currentTabView.findViewById(R.id.tvTitle);
                    TextView tvNum1 = currentTabView.findViewById(R.id.tvNum1);
                    tvTitle.setText(titleList[i]);
                    boolean isValue = false;
                    for (int j = 0; j < OrderNumInfoList.size(); j++) {
                        OrderNumInfo itemdata = OrderNumInfoList.get(j);
                        if (i == 0) {
                            if (itemdata.getOrder_state() == 7) {
                                isValue = true;
                                if (itemdata.getNum() > 0) {
                                    tvNum1.setText(itemdata.getNum() + "");
                                    tvNum1.setVisibility(View.VISIBLE);
                                } else {
                                    tvNum1.setVisibility(View.GONE);
                                }
                            }
                        } else if (i == 1) {
                            if (itemdata.getOrder_state() == 2) {
                                isValue = true;
                                if (itemdata.getNum() > 0) {
                                    tvNum1.setText(itemdata.getNum() + "");
                                    tvNum1.setVisibility(View.VISIBLE);
                                } else {
                                    tvNum1.setVisibility(View.GONE);
                                }
                            }
                        } else if (i == 2) {
                            if (itemdata.getOrder_state() == 5) {
                                isValue = true;
                                if (itemdata.getNum() > 0) {
                                    tvNum1.setText(itemdata.getNum() + "");
                                    tvNum1.setVisibility(View.VISIBLE);
                                } else {
                                    tvNum1.setVisibility(View.GONE);
                                }
                            }
                        } else if (i == 3) {
                            if (itemdata.getOrder_state() == 3) {
                                isValue = true;
                                if (itemdata.getNum() > 0) {
                                    tvNum1.setText(itemdata.getNum() + "");
                                    tvNum1.setVisibility(View.VISIBLE);
                                } else {
                                    tvNum1.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    // With no entry for the tab's state the badge is hidden, so a count from an
                    // earlier call does not linger.
                    if (!isValue) {
                        tvNum1.setVisibility(View.GONE);
                    }
                }
            } else {
                // Four-title update uses the same codes as the first build: 2, 5 and 3 for tabs 0
                // to 2. Tab 3 matches nothing, so isValue stays false and its badge is hidden.
                for (int i = 0; i < titleList.length; i++) {
                    View currentTabView = mytab.getTabAt(i).getCustomView();
                    TextView tvTitle = currentTabView.findViewById(R.id.tvTitle);
                    TextView tvNum1 = currentTabView.findViewById(R.id.tvNum1);
                    tvTitle.setText(titleList[i]);
                    boolean isValue = false;
                    for (int j = 0; j < OrderNumInfoList.size(); j++) {
                        OrderNumInfo itemdata = OrderNumInfoList.get(j);
                        if (i == 0) {
                            if (itemdata.getOrder_state() == 2) {
                                isValue = true;
                                if (itemdata.getNum() > 0) {
                                    tvNum1.setText(itemdata.getNum() + "");
                                    tvNum1.setVisibility(View.VISIBLE);
                                } else {
                                    tvNum1.setVisibility(View.GONE);
                                }
                            }
                        } else if (i == 1) {
                            if (itemdata.getOrder_state() == 5) {
                                isValue = true;
                                if (itemdata.getNum() > 0) {
                                    tvNum1.setText(itemdata.getNum() + "");
                                    tvNum1.setVisibility(View.VISIBLE);
                                } else {
                                    tvNum1.setVisibility(View.GONE);
                                }
                            }
                        } else if (i == 2) {
                            if (itemdata.getOrder_state() == 3) {
                                isValue = true;
                                if (itemdata.getNum() > 0) {
                                    tvNum1.setText(itemdata.getNum() + "");
                                    tvNum1.setVisibility(View.VISIBLE);
                                } else {
                                    tvNum1.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    if (!isValue) {
                        tvNum1.setVisibility(View.GONE);
                    }
                }
            }
        }

        if (vpadapter != null) {
            vpadapter.notifyDataSetChanged();  //刷新页卡数量
        }

    }

    private boolean isInitViewPage = false;

    /**
     * Must run once after construction, before the listeners, setCurrentPage or onActivityResult
     * touch mData. It adds one tab per title without checking for existing ones, so calling it
     * twice, or after changeTab has built tabs, leaves extra tabs while mData still holds one page
     * per title.
     */
    public void initViewPage() {
        isInitViewPage = true;
        for (int i = 0; i < titleList.length; i++) {
            TabLayout.Tab tab = mytab.newTab();
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_tablayot_title, null);
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            TextView tvNum1 = view.findViewById(R.id.tvNum1);
            tvTitle.setText(titleList[i]);
            tab.setCustomView(view);
            mytab.addTab(tab);
        }

        // Clearing first keeps mData at exactly one page per title, index-aligned with the tabs.
        mData.clear();
        for (int i = 0; i < titleList.length; i++) {
            RelativeLayout myview;
            // Only the 待调度 title gets a MyOrderListControl, which also reports back through
            // update(). Every other title gets a MyOrderListNewControl, so the four-title list has
            // no MyOrderListControl at all.
            if (titleList[i].equals("待调度")) {
                MyOrderListControl control = new MyOrderListControl(mContext, titleList[i], this);
                myview = control;
                control.setUpdateInterface(this);
            } else {
                myview = new MyOrderListNewControl(mContext, titleList[i], this);
            }
            mData.add(myview);
        }
        //viewpager适配器
        vpadapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same view object is reused across instantiations. destroyItem detaches it so
                // it can be added to the container again later.
                container.addView(mData.get(position));
                return mData.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView(mData.get(position));
            }

        };
        viewpager_order.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resets every title to the default colour and then colours the selected one, so
                // only the selected tab is highlighted.
                for (int i = 0; i < titleList.length; i++) {
                    View currentTabView = mytab.getTabAt(i).getCustomView();
                    TextView tvTitle = currentTabView.findViewById(R.id.tvTitle);
                    tvTitle.setTextColor(mContext.getResources().getColor(R.color.default_black_color_1));
                }
                View currentTabView = mytab.getTabAt(position).getCustomView();
                TextView tvTitle = currentTabView.findViewById(R.id.tvTitle);
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.title_text));
                // Keeps the tab strip in step when the page changed by swiping. The resulting
                // onTabSelected only moves the pager to the page it already shows.
                mytab.getTabAt(position).select();
                // Each page reloads when selected: DataToUI for a MyOrderListControl and
                // RefreshData for a MyOrderListNewControl.
                if (mData.get(position) instanceof MyOrderListControl) {
                    ((MyOrderListControl) mData.get(position)).DataToUI();
                } else {
                    ((MyOrderListNewControl) mData.get(position)).RefreshData();
                }
                if (titleList[position].equals("待调度")) {
                    floatingButton.setVisibility(View.GONE);
                } else {
                    floatingButton.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("PageScroll", "onPageScrollStateChanged: 状态 ： " + state);
                // 0 is ViewPager.SCROLL_STATE_IDLE, so the adapter is refreshed once a swipe has
                // settled rather than on every frame.
                if (state == 0) {
                    if (vpadapter != null) {
                        vpadapter.notifyDataSetChanged();  //刷新页卡数量
                    }
                }
            }
        });

        mytab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpager_order.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // A limit of 5 covers every other page whether there are 4 or 5 pages. Once created, each
        // page stays attached and is not destroyed by swiping.
        viewpager_order.setOffscreenPageLimit(5);
        viewpager_order.setAdapter(vpadapter); //设置viewpager适配器
        // The pager already starts at item 0, so this call fires no onPageSelected. The first
        // tab's colour and the first page's load are therefore done by hand below.
        viewpager_order.setCurrentItem(0);//设置viewpager默认界面
        View currentTabView = mytab.getTabAt(0).getCustomView();
        TextView tvTitle = currentTabView.findViewById(R.id.tvTitle);
        tvTitle.setTextColor(mContext.getResources().getColor(R.color.title_text));

        if (mData.get(0) instanceof MyOrderListControl) {
            ((MyOrderListControl) mData.get(0)).DataToUI();
        } else {
            ((MyOrderListNewControl) mData.get(0)).RefreshData();
        }
        if (vpadapter != null) vpadapter.notifyDataSetChanged();  //刷新页卡数量

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Forwards only to the current page, and only when it is a MyOrderListNewControl. mData
        // must already be filled, since get runs without a size check.
        if (mData.get(viewpager_order.getCurrentItem()) instanceof MyOrderListNewControl) {
            ((MyOrderListNewControl) mData.get(viewpager_order.getCurrentItem())).onActivityResult(requestCode, resultCode, data);
        }

    }

    public void setCurrentItemTO(int positon) {
        viewpager_order.setCurrentItem(positon);
    }

    public void setCurrentPage(int position) {
        try {
            // When position is already shown, setCurrentItem would fire no onPageSelected, so the
            // page is reloaded here. RefreshData covers a MyOrderListNewControl and setUpdatePage
            // covers a MyOrderListControl.
            if (viewpager_order != null && position == viewpager_order.getCurrentItem()) {
                if (mData.get(position) instanceof MyOrderListNewControl) {
                    ((MyOrderListNewControl) mData.get(position)).RefreshData();
                }
                setUpdatePage(position);
            } else {
                // Moving to another page fires onPageSelected, which does the reload. An
                // out-of-range position or a null pager throws, and the catch below prints and
                // swallows it.
                viewpager_order.setCurrentItem(position);
                if (vpadapter != null) {
                    vpadapter.notifyDataSetChanged();  //刷新页卡数量
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上下班设置
     *
     * @param position 1:上 2:下
     */
    public void setOnLineText(int position) {
        // Any value other than 1 shows the second icon, not only 2.
        if (position == 1) {
            tvonline.setImageResource(R.drawable.list_icon_xf_dk);
        } else {
            tvonline.setImageResource(R.drawable.list_icon_xf_dk2);
        }
    }

    public void setUpdatePage(int position) {
        try {
            // Only a MyOrderListControl page is reloaded here. A position at or past mData's size
            // skips the reload but still refreshes the adapter.
            if (mData != null && mData.size() > position) {
                if (mData.get(position) instanceof MyOrderListControl) {
                    ((MyOrderListControl) mData.get(position)).DataToUI();
                }
            }
            if (vpadapter != null) {
                vpadapter.notifyDataSetChanged();  //刷新页卡数量
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOrderNumInfo(List<OrderNumInfo> orderNumInfoList) {
        // The list is stored without copying and read again by changeTab now and by getRemoteView
        // through createNotification. Both must see the same counts.
        this.OrderNumInfoList = orderNumInfoList;
        changeTab();
        createNotification();
        if (vpadapter != null) {
            vpadapter.notifyDataSetChanged();//刷新页卡数量
        }
    }

    private PendingIntent contentIntent(int index) {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("jumpto", index);
        // Each index is also the request code, so the three PendingIntents stay distinct.
        // FLAG_UPDATE_CURRENT then replaces only the jumpto extra of the intent with the same
        // index.
        return PendingIntent.getActivity(mContext, index, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private RemoteViews getRemoteView() {
        RemoteViews bigView = new RemoteViews(mContext.getPackageName(), R.layout.layout_float_window);
        // Each count starts at "0" and is overwritten per state: 2 goes to tvReceipt, 5 to
        // tvAccepted and 3 to tvLoaded. Other states are ignored, and when a state repeats its
        // last count is kept. With a null or empty list, the city, logo and click targets stay
        // unset.
        bigView.setTextViewText(R.id.tvReceipt, "0");
        bigView.setTextViewText(R.id.tvAccepted, "0");
        bigView.setTextViewText(R.id.tvLoaded, "0");
        if (OrderNumInfoList != null && OrderNumInfoList.size() > 0) {
            // This cast needs the panel to live in MainActivity whenever counts exist; any other
            // context throws here. createNotification catches that exception, so no notification
            // is posted.
            if (((MainActivity) mContext).bsiteAddressInfo != null) {
                bigView.setTextViewText(R.id.tvCity, ((MainActivity) mContext).bsiteAddressInfo.getCity());
            } else {
                bigView.setTextViewText(R.id.tvCity, "");
            }
            if (ConstValues.LoginUser().getMyDrawable() != null) {
                bigView.setImageViewBitmap(R.id.ivLog, drawableToBitmap(ConstValues.LoginUser().getMyDrawable()));
            }
            for (int j = 0; j < OrderNumInfoList.size(); j++) {
                OrderNumInfo itemdata = OrderNumInfoList.get(j);
                if (itemdata.getOrder_state() == 2) {
                    bigView.setTextViewText(R.id.tvReceipt, itemdata.getNum() + "");
                } else if (itemdata.getOrder_state() == 5) {
                    bigView.setTextViewText(R.id.tvAccepted, itemdata.getNum() + "");
                } else if (itemdata.getOrder_state() == 3) {
                    bigView.setTextViewText(R.id.tvLoaded, itemdata.getNum() + "");
                }
            }
            // Tapping a count opens MainActivity with jumpto 0, 1 or 2, matching the order of the
            // three counts.
            bigView.setOnClickPendingIntent(R.id.tvReceipt, contentIntent(0));
            bigView.setOnClickPendingIntent(R.id.tvAccepted, contentIntent(1));
            bigView.setOnClickPendingIntent(R.id.tvLoaded, contentIntent(2));
        }
        return bigView;
    }

    Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        // A BitmapDrawable yields its own bitmap. A nine-patch is drawn at its intrinsic size onto
        // a new bitmap that keeps alpha unless opaque. Any other type gives null, which is then
        // passed to setImageViewBitmap.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable.getBitmap();
        } else if (drawable instanceof NinePatchDrawable) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        } else {
            return null;
        }
    }

    @SuppressLint("NewApi")
    public void createNotification() {
        try {
            // Posts or replaces the ongoing notification with id 1 on every call. Any failure,
            // such as a null manager at notify or a failed cast in getRemoteView, is printed and
            // swallowed.
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder = new Notification.Builder(mContext);
            // From Android 8.0 on a notification needs a channel. Channel "1" is registered at low
            // importance with no sound or vibration, and registering an existing id again does not
            // reset it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "1";
                String channelName = "司机运单信息";
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
                channel.enableVibration(false);
                channel.enableLights(true);
                channel.setSound(null, null);
                if (manager != null) {
                    manager.createNotificationChannel(channel);
                }
                builder.setChannelId(channelId);
            }
            // The custom RemoteViews supplies the whole content, so the counts and click targets
            // come only from getRemoteView.
            builder.setContent(getRemoteView());
            builder.setSmallIcon(R.mipmap.ic_logo3);
            builder.setOngoing(true);//点不掉
            builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_logo3));
            builder.setAutoCancel(false);
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
            manager.notify(1, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void destroyMyOderControl() {
        if (vpadapter != null) vpadapter.notifyDataSetChanged();  //刷新页卡数量
    }


}

/*
 * Shows the user's freight orders in five tabbed pages, one OrderControl per order state, and
 * loads them from the server. DataToUI builds the tabs and pages, then getWayBill fetches
 * per-state counts and, through HandlerUtils.RefreshData(0) and OnRefreshData, loads the first
 * page. Switching pages calls getOrder with that page's status. getOrder fills mdata with orders
 * and allItem with their items, and sortData2UI attaches the items to their orders and hands the
 * list to the matching page. Search text goes to the page recorded in viewindex, and results from
 * the cancel and pay screens trigger reloads through OnRefreshData.
 */
package com.qualaro.wtcpdriver.activity.user.myself;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.user.account.OrderControl;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.OrderItem;
import com.qualaro.wtcpdriver.model.OrderModel;
import com.qualaro.wtcpdriver.model.User;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyOrder2Activity extends BaseActivity implements HandlerUtils.RefreshCallBack
{
    private TabLayout mytab;
    private ViewPager viewpager;
    private HandlerUtils handlerUtils;
    private List<String> title = new ArrayList<>();
    /**
     * Holds the five page views, index-aligned with title and with the tab positions; initViewPage
     * builds them once.
     */
    private ArrayList<OrderControl> mData = new ArrayList<>();
    /**
     * This and the next four fields hold the per-state counts read from the getWayBill reply.
     */
    private int unpay = 0;
    private int haspay = 0;
    private int working = 0;
    private int done = 0;
    private int cancel = 0;
    private SearchView searchview;
    /**
     * Holds the orders from the latest getOrder reply; each load clears and refills it, then gives
     * it to one page.
     */
    private List<OrderModel> mdata = new ArrayList<>();
    /**
     * Holds the items from the latest reply before sortData2UI groups them under their orders.
     */
    private List<OrderItem> allItem = new ArrayList<>();
    /**
     * The page last reported by onPageSelected; it starts at 0, matching the first page shown.
     */
    private int viewindex = 0;


    /**
     * Refreshes the logged-in user's acc value from the first User in the reply. An empty list
     * leaves the value unchanged, and a parse failure shows the raw reply as a toast.
     */
    private void getAcc()
    {
        JSONHelper jo = new JSONHelper("Query", "API2007");
        jo.AddParams("userid", ConstValues.LoginUser().getGid());
        HttpUtilsNew httpUtils = new HttpUtilsNew(jo)
        {
            @Override
            public void onResult(final String result, boolean success)
            {
                if (success)
                {
                    try
                    {
                        List<User> list = JSON.parseArray(result, User.class);
                        if (list != null&&list.size()>0)
                        {
                            ConstValues.LoginUser().setAcc(list.get(0).getAcc());
                        }
                    } catch (Exception ex)
                    {
                        Toast.makeText(MyOrder2Activity.this, result, Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
    }

    /**
     * Loads the orders for one server status code and routes them by that code; pages 0 to 4 use
     * codes 0, 1, 2, 4 and 999. The progress dialog opens in onStart and closes on every result,
     * whether it succeeded or not.
     */
    private void getOrder(final int status)
    {
        JSONHelper jo = new JSONHelper("Query", "API2021");
        jo.AddParams("userid", ConstValues.LoginUser().getGid());
        jo.AddParams("status", status);
        HttpUtilsNew httpUtils = new HttpUtilsNew(jo,true)
        {
            @Override
            public void onResult(final String result, boolean success)
            {
                handlerUtils.CloseProgressDialog();
                if (success)
                {
                    try
                    {
                        if (!TextUtils.isEmpty(result))
                        {
                            // Both lists are cleared before parsing, so each load replaces the
                            // previous one instead of adding to it; an empty reply leaves the
                            // lists and the pages as they were.
                            mdata.clear();
                            allItem.clear();
                            JSONObject jo=JSON.parseObject(result);
                            // The reply is an object whose "msg" key holds the orders and whose
                            // "msg1" key holds the items; either key may be absent.
                            if (result.contains("msg"))
                            {
                                List<OrderModel> tmp = JSON.parseArray(jo.getString("msg"),OrderModel.class);
                                mdata.addAll(tmp);
                            }
                            if (result.contains("msg1"))
                            {
                                List<OrderItem> tmp = JSON.parseArray(jo.getString("msg1"),OrderItem.class);
                                allItem.addAll(tmp);
                            }
                            sortData2UI(status);
                        }
                    } catch (Exception ex)
                    {
                        // A parse failure shows the raw reply as a toast, and the page is not
                        // updated.
                        Toast.makeText(MyOrder2Activity.this, result, Toast.LENGTH_LONG).show();
                    }
                }
            }
            @Override
            public void onStart()
            {
                handlerUtils.SHOWPROGRESSDIALOG();
            }
        };

    }

    /**
     * Fetches per-state counts from the first element of the reply array. The status argument only
     * decides whether a successful reply goes on to load the first page: 0 continues to
     * RefreshData(0), and any other value returns. A failed reply closes the dialog and still
     * refreshes.
     */
    private void getWayBill(final int status)
    {
        JSONHelper jo = new JSONHelper("Query", "API2023",true);
        HttpUtilsNew httpUtils = new HttpUtilsNew(jo)
        {
            @Override
            public void onResult(final String result, boolean success)
            {
                if (success)
                {
                    if (!TextUtils.isEmpty(result))
                    {
                        JSONObject jo = JSON.parseArray(result).getJSONObject(0);
                        unpay = jo.getInteger("unpay");
                        haspay = jo.getInteger("haspay");
                        working = jo.getInteger("working");
                        done = jo.getInteger("done");
                        cancel = jo.getInteger("cancel");
                    }
                    if (status != 0)
                    {
                        return;
                    }
                } else
                {
                    handlerUtils.CloseProgressDialog();
                }
                // RefreshData(0) reaches OnRefreshData(0), which calls getOrder(0); that call
                // shows the dialog again and closes it on its own result.
                handlerUtils.RefreshData(0);
            }

            @Override
            public void onStart()
            {
                handlerUtils.SHOWPROGRESSDIALOG();
            }
        };
    }


    @Override
    public void InitUI()
    {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("货运订单");

        setLeftImage(R.drawable.nav_back_b);
        showTitelLine(View.GONE);
        mytab = (TabLayout) findViewById(R.id.mytab);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        handlerUtils = new HandlerUtils(this);
        handlerUtils.setOnRefreshCallBack(this);
        searchview = (SearchView) findViewById(R.id.searchview);
        // Both submitting and every keystroke filter the current page; returning false keeps the
        // default SearchView handling.
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String s)
            {
                showSearchList(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s)
            {
                showSearchList(s);
                return false;
            }
        });
    }

    @Override
    public void DataToUI()
    {
        initTitle();
        initViewPage();
        mytab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                int index = tab.getPosition();
                //设置 viewpager 显示当前index的视图
                viewpager.setCurrentItem(index);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
            }
        });
        // The counts, then the first page (getWayBill refreshes status 0), because the page-change
        // listener reacts only to later page changes.
        getWayBill(0);
    }

    private void initTitle()
    {
        title.add("待付款");
        title.add("待接单");
        title.add("进行中");
        title.add("已完成");
        title.add("已取消");
    }

    /**
     * Adds one tab per title, then five OrderControl pages, each given its index. The adapter
     * hands ViewPager the stored views themselves: instantiateItem adds the page's view,
     * destroyItem removes it, and isViewFromObject compares identity. As a result, a page keeps
     * its list when it is scrolled out and back.
     */
    private void initViewPage()
    {
        for (int i = 0; i < title.size(); i++)
        {
            mytab.addTab(mytab.newTab().setText(title.get(i)));
        }
        mData.clear();
        // The fixed count of 5 must match the five titles, because getPageTitle indexes title by
        // page position.
        for (int i=0;i<5;i++)
        {
            OrderControl ordercontrol = new OrderControl(MyOrder2Activity.this, i);
            //加入viewpager视图中
            mData.add(ordercontrol);
        }
        PagerAdapter pagerAdapter = new PagerAdapter()
        {
            @Override
            public int getCount()
            {
                return mData.size();
            }

            @Override
            public CharSequence getPageTitle(int position)
            {
                //生成标题
                return title.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object o)
            {
                //一个固定写法，和instantiatItem返回对象对应即可
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position)
            {
                //设置每个视图的内容
                container.addView(mData.get(position));
                return mData.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object)
            {
                //销毁指定的视图对象
                container.removeView(mData.get(position));
            }
        };

        // Selecting a page records it in viewindex and loads its orders, with page 3 mapped to
        // status 4 and page 4 mapped to status 999.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {


            }

            @Override
            public void onPageSelected(int position)
            {
                viewindex=position;
                switch (position)
                {
                    case 0:
                        getOrder(0);
                        break;
                    case 1:
                        getOrder(1);
                        break;
                    case 2:
                        getOrder(2);
                        break;
                    case 3:
                        getOrder(4);
                        break;
                    case 4:
                        getOrder(999);
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });
        viewpager.setAdapter(pagerAdapter);
        //将TabLayout和ViewPager关联起来。
        mytab.setupWithViewPager(viewpager);
    }

    /**
     * The size check skips the call while no pages exist; the search goes only to the page last
     * selected.
     */
    private void showSearchList(String searchtext)
    {
        if (mData.size() > viewindex)
        {
            mData.get(viewindex).showSearchList(searchtext);
        }
    }

    /**
     * Joins each order with its items. An item's goods_group_id is split on "-", the first part is
     * matched against the order's ord_id, and the second part becomes the item's id; for example,
     * "17-2" joins order "17" with id 2. Matched items are sorted by id in ascending order and set
     * as the order's item list, and items that match no order are left out.
     */
    private void sortData2UI(int status)
    {
        if (mdata.size() > 0)
        {
            for (int i = 0; i < mdata.size(); i++)
            {
                OrderModel gi = mdata.get(i);
                List<OrderItem> tmpitem = new ArrayList<>();
                for (OrderItem oi:allItem)
                {
                    String[] s=oi.getGoods_group_id().split("-");
                    if (s[0].equals(gi.getOrd_id()))
                    {
                        oi.setId(Integer.parseInt(s[1]));
                        tmpitem.add(oi);
                    }
                }
                Collections.sort(tmpitem, new Comparator<OrderItem>()
                {
                    @Override
                    public int compare(OrderItem o1, OrderItem o2)
                    {
                        return o1.getId()>o2.getId()?1:-1;
                    }
                });
                mdata.get(i).setItemList(tmpitem);
            }
        }
        // The status picks the page using the same mapping as onPageSelected; an unknown status
        // leaves every page unchanged.
        OrderControl oc = null;
        if (status == 0)
        {
            oc = mData.get(0);
        } else if (status == 1)
        {
            oc = mData.get(1);
        } else if (status == 2)
        {
            oc = mData.get(2);
        } else if (status == 4)
        {
            oc = mData.get(3);
        } else if (status == 999)
        {
            oc = mData.get(4);
        } else
        {
            return;
        }
        oc.setListTo(mdata);
    }

    @Override
    public int setContentLayout(Bundle bundle)
    {
        return R.layout.activity_my_order2;
    }

    /**
     * Request codes compared against the results returned by the cancel and pay screens.
     */
    private final static int CANCEL_ORDER_CODE = 609;
    private final static int PAY_ORDER_CODE = 610;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        // Any result other than RESULT_OK returns without refreshing.
        if (resultCode != Activity.RESULT_OK)
        {
            return;
        }
        // A cancel result refreshes with type 1 and a pay result with type 2; other request codes
        // refresh nothing.
        if (requestCode == CANCEL_ORDER_CODE)
        {
            handlerUtils.RefreshData(1);
        } else if (requestCode == PAY_ORDER_CODE)
        {
            handlerUtils.RefreshData(2);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles RefreshData requests. Type 0 reloads the first page. Type 1 loads cancelled orders
     * (status 999) and moves to the last page. Type 2 reloads status 0, moves to the second page
     * and refreshes the account value through getAcc. When setCurrentItem changes the page,
     * onPageSelected also loads that page.
     */
    @Override
    public void OnRefreshData(int refreshtype)
    {
        if (refreshtype == 0)
        {
            getOrder(0);
        } else if (refreshtype == 1)
        {
            getOrder(999);
            viewpager.setCurrentItem(4);
        } else if (refreshtype == 2)
        {
            getOrder(0);
            viewpager.setCurrentItem(1);
            getAcc();
        }
    }
}

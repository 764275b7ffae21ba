/*
 * Hosts two pages, a MessageItemView and a NoticeItemView, in a ViewPager linked to a
 * MaxTextTabLayout. InitUI binds the views and sets the header text. DataToUI creates the two tab
 * titles, builds both pages, attaches the pager adapter and links the tabs. Each page starts its
 * own load when constructed and later calls setTitleText to put a count into its tab title.
 * titleList is therefore created before the pages, so it exists when their replies arrive.
 */
package com.qualaro.wtcpdriver.activity.user.message;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.widget.MaxTextTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MessageNoticeActivity extends BaseActivity {
    private static final String TAG = "MessageNoticeActivity";
    private Toolbar toolbar;
    private MaxTextTabLayout messageTl;
    private ViewPager viewpager;

    private TextView labBaseTitle;


    private List<View> mItemViewList = new ArrayList<>();
    private List<String> titleList;

    /**
     * Serves the prebuilt views directly. instantiateItem adds a view and returns that same view
     * as its key, and isViewFromObject compares by identity. destroyItem only detaches the view,
     * which stays in mItemViewList with its loaded data.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return mItemViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mItemViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mItemViewList.get(position));
            return mItemViewList.get(position);
        }
    };

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_message_notice;
    }

    @Override
    public void InitUI() {
        labBaseTitle = (TextView) findViewById(R.id.labBaseTitle);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        messageTl = (MaxTextTabLayout) findViewById(R.id.messageTl);
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        labBaseTitle.setText("消息");
    }

    public void setTitleText(String title, int position) {
        // Position 0 is the message tab and 1 the notice tab. titleList has exactly these two
        // entries, so any other position throws.
        titleList.set(position, title);
        messageTl.setDataList(titleList);
        messageTl.notifyDataSetChanged();
    }

    @Override
    public void DataToUI() {
        titleList = new ArrayList<>();
        titleList.add("消息");
        titleList.add("公告");

        messageTl.setDataList(titleList);

        // Adding in this order puts messages at index 0 and notices at index 1, matching the title
        // order and the positions passed to setTitleText.
        mItemViewList.add(new MessageItemView(this));
        mItemViewList.add(new NoticeItemView(this));

        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);

        // The tabs are linked after the adapter is set, so the tab layout sees both pages.
        messageTl.setupWithViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only logs the selected page index. Switching pages triggers no reload.
                Log.e(TAG, "addOnPageChangeListener onPageSelected i = " + i);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

}

/*
 * Builds a tab strip over a swipe-or-tap pager: each added tab pairs a title view in the top row
 * with a content page, and a guide bar image slides under the selected title. Every AddTab call
 * recomputes the slot width and bar offset from the screen width, rebuilds the adapter and
 * reselects page 0. Selection flows from a pager swipe or a title tap into onPageSelected, which
 * restyles the old and new titles, rebuilds the visible window of at most SHOWCOUNT titles and
 * animates the bar. CurrIndex and LastIndex are shared by those steps, and the outer listener is
 * told last.
 */
package com.qualaro.wtcpdriver.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.widget.viewpager.ViewPagerModle;

import java.util.ArrayList;

public class UIViewPager extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private static final String TAG = "UIViewPager";
    private LinearLayout llTop;
    private NoScrollViewPager viewPager;
    private ImageView iv_gude;
    private OnPageChangeListener listener;
    private Context mContext;
    private int CurrIndex = 0;//当前页卡编号
    private int LastIndex = 0;//上一页卡编号
    /**
     * Width of one title slot in pixels, used as the step between bar positions.
     */
    private int mWidth = 0;
    /**
     * Left offset of the guide bar within a slot, combining the side inset with half the slot's
     * free space around a 30dp bar.
     */
    private int iv_width = 0;
    private int SelectColor = 0;
    private int DefaultColor = 0;
    /**
     * Maximum number of titles shown in the top row at once; set it before adding tabs, as AddTab
     * and changeTabShow read it when they run.
     */
    private int SHOWCOUNT = 4;
    private ArrayList<ViewPagerModle> mViewPagerModelList = new ArrayList<>();

    public UIViewPager(Context context) {
        super(context);
        this.mContext = context;
        InitUI();
    }

    public UIViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        InitUI();
    }

    private void InitUI() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_ui_viewpager, this, true);
        this.llTop = (LinearLayout) findViewById(R.id.llTop);
        this.viewPager = (NoScrollViewPager) findViewById(R.id.uiview_pager);
        this.iv_gude = (ImageView) findViewById(R.id.iv_gude);

        viewPager.addOnPageChangeListener(this);
        SelectColor = mContext.getResources().getColor(R.color.default_blue_color);
        DefaultColor = mContext.getResources().getColor(R.color.default_black_color_1);

    }

    /**
     * Adds a tab with a plain TextView title whose tag is its list index; tap and selection logic
     * read that tag back as the page number.
     */
    public void AddTab(String title, View content) {
        ViewPagerModle modle = new ViewPagerModle();
        modle.setTitleText(title);
        modle.setContentView(content);
        TextView view_item = new TextView(mContext);
        modle.setTitleView(view_item);
        mViewPagerModelList.add(modle);
        view_item.setText(title);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
        view_item.setTag(mViewPagerModelList.size() - 1);
        view_item.setLayoutParams(layoutParams);
        view_item.setGravity(Gravity.CENTER);

        view_item.setOnClickListener(this);
        // Vertical padding and the side inset are SHOWCOUNT dp each, so with the default 4 they
        // match the other overload's fixed 4dp.
        int v = (int) (SHOWCOUNT * ConstValues.Density);
        view_item.setPadding(0, v, 0, v);
        int k = 0;
        // Beyond SHOWCOUNT tabs the title is not added to the row here; changeTabShow inserts it
        // when the window scrolls to it, and a 28dp side inset is used.
        if (mViewPagerModelList.size() > SHOWCOUNT) {
            k = SHOWCOUNT;
            iv_width = (int) (28 * ConstValues.Density);
        } else {
            k = mViewPagerModelList.size();
            iv_width = (int) (SHOWCOUNT * ConstValues.Density);
            llTop.addView(view_item);
        }
        int a = ConstValues.Screen_Width - iv_width * 2;
        // Example with Screen_Width 1080, Density 3 and two tabs: inset 12, a = 1056, mWidth =
        // 528, and the next line adds (528 - 90) / 2 = 219 for a bar offset of 231.
        mWidth = a / k;
        iv_width += (int) ((mWidth - 30 * ConstValues.Density) / 2);//显示条宽度进行密度初始化
        // The adapter is rebuilt on every add, and selecting page 0 restyles the titles and
        // repositions the bar for the new slot width.
        viewPager.setAdapter(new UIPagerAdapter(mViewPagerModelList));
        onPageSelected(0);
    }

    @Override
    public void onClick(View v) {
        // The tag is the tab's index. Tapping the tab that is already selected does nothing.
        CurrIndex = (int) v.getTag();
        if (CurrIndex == LastIndex) {
            return;
        }
        // If the pager already shows this page, setCurrentItem would not fire onPageSelected, so
        // the selection is applied directly.
        if (viewPager.getCurrentItem() != CurrIndex) {
            viewPager.setCurrentItem(CurrIndex);
        } else {
            onPageSelected(CurrIndex);
        }
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    /**
     * Same as the two-argument AddTab, but the title is an inflated layout holding a text view and
     * a bubble badge that is shown only when hasCorner is true; refreshCornerNumber later sets its
     * text.
     */
    public void AddTab(String title, View content, boolean hasCorner) {
        // hasCorner：是否需要角标
        ViewPagerModle modle = new ViewPagerModle();
        modle.setTitleText(title);
        View view_item = LayoutInflater.from(mContext).inflate(R.layout.layout_ui_viewpager_option, null);

        TextView tv = (TextView) view_item.findViewById(R.id.vpText);
        BubbleTextView cornerView = (BubbleTextView) view_item.findViewById(R.id.cornerTv);
        tv.setText(title);

        modle.setTitleText(title);
        modle.setContentView(content);
        modle.setHasCorner(hasCorner);
        mViewPagerModelList.add(modle);

        //若前期设定需要角标，则加载角标到布局中
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
        view_item.setTag(mViewPagerModelList.size() - 1);
        if (hasCorner) {
            cornerView.setVisibility(View.VISIBLE);
            // getWidth is read here before the title has been laid out.
            layoutParams.leftMargin = tv.getWidth();
            Log.e("UIViewPager", "AddTab  cornerView = " + layoutParams.leftMargin);
        }
        view_item.setLayoutParams(layoutParams);
        view_item.setOnClickListener(this);
        int v = (int) (4 * ConstValues.Density);
        view_item.setPadding(0, v, 0, v);
        int k = 0;
        if (mViewPagerModelList.size() > SHOWCOUNT) {
            k = SHOWCOUNT;
            iv_width = (int) (28 * ConstValues.Density);
        } else {
            k = mViewPagerModelList.size();
            iv_width = (int) (4 * ConstValues.Density);
            llTop.addView(view_item);
        }
        int a = ConstValues.Screen_Width - iv_width * 2;
        mWidth = a / k;
        iv_width += (int) ((mWidth - 30 * ConstValues.Density) / 2);//显示条宽度进行密度初始化
        // Stored only after the row placement, but before the adapter rebuild and
        // onPageSelected(0), which look the title view up through this model.
        modle.setTitleView(view_item);
        viewPager.setAdapter(new UIPagerAdapter(mViewPagerModelList));
        onPageSelected(0);
    }


    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        CurrIndex = position;

        TextView ltv = getChildTextView(mViewPagerModelList.get(LastIndex).getTitleView());
        ltv.setTextColor(DefaultColor);
        ltv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        TextView ctv = getChildTextView(mViewPagerModelList.get(CurrIndex).getTitleView());
        ctv.setTextColor(SelectColor);
        ctv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


        // LastIndex is updated after changeTabShow, so the animation starts at the previous index.
        changeTabShow();
        LastIndex = CurrIndex;

        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Rebuilds the visible title row and slides the guide bar from the LastIndex slot to the
     * CurrIndex slot over 300 ms; fill-after keeps the bar at its end position.
     */
    private void changeTabShow() {
        TranslateAnimation animation = null;
        // With SHOWCOUNT 4 and CurrIndex 5, the loop adds tabs 2, 3, 4 and 5, so the current tab
        // is always the rightmost one.
        if (CurrIndex >= (SHOWCOUNT - 1)) {//当前位置达到显示个数，显示以当前页卡结尾的页卡
            llTop.removeAllViews();
            for (int i = SHOWCOUNT - 1; i > -1; i--) {

                llTop.addView(mViewPagerModelList.get(CurrIndex - i).getTitleView());
            }
        } else {//当前位置小于显示个数，那么从前边依次显示，直到达到显示个数
            llTop.removeAllViews();
            for (int i = 0; i < SHOWCOUNT && i < mViewPagerModelList.size(); i++) {
                llTop.addView(mViewPagerModelList.get(i).getTitleView());

            }
        }
        if (CurrIndex < SHOWCOUNT) {
            animation = new TranslateAnimation(LastIndex * mWidth + iv_width, CurrIndex * mWidth + iv_width, 0, 0);

        } else {
            // Slots are relative to the first visible title, whose tag gives its index. With that
            // tag at 2, LastIndex 4 and CurrIndex 5, the bar moves from 2 * mWidth + iv_width to 3
            // * mWidth + iv_width.
            int num = (int) llTop.getChildAt(0).getTag();
            animation = new TranslateAnimation((LastIndex - num) * mWidth + iv_width, (CurrIndex - num) * mWidth + iv_width, 0, 0);
        }
        animation.setFillAfter(true);
        animation.setDuration(300);
        iv_gude.startAnimation(animation);//开始动画
    }

    public void setCurrentItem(int num) {
        // Like onClick, it calls onPageSelected directly when the pager is already on that page,
        // so styling and the listener still run.
        if (viewPager.getCurrentItem() != num) {
            viewPager.setCurrentItem(num);
        } else {
            onPageSelected(num);
        }
    }

    public int getCurrentIndex() {
        return CurrIndex;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public int getItemCount(){
        return mViewPagerModelList.size();
    }

    public String getCurrentName() {
        return mViewPagerModelList.get(viewPager.getCurrentItem()).getTitleText();
    }

    /**
     * Removes every tab whose title equals name; the i-- rechecks the element that shifted into
     * slot i. It resets both indices to 0, sets the bar to 30dp wide and rebuilds the adapter
     * without reselecting a page.
     */
    public void Remove(String name) {
        for (int i = 0; i < mViewPagerModelList.size(); i++) {
            if (name.equals(mViewPagerModelList.get(i).getTitleText())) {
                llTop.removeView(mViewPagerModelList.remove(i).getTitleView());
                i--;
            }
        }
        CurrIndex = 0;
        LastIndex = 0;
        int barWidth = (int) (30 * ConstValues.Density);
        ViewGroup.LayoutParams lP = iv_gude.getLayoutParams();
        lP.width = barWidth;
        iv_gude.setLayoutParams(lP);

        viewPager.setAdapter(new UIPagerAdapter(mViewPagerModelList));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Once a child has taken the event, ancestors are asked not to intercept, so scrolling
        // parents do not take over the swipe.
        boolean ret = super.dispatchTouchEvent(ev);
        if (ret) {
            requestDisallowInterceptTouchEvent(true);
        }
        return ret;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The container intercepts exactly when the pager would.
        return viewPager.onInterceptTouchEvent(ev);
    }


    public void setNoScroll(boolean noScroll) {
        viewPager.setNoScroll(noScroll);
    }


    public void setSHOWCOUNT(int SHOWCOUNT) {
        this.SHOWCOUNT = SHOWCOUNT;
    }

    public int getSHOWCOUNT() {
        return SHOWCOUNT;
    }

    /**
     * Adapter whose pages are the tabs' content views, held as a snapshot of the model list at
     * construction.
     */
    class UIPagerAdapter extends PagerAdapter {

        private ArrayList<View> mData;

        public UIPagerAdapter(ArrayList<ViewPagerModle> modles) {
            // With a null or empty list, mData stays null and the adapter reports no pages.
            if (modles == null || modles.size() < 1) return;
            ArrayList<View> views = new ArrayList<>();
            for (int i = 0; i < modles.size(); i++) {
                views.add(modles.get(i).getContentView());
            }
            mData = views;
        }

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Uses the live model list, while destroyItem uses the snapshot taken in the
            // constructor.
            View view = mViewPagerModelList.get(position).getContentView();
            ((ViewPager) container).addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so identity comparison
            // matches page and key.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mData.get(position));
        }
    }


    private BubbleTextView getChildBubbleTextView(View parent) {
        BubbleTextView textView = (BubbleTextView) parent.findViewById(R.id.cornerTv);
        //如果查找对象本身就为TextView类型则强制类型转换后返回
        return textView == null ? (BubbleTextView) parent : textView;
    }

    private TextView getChildTextView(View parent) {
        // For a plain TextView title, findViewById finds nothing, so the title view itself is cast
        // and returned.
        TextView textView = (TextView) parent.findViewById(R.id.vpText);
        //如果查找对象本身就为TextView类型则强制类型转换后返回
        return textView == null ? (TextView) parent : textView;
    }

    /**
     * tableIndex is 1-based: 3 updates tab index 2, and 0 or a negative value clamp to the first
     * tab. Plain TextView titles have no badge, so the call returns without effect.
     */
    public void refreshCornerNumber(int tableIndex, String number) {

        if (mViewPagerModelList == null || mViewPagerModelList.size() < 1) return;
        int index = tableIndex - 1 < 0 ? 0 : tableIndex - 1;
        ViewPagerModle modle = mViewPagerModelList.get(index);
        View child = modle.getTitleView();
        BubbleTextView cornerTextView = (BubbleTextView) child.findViewById(R.id.cornerTv);
        if (cornerTextView == null) return;
        cornerTextView.setText(number);
    }

    /**
     * Requires an adapter, which exists only after AddTab or Remove has run.
     */
    public void notifyDataSetChanged() {
        viewPager.getAdapter().notifyDataSetChanged();
    }

}

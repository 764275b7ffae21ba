/*
 * Compound view listing the hour labels "1:00" to "24:00" in a six-column grid, with an expand
 * image and a collapse row. The constructor runs initView, which inflates the layout and fills
 * mTimeList, before initData creates the adapter over that filled list. Clicks on either control
 * go through onClick, which logs them and filters double clicks. handleClick then switches the
 * adapter's item display and the collapse row's visibility.
 */
package com.qualaro.wtcpdriver.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.ShrinkTextAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShrinkItemRecyclerView
extends RelativeLayout
implements View.OnClickListener
{
  /**
   * Static description of the onClick join point, built once at class load and reused by every
   * instance.
   */
  private static JoinPoint.StaticPart tjp;
  private LinearLayout closeLl;
  private TextView closeTv;
  private Context mContext;
  /**
   * Filled only by initView; the adapter and both click branches work on this same list.
   */
  private List<String> mTimeList = new ArrayList<>();
  private RecyclerView shrinkRecyclerView;
  private ShrinkTextAdapter shrinkTextAdapter;
  private ImageView spreadIv;
  
  static
  {
    initJoinPoint();
  }
  
  public ShrinkItemRecyclerView(Context context)
  {
    this(context, null);
  }
  
  public ShrinkItemRecyclerView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
  
  public ShrinkItemRecyclerView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    mContext = context;
    initView();
    initData();
  }
  
  // Static part of the AspectJ join point for onClick
  private static void initJoinPoint()
  {
    Factory factory = new Factory("ShrinkItemRecyclerView.java", ShrinkItemRecyclerView.class);
    tjp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.widget.ShrinkItemRecyclerView", "android.view.View", "v", "", "void"), 96);
  }
  
  /**
   * The first call creates and attaches the adapter; a later call would only ask the existing
   * adapter to redraw.
   */
  private void initData()
  {
    if (shrinkTextAdapter == null)
    {
      shrinkTextAdapter = new ShrinkTextAdapter(mContext, R.layout.item_shirnk_text, mTimeList);
      shrinkRecyclerView.setAdapter(shrinkTextAdapter);
      return;
    }
    shrinkTextAdapter.notifyDataSetChanged();
  }
  
  private void initView()
  {
    LayoutInflater.from(mContext).inflate(R.layout.layout_shirnk_item_view, this);
    shrinkRecyclerView = ((RecyclerView)findViewById(R.id.shrinkRecyclerView));
    spreadIv = ((ImageView)findViewById(R.id.spreadIv));
    closeTv = ((TextView)findViewById(R.id.closeTv));
    closeLl = ((LinearLayout)findViewById(R.id.closeLl));
    // With six columns, the 24 entries form four rows when all are shown.
    shrinkRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 6));
    int i = 0;
    while (i < 24)
    {
      // i runs from 0 to 23, so entries read "1:00" through "24:00" with no leading zero.
      mTimeList.add(i + 1 + ":00");
      i += 1;
    }
    // Both controls share this view as their listener; handleClick tells them apart by reference.
    spreadIv.setOnClickListener(this);
    closeLl.setOnClickListener(this);
  }
  
  private static final void handleClick(ShrinkItemRecyclerView shrinkView, View clickedView, JoinPoint joinPoint)
  {
    Context context;
    String message;
    if (clickedView == shrinkView.spreadIv)
    {
      if (shrinkView.shrinkTextAdapter != null)
      {
        // 0 is View.VISIBLE, so the collapse row appears while the items are expanded.
        shrinkView.closeLl.setVisibility(0);
        shrinkView.shrinkTextAdapter.setItemShow(true);
        shrinkView.shrinkTextAdapter.refreshDate(shrinkView.mTimeList);
        shrinkView.shrinkTextAdapter.notifyDataSetChanged();
      }
      context = shrinkView.mContext;
      message = "展开";
    }
    else
    {
      // Any other view is ignored, and no toast is shown.
      if (clickedView != shrinkView.closeLl) {
        return;
      }
      if (shrinkView.shrinkTextAdapter != null)
      {
        // 8 is View.GONE, so the collapse row takes no space once the list is collapsed.
        shrinkView.closeLl.setVisibility(8);
        shrinkView.shrinkTextAdapter.setItemShow(false);
        shrinkView.shrinkTextAdapter.refreshDate(shrinkView.mTimeList);
        shrinkView.shrinkTextAdapter.notifyDataSetChanged();
      }
      context = shrinkView.mContext;
      message = "收缩";
    }
    // A duration of 0 is Toast.LENGTH_SHORT; the toast appears even when the adapter is null.
    Toast.makeText(context, message, 0).show();
  }
  
  private static final void handleClickWithAdvice(ShrinkItemRecyclerView shrinkView, View clickedView, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint)
  {
    Log.e("点击", "OnClick");
    if (!NoDoubleClickUtils.isDoubleClick()) {
      handleClick(shrinkView, clickedView, proceedingJoinPoint);
    }
  }
  
  public void onClick(View view)
  {
    JoinPoint joinPoint = Factory.makeJP(tjp, this, this, view);
    handleClickWithAdvice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint)joinPoint);
  }
}

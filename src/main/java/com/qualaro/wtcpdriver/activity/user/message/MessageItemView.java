/*
 * A RelativeLayout page that loads the logged-in user's messages in pages through
 * "Query"/"API2011" and shows them in a RecyclerView inside a SwipeRefreshLayout. The constructor
 * inflates the layout and requests page 1. A pull-to-refresh returns to page 1, and the adapter's
 * update callback moves to the next page while isAll is false. Replies fill mMessageNoticeList,
 * which the adapter holds, so notifyDataSetChanged is enough after the first build. The Context
 * must be a MessageNoticeActivity, because the first tab title is set through it.
 */
package com.qualaro.wtcpdriver.activity.user.message;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.MessageItemAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.MessageNotice;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;

import java.util.ArrayList;
import java.util.List;

public class MessageItemView extends RelativeLayout {

    private RecyclerView messageRv;
    private SwipeRefreshLayout refreshLayout;

    private List<MessageNotice> mMessageNoticeList = new ArrayList<>();
    private MessageItemAdapter messageItemAdapter;
    /**
     * Holds the next page to request, counting from 1. The update callback raises it, a refresh
     * resets it, and a failed later page lowers it again.
     */
    private int pageindex = 1;
    /**
     * Set once a reply brings fewer than 10 items. It blocks any further paging until a refresh
     * clears it.
     */
    private boolean isAll = false;
    private Context mContext;

    public MessageItemView(Context context) {
        this(context, null);
    }

    public MessageItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void getData() {
        // Captures the page number at request time so the reply can be checked against the page
        // that is current when it arrives.
        final int requestPage = pageindex;
        JSONHelper jsonHelper = new JSONHelper("Query", "API2011");
        jsonHelper.AddParams("userid", ConstValues.LoginUser().getGid());
        jsonHelper.AddParams("pageindex", pageindex + "");
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String result, boolean isSuccess) {
                // A reply for a later page that comes after a refresh reset the index is dropped.
                if (requestPage > pageindex) {
                    return;
                }
                boolean loaded = false;
                try {
                    // The spinner stops on every current reply, whether or not it succeeded.
                    refreshLayout.setRefreshing(false);
                    if (isSuccess) {
                        List<MessageNotice> data = JSON.parseArray(result, MessageNotice.class);
                        // Page 1 replaces the whole list, while later pages append to it.
                        if (requestPage == 1) {
                            mMessageNoticeList.clear();
                        }

                        // Fewer than 10 items marks the end of the list. For example, 7 items set
                        // isAll, while exactly 10 leave paging open.
                        if(data.size()<10){
                            isAll = true;
                        }else{
                            isAll = false;
                        }

                        mMessageNoticeList.addAll(data);
                        loaded = true;
                        showMessageItemRecyclerView();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A failed later page is asked for again on the next load.
                if (!loaded && requestPage > 1 && requestPage == pageindex) {
                    // For example, if page 3 fails the index drops back to 2, so the next update
                    // increments it and asks for 3 again. This is skipped if a refresh has already
                    // reset the index.
                    pageindex--;
                }
            }
        };
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_message_item_view, this);

        messageRv = (RecyclerView) findViewById(R.id.messageRv);
        messageRv.setLayoutManager(new LinearLayoutManager(mContext));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshTask);
        refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.baseColor));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing isAll here lets paging resume after a refresh, even if an earlier short
                // page had ended the list.
                isAll = false;
                pageindex = 1;
                getData();
            }
        });

        // The first load starts at construction, before the view is placed in any pager.
        getData();
    }

    private void showMessageItemRecyclerView() {
        // The adapter is built only on the first successful reply and keeps the same list object
        // from then on.
        if (messageItemAdapter == null) {
            messageItemAdapter = new MessageItemAdapter(mContext, R.layout.item_message_notice_content, mMessageNoticeList, new MessageItemAdapter.UpdateMsgInterface() {
                @Override
                public void showDetails(int position) {
                    Intent intent=new Intent(mContext,MessageDetailsActivity.class);
                    intent.putExtra("msg",mMessageNoticeList.get(position));
                    // The intent carries the read flag from before the item is marked read below.
                    // The row is redrawn as read locally, without waiting for the detail screen.
                    intent.putExtra("isRead",mMessageNoticeList.get(position).getIsread());
                    mMessageNoticeList.get(position).setIsread(1);
                    messageItemAdapter.notifyDataSetChanged();
                    ((BaseActivity)mContext).startActivity(intent);

                }

                @Override
                public void update() {
                    // Scrolling to the end fetches another page only while isAll is false.
                    if(!isAll){
                        pageindex++;
                        getData();
                    }
                }
            });
            // The tab 0 title is written only on this first build. It uses the first item's
            // getRecordCount, or 0 for an empty list, so later pages and refreshes don't change
            // it.
            messageRv.setAdapter(messageItemAdapter);
            ((MessageNoticeActivity)mContext).setTitleText("消息("+(mMessageNoticeList.size()==0 ?0: mMessageNoticeList.get(0).getRecordCount())+")",0);

        } else {
            messageItemAdapter.notifyDataSetChanged();
        }
    }
}

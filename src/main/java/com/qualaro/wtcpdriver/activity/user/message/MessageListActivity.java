/*
 * A stand-alone activity with the same paged message list as the pager page: "Query"/"API2011"
 * requests, keyed by the login user's gid and a 1-based pageindex, fill a RecyclerView under a
 * SwipeRefreshLayout. InitUI binds the views, installs the refresh listener and cancels the
 * notification with id 9999. DataToUI then sends the first request for page 1. Replies go into
 * mMessageNoticeList, which the adapter shares. Tapping an item opens MessageDetailsActivity, and
 * reaching the end asks for the next page unless isAll is set.
 */
package com.qualaro.wtcpdriver.activity.user.message;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.MessageItemAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.MessageNotice;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表页面
 */

public class MessageListActivity extends BaseActivity {

    private RecyclerView messageRv;
    private SwipeRefreshLayout refreshLayout;
    private HandlerUtils handlerUtils;

    private List<MessageNotice> mMessageNoticeList = new ArrayList<>();
    private MessageItemAdapter messageItemAdapter;
    /**
     * Holds the next page to request, counting from 1. Refresh resets it, update raises it, and a
     * failed later page lowers it.
     */
    private int pageindex = 1;
    /**
     * Becomes true when a reply holds fewer than 10 items, and stops update from requesting more.
     */
    private boolean isAll = false;


    private void getData() {
        // Keeps the page this request was sent for, so the reply can be matched against the
        // current index.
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
                    // The spinner stops on every current reply, including failures.
                    refreshLayout.setRefreshing(false);
                    if (isSuccess) {
                        List<MessageNotice> data = JSON.parseArray(result, MessageNotice.class);
                        // Only a page 1 reply empties the list first, so a refresh swaps out the
                        // old contents while later pages append.
                        if (requestPage == 1) {
                            mMessageNoticeList.clear();
                        }

                        // A short page ends the list. For example, 4 items set isAll, while a full
                        // 10 lets the next update request another page.
                        if(data.size()<10){
                            isAll = true;
                        }else{
                            isAll = false;
                        }

                        mMessageNoticeList.addAll(data);
                        showMessageItemRecyclerView();
                        loaded = true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A failed later page is asked for again on the next load.
                if (!loaded && requestPage > 1 && requestPage == pageindex) {
                    // For example, a failed page 2 puts the index back to 1, so the next update
                    // asks for page 2 again. A refreshed index is left alone.
                    pageindex--;
                }
            }
        };
    }

    private void showMessageItemRecyclerView() {
        // The adapter is created once, on the first successful reply. Later replies only notify it
        // because it holds the same list.
        if (messageItemAdapter == null) {
            messageItemAdapter = new MessageItemAdapter(this, R.layout.item_message_notice_content, mMessageNoticeList, new MessageItemAdapter.UpdateMsgInterface() {
                @Override
                public void showDetails(int position) {
                    Intent intent=new Intent(MessageListActivity.this,MessageDetailsActivity.class);
                    intent.putExtra("msg",mMessageNoticeList.get(position));
                    // The detail screen receives the read flag from before the local change below,
                    // so it can tell whether to send its read update. The list row then redraws as
                    // read.
                    intent.putExtra("isRead",mMessageNoticeList.get(position).getIsread());
                    mMessageNoticeList.get(position).setIsread(1);
                    messageItemAdapter.notifyDataSetChanged();
                    startActivity(intent);
                }

                @Override
                public void update() {
                    // Nothing is requested once isAll is set, until a refresh clears it.
                    if(!isAll){
                        pageindex++;
                        getData();
                    }
                }
            });
            messageRv.setAdapter(messageItemAdapter);
        } else {
            messageItemAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_message_item_view;
    }

    @Override
    public void InitUI() {
        handlerUtils = new HandlerUtils(this);

        setTitle("系统通知");
        setLeftImage(R.drawable.nav_back_b);
        messageRv = (RecyclerView) findViewById(R.id.messageRv);
        messageRv.setLayoutManager(new LinearLayoutManager(this));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshTask);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.baseColor));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the page 1 reply clear the list.
                isAll = false;
                pageindex = 1;
                getData();
            }
        });

        NotificationManager managerCompat = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Removes the notification posted with id 9999 when this list is opened.
        managerCompat.cancel(9999);
    }

    @Override
    public void DataToUI() {
        // The first load runs only after InitUI has bound refreshLayout and messageRv, which the
        // reply handler uses.
        getData();
    }
}

/*
 * Home-page view listing the logged-in user's IM group conversations, built in code as a
 * RecyclerView with a "暂无消息" label on top of it. getMsg reloads the list from JMessageClient,
 * keeps only group targets and sums their unread counts. It then writes that total to
 * WTCPApplication.IMBadgres and, when the view sits in MainActivity, passes it to that activity's
 * badge. The constructor calls getMsg once, and later calls refresh the same list in place.
 */
package com.qualaro.wtcpdriver.activity.main.control;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualaro.wtcpdriver.activity.main.MainActivity;
import com.qualaro.wtcpdriver.adapter.HomeChatListAdapter;
import com.qualaro.wtcpdriver.utils.WTCPApplication;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupBasicInfo;
import cn.jpush.im.android.api.model.GroupInfo;

/**
 * 首页第二页：登录司机的 IM 群聊会话，最新消息在前；点一行进入聊天
 */
public class IMChatMsgControl extends RelativeLayout {
    /**
     * This list is shared with the adapter and refilled in place, so notifyDataSetChanged sees the
     * new rows.
     */
    private final List<GroupBasicInfo> mData = new ArrayList<>();
    private final HomeChatListAdapter adapter;
    private final TextView tvNone;

    public IMChatMsgControl(Context context) {
        super(context);
        RecyclerView rvChat = new RecyclerView(context);
        rvChat.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HomeChatListAdapter(context, mData);
        rvChat.setAdapter(adapter);
        addView(rvChat, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tvNone = new TextView(context);
        tvNone.setText("暂无消息");
        tvNone.setGravity(Gravity.CENTER);
        // Added after the RecyclerView so it draws on top; it is shown only while the list is
        // empty.
        addView(tvNone, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        getMsg();
    }

    /**
     * 重读会话列表，并更新未读数角标
     */
    public void getMsg() {
        mData.clear();
        int unread = 0;
        for (Conversation conversation : JMessageClient.getConversationList()) {
            // Single chats are left out of both the list and the count, e.g. groups with 3 and 2
            // unread plus a single chat with 5 give 5.
            if (conversation.getTargetInfo() instanceof GroupInfo) {
                mData.add((GroupInfo) conversation.getTargetInfo());
                unread += conversation.getUnReadMsgCnt();
            }
        }
        adapter.notifyDataSetChanged();
        tvNone.setVisibility(mData.isEmpty() ? VISIBLE : GONE);
        WTCPApplication.IMBadgres = unread;
        // When the context is not a MainActivity, only the static count is updated.
        if (getContext() instanceof MainActivity) {
            ((MainActivity) getContext()).setImMsgNum(unread);
        }
    }
}

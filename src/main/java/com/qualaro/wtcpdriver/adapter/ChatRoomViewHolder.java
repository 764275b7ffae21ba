/*
 * Binds one chat group row in a RecyclerView and opens that group's chat when tapped. initView
 * fills in the group name from GroupBasicInfo and looks up the group's conversation through
 * JMessageClient. It then shows the latest message text and its formatted time, or blanks both.
 * Each bind installs a new OpenChatClickListener holding this holder and the info. Its onClick
 * wraps the tap in a join point and passes it to onClickWithAspect, which drops taps flagged as
 * double before onClickBody starts ChatActivity.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupBasicInfo;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;

import com.qualaro.chat.activity.ChatActivity;
import com.qualaro.chat.utils.TimeFormat;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChatRoomViewHolder extends RecyclerView.ViewHolder {
    /**
     * Used by TimeFormat and read straight from the holder by the click listener to build the
     * Intent and start ChatActivity.
     */
    Context mContext;
    private TextView tvGroupName;
    private TextView tvMsg;
    private TextView tvTime;
    private static final String TARGET_ID = "targetId";
    private static final String GROUP_ID = "groupId";

    public ChatRoomViewHolder(@NonNull View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        tvGroupName = itemView.findViewById(R.id.tvGroupName);
        tvMsg = itemView.findViewById(R.id.tvMsg);
        tvTime = itemView.findViewById(R.id.tvTime);
    }

    public void initView(final GroupBasicInfo info) {
        tvGroupName.setText(info.getGroupName());
        Conversation group = JMessageClient.getGroupConversation(info.getGroupID() );
        GroupInfo groupInfo = group == null ? null : ((GroupInfo) group.getTargetInfo());
        if (groupInfo == null) {
            // Blanking is needed because holders are recycled; without it a row would keep the
            // message and time of the group bound before.
            tvMsg.setText("");
            tvTime.setText("");
        } else {
            Message message = group.getLatestMessage();
            MessageContent content = message == null ? null : message.getContent();
            if (content != null) {
                // Only text messages get a preview; any other content type clears both fields, as
                // an empty conversation does.
                if (content.getContentType() == ContentType.text) {
                    String msgStr = ((TextContent) content).getText();
                    tvMsg.setText(msgStr);
                    // The time shown is the message's creation time as formatted by TimeFormat,
                    // not the time of binding.
                    TimeFormat tf = new TimeFormat(mContext, message.getCreateTime());
                    tvTime.setText(tf.getTime());
                } else {
                    tvMsg.setText("");
                    tvTime.setText("");
                }
            }else {
                tvMsg.setText("");
                tvTime.setText("");
            }
        }

        // Replaced on every bind so that a recycled row opens the group it now shows, not one
        // bound earlier.
        itemView.setOnClickListener(new OpenChatClickListener(this, info));
    }

    static class OpenChatClickListener implements View.OnClickListener {
        /**
         * Shared by all instances and filled once by the static block when the class loads, before
         * any onClick can use it.
         */
        private static JoinPoint.StaticPart onClickJoinPoint = null;
        final ChatRoomViewHolder holder;
        final GroupBasicInfo info;

        static {
            initJoinPoints();
        }

        OpenChatClickListener(ChatRoomViewHolder holder, GroupBasicInfo info) {
            this.holder = holder;
            this.info = info;
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("ChatRoomViewHolder.java", OpenChatClickListener.class);
            onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.ChatRoomViewHolder$OpenChatClickListener", "android.view.View", "view", "", "void"), 86);
        }

        @Override
        public void onClick(View v) {
            // Bundles the static part with this listener and the clicked view before handing both
            // off with the aspect instance.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            onClickWithAspect(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint)joinPoint);
        }

        private static final void onClickBody(OpenChatClickListener listener, View v, JoinPoint joinPoint) {
            Intent intent = new Intent();
            // Opening the chat needs a logged-in user. With no user info, only a long toast is shown.
            if (JMessageClient.getMyInfo() != null) {
                // The chat screen receives the group's display name and id as the conv_title and
                // groupId extras.
                intent.putExtra("conv_title", listener.info.getGroupName());
                intent.putExtra("groupId", listener.info.getGroupID());
                intent.setClass(listener.holder.mContext, ChatActivity.class);
                listener.holder.mContext.startActivity(intent);
            } else {
                Toast.makeText(listener.holder.mContext, "\u5c1a\u672a\u767b\u5f55", Toast.LENGTH_LONG).show();
            }

        }

        private static final void onClickWithAspect(OpenChatClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {
            // Every tap is logged at error level, including taps later dropped as double clicks.
            Log.e("点击", "OnClick");
            // The body runs only when isDoubleClick returns false, so a quick second tap neither
            // starts a second ChatActivity nor repeats the toast.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                onClickBody(listener, view, proceedingJoinPoint);
            }

        }
    }
}

package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupBasicInfo;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;

import com.qualaro.chat.utils.TimeFormat;
import com.qualaro.wtcpdriver.R;

/**
 * Row for one group chat. It shows the group name, and the text and time of the latest message in
 * that group's conversation.
 */
public class ChatRoomViewHolder extends RecyclerView.ViewHolder {
    Context mContext;
    private TextView tvGroupName;
    private TextView tvMsg;
    private TextView tvTime;
    private static final String TARGET_ID = "targetId";
    private static final String GROUP_ID = "groupId";

    public ChatRoomViewHolder(@NonNull View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        tvGroupName = (TextView) itemView.findViewById(R.id.tvGroupName);
        tvMsg = (TextView) itemView.findViewById(R.id.tvMsg);
        tvTime = (TextView) itemView.findViewById(R.id.tvTime);
    }

    public void initView(final GroupBasicInfo info) {
        tvGroupName.setText(info.getGroupName());
        Conversation group = JMessageClient.getGroupConversation(info.getGroupID() );
        GroupInfo groupInfo = group == null ? null : ((GroupInfo) group.getTargetInfo());
        // With no group target info, the message and time fields are cleared so a reused row does
        // not keep the previous group's values.
        if (groupInfo == null) {
            tvMsg.setText("");
            tvTime.setText("");
        } else {
            Message message = group.getLatestMessage();
            MessageContent content = message == null ? null : message.getContent();
            if (content != null) {
                // Only text messages are previewed. Any other content type, or no content, leaves
                // both fields empty.
                if (content.getContentType() == ContentType.text) {
                    String msgStr = ((TextContent) content).getText();
                    tvMsg.setText(msgStr);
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

        // A new listener is set on every bind so a click opens the group bound last, not the first
        // one this holder showed.
        itemView.setOnClickListener(new ChatRoomViewHolder$1(this, info));
    }
}

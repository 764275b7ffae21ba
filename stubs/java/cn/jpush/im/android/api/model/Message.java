// Stand-in for the JMessage IM SDK (not served by any registry): one message of a group conversation.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.api.BasicCallback;

public class Message {
    private final GroupInfo group;
    private final MessageContent content;
    private final UserInfo fromUser;
    private final long createTime = System.currentTimeMillis();
    BasicCallback onSendComplete;

    Message(GroupInfo group, MessageContent content, UserInfo fromUser) {
        this.group = group;
        this.content = content;
        this.fromUser = fromUser;
    }

    GroupInfo getGroup() {
        return group;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public long getCreateTime() {
        return createTime;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public Object getTargetInfo() {
        return group;
    }

    /**
     * Fixed to group in this stub, whereas the JMessage SDK reports the message's own conversation
     * type, which can also be a single chat.
     */
    public ConversationType getTargetType() {
        return ConversationType.group;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        onSendComplete = callback;
    }
}

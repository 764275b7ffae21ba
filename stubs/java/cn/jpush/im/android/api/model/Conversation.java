// Stand-in for the JMessage IM SDK (not served by any registry): the signed-in user's conversation with a group.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;

public class Conversation {
    private final GroupInfo group;
    final List<Message> messages = new ArrayList<>();
    int unread;

    Conversation(GroupInfo group) {
        this.group = group;
    }

    public static Conversation createGroupConversation(long groupId) {
        return ImServer.conversation(groupId, true);
    }

    /**
     * This stub always reports a group conversation because it only builds group conversations,
     * unlike the JMessage SDK, where a conversation can also be single.
     */
    public ConversationType getType() {
        return ConversationType.group;
    }

    public Object getTargetInfo() {
        return group;
    }

    public String getTitle() {
        return group.getGroupName();
    }

    public Message getLatestMessage() {
        synchronized (ImServer.class) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public List<Message> getAllMessage() {
        synchronized (ImServer.class) {
            return new ArrayList<>(messages);
        }
    }

    public int getUnReadMsgCnt() {
        synchronized (ImServer.class) {
            return unread;
        }
    }

    public boolean resetUnreadCount() {
        synchronized (ImServer.class) {
            unread = 0;
            return true;
        }
    }

    public Message createSendMessage(MessageContent content) {
        return new Message(group, content, ImServer.myInfo());
    }
}

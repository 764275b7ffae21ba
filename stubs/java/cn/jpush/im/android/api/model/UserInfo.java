// Stand-in for the JMessage IM SDK (not served by any registry): an IM user, with the conversations and the
// messages kept for it by the in-memory ImServer.
package cn.jpush.im.android.api.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserInfo {
    private final String userName;
    String password;
    File avatarFile;
    final Map<Long, Conversation> conversations = new LinkedHashMap<>();
    final Map<Long, List<Message>> offline = new LinkedHashMap<>();

    UserInfo(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public File getAvatarFile() {
        return avatarFile;
    }

    Conversation conversation(GroupInfo group) {
        Conversation conversation = conversations.get(group.getGroupID());
        if (conversation == null) {
            conversation = new Conversation(group);
            conversations.put(group.getGroupID(), conversation);
        }
        return conversation;
    }

    void keepOffline(Message message) {
        long groupId = message.getGroup().getGroupID();
        if (!offline.containsKey(groupId)) {
            offline.put(groupId, new ArrayList<Message>());
        }
        offline.get(groupId).add(message);
    }
}

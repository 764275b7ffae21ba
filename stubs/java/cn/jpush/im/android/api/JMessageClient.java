// Stand-in for the JMessage IM SDK (not served by any registry): the IM entry point. Users, groups,
// conversations and messages live in the process-wide, in-memory ImServer.
package cn.jpush.im.android.api;

import android.content.Context;

import java.io.File;
import java.util.List;

import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupBasicInfo;
import cn.jpush.im.android.api.model.ImServer;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    /** The in-memory service needs no start-up. */
    public static void init(Context context) {
    }

    public static void registerEventReceiver(Object receiver) {
        ImServer.addReceiver(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        ImServer.removeReceiver(receiver);
    }

    public static void register(String userName, String password, BasicCallback callback) {
        ImServer.register(userName, password, callback);
    }

    public static void login(String userName, String password, BasicCallback callback) {
        ImServer.login(userName, password, callback);
    }

    public static void logout() {
        ImServer.logout();
    }

    public static UserInfo getMyInfo() {
        return ImServer.myInfo();
    }

    public static void updateUserPassword(String oldPassword, String newPassword, BasicCallback callback) {
        ImServer.updatePassword(oldPassword, newPassword, callback);
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        ImServer.updateAvatar(avatar, callback);
    }

    public static void createPublicGroup(String groupName, String groupDescription, CreateGroupCallback callback) {
        ImServer.createGroup(groupName, groupDescription, callback);
    }

    /** The in-memory service holds this one app's groups, so appKey picks nothing further. */
    public static void getPublicGroupListByApp(String appKey, int start, int count,
                                               RequestCallback<List<GroupBasicInfo>> callback) {
        ImServer.listGroups(start, count, callback);
    }

    public static Conversation getGroupConversation(long groupId) {
        return ImServer.conversation(groupId, false);
    }

    public static boolean deleteGroupConversation(long groupId) {
        return ImServer.deleteConversation(groupId);
    }

    public static List<Conversation> getConversationList() {
        return ImServer.conversations();
    }

    public static void sendMessage(Message message) {
        ImServer.send(message);
    }
}

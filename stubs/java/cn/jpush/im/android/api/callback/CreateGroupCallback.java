// Stand-in for the JMessage IM SDK (not served by any registry): the answer to a group creation, with the new group's id.
package cn.jpush.im.android.api.callback;

public abstract class CreateGroupCallback {
    public abstract void gotResult(int responseCode, String responseMessage, long groupId);
}

// Stand-in for the JMessage IM SDK (not served by any registry): a group as the public group list shows it.
package cn.jpush.im.android.api.model;

public class GroupBasicInfo {
    private final long groupID;
    private final String groupName;

    GroupBasicInfo(long groupID, String groupName) {
        this.groupID = groupID;
        this.groupName = groupName;
    }

    public long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }
}

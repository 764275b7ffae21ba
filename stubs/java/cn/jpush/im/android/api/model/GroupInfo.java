// Stand-in for the JMessage IM SDK (not served by any registry): a group with its description and members.
package cn.jpush.im.android.api.model;

import java.util.LinkedHashSet;
import java.util.Set;

public class GroupInfo extends GroupBasicInfo {
    private final String groupDescription;
    final Set<UserInfo> members = new LinkedHashSet<>();

    GroupInfo(long groupID, String groupName, String groupDescription) {
        super(groupID, groupName);
        this.groupDescription = groupDescription;
    }
}

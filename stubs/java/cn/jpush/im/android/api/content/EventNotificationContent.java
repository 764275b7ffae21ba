// Stand-in for the JMessage IM SDK (not served by any registry): a group event notice.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class EventNotificationContent extends MessageContent {
    public enum EventNotificationType {
        group_member_added, group_member_exit, group_dissolved
    }

    private final EventNotificationType type;

    public EventNotificationContent(EventNotificationType type) {
        super(ContentType.eventNotification);
        this.type = type;
    }

    public EventNotificationType getEventNotificationType() {
        return type;
    }
}

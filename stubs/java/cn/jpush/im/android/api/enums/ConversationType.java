// Stand-in for the JMessage IM SDK (not served by any registry): the kind of a conversation's target.
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single, group
}

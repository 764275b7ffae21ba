// Stand-in for the JPush SDK (not served by any registry): records the alias and tags and reports each
// operation to the app's JPushMessageReceiver as a broadcast. Pushes arrive as the host's broadcasts.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static String alias;
    private static final Set<String> tags = new LinkedHashSet<>();

    /** The push channel needs no start-up here: pushes are the host's broadcasts. */
    public static void init(Context context) {
    }

    public static synchronized void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
        report(context, "alias", new JPushMessage(sequence, alias, null, null, false));
    }

    public static synchronized void getAlias(Context context, int sequence) {
        report(context, "alias", new JPushMessage(sequence, alias, null, null, false));
    }

    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags.clear();
        tags.addAll(newTags);
        report(context, "tags", new JPushMessage(sequence, null, new LinkedHashSet<>(tags), null, false));
    }

    public static synchronized void checkTagBindState(Context context, int sequence, String tag) {
        report(context, "check", new JPushMessage(sequence, null, null, tag, tags.contains(tag)));
    }

    private static void report(Context context, String operation, JPushMessage message) {
        Intent intent = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE");
        intent.setPackage(context.getPackageName());
        intent.putExtra("operation", operation);
        intent.putExtra("message", message);
        context.sendBroadcast(intent);
    }
}

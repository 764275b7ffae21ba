// Stand-in for the JMessage IM SDK (not served by any registry): the in-memory, process-wide IM service
// behind JMessageClient. Answers go to the main thread; events reach receivers' onEvent/onEventMainThread.
package cn.jpush.im.android.api.model;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.api.BasicCallback;

public final class ImServer {
    private static final int SUCCESS = 0;
    private static final int USER_NOT_EXIST = 801003;
    private static final int INVALID_PASSWORD = 801004;
    private static final int USER_EXIST = 898001;
    private static final int NOT_LOGGED_IN = 871300;

    /**
     * Users, groups and the signed-in user live only in static fields of this process, so
     * everything registered is lost when it ends, unlike JMessage, which keeps accounts and groups
     * on its server.
     */
    private static final Map<String, UserInfo> users = new HashMap<>();
    private static final Map<Long, GroupInfo> groups = new LinkedHashMap<>();
    private static long lastGroupId;
    private static UserInfo me;

    private static final List<Object> receivers = new CopyOnWriteArrayList<>();
    private static final ExecutorService eventThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "jmessage-events");
        thread.setDaemon(true);
        return thread;
    });

    private ImServer() {
    }

    public static synchronized UserInfo myInfo() {
        return me;
    }

    public static void register(String userName, String password, BasicCallback callback) {
        int code;
        synchronized (ImServer.class) {
            code = users.containsKey(userName) ? USER_EXIST : SUCCESS;
            if (code == SUCCESS) {
                users.put(userName, new UserInfo(userName, password));
            }
        }
        answer(callback, code);
    }

    /** Signs in, then hands each conversation's messages from the signed-out time to the receivers. */
    public static void login(String userName, String password, BasicCallback callback) {
        Map<Conversation, List<Message>> offline = new LinkedHashMap<>();
        int code;
        synchronized (ImServer.class) {
            UserInfo user = users.get(userName);
            code = user == null ? USER_NOT_EXIST : user.password.equals(password) ? SUCCESS : INVALID_PASSWORD;
            if (code == SUCCESS) {
                me = user;
                for (Map.Entry<Long, List<Message>> e : user.offline.entrySet()) {
                    offline.put(user.conversations.get(e.getKey()), e.getValue());
                }
                user.offline.clear();
            }
        }
        answer(callback, code);
        for (Map.Entry<Conversation, List<Message>> e : offline.entrySet()) {
            deliver(new OfflineMessageEvent(e.getKey(), e.getValue()));
        }
    }

    public static synchronized void logout() {
        me = null;
    }

    public static void updatePassword(String oldPassword, String newPassword, BasicCallback callback) {
        int code;
        synchronized (ImServer.class) {
            code = me == null ? NOT_LOGGED_IN : me.password.equals(oldPassword) ? SUCCESS : INVALID_PASSWORD;
            if (code == SUCCESS) {
                me.password = newPassword;
            }
        }
        answer(callback, code);
    }

    public static void updateAvatar(File avatar, BasicCallback callback) {
        int code;
        synchronized (ImServer.class) {
            code = me == null ? NOT_LOGGED_IN : SUCCESS;
            if (code == SUCCESS) {
                // Only the file reference is kept and nothing is uploaded, unlike JMessage, which
                // sends the avatar to its server.
                me.avatarFile = avatar;
            }
        }
        answer(callback, code);
    }

    public static void createGroup(String name, String description, final CreateGroupCallback callback) {
        final long groupId;
        synchronized (ImServer.class) {
            groupId = me == null ? 0 : ++lastGroupId;
            if (me != null) {
                GroupInfo group = new GroupInfo(groupId, name, description);
                group.members.add(me);
                groups.put(groupId, group);
            }
        }
        final int code = groupId == 0 ? NOT_LOGGED_IN : SUCCESS;
        onMainThread(() -> callback.gotResult(code, text(code), groupId));
    }

    public static void listGroups(int start, int count, final RequestCallback<List<GroupBasicInfo>> callback) {
        final List<GroupBasicInfo> list;
        synchronized (ImServer.class) {
            List<GroupInfo> all = new ArrayList<>(groups.values());
            list = new ArrayList<GroupBasicInfo>(all.subList(Math.min(start, all.size()), Math.min(start + count, all.size())));
        }
        onMainThread(() -> callback.gotResult(SUCCESS, text(SUCCESS), list));
    }

    public static synchronized Conversation conversation(long groupId, boolean create) {
        if (me == null) {
            return null;
        }
        GroupInfo group = groups.get(groupId);
        if (!create || group == null) {
            return me.conversations.get(groupId);
        }
        return me.conversation(group);
    }

    public static synchronized boolean deleteConversation(long groupId) {
        return me != null && me.conversations.remove(groupId) != null;
    }

    /** The signed-in user's conversations, the one with the newest message first. */
    public static synchronized List<Conversation> conversations() {
        List<Conversation> list = me == null ? new ArrayList<Conversation>() : new ArrayList<>(me.conversations.values());
        Collections.sort(list, (a, b) -> Long.compare(latest(b), latest(a)));
        return list;
    }

    private static long latest(Conversation c) {
        return c.messages.isEmpty() ? 0 : c.messages.get(c.messages.size() - 1).getCreateTime();
    }

    /**
     * The author joins the group; each member's conversation gets the message. The signed-in user, when not the
     * author, gets it as a MessageEvent; other members keep it until they sign in.
     */
    public static void send(Message message) {
        int code;
        MessageEvent event = null;
        synchronized (ImServer.class) {
            code = me == null ? NOT_LOGGED_IN : SUCCESS;
            if (code == SUCCESS) {
                UserInfo from = message.getFromUser();
                GroupInfo group = message.getGroup();
                group.members.add(from);
                for (UserInfo member : group.members) {
                    Conversation conversation = member.conversation(group);
                    conversation.messages.add(message);
                    if (member != from) {
                        conversation.unread++;
                        if (member == me) {
                            event = new MessageEvent(message);
                        } else {
                            // One user is signed in at a time here, so any other member keeps the
                            // message until they log in within this same process, while JMessage
                            // delivers to each member's own device.
                            member.keepOffline(message);
                        }
                    }
                }
            }
        }
        if (message.onSendComplete != null) {
            answer(message.onSendComplete, code);
        }
        if (event != null) {
            deliver(event);
        }
    }

    public static void addReceiver(Object receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static void removeReceiver(Object receiver) {
        receivers.remove(receiver);
    }

    /** As the SDK does: onEvent runs on the SDK's event thread, onEventMainThread on the main thread. */
    public static void deliver(final Object event) {
        for (final Object receiver : receivers) {
            for (final Method method : receiver.getClass().getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1 || !params[0].isInstance(event)) {
                    continue;
                }
                Runnable call = () -> {
                    try {
                        method.invoke(receiver, event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    }
                };
                if (method.getName().equals("onEventMainThread")) {
                    onMainThread(call);
                } else if (method.getName().equals("onEvent")) {
                    eventThread.execute(call);
                }
            }
        }
    }

    private static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void answer(final BasicCallback callback, final int code) {
        onMainThread(() -> callback.gotResult(code, text(code)));
    }

    private static String text(int code) {
        switch (code) {
            case SUCCESS:
                return "Success";
            case USER_NOT_EXIST:
                return "user not exist";
            case INVALID_PASSWORD:
                return "invalid password";
            case USER_EXIST:
                return "user exist";
            default:
                return "have not logged in";
        }
    }
}

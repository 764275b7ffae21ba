// Stand-in for the JMessage IM SDK (not served by any registry): an IM call's answer with its value, on the main thread.
package cn.jpush.im.android.api.callback;

public abstract class RequestCallback<T> {
    public abstract void gotResult(int responseCode, String responseMessage, T result);
}

// Stand-in for the JMessage IM SDK (not served by any registry): the answer to an IM call, on the main thread.
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}

// Stand-in for the JMessage IM SDK (not served by any registry): the kind of a message's content.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, location, video, file, custom, prompt, eventNotification
}

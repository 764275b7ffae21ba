// Stand-in for the WeChat SDK (not served with this package by any registry): the message to share.
package com.tencent.mm.sdk.modelmsg;

public final class WXMediaMessage {
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}

package com.qualaro.chat.utils.event;

/**
 * 功能面板点击事件：1 图片 2 拍摄 3 位置 4 文件 5 视频 6 语音 7 名片
 */
public class ImageEvent {
    private final int flag;

    public ImageEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}

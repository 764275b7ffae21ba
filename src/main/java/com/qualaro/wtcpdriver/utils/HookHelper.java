package com.qualaro.wtcpdriver.utils;

import java.lang.reflect.Field;

public class HookHelper {

    public static void hookIndexBarData() throws ClassNotFoundException, NoSuchFieldException {
        // 找到 indexbar 的 Class 对象
        Class indexBar = Class.forName("me.yokeyword.indexablerv.IndexBar");
        // 取得 setDatas 字段并设为可访问
        Field field = indexBar.getDeclaredField("setDatas");
        // The accessible flag applies only to this local Field object, which is then discarded.
        field.setAccessible(true);
    }
}

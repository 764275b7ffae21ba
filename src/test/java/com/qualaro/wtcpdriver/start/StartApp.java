package com.qualaro.wtcpdriver.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** README's start: boots the app under Robolectric from its launcher activity, with the stand-in server. */
public final class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

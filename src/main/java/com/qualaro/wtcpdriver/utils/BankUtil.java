/*
 * Returns a new, empty, mutable HashMap on each call; nothing is put into it.
 */
package com.qualaro.wtcpdriver.utils;

import java.util.HashMap;
import java.util.Map;

public class BankUtil {

    public static Map<String, Integer> getBankMap() {

        Map<String, Integer> bankMap = new HashMap<String, Integer>();

        return bankMap;
    }
}

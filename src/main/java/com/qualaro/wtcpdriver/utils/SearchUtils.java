/*
 * Filters a driver list: the keyword is trimmed and lower-cased once, and then each driver's four
 * text fields are lower-cased and checked for containing it.
 */
package com.qualaro.wtcpdriver.utils;

import com.qualaro.wtcpdriver.model.DriverModel;

import java.util.ArrayList;
import java.util.List;

public class SearchUtils {

    /**
     * Drivers whose name, phone, plate number or vehicle model contains the keyword (case ignored),
     * in list order.
     */
    public static ArrayList<DriverModel> ContainsInDriver(List<DriverModel> drivers, String keyword) {
        ArrayList<DriverModel> found = new ArrayList<>();
        // An all-space keyword becomes empty, and since every string contains the empty string, it
        // then matches each driver that has at least one non-null field.
        String key = keyword.trim().toLowerCase();
        for (DriverModel driver : drivers) {
            if (contains(driver.getName(), key) || contains(driver.getUsermb(), key)
                    || contains(driver.getVehicleno(), key) || contains(driver.getVehiclemodel(), key)) {
                found.add(driver);
            }
        }
        return found;
    }

    private static boolean contains(String text, String key) {
        // A null field counts as no match instead of throwing.
        return text != null && text.toLowerCase().contains(key);
    }
}

/*
 * Returns a new, empty, mutable ArrayList of CarInfo on each call.
 */
package com.qualaro.wtcpdriver.utils;

import com.qualaro.wtcpdriver.model.CarInfo;

import java.util.ArrayList;
import java.util.List;

public class CarUtil {
  public static List<CarInfo> getCarList() {
        List<CarInfo> list = new ArrayList<>();

        return list;

    }
}

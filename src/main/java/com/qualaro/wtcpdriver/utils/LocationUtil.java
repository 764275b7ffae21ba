package com.qualaro.wtcpdriver.utils;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.qualaro.wtcpdriver.model.ChauffeurOrder;
import com.qualaro.wtcpdriver.model.DispatchOrder;
import com.qualaro.wtcpdriver.model.DriverModel;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Distances between a driver and orders, splitting a district text, and opening the Gaode (AMap)
 * app to navigate to an address or a point.
 */
public class LocationUtil {
    private static final String GAODE_PACKAGE = "com.autonavi.minimap";
    private static final Pattern DISTRICT = Pattern.compile(
            "^(.*?(?:省|自治区|特别行政区|北京市|天津市|上海市|重庆市))?(.*?(?:市|自治州|地区|盟))?(.*)$");

    /**
     * Kilometres from the driver to the nearest pickup point (first order's s_lat/s_lng) of the
     * selected dispatch orders; 0 when none is selected.
     */
    public static double getDistance(DriverModel driver, Map<Integer, DispatchOrder> orders) {
        double nearest = -1;
        float[] result = new float[1];
        for (DispatchOrder dispatchOrder : orders.values()) {
            ChauffeurOrder order = dispatchOrder.getOrderList().get(0);
            Location.distanceBetween(toDouble(driver.getLat()), toDouble(driver.getLng()),
                    toDouble(order.getS_lat()), toDouble(order.getS_lng()), result);
            double km = result[0] / 1000.0;
            if (nearest < 0 || km < nearest) {
                nearest = km;
            }
        }
        return nearest < 0 ? 0 : nearest;
    }

    private static double toDouble(String value) {
        return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
    }

    /**
     * Splits e.g. "浙江省杭州市西湖区" into {"浙江省", "杭州市", "西湖区"}. A municipality such as
     * "北京市朝阳区" is its own city: {"北京市", "北京市", "朝阳区"}.
     */
    public static String[] getProvince(String district) {
        Matcher m = DISTRICT.matcher(district);
        m.matches();
        String province = m.group(1) == null ? "" : m.group(1);
        String city = m.group(2) == null ? province : m.group(2);
        return new String[]{province, city, m.group(3)};
    }

    /** Opens Gaode's navigation to the place found by this address text. */
    public static void invokingGD(String address, Context context) {
        openGaode(context, "androidamap://keywordNavi?sourceApplication=" + context.getPackageName()
                + "&keyword=" + Uri.encode(address) + "&style=2");
    }

    /** Opens Gaode's navigation to the point lat/lng, labelled name. */
    public static void invokingGDForLatLng(String name, String lat, String lng, Context context) {
        openGaode(context, "androidamap://navi?sourceApplication=" + context.getPackageName()
                + "&poiname=" + Uri.encode(name) + "&lat=" + lat + "&lon=" + lng + "&dev=0&style=2");
    }

    private static void openGaode(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(GAODE_PACKAGE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (!CommonUtils.isValidIntent(context, intent)) {
            Toast.makeText(context, "请先安装高德地图", Toast.LENGTH_LONG).show();
            return;
        }
        context.startActivity(intent);
    }
}

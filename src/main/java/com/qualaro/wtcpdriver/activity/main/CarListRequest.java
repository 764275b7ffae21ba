package com.qualaro.wtcpdriver.activity.main;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qualaro.wtcpdriver.model.CarInfo;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;

import java.util.List;

@SuppressWarnings("all")
class CarListRequest extends HttpUtilsNew {
    MainActivity activity;

    protected CarListRequest() {
        super((List) null, false);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(String strResult, boolean isSuccess) {
        if (isSuccess) {
            try {
                List<CarInfo> carInfoList = JSON.parseArray(strResult, CarInfo.class);
                if (carInfoList.size() > 0) {
                    activity.carList.clear();
                    activity.carList.addAll(carInfoList);
                    for (int i = 0; i < activity.carList.size(); i++) {
                        CarInfo carInfo = activity.carList.get(i);
                        for (int j = 0; j < activity.carList.size(); j++) {
                            CarInfo carInfo1 = activity.carList.get(j);
                            if (carInfo.getVehicletype().equals(carInfo1.getVehicletype())) {
                                if (!carInfo.getGid().equals(carInfo1.getGid())) {
                                    carInfo.setVehicletype(carInfo.getVehicletype() + "1");
                                    activity.carList.set(i, carInfo);
                                    j = -1;
                                }
                            }
                        }
                    }
                    activity.carScreenGvAdapter.notifyDataSetChanged();
                    activity.setDataToRightMenu();
                }
            } catch (Exception e) {
                Toast.makeText(activity, strResult, Toast.LENGTH_LONG).show();
                activity.carScreenGvAdapter.notifyDataSetChanged();
                activity.setDataToRightMenu();
            }
        } else {
            Toast.makeText(activity, strResult, Toast.LENGTH_LONG).show();
            activity.setDataToRightMenu();
        }

    }
}

/*
 * Carries one resolved address, from province down to street plus a title and coordinates, as
 * public string fields set in a single constructor call.
 */
package com.qualaro.wtcpdriver.model;

public class AddressEvent {
     public String msg="";//计算结果
     public String province="";//省份
     public String city="";//城市
     public String area="";//区域
     public String street="";//街道
     public String longitude="";//经度值
     public String latitude="";//纬度值
     public String title="";//名称

     /**
      * Title comes before longitude and latitude here, an order that differs from the field
      * declarations, so callers must pass arguments in exactly this order.
      */
     public AddressEvent(String msg,String province,String city,String area,String street,String title, String longitude,String latitude){
         this.msg=msg;
        this.province=province;
         this.city=city;
         this.area=area;
         this.street=street;
         this.title=title;
         this.longitude=longitude;
         this.latitude=latitude;
     }

    @Override
    public String toString() {
        // Leaves out title, so two events that differ only in title print the same.
        return "AddressEvent{" +
                "msg='" + msg + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", street='" + street + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                '}';
    }
}

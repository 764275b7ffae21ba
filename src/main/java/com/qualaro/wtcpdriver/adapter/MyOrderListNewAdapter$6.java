/*
 * Opens a map dialog for the receiver address when the receiver address block of an order row is
 * tapped. The adapter builds the address from city, area, street, street address and building
 * number with no separators. onClick wraps the tap in an AspectJ join point. onClickWithAspect
 * logs it and passes it on only when NoDoubleClickUtils does not report a double click. The static
 * part of the join point is built once, at class load.
 */
package com.qualaro.wtcpdriver.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.CommonUtils;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyOrderListNewAdapter$6 implements View.OnClickListener {
    final  MyOrderListNewAdapter outer;
    final  String address;
static {
    // Sets joinPointPart at class load; the field has no initializer that could reset it.
    initJoinPoint();
}
    MyOrderListNewAdapter$6(MyOrderListNewAdapter outer, String address) {
        this.outer = outer;
        this.address = address;
    }
private static void initJoinPoint() {
    Factory factory = new Factory("MyOrderListNewAdapter.java" , MyOrderListNewAdapter$6.class);
    MyOrderListNewAdapter$6.joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.MyOrderListNewAdapter$6", "android.view.View", "v", "", "void"), 266);
}
     static JoinPoint.StaticPart joinPointPart;


private static final void onClickBody(MyOrderListNewAdapter$6 listener, View view, JoinPoint joinPoint) {
    // Passes an empty string and the joined receiver address to the map dialog.
    CommonUtils.showMapDialog(listener.outer.mContext, "", listener.address);
}

private static final  void onClickWithAspect(MyOrderListNewAdapter$6 listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {

    Log.e("点击","OnClick");
    if(!NoDoubleClickUtils.isDoubleClick()) {
        onClickBody(listener, view, proceedingJoinPoint);
    }
}

@Override
  public void onClick(View v) {
    JoinPoint joinPoint = Factory.makeJP(MyOrderListNewAdapter$6.joinPointPart, this, this, v);
    onClickWithAspect(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }
}

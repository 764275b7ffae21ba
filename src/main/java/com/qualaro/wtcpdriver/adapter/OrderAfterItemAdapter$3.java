package com.qualaro.wtcpdriver.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.ChauffeurOrderItem;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for the sign confirmation button. It reports "签收" with the item's group_id to the
 * adapter's ControlInterface.
 */
class OrderAfterItemAdapter$3 implements android.view.View.OnClickListener {
   private static JoinPoint.StaticPart joinPointStaticPart;

     static {
        initJoinPoints();
     }

   final ChauffeurOrderItem val$item;

   final OrderAfterItemAdapter this$0;

   OrderAfterItemAdapter$3(OrderAfterItemAdapter adapter, ChauffeurOrderItem item) {
      this.this$0 = adapter;
      this.val$item = item;
   }


    private static void initJoinPoints() {
        Factory factory = new Factory("OrderAfterItemAdapter.java", OrderAfterItemAdapter$3.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.OrderAfterItemAdapter$3", "android.view.View", "view", "", "void"), 271);
    }

   private static final void onClick_aroundBody0(OrderAfterItemAdapter$3 listener, View view, JoinPoint joinPoint) {
      // With no ControlInterface set, the click does nothing.
      if(listener.this$0.controlInterface != null) {
         listener.this$0.controlInterface.control("签收", listener.val$item.getGroup_id());
      }
   }

    /**
     * Around-advice from BaseActivity.AspectTest logs every click and drops it when
     * NoDoubleClickUtils reports a double click.
     */
    private static final void onClick_aroundBody1$advice(OrderAfterItemAdapter$3 listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("点击", "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClick_aroundBody0(listener, view, proceedingJoinPoint);
        }
    }

   @Override
   public void onClick(View view) {
       // Each click gets its own join point, which the advice proceeds with.
       JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
       onClick_aroundBody1$advice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint)joinPoint);
   }
}

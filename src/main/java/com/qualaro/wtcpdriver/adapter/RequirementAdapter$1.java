package com.qualaro.wtcpdriver.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.RequirementInfo;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Row click handler that flips one requirement's selection. Clicks pass through the
 * BaseActivity.AspectTest advice first.
 */
class RequirementAdapter$1 implements View.OnClickListener {
   private static JoinPoint.StaticPart ajc$tjp_0 = null;
   final RequirementAdapter adapter;
   final RequirementInfo val$info;

   static {
      ajc$preClinit();
   }

   RequirementAdapter$1(RequirementAdapter adapter, RequirementInfo info) {
      this.adapter = adapter;
      this.val$info = info;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("RequirementAdapter.java", RequirementAdapter$1.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.RequirementAdapter$1", "android.view.View", "view", "", "void"), 79);
   }

   private static final void onClick_aroundBody0(RequirementAdapter$1 listener, View view, JoinPoint joinPoint) {
      RequirementInfo info;
      boolean selected;
      // A selected item becomes unselected, and an unselected one becomes selected.
      if(listener.val$info.isSelect()) {
         info = listener.val$info;
         selected = false;
      } else {
         info = listener.val$info;
         selected = true;
      }

      info.setSelect(selected);
      // The row icon shows the new state only after the adapter rebinds its rows.
      listener.adapter.notifyDataSetChanged();
   }

   // Ignores rapid repeated clicks before running the click body
   private static final void onClick_aroundBody1$advice(RequirementAdapter$1 listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
      Log.e("点击", "OnClick");
      // A tap that follows too closely is dropped, so a fast double tap does not toggle twice and
      // cancel itself out.
      if(!NoDoubleClickUtils.isDoubleClick()) {
         onClick_aroundBody0(listener, view, proceedingJoinPoint);
      }

   }

   @Override
   public void onClick(View view) {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
      onClick_aroundBody1$advice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint)joinPoint);
   }
}

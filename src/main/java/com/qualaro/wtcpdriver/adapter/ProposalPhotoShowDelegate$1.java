package com.qualaro.wtcpdriver.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.ProposalPhoto;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for the delete icon. Every click passes through the BaseActivity.AspectTest advice
 * before the body runs.
 */
class ProposalPhotoShowDelegate$1 implements View.OnClickListener {
   private static JoinPoint.StaticPart ajc$tjp_0 = null;
   final ProposalPhotoShowDelegate delegate;
   final ProposalPhoto val$photo;
   final int val$position;

   static {
      // The static join point has to exist before any onClick builds its per-click join point from
      // it.
      ajc$preClinit();
   }

   ProposalPhotoShowDelegate$1(ProposalPhotoShowDelegate delegate, ProposalPhoto photo, int position) {
      this.delegate = delegate;
      this.val$photo = photo;
      this.val$position = position;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("ProposalPhotoShowDelegate.java", ProposalPhotoShowDelegate$1.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.ProposalPhotoShowDelegate$1", "android.view.View", "v", "", "void"), 47);
   }

   private static final void onClick_aroundBody0(ProposalPhotoShowDelegate$1 listener, View view, JoinPoint joinPoint) {
      // If the listener is cleared after binding, the tap does nothing instead of throwing.
      if(listener.delegate.onItemDeleteListener != null) {
         listener.delegate.onItemDeleteListener.onPhotoDelete(listener.val$photo, listener.val$position);
      }

   }

   // Ignores rapid repeated clicks before running the click body
   private static final void onClick_aroundBody1$advice(ProposalPhotoShowDelegate$1 listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
      Log.e("点击", "OnClick");
      // NoDoubleClickUtils drops a tap that follows the previous one too closely, so one fast
      // double tap reports a single delete.
      if(!NoDoubleClickUtils.isDoubleClick()) {
         onClick_aroundBody0(listener, view, proceedingJoinPoint);
      }

   }

   @Override
   public void onClick(View view) {
      // A new join point for each click carries this handler and the clicked view to the advice.
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
      onClick_aroundBody1$advice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint)joinPoint);
   }
}

package com.fendario.print;

import android.view.View;

import com.qualaro.wtcpdriver.base.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DeviceListActivity$3
  implements View.OnClickListener
{
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final DeviceListActivity this$0;

  /**
   * Builds the join point's static part once for the class, before any click.
   */
  static
  {
    ajc$preClinit();
  }

  DeviceListActivity$3(DeviceListActivity activity)
  {
    this.this$0 = activity;
  }

  // Original click body, run by the aspect through the around closure
  static final void onClick_aroundBody0(DeviceListActivity$3 listener, View view, JoinPoint joinPoint)
  {
    listener.this$0.doDiscovery();
    // Hides the scan button once a scan starts, so it cannot be pressed again.
    view.setVisibility(View.GONE);
  }

  private static void ajc$preClinit()
  {
    Factory factory = new Factory("DeviceListActivity.java", DeviceListActivity$3.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.fendario.print.DeviceListActivity$3", "android.view.View", "v", "", "void"), 189);
  }

  @Override
  public void onClick(View view)
  {
    // Instead of running the body directly, the click is passed to the aspect's around advice. The
    // body runs only when that advice runs the closure.
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
    BaseActivity.AspectTest aspectTest = BaseActivity.AspectTest.aspectOf();
    // The slot order must match the indices read in the closure's run method.
    Object[] closureArgs = new Object[3];
    closureArgs[0] = this;
    closureArgs[1] = view;
    closureArgs[2] = joinPoint;
    try {
      aspectTest.onClickLitener(new DeviceListActivity$3$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }
}

package com.fendario.print;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DeviceListActivity$3$AjcClosure1 extends AroundClosure
{
  public DeviceListActivity$3$AjcClosure1(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args)
  {
    // The state holds the listener, the view and the join point, in the order onClick stores them.
    Object[] closureState = this.state;
    DeviceListActivity$3.onClick_aroundBody0((DeviceListActivity$3)closureState[0], (View)closureState[1], (JoinPoint)closureState[2]);
    // Returns null because the click body returns void.
    return null;
  }
}

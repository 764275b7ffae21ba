package com.qualaro.wtcpdriver.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.ImageInfo;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Delete-button handler holding the adapter and the position bound at creation. Clicks pass
 * through BaseActivity.AspectTest's around advice, which logs them and drops repeats.
 */
class CunstomPhotosAdapter$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final CunstomPhotosAdapter adapter;
    final int position;

    static {
        ajc$preClinit();
    }

    CunstomPhotosAdapter$1(CunstomPhotosAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CunstomPhotosAdapter.java", CunstomPhotosAdapter$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.CunstomPhotosAdapter$1", "android.view.View", "v", "", "void"), 108);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    private static final void onClick_aroundBody0(CunstomPhotosAdapter$1 ajc$this, View v, JoinPoint joinPoint) {
        // With no listener set, the click does nothing. The listener receives the item at the
        // stored position in the adapter's current data, so that index must still exist.
        if (ajc$this.adapter.mListener != null) {
            ajc$this.adapter.mListener.onClickPhotoDelete((ImageInfo)ajc$this.adapter.mData.get(ajc$this.position), ajc$this.position, ajc$this.adapter);
        }

    }

    private static final void onClick_aroundBody1$advice(CunstomPhotosAdapter$1 ajc$this, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("点击", "OnClick");
        // The real body runs only when NoDoubleClickUtils reports no recent click.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClick_aroundBody0(ajc$this, view, proceedingJoinPoint);
        }

    }
}

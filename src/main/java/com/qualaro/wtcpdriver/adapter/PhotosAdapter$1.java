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
 * Passes a delete tap on to the adapter's listener, together with the item, its position and the
 * adapter.
 */
class PhotosAdapter$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final PhotosAdapter adapter;
    final int val$position;

    PhotosAdapter$1(PhotosAdapter photosAdapter, int i) {
        this.adapter = photosAdapter;
        this.val$position = i;
    }

    @Override
    public void onClick(View view) {
        // The click goes through the advice method, and the body runs only if that method allows
        // it.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, makeJP, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final void onClick_aroundBody0(PhotosAdapter$1 photosAdapter$1, View view, JoinPoint joinPoint) {
        if (photosAdapter$1.adapter.mListener != null) {
            // The position is fixed at bind time, but the item is read from mData when the tap
            // happens.
            photosAdapter$1.adapter.mListener.onClickPhotoDelete((ImageInfo) photosAdapter$1.adapter.mData.get(photosAdapter$1.val$position), photosAdapter$1.val$position, photosAdapter$1.adapter);
        }
    }

    /**
     * Logs every click and forwards it only when NoDoubleClickUtils.isDoubleClick() returns false.
     */
    private static final void onClick_aroundBody1$advice(PhotosAdapter$1 photosAdapter$1, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("点击", "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClick_aroundBody0(photosAdapter$1, view, proceedingJoinPoint);
        }
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("PhotosAdapter.java", PhotosAdapter$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.PhotosAdapter$1", "android.view.View", "v", "", "void"), 105);
    }
}

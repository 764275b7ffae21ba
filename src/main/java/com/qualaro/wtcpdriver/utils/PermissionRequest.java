/*
 * Wraps AndPermission for one fixed set of seven permissions. hasPermission checks the set, and
 * request asks for it. The outcome goes to the caller's PermissionCallback as either the granted
 * list or the denied list.
 */
package com.qualaro.wtcpdriver.utils;

import android.Manifest;
import android.app.Activity;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * 启动时申请定位、电话、相机、存储权限
 */
public class PermissionRequest {
    /**
     * Passed to AndPermission with the request; the listener below ignores the code it gets back.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * hasPermission and request use this same array, so a permission added here is both checked
     * and requested.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private final Activity mActivity;
    private final PermissionCallback mCallback;

    public PermissionRequest(Activity activity, PermissionCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    public boolean hasPermission() {
        return AndPermission.hasPermission(mActivity, PERMISSIONS);
    }

    public void request() {
        AndPermission.with(mActivity)
                .requestCode(REQUEST_CODE)
                .permission(PERMISSIONS)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        // Only the permission list is forwarded to the callback; requestCode is
                        // dropped.
                        mCallback.onSuccessful(grantPermissions);
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        mCallback.onFailure(deniedPermissions);
                    }
                })
                .start();
    }

    /**
     * The caller's outcome hook: onSuccessful gets the granted permissions, onFailure the denied
     * ones.
     */
    public interface PermissionCallback {
        void onSuccessful(List<String> grantedPermissions);

        void onFailure(List<String> deniedPermissions);
    }
}

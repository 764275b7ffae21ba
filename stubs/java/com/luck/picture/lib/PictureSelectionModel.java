package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

// Stand-in for PictureSelector v2's builder. The picker uses the count, columns, crop and folder
// settings; preview, camera, crop-frame and compression options are taken and have no screen here.
public class PictureSelectionModel {

    static final String MAX = "max", SPAN = "span", CROP = "crop", QUALITY = "quality", FOLDER = "folder";

    private final Activity activity;
    private final Intent intent;

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
        intent = new Intent(activity, PictureSelectorActivity.class);
    }

    public PictureSelectionModel maxSelectNum(int n) {
        intent.putExtra(MAX, n);
        return this;
    }

    public PictureSelectionModel imageSpanCount(int n) {
        intent.putExtra(SPAN, n);
        return this;
    }

    public PictureSelectionModel enableCrop(boolean b) {
        intent.putExtra(CROP, b);
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int q) {
        intent.putExtra(QUALITY, q);
        return this;
    }

    /**
     * Here the folder, under external storage, is scanned for more images to list; in the library
     * it is where camera shots are saved.
     */
    public PictureSelectionModel setOutputCameraPath(String dir) {
        intent.putExtra(FOLDER, dir);
        return this;
    }

    public PictureSelectionModel compressSavePath(String dir) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean b) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean b) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean b) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean b) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean b) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean b) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean b) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean b) {
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}

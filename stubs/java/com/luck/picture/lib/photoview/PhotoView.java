package com.luck.picture.lib.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

// Stand-in for PictureSelector v2's PhotoView: an ImageView whose picture is placed by its
// PhotoViewAttacher's base matrix, worked out from the scale type.
public class PhotoView extends ImageView {

    private final PhotoViewAttacher attacher;

    /**
     * No touch handling is attached, so the picture cannot be zoomed or dragged, unlike the
     * library's PhotoView.
     */
    public PhotoView(Context context) {
        super(context);
        attacher = new PhotoViewAttacher(this);
        super.setScaleType(ScaleType.MATRIX);
    }

    public PhotoViewAttacher getAttacher() {
        return attacher;
    }

    @Override
    public ScaleType getScaleType() {
        return attacher == null ? super.getScaleType() : attacher.scaleType;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (attacher == null) {
            super.setScaleType(scaleType);
        } else {
            attacher.scaleType = scaleType;
            attacher.update();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed && attacher != null) {
            attacher.update();
        }
        return changed;
    }
}

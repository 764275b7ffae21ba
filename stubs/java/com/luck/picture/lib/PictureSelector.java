package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

// Stand-in for PictureSelector v2 (served only as an AndroidX build): starts the picker screen and
// reads its result.
public final class PictureSelector {

    static final String EXTRA_RESULT = "extra_result_media";

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * The mime type is ignored, so only images are listed; the library passes it on to the picker.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> list = data == null ? null : (List<LocalMedia>) data.getSerializableExtra(EXTRA_RESULT);
        return list == null ? new ArrayList<LocalMedia>() : list;
    }
}

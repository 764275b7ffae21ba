/*
 * Compound view that inflates a layout with a main image, a state icon, a state label and a type
 * label, and restyles its frame according to a check state. setDefaultImage stores the placeholder
 * that setImagePath later hands to Glide, so call it first. setImageBackground picks one of three
 * looks, and the getters read back the stored state, the last path and the type label's text.
 */
package com.qualaro.wtcpdriver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.wtcpdriver.R;

public class ImageViewPlus extends RelativeLayout {
    private TextView labText;//状态提示
    private ImageView iv;
    private ImageView ivState;
    private TextView labImgageType;
    /**
     * Placeholder resource for setImagePath; stays 0 until setDefaultImage runs.
     */
    private int defaultresid = 0;
    /**
     * Value last given to setImageBackground, returned unchanged by getCheckstate.
     */
    private int checkstate = 0;
    private LinearLayout llState;
    private String srcPath = "";

    private Context mContext;

    public ImageViewPlus(Context context) {
        super(context);
        this.mContext = context;
        InitUI();
    }

    public ImageViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        InitUI();
    }


    /**
     * Inflates with this view as the root, so the ids below resolve to its own children; both
     * constructors call it before any setter can run.
     */
    private void InitUI() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_base_imageplus, this);
        iv = (ImageView) findViewById(R.id.iv);
        ivState = (ImageView) findViewById(R.id.ivState);

        labText = (TextView) findViewById(R.id.labText);
        labImgageType = (TextView) findViewById(R.id.labImgageType);

        llState = (LinearLayout) findViewById(R.id.llState);
        View llState = findViewById(R.id.llState);
        llState.setAlpha(30);
    }

    private void setImageResource(int resId) {
        iv.setImageResource(resId);
    }

    public int getCheckstate() {
        return checkstate;
    }

    public String getImagePath() {
        return srcPath;
    }

    public String getImageType() {
        return labImgageType.getText().toString();
    }

    /**
     * Also records resid as the placeholder used by later setImagePath calls.
     */
    public void setDefaultImage(int resid) {
        defaultresid = resid;
        iv.setImageResource(resid);
    }

    /**
     * 0 gives the normal look and 1 the passed look; any other value, such as 2 or -1, falls to
     * the failed look. The state icon is the same in all three branches; only the backgrounds and
     * label text differ.
     */
    public void setImageBackground(int checkstate) {
        this.checkstate = checkstate;
        if (checkstate == 0) {
            this.setBackgroundResource(R.drawable.rz_normal_bg);
            llState.setBackgroundColor(mContext.getResources().getColor(R.color.rz_normal_color));
            ivState.setImageResource(R.drawable.my_rz_icon_camera);
            labText.setText("点击上传图片");
        } else if (checkstate == 1) {
            this.setBackgroundResource(R.drawable.rz_success_bg);
            llState.setBackgroundColor(mContext.getResources().getColor(R.color.rz_success_color));
            ivState.setImageResource(R.drawable.my_rz_icon_camera);
            labText.setText("已通过");
        } else {
            this.setBackgroundResource(R.drawable.rz_faill_bg);
            llState.setBackgroundColor(mContext.getResources().getColor(R.color.rz_fail_color));
            ivState.setImageResource(R.drawable.my_rz_icon_camera);
            labText.setText("未通过");
        }
    }

    /**
     * The path is stored before loading, so getImagePath reports it while Glide is still fetching.
     * Memory and disk caching are both off, so each call reads the source again and a changed file
     * at the same path is never masked by a cached copy.
     */
    public void setImagePath(String path) {
        srcPath = path;
        RequestOptions requestOptions = RequestOptions
                .placeholderOf(defaultresid)//当缓存不存在的时候显示的图片
                .skipMemoryCache(true)//不缓存在内存中
                .diskCacheStrategy(DiskCacheStrategy.NONE);//不缓存在磁盘中
        Glide.with(mContext)
                .load(path)
                .apply(requestOptions)
                .into(iv);
    }


    public void setImageType(String imageType) {
        labImgageType.setText(imageType);
    }
}

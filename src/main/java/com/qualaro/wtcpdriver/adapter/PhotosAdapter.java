/*
 * Shows ImageInfo thumbnails as squares sized so four fit across the screen width, each with a
 * delete button. getView picks the image source by type: type 0 is a path joined to
 * ConstValues.WT_URL unless it already contains "http", type 1 is a path loaded as given, and any
 * other type is a drawable resource id, which also hides the delete button. A delete tap passes
 * the item at that position, the position, and this adapter to OnPhotoDeleteListener, subject to a
 * NoDoubleClickUtils check.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.ImageInfo;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;

public class PhotosAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list.
     */
    ArrayList<ImageInfo> mData = new ArrayList<>();
    OnPhotoDeleteListener mListener;

    public interface OnPhotoDeleteListener {
        void onClickPhotoDelete(ImageInfo imageInfo, int i, PhotosAdapter photosAdapter);
    }

    class HolderView {
        ImageView deleteButton;
        ImageView photo;

        HolderView() {
        }
    }

    public PhotosAdapter(Context context, ArrayList<ImageInfo> data) {
        this.mContext = context;
        this.mData = data;
    }

    /**
     * Returns the list the adapter draws from, so changes made through it show on the next redraw.
     */
    public ArrayList<ImageInfo> getData() {
        return this.mData;
    }

    public int getCount() {
        return this.mData.size();
    }

    public Object getItem(int i) {
        return this.mData.get(i);
    }

    /**
     * Every item reports id 0.
     */
    public long getItemId(int i) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        HolderView holderView;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.layout_wt_photo_item, viewGroup, false);
            holderView.photo = convertView.findViewById(R.id.goods_item_photo);
            holderView.deleteButton = convertView.findViewById(R.id.goods_item_delete);
            // Size is set only when a view is inflated, and recycled views keep it. For example,
            // Screen_Width 1080 at density 3 gives dp2Px(20) = 60, and (1080 - 60) / 4 = 255 px
            // per side.
            int width = (ConstValues.Screen_Width - dp2Px(20)) / 4;
            ViewGroup.LayoutParams lp = holderView.photo.getLayoutParams();
            lp.width = width;
            lp.height = width;
            holderView.photo.setLayoutParams(lp);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        ImageInfo imageInfo = this.mData.get(position);
        if (imageInfo.getType() == 0) {
            String url = ConstValues.WT_URL;
            // A path that contains "http", including "https", is used as a full URL without the
            // prefix.
            if (imageInfo.getPath().contains("http")) {
                url = "";
            }
            Glide.with(this.mContext).load(url + imageInfo.getPath()).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(holderView.photo);
        } else if (imageInfo.getType() == 1) {
            Glide.with(this.mContext).load(imageInfo.getPath()).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(holderView.photo);
        } else {
            // Boxing to Integer makes Glide treat the value as a resource id rather than a path.
            Glide.with(this.mContext).load(Integer.valueOf(imageInfo.getResource())).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(holderView.photo);
        }
        // A new listener on each bind captures this position, because a recycled button may have
        // belonged to another item.
        holderView.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
        if (imageInfo.getType() == 2) {
            holderView.deleteButton.setVisibility(View.GONE);
        } else {
            holderView.deleteButton.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public void setOnPhotoDeleteListener(OnPhotoDeleteListener listener) {
        this.mListener = listener;
    }

    /**
     * Multiplies by screen density and adds 0.5 so the truncating cast rounds half up. For
     * example, 20 dp at density 2.75 gives 55.0 + 0.5, which truncates to 55.
     */
    private int dp2Px(float dpValue) {
        return (int) ((dpValue * this.mContext.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * The inverse of dp2Px, with the same half-up rounding for positive values.
     */
    private int px2Dp(float pxValue) {
        return (int) ((pxValue / this.mContext.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Looks up mData by position at tap time, so it reports whatever item sits at that index when
     * tapped.
     */
    static class DeleteClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart onClickJoinPoint = null;
        final PhotosAdapter adapter;
        final int position;

        DeleteClickListener(PhotosAdapter photosAdapter, int position) {
            this.adapter = photosAdapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            onClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        private static final void onClickBody(DeleteClickListener listener, View view, JoinPoint joinPoint) {
            if (listener.adapter.mListener != null) {
                // The adapter itself is passed along, so the receiver can change its data and
                // refresh it.
                listener.adapter.mListener.onClickPhotoDelete(listener.adapter.mData.get(listener.position), listener.position, listener.adapter);
            }
        }

        private static final void onClickWithAspect(DeleteClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("点击", "OnClick");
            // The tap is always logged. The delete callback runs only when isDoubleClick returns
            // false.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }

        static {
            // Runs when the class loads, so onClickJoinPoint is set before the first tap.
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("PhotosAdapter.java", DeleteClickListener.class);
            onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.PhotosAdapter$DeleteClickListener", "android.view.View", "v", "", "void"), 105);
        }
    }
}

/*
 * Shows photo thumbnails, each with a delete button, from a list of ImageInfo. getView picks the
 * image source by type: 0 is a path appended to ConstValues.WT_URL, 1 is a path loaded as is, and
 * anything else is a resource id. Glide loads each image with the launcher icon as placeholder.
 * Delete taps go through DeleteClickListener, which drops double clicks and hands the item, its
 * position and this adapter to the OnPhotoDeleteListener. The adapter never removes items itself;
 * the listener can reach the list through getData.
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

public class CunstomPhotosAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor, which keeps the caller's list object itself.
     */
    ArrayList<ImageInfo> mData = new ArrayList<>();

    private Context mContext;

    public CunstomPhotosAdapter(Context context, ArrayList<ImageInfo> srcData) {
        mContext = context;
        this.mData = srcData;
    }

    private int dp2Px(float ff) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.0, 60 dp gives
        // 120.5 and becomes 120; at 1.5, 20 dp gives 30.5 and becomes 30.
        return (int) (ff * scale + 0.5f);
    }

    private int px2Dp(float ff) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (ff / scale + 0.5f);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    public ArrayList<ImageInfo> getData() {
        return mData;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            HolderView viewHolder = null;
            if (convertView == null) {
                viewHolder = new HolderView();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_custom_photo_item, parent, false);
                viewHolder.photoView = convertView.findViewById(R.id.goods_item_photo);
                viewHolder.deleteView = convertView.findViewById(R.id.goods_item_delete);

                int deviderRidth = ConstValues.Screen_Width;
                int ivWidth = (deviderRidth - this.dp2Px(20)) / 3;//等边长度
                ViewGroup.LayoutParams layoutParams = viewHolder.photoView.getLayoutParams();
                // Thumbnails are fixed at 60 dp square; this runs only for newly inflated rows,
                // and recycled rows keep the size they already have.
                layoutParams.width = this.dp2Px(60);
                layoutParams.height = this.dp2Px(60);
                viewHolder.photoView.setLayoutParams(layoutParams);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (HolderView)convertView.getTag();
            }

            final ImageInfo imageInfo = mData.get(position);
            if (imageInfo.getType() == 0) {
                Glide.with(mContext).load(ConstValues.WT_URL + imageInfo.getPath()).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(viewHolder.photoView);
            } else if (imageInfo.getType() == 1){
                Glide.with(mContext).load(imageInfo.getPath()).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(viewHolder.photoView);
            }else {
                // Integer.valueOf boxes the resource id so that Glide loads it as a drawable
                // resource rather than as a path.
                Glide.with(mContext).load(Integer.valueOf(imageInfo.getResource())).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(viewHolder.photoView);
            }

            // A new listener on each bind captures the current position, so a recycled row deletes
            // the item it now shows.
            viewHolder.deleteView.setOnClickListener(new DeleteClickListener(this, position));

            // Only type 2 hides the delete button; every other type shows it, which also resets
            // the button on recycled rows.
            if (imageInfo.getType() == 2) {
                viewHolder.deleteView.setVisibility(View.GONE);
            } else {
                viewHolder.deleteView.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    class HolderView{
        ImageView photoView;
        ImageView deleteView;
    }

    public interface OnPhotoDeleteListener {
        void onClickPhotoDelete(ImageInfo imageinfo, int pos, CunstomPhotosAdapter adapter);
    }

    /**
     * Null until set; with no listener, delete taps do nothing.
     */
    OnPhotoDeleteListener mListener;
    public void setOnPhotoDeleteListener(OnPhotoDeleteListener listerner) {
        mListener = listerner;
    }

    static class DeleteClickListener implements View.OnClickListener {
        /**
         * Built once per class load by the static block and shared by every listener.
         */
        private static JoinPoint.StaticPart onClickJoinPoint = null;
        final CunstomPhotosAdapter adapter;
        final int position;

        static {
            initJoinPoints();
        }

        DeleteClickListener(CunstomPhotosAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("CunstomPhotosAdapter.java", DeleteClickListener.class);
            onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.CunstomPhotosAdapter$DeleteClickListener", "android.view.View", "v", "", "void"), 108);
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            onClickWithAspect(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint)joinPoint);
        }

        private static final void onClickBody(DeleteClickListener listener, View v, JoinPoint joinPoint) {
            if (listener.adapter.mListener != null) {
                // The item is read from the adapter's list at tap time, using the position
                // captured when the row was bound.
                listener.adapter.mListener.onClickPhotoDelete(listener.adapter.mData.get(listener.position), listener.position, listener.adapter);
            }

        }

        private static final void onClickWithAspect(DeleteClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {
            // Logs every tap, whether dropped or not.
            Log.e("点击", "OnClick");
            // A tap that isDoubleClick flags is dropped, so one quick double tap cannot report the
            // same photo twice.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                onClickBody(listener, view, proceedingJoinPoint);
            }

        }
    }
}

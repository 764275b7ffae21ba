/*
 * Shows a full-screen, swipeable preview of images with a row of dot indicators, where the black
 * dot marks the current page. The list of ImageInfo objects and the start position come from the
 * launching intent. InitUI must find the pager and dot container before DataToUI builds the dots
 * and adapter. Whenever a page is selected, CurrentIndex is stored and a message is posted to
 * pageHandler, which then sets the pager position and recolours every dot. Tapping an image closes
 * the activity.
 */
package com.qualaro.wtcpdriver.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.ImageInfo;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.widget.NoScrollViewPager;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.photoview.PhotoViewAttacher;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class PreViewActivity extends BaseActivity {

	private NoScrollViewPager viewPager;
	private LinearLayout llbottom;
	private ArrayList<ImageView> mBottomView;
	/**
	 * This is the only message code pageHandler acts on. Both the initial positioning and every
	 * page selection post it.
	 */
	private final int SHOWIMGAGECHANGED = 1;
	private ArrayList<ImageInfo> mData = new ArrayList<>();
	private boolean isAutoPlay = true;
	

	/**
	 * Starts as the intent's "index" extra and then follows the selected page. pageHandler reads
	 * it to choose which dot turns black.
	 */
	private int CurrentIndex = 0;

	@Override
	public void DataToUI() {
		// Dot i is added at list position i, so it lines up with page i in mData.
		mBottomView = new ArrayList<ImageView>();
		llbottom.removeAllViews();
		// The margin scales with screen density. For example, a Density of 2.0 gives 8 px on each
		// side of a dot, so adjacent dots sit 16 px apart.
		int margin = (int) (ConstValues.Density * 4.0F);
		for (int i = 0; i < mData.size(); i++) {
			ImageView view = new ImageView(PreViewActivity.this);
			LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mLayoutParams.rightMargin = margin;
			mLayoutParams.leftMargin = margin;
			view.setImageResource(R.drawable.guide_dot_white);
			llbottom.addView(view, mLayoutParams);
			mBottomView.add(view);
		}
		MyPagerAdapter adapter = new MyPagerAdapter();
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(new MyPangerChangeListener());
		// A start index above 0 moves the pager and refreshes the dots through the handler. Index
		// 0 is already the pager's first page.
		if (CurrentIndex > 0) {
			viewPager.setCurrentItem(CurrentIndex);
			pageHandler.sendEmptyMessage(SHOWIMGAGECHANGED);
		}
		
	}

	@Override
	public void InitUI() {
		viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
		llbottom = (LinearLayout) findViewById(R.id.llbottom);

	}

	@Override
	public int setContentLayout(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// Falls back to 0 when the extra is absent.
		CurrentIndex = intent.getIntExtra("index", 0);
		// The page count in getCount comes from this list's size.
		mData = (ArrayList<ImageInfo>) intent.getSerializableExtra("imglist");
		return R.layout.activity_image_list;
	}

	/**
	 * Creates a new PhotoView for each page and uses the view itself as the page key. destroyItem
	 * detaches it again when the page is dropped.
	 */
	class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// This comparison works only because instantiateItem returns the view it added as the
			// key.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageInfo item = mData.get(position);
			PhotoView photoView = new PhotoView(container.getContext());
			int type = item.getType();
			// types 0 and 1 are loaded from a path, any other type from a resource id
			if (type == 0 || type == 1) {
				// The placeholder drawable stays visible until Glide has loaded the image into the
				// view.
				Glide.with(PreViewActivity.this).load(item.getPath()).apply(RequestOptions.placeholderOf(R.drawable.page_icon_addpic_64)).into(photoView);
			} else {
				Glide.with(PreViewActivity.this).load(Integer.valueOf(item.getResource())).apply(RequestOptions.placeholderOf(R.drawable.page_icon_addpic_64)).into(photoView);
			}
			// The view must be added to the container before it is returned, or the pager would
			// have nothing to display for this position.
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			photoView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.e("\u70b9\u51fb", "OnClick");
					// finish runs only when NoDoubleClickUtils does not report this tap as a
					// double click.
					if (!NoDoubleClickUtils.isDoubleClick()) {
						finish();
					}
				}
			});

			return photoView;
		}

		// Shifts PhotoView's private base matrix via reflection and reapplies it.
		private void adjustOffset(PhotoView view, float offSet) {
			PhotoViewAttacher attacher = view.getAttacher();
			try {

				Field baseMatrixField = PhotoViewAttacher.class
						.getDeclaredField("mBaseMatrix");
				baseMatrixField.setAccessible(true);
				Matrix baseMatrix = (Matrix) baseMatrixField.get(attacher);
				baseMatrix.postTranslate(0, offSet);

				Method resetMethod = PhotoViewAttacher.class
						.getDeclaredMethod("resetMatrix");
				resetMethod.setAccessible(true);
				resetMethod.invoke(attacher);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void setBitmap(PhotoView view, Bitmap bitmap) {
			view.setImageBitmap(bitmap);
			if (bitmap == null) {
				return;
			}
			int bitmapW = bitmap.getWidth();
			int bitmapH = bitmap.getHeight();
			int viewW = view.getWidth();
			int viewH = view.getHeight();
			if (bitmapW != 0 && bitmapH != 0 && viewW != 0 && viewH != 0) {
				if (bitmapH * 1f / bitmapW > viewH * 1f / viewW) {
					view.setScaleType(ImageView.ScaleType.CENTER_CROP);
					float matrixH = bitmapH * 1f * viewW / bitmapW;
					adjustOffset(view, (matrixH - viewH) / 2f);
				} else {
					view.setScaleType(ImageView.ScaleType.FIT_CENTER);
				}
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	class MyPangerChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// The index is stored before the message is posted so the handler reads the new
			// position.
			CurrentIndex = position;
			pageHandler.sendEmptyMessage(SHOWIMGAGECHANGED);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * Created with the looper of the thread that constructs the activity, so its messages run on
	 * that thread.
	 */
	Handler pageHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case SHOWIMGAGECHANGED:
				// When called from onPageSelected, the pager is already on this page. When called
				// from DataToUI, this repeats the jump.
				viewPager.setCurrentItem(CurrentIndex);
				// Every dot is reset on each message, so only the dot at CurrentIndex ends up
				// black.
				for (int i = 0; i < mBottomView.size(); i++) {
					if (i == CurrentIndex) {
						mBottomView.get(i).setImageResource(
								R.drawable.guide_dot_black);
					} else {
						mBottomView.get(i).setImageResource(
								R.drawable.guide_dot_white);
					}
				}
				break;
			default:

				break;
			}

			// Returning true marks every message as handled, including codes the switch ignores.
			return true;
		}
	});
}

/*
 * Binds a list of TrackInfo records to timeline rows, each showing the record's bill date split
 * into month-day and hour-minute, its content text, a status icon and colour picked from keywords
 * in the content, and a connecting line. The first row is singled out: only it can show the image
 * strip supplied through setImageList, and it gets the highlighted colour and the icons whose
 * names end in _pre. Rows are inflated once and then reused through a ViewHolder kept in the
 * view's tag, so every branch in getView resets what an earlier row may have set.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.ImageInfo;
import com.qualaro.wtcpdriver.model.TrackInfo;
import com.qualaro.wtcpdriver.widget.HorizontalListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressWarnings("deprecation")
public class TailAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so outside changes to this list reach the rows once the
	 * adapter is redrawn.
	 */
	private List<TrackInfo> list;

	/**
	 * Stays null until setImageList is called; null and empty both hide the image strip.
	 */
	private List<ImageInfo> imageList;

	private Context mContext;

	public TailAdapter(Context mContext, List<TrackInfo> list) {
		super();
		this.list = list;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow a record when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		View view = convertView;
		if (view == null) {
			holder = new ViewHolder();

			// Inflated without a parent, so the root's layout params from the XML are not applied.
			view = LayoutInflater.from(mContext).inflate(R.layout.item_tail,
					null);
			holder.dateView = (TextView) view.findViewById(R.id.tvDate);
			holder.timeView = (TextView) view.findViewById(R.id.tvTime);
			holder.stateView = (TextView) view.findViewById(R.id.tvState);
			holder.contentView = (TextView) view.findViewById(R.id.tvContent);
			holder.lineView = (TextView) view.findViewById(R.id.tv_line2);
			// The line's original background is saved so a reused view that was once the last row
			// can get it back below.
			holder.lineBackground = holder.lineView.getBackground();
			holder.stateIconView = (ImageView) view.findViewById(R.id.ivState);
			holder.imageListView = (HorizontalListView) view
					.findViewById(R.id.hlvImage);

			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		
		}

		TrackInfo trackInfo = list.get(position);

		String timeStr = trackInfo.getBilldate();
		// billdate must match yyyy-MM-dd HH:mm:ss; if parsing fails the catch skips all binding,
		// leaving the row's views as they were.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date dt = sdf.parse(timeStr);
			SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd");
			SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");

			holder.dateView.setText(sdf1.format(dt));
			holder.timeView.setText(sdf2.format(dt));

			String content = trackInfo.getContent();
			holder.stateView.setText(content);

			// Only position 0 gets a fresh ImageAdapter over imageList; every other row hides the
			// strip, which also clears it on reused views.
			if (position == 0 && imageList != null && imageList.size() > 0) {
				ImageAdapter adapter = new ImageAdapter(mContext, imageList);
				holder.imageListView.setAdapter(adapter);
				holder.imageListView.setVisibility(View.VISIBLE);
			} else {
				holder.imageListView.setVisibility(View.GONE);
			}
			// The last row, unless it is also the only row, gets a 15-pixel white line so the
			// timeline stops there; with 3 records position 2 takes this branch, while a single
			// record at position 0 does not.
			if (position == list.size() - 1 && position != 0) {
				holder.lineView.setHeight(15);
				holder.lineView.setBackgroundResource(R.color.white);
			} else {
				// Undoes the last-row styling on reused views: setHeight fixed both min and max
				// height, so both are reset, and the saved drawable replaces the white colour.
				holder.lineView.setMinHeight(0);
				holder.lineView.setMaxHeight(Integer.MAX_VALUE);
				holder.lineView.setBackgroundDrawable(holder.lineBackground);
			}
			// Keywords are tested in this order and the first match wins; content matching none of
			// them keeps whatever colour and icon the view already had.
			if (content.contains("开单入库")) {
				// In every branch, position 0 gets colour text_10 and the _pre icon, while other
				// rows get text_11 and the plain icon.
				if (position == 0) {
					holder.stateView.setTextColor(mContext.getResources()
							.getColor(R.color.text_10));
					holder.stateIconView
							.setImageResource(R.drawable.page_ydxq_pic_dw_pre);
				} else {
					holder.stateView.setTextColor(mContext.getResources()
							.getColor(R.color.text_11));
					holder.stateIconView
							.setImageResource(R.drawable.page_ydxq_pic_dw);
				}

			} else if (content.contains("发车")) {
				if (position == 0) {
					holder.stateView.setTextColor(mContext.getResources()
							.getColor(R.color.text_10));
					holder.stateIconView
							.setImageResource(R.drawable.page_ydxq_pic_yifache_pre);
				} else {
					holder.stateView.setTextColor(mContext.getResources()
							.getColor(R.color.text_11));
					holder.stateIconView
							.setImageResource(R.drawable.page_ydxq_pic_yifache);
				}
			} else if (content.contains("到达")) {
				if (position == 0) {
					holder.stateView.setTextColor(mContext.getResources()
							.getColor(R.color.text_10));
					holder.stateIconView
							.setImageResource(R.drawable.page_ydxq_pic_yidaoda_pre);
				} else {
					holder.stateView.setTextColor(mContext.getResources()
							.getColor(R.color.text_11));
					holder.stateIconView
							.setImageResource(R.drawable.page_ydxq_pic_yidaoda);
				}
			} else if (content.contains("回单")) {
				if (position == 0) {
					holder.stateView.setTextColor(mContext.getResources()
							.getColor(R.color.text_10));
					holder.stateIconView
							.setImageResource(R.drawable.page_ydxq_pic_huidan_pre);
				} else {
					holder.stateView.setTextColor(mContext.getResources()
							.getColor(R.color.text_11));
					holder.stateIconView
							.setImageResource(R.drawable.page_ydxq_pic_huidan);
				}
			} else if (content.contains("签收")) {
				if (position == 0) {
					holder.stateView.setTextColor(mContext.getResources()
							.getColor(R.color.text_10));
					holder.stateIconView
							.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
				} else {
					holder.stateView.setTextColor(mContext.getResources()
							.getColor(R.color.text_11));
					holder.stateIconView
							.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
				}
			} else if (content.contains("送货")) {
				if (position == 0) {
					holder.stateView.setTextColor(mContext.getResources()
							.getColor(R.color.text_10));
					holder.stateIconView
							.setImageResource(R.drawable.page_ydxq_pic_yisonghuo_pre);
				} else {
					holder.stateView.setTextColor(mContext.getResources()
							.getColor(R.color.text_11));
					holder.stateIconView
							.setImageResource(R.drawable.page_ydxq_pic_yisonghuo);
				}
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Caches a row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		TextView dateView, timeView, stateView, contentView, lineView;

		Drawable lineBackground;

		HorizontalListView imageListView;

		ImageView stateIconView;
	}

	/**
	 * @return the imageList
	 */
	public List<ImageInfo> getImageList() {
		return imageList;
	}

	/**
	 * @param imageList
	 *            the imageList to set
	 */
	public void setImageList(List<ImageInfo> imageList) {
		// Does not refresh the list itself; rows show the new images the next time they are bound.
		this.imageList = imageList;
	}

}

/*
 * Shows a dialog with a grid of bound objects that the user can filter by text and toggle on or
 * off, plus an optional type picker and sort buttons, and reports the result to a listener.
 * BindData wraps each object in a map holding the value and a selected flag, collected in mData.
 * afterTextChanged copies the matching maps into mCacheData and attaches a new MultipleAdapter.
 * Grid clicks flip flags in those shared maps. OK gathers the flagged values from mData and passes
 * them with SelectType to the listener.
 */
package com.qualaro.wtcpdriver.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchMultipleTypeDialog extends Dialog implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener{

	private TextView labOK, labCancel, labTitle,labType, labRevert;
	private Button btnAsc, btnDesc;
	private GridView gv;
	private EditText tbSearch;
	private Context mContext;
	private LinearLayout llayButton, lltype,llOrder;
	/**
	 * mCacheData holds the same map objects as mData, not copies, so a flag toggled through the
	 * filtered list is also seen when OK reads mData.
	 */
	private ArrayList<HashMap<Integer, Object>> mData, mCacheData = null;
	private ArrayList<Object> mType;
	private OnClickListener listener;
	/**
	 * Holds the chosen type. It is set to the first entry by BindType or to the picked entry by
	 * the type picker, and OK turns null into an empty string before reporting it.
	 */
	Object SelectType;

	TextView tbType;
	
	public SearchMultipleTypeDialog(Context context) {
		this(context, R.style.DateDialog);
	}

	public SearchMultipleTypeDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		setContentView(R.layout.layout_search_multiple_type_dialog);
		InitUI();
	}
	

	/**
	 * Keys inside each entry map: KEY_VALUE holds the bound object and KEY_SELECTED holds its
	 * Boolean selected flag.
	 */
	private final static int KEY_VALUE = 0, KEY_SELECTED = 1;
	
	private void InitUI() {
		gv = (GridView) findViewById(R.id.gv);
		labOK = (TextView) findViewById(R.id.labOK);
		labRevert = (TextView) findViewById(R.id.labRevert);
		labCancel = (TextView) findViewById(R.id.labCacel);
		labTitle = (TextView) findViewById(R.id.labTitle);
		labType = (TextView)findViewById(R.id.labType);
		tbType = (TextView) findViewById(R.id.tbType);
		tbSearch = (EditText) findViewById(R.id.tbSearch);
		llayButton = (LinearLayout) findViewById(R.id.llayButton);
		lltype = (LinearLayout)findViewById(R.id.lltype);
		llOrder = (LinearLayout)findViewById(R.id.llOrder);
		btnAsc = (Button) findViewById(R.id.btnAsc);
		btnDesc = (Button) findViewById(R.id.btnDesc);
		gv.setNumColumns(ConstValues.Span_Count);
		// A transparent selector leaves the selected look entirely to the backgrounds and icon set
		// in getView.
		gv.setSelector(new ColorDrawable(0));
		mCacheData = new ArrayList<HashMap<Integer, Object>>();
		labCancel.setOnClickListener(this);
		labOK.setOnClickListener(this);
		labRevert.setOnClickListener(this);
		tbType.setOnClickListener(this);
		btnAsc.setOnClickListener(this);
		btnDesc.setOnClickListener(this);
		tbSearch.addTextChangedListener(this);
		gv.setOnItemClickListener(this);
	}

	public void BindData(ArrayList<? extends Object> list) {
		Object[] ents=list.toArray();
		BindData(ents);
	}

	/**
	 * Rebuilds every entry as unselected, so binding again drops earlier selections.
	 */
	public void BindData(Object[] values) {
		mData = new ArrayList<HashMap<Integer, Object>>();
		for (Object object : values) {
			HashMap<Integer, Object> map = new HashMap<Integer, Object>();
			map.put(KEY_VALUE, object);// 缓存数据
			map.put(KEY_SELECTED, false);// 默认未选中
			mData.add(map);
		}
		// Passing null takes the empty-text branch, so the grid shows all entries even if the
		// search box already holds text.
		afterTextChanged(null);
	}
	
	public void BindType(ArrayList<Object> types) {
		// A null or empty list leaves the previous types and SelectType unchanged.
		if (types != null && types.size() != 0) {
			this.mType = types;
			this.SelectType = mType.get(0);  //默认选中第一个
			this.tbType.setText(SelectType.toString());
		}
	}

	public void BindType(Object[] values) {
		if (values == null || values.length == 0)
			return;
		ArrayList<Object> list = new ArrayList<Object>();
		for (Object object : values) {
			list.add(object);
		}
		BindType(list);
	}

	
	@Override
	public void afterTextChanged(Editable s) {
		if (mData == null)
			return;
		mCacheData = new ArrayList<HashMap<Integer, Object>>();
		// Empty or null text keeps every entry. Otherwise it keeps entries whose toString contains
		// the text, case-sensitively: "12" keeps "A123" but drops "A1 2".
		if (TextUtils.isEmpty(s)) {
			for (HashMap<Integer,Object> hashMap : mData) {
				mCacheData.add(hashMap);
			}
		} else {
			String ks = s.toString();
			for (HashMap<Integer,Object> hashMap : mData) {
				Object value = hashMap.get(KEY_VALUE);
				if(value.toString().indexOf(ks) != -1){
					mCacheData.add(hashMap);
				}
			}
		}
		// A fresh adapter per filter keeps grid positions aligned with the new mCacheData.
		gv.setAdapter(new MultipleAdapter());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onClick(View v) {
		Log.e("点击", "OnClick");
		// 忽略快速重复点击
		if (NoDoubleClickUtils.isDoubleClick()) {
			return;
		}
		if (v == labOK) {
			if (listener != null) {
				ArrayList<Object> list = new ArrayList<Object>();
				// Reads mData rather than mCacheData, so selected entries hidden by the current
				// filter are still reported.
				for (HashMap<Integer,Object> hashMap : mData) {
					Boolean chk = (Boolean) hashMap.get(KEY_SELECTED);
					if (chk) {
						Object ent = hashMap.get(KEY_VALUE);
						list.add(ent);
					}
				}
				if(SelectType == null){  //如果SelectType为空则设置默认值
					SelectType = "";
				}
				listener.OnClick(list,SelectType);
			}
			// When setlabOKName has set the label to the text compared here, the dialog stays open
			// after reporting; any other label dismisses it.
			if (labOK.getText().toString().equals("保存")) {

			} else {
				dismiss();
			}
		} else if (v == labCancel) {
			dismiss();
		} else if (v == labRevert) {
			// Clears the flags of all entries, including those filtered out, then redraws the
			// visible grid.
			if (mData != null) {
				for (HashMap<Integer,Object> hashMap : mData) {
					hashMap.put(KEY_SELECTED, false);
				}
			}
			MultipleAdapter adapter = (MultipleAdapter) gv.getAdapter();
			adapter.notifyDataSetChanged();
		} else if(v==tbType){
			//加载类型选择
			if (mType == null || mType.size() == 0) {
				return;
			}
			// Opens a nested SearchDialog over the types; its callback replaces SelectType and the
			// shown type text.
			SearchDialog fm = new SearchDialog(mContext);
			fm.BindData(mType);
			fm.setOnClickListener(new com.qualaro.wtcpdriver.widget.SearchDialog.OnClickListener() {

				@Override
				public void OnClick(Object obj) {
					SelectType = obj;
					tbType.setText(obj.toString());				
				}
			});
			fm.show();
		}
		else if (v==btnAsc || v==btnDesc) {
			// The sort buttons report an empty list and a fixed sort label in place of a type,
			// then close the dialog.
			if(listener!=null)
				listener.OnClick(new ArrayList<Object>(), (v==btnAsc?"升序":"降序"));
			dismiss();
		}
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public EditText retEditText() {
		return tbSearch;
	}

	public void setButtonVisibity(int visibity) {
		llayButton.setVisibility(visibity);
	}
//	设置排序部分的显示与隐藏
	public void setOrderVisibity(boolean isShow){ llOrder.setVisibility(isShow ? View.VISIBLE: View.GONE); }
	
	public void setColumns(int columns) {
		gv.setNumColumns(columns);
	}

	public void setEditVisibity(int visibity) {
		tbSearch.setVisibility(visibity);
	}

	public void setOnClickListener(OnClickListener l) {
		this.listener = l;
	}

	public void setSingleItems(boolean isSingle) {
		// Re-runs the filter with null, so the full list is shown again whatever the search text.
		gv.setNumColumns(isSingle ? 1 : ConstValues.Span_Count);
		afterTextChanged(null);
	}

	public void setText(String text) {
		tbSearch.setText(text);
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		labTitle.setText(title);
	}

	public void setlabOKName(String title) {
		labOK.setText(title);
	}

	public void setlabCancelName(String title) {
		labCancel.setText(title);
	}
	

	//选择结果的回调监听
	public interface OnClickListener {
		/**
		 * Receives the selected objects and either the chosen type or a sort label.
		 */
		void OnClick(ArrayList<Object> ents,Object selType);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long i) {
		// The position indexes mCacheData, because the adapter draws from the filtered list.
		if (mCacheData == null || mCacheData.size() == 0)
			return;
		HashMap<Integer,Object> hashMap = mCacheData.get(position);
		Boolean iss = (Boolean) hashMap.get(KEY_SELECTED);
		// Flips the flag in the shared map: an unselected entry becomes selected and a selected
		// one becomes unselected, and the redraw shows the new state.
		hashMap.put(KEY_SELECTED, !iss);
		MultipleAdapter adapter = (MultipleAdapter) gv.getAdapter();
		adapter.notifyDataSetChanged();
		
	}
	
	//Grid 多行数据显示
	class MultipleAdapter extends BaseAdapter
	{
		@Override
		public int getCount() {
			return mCacheData.size();
		}
		@Override
		public Object getItem(int position) {
			return mCacheData.get(position).get(KEY_VALUE);
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView holderView = null;
			// Inflates a cell and caches its views in a holder only when no recycled view is
			// offered; reused views take the holder from their tag.
			if (convertView == null) {
				holderView = new HolderView();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_search_multiple_list_item, parent,false);
				holderView.labText = (TextView) convertView.findViewById(R.id.labText);
				holderView.iv_Select = (ImageView) convertView.findViewById(R.id.iv_Select);
				convertView.setTag(holderView);
			}else{
				holderView = ((HolderView) convertView.getTag());
			} 
			HashMap<Integer,Object> hashMap = mCacheData.get(position);
			Object value = hashMap.get(KEY_VALUE);
			holderView.labText.setText(value.toString());
			Boolean isv = (Boolean) hashMap.get(KEY_SELECTED);
			// Sets both branches fully, because recycled cells still carry the look of their
			// previous entry.
			if(isv){
				holderView.labText.setBackgroundResource(R.drawable.search_edit_blue_bg);
				holderView.iv_Select.setVisibility(View.VISIBLE);
				holderView.labText.setTextColor(mContext.getResources().getColor(R.color.default_blue_color));
			}else{
				holderView.iv_Select.setVisibility(View.GONE);
				holderView.labText.setTextColor(mContext.getResources().getColor(R.color.default_black_color));
				holderView.labText.setBackgroundResource(R.drawable.search_edit_grey_bg);
			}
			return convertView;
		}
		
		class HolderView {
			TextView labText;
			ImageView iv_Select;
		}
		
	}

	public void setTypeVisibity(boolean IsVisibile){
		lltype.setVisibility(IsVisibile?View.VISIBLE:View.GONE);
	}

	public void setTypeText(String ty){
		labType.setText(ty);
	}
}

/*
 * Dialog that lets the user pick a column of a table head, either to sort by it or to build up to
 * three search conditions, and reports the choice through its own OnClickListener. The constructor
 * loads the layout. Only when the head row is non-null and has cells does it look up the views and
 * fill all four column spinners from one shared adapter. Asc and Desc send the top spinner's
 * column with an empty condition list, while Confirm sends the conditions built by getWhere with
 * an empty field name and index 0. Any click past the double-click guard closes the dialog, except
 * a rejected Confirm.
 */
package com.qualaro.wtcpdriver.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.TableCell;
import com.qualaro.wtcpdriver.model.TableRow;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 排序对话框类
 */
public class FilterDialog extends Dialog implements View.OnClickListener{
	/**
	 * Copy of the head row's cells; backs the single adapter shared by the four column spinners.
	 */
	private ArrayList<TableCell> mData = new ArrayList<>();
	private Spinner cbFlied,cbFlied1,cbFlied2,cbFlied3;
	private Spinner spChar1,spChar2,spChar3;
	private EditText edContent1,edContent2,edContent3;
	private Button btnAsc;
	private Button btnDesc;
	private Button btnCancel;
	private Button btnConfirm;
	private TableRow mHeadTitle;
	private Context mContext;

	public FilterDialog(@NonNull Context context, TableRow head) {
		this(context, R.style.FiltrateDialog, head);
	}

	public FilterDialog(@NonNull Context context, int themeResId, TableRow head) {
		super(context, themeResId);
		mContext=context;
		this.mHeadTitle=head;
		setContentView(R.layout.dialog_filter_table);
		// When the head is null or empty, no views are looked up and no click listeners are set.
		if (mHeadTitle != null && mHeadTitle.Count() != 0) {
			InitUI();
			DataToUI();
		}
	}

	private void DataToUI() {
		for (TableCell cell: mHeadTitle.Colums) {
			mData.add(cell);
		}
		// ArrayAdapter shows each TableCell through toString, so the text seen in a spinner is the
		// same text getWhere stores as dbname.
		ArrayAdapter<TableCell> arrayAdapter = new ArrayAdapter<>(mContext,R.layout.item_spinner,android.R.id.text1, mData);
		cbFlied.setAdapter(arrayAdapter);
		cbFlied1.setAdapter(arrayAdapter);
		cbFlied2.setAdapter(arrayAdapter);
		cbFlied3.setAdapter(arrayAdapter);
	}

	private void InitUI() {
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = ConstValues.Screen_Width;
		getWindow().setAttributes(lp);

		cbFlied =  findViewById(R.id.cbFlied);
		cbFlied1 =  findViewById(R.id.cbFlied1);
		cbFlied2 =  findViewById(R.id.cbFlied2);
		cbFlied3 =  findViewById(R.id.cbFlied3);
		spChar1 =  findViewById(R.id.spChar1);
		spChar2 =  findViewById(R.id.spChar2);
		spChar3 =  findViewById(R.id.spChar3);
		edContent1 =  findViewById(R.id.edContent1);
		edContent2 =  findViewById(R.id.edContent2);
		edContent3 =  findViewById(R.id.edContent3);

		btnAsc =  findViewById(R.id.btnAsc);
		btnDesc =  findViewById(R.id.btnDesc);
		btnCancel =  findViewById(R.id.btnCancel);
		btnConfirm =  findViewById(R.id.btnConfirm);

		btnAsc.setOnClickListener(this);
		btnDesc.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
	}

	//确定回调接口
	public interface OnClickListener {
		/***
		 * @param data 用户输入的搜索条件
		 * @param flied 排序字段
		 * @param type 排序字段的列序号
		 * @param isAsc 是否升序
		 */
		void OnClick(ArrayList<HashMap<String, String>> data,String flied ,int type, boolean isAsc);
	}
	/**
	 * Null until setOnClicklinstener is called; while null, clicks only close the dialog.
	 */
	private OnClickListener listener;
	public void setOnClicklinstener(OnClickListener listener){
		 this.listener=listener;
	}


	@Override
	public void onClick(View v) {
		Log.e("点击", "OnClick");
		//防止重复点击
		if (NoDoubleClickUtils.isDoubleClick()) {
			return;
		}
		if (v == btnAsc || v==btnDesc) {
			// Sorting uses the top spinner only; the third argument is the chosen cell's column
			// index, and the last is true only for btnAsc.
			TableCell cell=(TableCell)cbFlied.getSelectedItem();
			if(listener!=null){
				listener.OnClick(new ArrayList<HashMap<String, String>>(),cell.Value,cell.ColumIndex, v==btnAsc);
			}
		}else if (v == btnConfirm) {
			// Empty content is rejected, and so is a first row that getWhere would drop (whitespace
			// alone with an operator other than "为空").
			if(TextUtils.isEmpty(edContent1.getText().toString())||getWhere(cbFlied1,spChar1,edContent1)==null){
				Toast.makeText(mContext,"第一个搜索条件为必填项",Toast.LENGTH_SHORT).show();
				return;
			}
			// Conditions are added in row order, and rows 2 and 3 are skipped when getWhere
			// returns null for them.
			ArrayList<HashMap<String, String>> where=new ArrayList<>();
			HashMap<String, String> map1=getWhere(cbFlied1,spChar1,edContent1);
			if(map1!=null){
				where.add(map1);
			}
			HashMap<String, String> map2=getWhere(cbFlied2,spChar2,edContent2);
			if(map2!=null){
				where.add(map2);
			}
			HashMap<String, String> map3=getWhere(cbFlied3,spChar3,edContent3);
			if(map3!=null){
				where.add(map3);
			}
			// Example: rows 1 and 3 filled and row 2 blank give a list of two maps, row 1's then
			// row 3's.
			if(listener!=null){
				listener.OnClick(where,"",0, false);
			}
		}
		dismiss();
	}

	/**
	 *将查询条件封装到map里
	 */
	private HashMap<String, String> getWhere(Spinner filed,Spinner spchar,EditText edcontent) {
		// Returns null when the trimmed content is empty and the operator text is anything other
		// than "为空". Otherwise the map holds the column index, operator, column text and trimmed
		// content. Example: operator "为空" with content of two spaces gives content "", and any
		// operator with " abc " gives "abc".
		String where=spchar.getSelectedItem().toString();
		if(TextUtils.isEmpty(edcontent.getText().toString().trim())&&!where.equals("为空")){
			return null;
		}
		HashMap<String,String> condition = new HashMap<>();
		TableCell cell1=(TableCell)filed.getSelectedItem();
		condition.put("index",cell1.ColumIndex+"");
		condition.put("where",where);
		condition.put("dbname",filed.getSelectedItem().toString());
		condition.put("content",edcontent.getText().toString().trim());
		return condition;
	}

	/***
	 * 清空对话框
	 */
	public void resetDialog() {
		// Puts every spinner back on its first item and empties the three text fields; the dialog
		// stays open.
		cbFlied.setSelection(0);
		cbFlied1.setSelection(0);
		cbFlied2.setSelection(0);
		cbFlied3.setSelection(0);
		spChar1.setSelection(0);
		spChar2.setSelection(0);
		spChar3.setSelection(0);

		edContent1.setText("");
		edContent2.setText("");
		edContent3.setText("");
	}

}

/*
 * Shows a filter dialog for picking a date range, a waybill state and a carrier, and hands the
 * choices to a listener when OK is pressed. A range comes either from a preset grid, which fills
 * the two date text views directly, or from a double date picker opened by tapping either date
 * view. Choosing a custom range clears the preset highlight. On OK the texts are read back, and
 * the end date gets an end-of-day time. `setSelectList` restores earlier choices from a list of
 * label-keyed maps.
 */
package com.qualaro.wtcpdriver.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.SelectAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
        * 弹出选择时间对话框
        *
 */
public class ChoiceDateUnitStateDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private LinearLayout llMain;
    private GridView gvMenu;
    private GridView gv_unit_state;
    private SelectAdapter adapter2;
    private TextView labCancel;
    private TextView labOK;
    private TextView labTitle;
    private Context mContext;
    private DateDialog dateDialog;

    SelectAdapter adapter;
    TextView tbStartDate;
    TextView tbEndDate;
    private EditText tbCarrier;
    private String unitState;

    /**
     * -1 marks that the double picker has never been opened, so `onClick` seeds the start and end
     * fields from the current date the first time.
     */
    int mstartYear=-1;
    int mstartMonthOfYear;
    int mstartDayOfMonth;
    int mendYear;
    int mendMonthOfYear;
    int mendDayOfMonth;

    /**
     * Labels of the preset grid; `onItemClick` switches on the label text itself, so each entry
     * must match its case string exactly to produce a range.
     */
    private String[] srtdata = { "一周内", "一个月内", "两个月内", "半年内" };
    /**
     * The state grid's position i maps to `srtstate[i]`, which is stored in `unitState` and passed
     * to the listener unchanged.
     */
    private String[] srtstate={"全部","待装车","在途中","已到达","待签收","已签收"};

    /**
     * When null, OK only dismisses the dialog without reporting anything.
     */
    private ChoiceDateUnitStateDialog.OnClickListener Listener;
    private Boolean mIshowBsite=true;

    /**
     * Produces zero-padded dates, while the picker callback formats with plain %d, so the date
     * views can hold either style.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
    private String t1;
    private String t2;

    private ArrayList<String> mTypename = null;
    private ArrayList<ArrayList<String>> mTypedata = null;

    public ChoiceDateUnitStateDialog(Context context) {
        this(context, R.style.DateDialog);
    }

    public ChoiceDateUnitStateDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        this.setContentView(R.layout.layout_choicedate_unit_state_dialog);
        InitUI();
    }

    /**
     * Chains to the themed constructor, which already inflates and initialises. It then inflates
     * the layout again and reruns `InitUI`, so the fields point at the last inflated views.
     */
    public ChoiceDateUnitStateDialog(Context context, Boolean IsshowBsite) {
        this(context);
        this.mContext = context;
        this.mIshowBsite=IsshowBsite;
        this.setContentView(R.layout.layout_choicedate_unit_state_dialog);
        InitUI();
    }

    /**
     * Every `findViewById` here depends on `setContentView` having run first, otherwise the
     * lookups find nothing.
     */
    private void InitUI() {
        llMain = (LinearLayout) this.findViewById(R.id.llmain);
        gvMenu = (GridView) this.findViewById(R.id.gv_menu);
        gv_unit_state=(GridView)this.findViewById(R.id.gv_unit_state);
        labCancel = (TextView) this.findViewById(R.id.labCacel);
        labOK = (TextView) this.findViewById(R.id.labOK);
        labTitle = (TextView) this.findViewById(R.id.labTitle);

        tbStartDate=(TextView)findViewById(R.id.tbStartDate);
        tbEndDate=(TextView)findViewById(R.id.tbEndDate);
        tbCarrier=(EditText)findViewById(R.id.tbCarrier);
        dateDialog = new DateDialog(mContext);

        // Four columns fit the four presets in one row; three columns lay the six states out in
        // two rows.
        gvMenu.setNumColumns(4);
        gv_unit_state.setNumColumns(3);

        // A transparent selector removes the default press highlight, leaving the selection look
        // to each adapter's select index.
        gvMenu.setSelector(new ColorDrawable(0));
        gv_unit_state.setSelector(new ColorDrawable(0));

        adapter=new SelectAdapter(mContext, srtdata);
        gvMenu.setAdapter(adapter);
        gvMenu.setOnItemClickListener(this);


        adapter2=new SelectAdapter(mContext,srtstate);
        gv_unit_state.setAdapter(adapter2);
        // Keeps the chosen state in `unitState` and refreshes the grid so the adapter redraws its
        // highlight.
        gv_unit_state.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                unitState=srtstate[i];
                adapter2.setSelectIndex(i);
                adapter2.notifyDataSetChanged();
            }
        });

        labOK.setOnClickListener(this);
        labCancel.setOnClickListener(this);
        tbStartDate.setOnClickListener(this);
        tbEndDate.setOnClickListener(this);
        // Both date views start on today's date, so pressing OK straight away reports a one-day
        // range.
        Calendar calenda = Calendar.getInstance();
        tbStartDate.setText(sdf.format(calenda.getTime()));
        tbEndDate.setText(sdf.format(calenda.getTime()));

        WindowManager.LayoutParams wparams = getWindow().getAttributes();
        wparams.width = 1000;
        this.getWindow().setAttributes(wparams);

    }

    @Override
    public void onClick(View view) {
        if(view==labOK){
            onFinish(tbStartDate.getText().toString(), tbEndDate.getText().toString());
        }else if(view==labCancel){
            this.dismiss();
        }else if(view==tbStartDate || view==tbEndDate){
            // Opens the picker only while `dateDialog` exists and is hidden.
            if(dateDialog!=null && !dateDialog.isShowing()){
                Calendar c=Calendar.getInstance();
                // On first use, start and end are seeded with today. The start month is then
                // lowered by one (Calendar months are zero-based), so the picker opens with the
                // start about one month before the end.
                if(mstartYear==-1){
                    mstartYear=mendYear=c.get(Calendar.YEAR);
                    mstartMonthOfYear=mendMonthOfYear=c.get(Calendar.MONTH);
                    mstartDayOfMonth=mendDayOfMonth=c.get(Calendar.DAY_OF_MONTH);


                    mstartYear=c.get(Calendar.YEAR);
                    mstartMonthOfYear=c.get(Calendar.MONTH)-1;
                    mstartDayOfMonth=c.get(Calendar.DAY_OF_MONTH);



                }
                // Saves the picked values so the next opening resumes from them. It adds 1 to the
                // zero-based months for display, e.g. month index 2 is written as 3.
                new DoubleDatePickerDialog(mContext, 0, (startDatePicker, startYear, startMonthOfYear, startDayOfMonth, endDatePicker, endYear, endMonthOfYear, endDayOfMonth) -> {
                    mstartYear = startYear;
                    mstartMonthOfYear = startMonthOfYear;
                    mstartDayOfMonth = startDayOfMonth;
                    mendYear = endYear;
                    mendMonthOfYear = endMonthOfYear;
                    mendDayOfMonth = endDayOfMonth;
                    String startDate = String.format("%d-%d-%d", startYear, startMonthOfYear + 1,
                            startDayOfMonth);
                    String endDate = String.format("%d-%d-%d", endYear, endMonthOfYear + 1, endDayOfMonth);
                    tbStartDate.setText(startDate);
                    tbEndDate.setText(endDate);

                    // A custom range no longer matches any preset, so the preset highlight is
                    // cleared to -1.
                    adapter.setSelectIndex(-1);
                    adapter.notifyDataSetChanged();
                }
                        , mstartYear, mstartMonthOfYear, mstartDayOfMonth, mendYear, mendMonthOfYear,
                        mendDayOfMonth, true).show();
            }
        }
    }

    /**
     * The end date gets " 23:59:59" appended unless it already has it, so a plain date becomes
     * that date plus the time. The preset label is "" when no preset is selected. `unitState`
     * stays null until a state is tapped.
     */
    private void onFinish( String t1,String t2) {
        if (Listener != null) {
            if(!t2.contains("23:59:59")){
                t2=t2+" 23:59:59";
            }
            Listener.OnClick(t1,t2, adapter.getSelectIndex()<0?"":srtdata[adapter.getSelectIndex()],unitState,tbCarrier.getText().toString());
        }
        // Dismisses whether or not a listener is set.
        this.dismiss();
    }

    public void setOnClickListener(ChoiceDateUnitStateDialog.OnClickListener listener) {
        this.Listener = listener;
    }

    public void setTitle(String title) {
        labTitle.setText(title);
    }

    /**
     * Highlights the tapped preset and derives the range from the current time. For a look-back
     * label the end is today and the start is today minus N days, e.g. 7 for the first label. A
     * label with no matching case leaves both views empty.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        adapter.setSelectIndex(i);
        adapter.notifyDataSetChanged();
        Calendar c = Calendar.getInstance();

        t1="";
        t2="";
        switch (srtdata[i]) {
            case "今天":
                t1 = sdf.format(c.getTime());
                t2 = sdf.format(c.getTime()) + " 23:59:59";
                break;
            case "昨天":
                c.add(Calendar.DAY_OF_YEAR, -1);
                t1 = sdf.format(c.getTime());
                t2 = sdf.format(c.getTime());
                break;
            case "三天内":
                t2 = sdf.format(c.getTime());
                c.add(Calendar.DAY_OF_YEAR, -3);
                t1 = sdf.format(c.getTime());
                break;
            case "一周内":
                t2 = sdf.format(c.getTime());
                c.add(Calendar.DAY_OF_YEAR, -7);
                t1 = sdf.format(c.getTime());
                break;
            case "一个月内":
                t2 = sdf.format(c.getTime());
                c.add(Calendar.DAY_OF_YEAR, -30);
                t1 = sdf.format(c.getTime());
                break;
            case "两个月内":
                t2 = sdf.format(c.getTime());
                c.add(Calendar.DAY_OF_YEAR, -60);
                t1 = sdf.format(c.getTime());
                break;
            case "半年内":
                t2 = sdf.format(c.getTime());
                c.add(Calendar.DAY_OF_YEAR, -180);
                t1 = sdf.format(c.getTime());
                break;
            case "一年内":
                // Moves to January 1 of the current year for the start. It sets month 11 before
                // asking `getActualMaximum`, so the end day resolves to 31.
                c.set(Calendar.MONTH, 0);
                c.set(Calendar.DAY_OF_MONTH, 1);
                t1 = sdf.format(c.getTime());
                c.set(Calendar.MONTH, 11);
                c.set(Calendar.DAY_OF_MONTH, c
                        .getActualMaximum(Calendar.DAY_OF_MONTH));
                t2 = sdf.format(c.getTime());
                break;
        }
        tbStartDate.setText(t1);
        tbEndDate.setText(t2);
    }

    public List<HashMap<String, String>> getSelectList() {
        return selectList;
    }

    /**
     * Resets both grids and the carrier field first, then applies each map in order, so a later
     * map's entry overrides an earlier one. A value matching no label leaves that grid at -1.
     * `unitState` itself is not touched here.
     */
    public void setSelectList(List<HashMap<String, String>> selectList) {
        this.selectList = selectList;
        adapter.setSelectIndex(-1);
        adapter2.setSelectIndex(-1);
        tbCarrier.setText("");
        adapter.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        for(int i=0;i<selectList.size();i++){
            HashMap<String,String> j= selectList.get(i);
            if(j.containsKey("日期")){
                String result = j.get("日期");
                for(int k = 0; k < srtdata.length; k++) {
                    if(srtdata[k].equals(result)){
                        adapter.setSelectIndex(k);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            if(j.containsKey("运单状态")){
                String result = j.get("运单状态");
                for(int k = 0; k < srtstate.length; k++) {
                    if(srtstate[k].equals(result)){
                        adapter2.setSelectIndex(k);
                        adapter2.notifyDataSetChanged();
                    }
                }
            }
            if (j.containsKey("承运商")) {
                tbCarrier.setText(j.get("承运商"));
            }

        }
    }

    /**
     * Starts as an empty list, so `getSelectList` returns a non-null value before any call to
     * `setSelectList`.
     */
    private List<HashMap<String, String>> selectList = new ArrayList<>();

    //设置返回事件的接口
    public interface OnClickListener {
        /**
         * Receives the start text, the end text with its time, the preset label or "", the chosen
         * state, and the carrier text.
         */
        void OnClick(String t1,String t2,String date,String state,String carrier);
    }
}

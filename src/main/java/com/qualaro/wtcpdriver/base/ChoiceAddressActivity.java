/*
 * Lets the user pick a city, or a district inside a city, from an indexed full list, a search
 * fragment, a grid of hot cities or a grid of recent picks, and finishes after storing the pick as
 * JSON in saved preferences. DataToUI reads the request mode and calls checkAddressLocalDataBase,
 * which loads three lists from a local SQLite table or, failing that, fetches them from the server
 * and caches them on a worker thread. showAddressLayout then builds the indexed list, a single
 * header row holding the history and hot grids, and the search wiring. Every click path branches
 * on mRequestCode: city mode finishes at once, other modes open the district dialog, and only that
 * dialog records history.
 */
package com.qualaro.wtcpdriver.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.ChoiceCityHeaderAdapter;
import com.qualaro.wtcpdriver.adapter.CityContactAdapter;
import com.qualaro.wtcpdriver.adapter.CityHistoryAdapter;
import com.qualaro.wtcpdriver.common.DivisionItemDecoration;
import com.qualaro.wtcpdriver.common.OnChoiceCityResultListener;
import com.qualaro.wtcpdriver.common.OnItemClickListener;
import com.qualaro.wtcpdriver.model.ChoiceCity;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.DisplayUtil;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.SqliteDBAcces;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;
import com.qualaro.wtcpdriver.utils.TableDeFine;
import com.qualaro.wtcpdriver.widget.SearchDialog;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

public class ChoiceAddressActivity extends BaseActivity implements View.OnClickListener, OnChoiceCityResultListener
{

    /**
     * Its text decides whether mSearchFragment is shown over the list; cleared on back press.
     */
    private SearchView mSearchView;
    private IndexableLayout indexableLayout;
    /**
     * Found in the layout in InitUI and used by back handling, search and showAddressLayout, so
     * the layout must always contain it.
     */
    private SearchCityFragment mSearchFragment;
    private Toolbar toolbar;
    private TextView labBaseTitle;
    private CityContactAdapter cityContactAdapter;
    private BannerHeaderAdapter mBannerHeaderAdapter;
    private HandlerUtils handlerUtils;
    private static final String TAG = "ChoiceAddressActivity";

    /**
     * Rebuilt on every header bind over mHotCityList.
     */
    private ChoiceCityHeaderAdapter choiceCityHeaderAdapter;

    /**
     * Built once on the first bind with non-empty history and refreshed on later binds, so its
     * click listener is set only once.
     */
    private CityHistoryAdapter cityHistoryAdapter;

    /**
     * Mode read from the intent extra "ChoiceCityType"; 0 when absent. It is also copied into the
     * chosen city's result type.
     */
    private int mRequestCode = 0;

    /**
     * Recent picks, newest first, mirrored as a JSON array in preferences under "CityHistoryList";
     * reloaded from preferences each time the header binds.
     */
    private List<ChoiceCity> mCityHistoryList = new ArrayList<ChoiceCity>();

    /**
     * Hot cities: server key "Table2", cached with choiceType "1".
     */
    private List<ChoiceCity> mHotCityList = new ArrayList<ChoiceCity>();

    /**
     * Full city list for the indexed view and search: server key "Table", cached with choiceType
     * "0". An empty cache of this list alone triggers a fresh download.
     */
    private List<ChoiceCity> mChoiceCityList = new ArrayList<ChoiceCity>();

    /**
     * Districts of all cities: server key "Table1", cached with choiceType "2"; matched to a city
     * by PID equal to the city's RID.
     */
    private List<ChoiceCity> mAreaChoiceCityList = new ArrayList<ChoiceCity>();

    /**
     * Mode value meaning a city is the final answer, so no district dialog and no history entry.
     */
    private int CHOICE_CITY_TYPE_CITY = 0;

    @Override
    public int setContentLayout(Bundle savedInstanceState)
    {
        return R.layout.activity_choice_address;
    }

    @Override
    public void InitUI()
    {
        // 修改状体栏颜色
        statusBarTextColorIsBlack = false;
        // The base flag is cleared before tinting the bar with the same blue used for the toolbar.
        StatusBarUtil.setStatusBarColor(this, this.getResources().getColor(R.color.button_blue_bg));

        labBaseTitle = (TextView) findViewById(R.id.labBaseTitle);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(this.getResources().getColor(R.color.button_blue_bg));
        labBaseTitle.setText("地区选择");
        labBaseTitle.setTextColor(this.getResources().getColor(R.color.white));

        Drawable back = this.getResources().getDrawable(R.drawable.nav_back_w);
        toolbar.setNavigationIcon(back);

        // Registering this activity as the fragment's listener routes search picks into
        // onChoiceCityResult.
        mSearchFragment = (SearchCityFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        mSearchFragment.setOnChoiceCityResultListener(this);

        mSearchView = (SearchView) findViewById(R.id.searchview);
        indexableLayout = (IndexableLayout) findViewById(R.id.indexLabelLayout);
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        // Needed before DataToUI, because obtainAllAddressList shows and closes its progress
        // dialog through this helper.
        handlerUtils = new HandlerUtils(this);
    }

    @Override
    public void DataToUI()
    {
        try
        {
            // Mode must be read before loading, since the click handlers installed by
            // showAddressLayout branch on it. Any failure is only printed, leaving the list
            // unbuilt.
            mRequestCode = getIntent().getIntExtra("ChoiceCityType", 0);
            checkAddressLocalDataBase();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed()
    {
        // While search results are visible, back clears the query and hides them instead of
        // leaving the screen.
        if (!mSearchFragment.isHidden())
        {
            mSearchView.setQuery(null, false);
            getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
        } else
        {
            super.onBackPressed();
        }
    }

    /**
     * Runs on a worker thread after a download: the database file is deleted, reopened and the
     * table recreated, so the cache only ever holds the latest server data. Each row is tagged
     * with the choiceType that checkAddressLocalDataBase later filters on; setChoiceType changes
     * the in-memory objects too.
     */
    private void saveCityAddressLocal()
    {
        String strPath = ConstValues.addressDBPath;
        // 先删除之前地址信息
        SqliteDBAcces.DeleteDataBase(strPath);

        ConstValues.getInstance().openAddressDataBase(strPath);
        // 重新建立数据表
        TableDeFine.CreateTable(ConstValues.getInstance().addressDBAccess.getDatabase(), TableDeFine.CreateTable(TableDeFine.TableAddressRegion_Fields(), ConstValues.addressTable));
        for (int i = 0; i < mChoiceCityList.size(); i++)
        {
            mChoiceCityList.get(i).setChoiceType("0");
            mChoiceCityList.get(i).Create(ConstValues.getInstance().addressDBAccess, TableDeFine.TableAddressRegion_Fields());
        }

        for (int i = 0; i < mHotCityList.size(); i++)
        {
            mHotCityList.get(i).setChoiceType("1");
            mHotCityList.get(i).Create(ConstValues.getInstance().addressDBAccess, TableDeFine.TableAddressRegion_Fields());
        }
        for (int i = 0; i < mAreaChoiceCityList.size(); i++)
        {
            mAreaChoiceCityList.get(i).setChoiceType("2");
            mAreaChoiceCityList.get(i).Create(ConstValues.getInstance().addressDBAccess, TableDeFine.TableAddressRegion_Fields());
        }
    }

    /**
     * Cache-first loading. If the database opens and the city query returns rows, all three lists
     * come from it and the layout is shown; if opening fails or no city rows exist, the server is
     * asked instead. If the database opens but the access object is null, nothing is loaded or
     * shown.
     */
    private void checkAddressLocalDataBase()
    {
        if (ConstValues.getInstance().openAddressDataBase(ConstValues.addressDBPath))
        {
            if (ConstValues.getInstance().addressDBAccess == null)
            {
                return;
            }
            // choiceType "0" selects cities; "1" and "2" below select hot cities and districts,
            // matching the tags written in saveCityAddressLocal.
            String strSql = String.format("SELECT * FROM %s where choiceType='%s'", ConstValues.addressTable, "0");
            mChoiceCityList = ConstValues.getInstance().addressDBAccess.Query(strSql, ChoiceCity.class);
            if (mChoiceCityList == null || mChoiceCityList.size() == 0)
            {
                obtainAllAddressList();
                return;
            }

            strSql = String.format("SELECT * FROM %s where choiceType='%s'", ConstValues.addressTable, "1");
            // Hot and district lists are loaded only after the city list is found non-empty; an
            // empty result for them is still shown as is.
            mHotCityList = ConstValues.getInstance().addressDBAccess.Query(strSql, ChoiceCity.class);

            strSql = String.format("SELECT * FROM %s where choiceType='%s'", ConstValues.addressTable, "2");
            mAreaChoiceCityList = ConstValues.getInstance().addressDBAccess.Query(strSql, ChoiceCity.class);
            showAddressLayout();
        } else
        {
            obtainAllAddressList();
        }
    }

    /**
     * Builds the district choices for one city and finishes when one is picked.
     */
    private void showChoiceCityItemAreaDialog(final ChoiceCity choiceCity)
    {
        ArrayList<ChoiceCity> subAreaChoiceCityList = new ArrayList<ChoiceCity>();

        // 添加全市选项
        ChoiceCity qbChoiceCity = new ChoiceCity();
        // Synthetic first entry standing for the whole city: its parent fields point at the city
        // (PID = city RID, PN = city name) and its province is the city's PN.
        qbChoiceCity.setRN("全市");
        qbChoiceCity.setPID(choiceCity.getRID());
        qbChoiceCity.setPN(choiceCity.getRN());
        qbChoiceCity.setProvince(choiceCity.getPN());
        subAreaChoiceCityList.add(qbChoiceCity);

        for (int i = 0; i < mAreaChoiceCityList.size(); i++)
        {
            ChoiceCity tempChoiceCity = mAreaChoiceCityList.get(i);
            // Districts are matched by parent id. Each match is written with the city's PN as
            // province on the shared object in mAreaChoiceCityList before being listed.
            if (tempChoiceCity.getPID().equals(choiceCity.getRID()))
            {
                tempChoiceCity.setProvince(choiceCity.getPN());
                subAreaChoiceCityList.add(tempChoiceCity);
            }
        }

        // Plain pick list: the dialog's edit field and button are hidden.
        SearchDialog<ChoiceCity> dialog = new SearchDialog<ChoiceCity>(this);
        dialog.BindData(subAreaChoiceCityList);
        dialog.setEditVisibity(View.GONE);
        dialog.setButtonVisibity(View.GONE);
        dialog.setTitle("选择地区");
        dialog.setOnClickListener(new SearchDialog.OnClickListener()
        {
            @Override
            public void OnClick(Object obj)
            {
                if (obj instanceof ChoiceCity)
                {
                    ChoiceCity c = (ChoiceCity) obj;
                    // Picks are told apart by name: the "全市" entry returns the city itself; any
                    // other entry returns the district. Both call the two-argument form, so the
                    // parent city, never the district, goes into history.
                    if (c.getRN().equals("全市"))
                    {
                        finishAndResultChoiceCityData(choiceCity, choiceCity);
                    } else
                    {
                        finishAndResultChoiceCityData(c, choiceCity);
                    }
                }
            }
        });
        // Window attributes are changed after show(), when the dialog window is set up; width
        // becomes the full screen width.
        dialog.show();
        WindowManager m = this.getWindowManager();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        p.width = (int) (m.getDefaultDisplay().getWidth()); // 宽度设置为屏幕宽度
        dialogWindow.setAttributes(p);
    }

    private void initCitySearchView()
    {
        // The fragment starts hidden so the indexed list is visible until text is typed.
        getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // Returning false leaves submit to the SearchView's default handling; results
                // already follow each keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                // Whitespace-only text counts as empty and hides the results; the isHidden checks
                // avoid committing a transaction when visibility would not change.
                if (newText.trim().length() > 0)
                {
                    if (mSearchFragment.isHidden())
                    {
                        getSupportFragmentManager().beginTransaction().show(mSearchFragment).commit();
                    }
                } else
                {
                    if (!mSearchFragment.isHidden())
                    {
                        getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
                    }
                }
                // The untrimmed text is passed on every change, including empty.
                mSearchFragment.bindQueryText(newText);
                return false;
            }
        });
    }

    /**
     * Called by SearchCityFragment with a picked city; the same mode branch as the other click
     * paths. CityType and CityCode are not used.
     */
    @Override
    public void onChoiceCityResult(int CityType, String CityCode, ChoiceCity choiceCity)
    {
        if (mRequestCode == CHOICE_CITY_TYPE_CITY)
        {
            // City mode passes false, so search picks in this mode are never added to history.
            finishAndResultChoiceCityData(choiceCity, choiceCity, false);
        } else
        {
            showChoiceCityItemAreaDialog(choiceCity);
        }
    }

    /**
     * Server fallback for the three lists. onStart shows a progress dialog and onResult always
     * closes it. On success the lists are parsed, caching starts on a worker thread and the layout
     * is built. A missing key leaves that list as it was, and a parse failure is printed but still
     * leads to showAddressLayout with whatever lists were set. On failure nothing is shown.
     */
    private void obtainAllAddressList()
    {
        final JSONHelper jsonHelper = new JSONHelper("QSP_baseregion");
        new HttpUtilsNew(jsonHelper, true)
        {

            @Override
            public void onResult(String strResult, boolean isOK)
            {
                handlerUtils.CloseProgressDialog();
                if (isOK)
                {
                    try
                    {
                        JSONObject jsonObject = JSONObject.parseObject(strResult);
                        if (jsonObject.containsKey("Table"))
                        {
                            mChoiceCityList = JSONArray.parseArray(jsonObject.getString("Table"), ChoiceCity.class);
                        }
                        if (jsonObject.containsKey("Table2"))
                        {
                            // Hot cities come from "Table2" and districts from "Table1" below; the
                            // key order differs from the list order.
                            mHotCityList = JSONArray.parseArray(jsonObject.getString("Table2"), ChoiceCity.class);
                        }
                        if (jsonObject.containsKey("Table1"))
                        {
                            mAreaChoiceCityList = JSONArray.parseArray(jsonObject.getString("Table1"), ChoiceCity.class);
                        }
                        Log.e(TAG, "obtainAllAddressList strResult = " + strResult);

                        // Caching runs off the UI thread so database rebuilds do not delay showing
                        // the list.
                        new Thread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                saveCityAddressLocal();
                            }
                        }).start();
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    showAddressLayout();
                }
            }

            @Override
            public void onStart()
            {
                super.onStart();
                handlerUtils.SHOWPROGRESSDIALOG();
                handlerUtils.setMessage("正在获取地区列表...");

            }
        };
    }

    /**
     * Each call creates a new index adapter and header adapter. It ends by wiring the search view,
     * which also hides the search fragment.
     */
    private void showAddressLayout()
    {
        cityContactAdapter = new CityContactAdapter(this);
        indexableLayout.setAdapter(cityContactAdapter);
        indexableLayout.setOverlayStyle_Center();
        cityContactAdapter.setDatas(mChoiceCityList, new IndexableAdapter.IndexCallback<ChoiceCity>()
        {
            @Override
            public void onFinished(List<EntityWrapper<ChoiceCity>> datas)
            {
                // The search fragment receives the same city list once indexing has finished.
                mSearchFragment.bindDatas(mChoiceCityList);
            }
        });

        indexableLayout.setCompareMode(0);
        // One empty element makes the header adapter produce exactly one content row, under the
        // index label "#", with no title; that row holds both grids.
        List<String> listHeader = new ArrayList<>();
        listHeader.add("");
        mBannerHeaderAdapter = new BannerHeaderAdapter("#", null, listHeader);
        indexableLayout.addHeaderAdapter(mBannerHeaderAdapter);
        cityContactAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<ChoiceCity>()
        {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, ChoiceCity entity)
            {
                // Same rule as search: city mode finishes without history; other modes choose a
                // district first.
                if (mRequestCode == CHOICE_CITY_TYPE_CITY)
                {
                    finishAndResultChoiceCityData(entity, entity, false);
                } else
                {
                    showChoiceCityItemAreaDialog(entity);
                }

                Log.e(TAG, "onItemClick entity = " + entity + ",originalPosition = " + originalPosition + ",currentPosition = " + currentPosition);
            }
        });
        initCitySearchView();
    }

    /**
     * Clears history in memory, in preferences (stored as an empty string) and on screen by hiding
     * the history block.
     */
    private void cleanHistoryCityData(BannerHeaderAdapter.ViewHolder viewHolder)
    {
        mCityHistoryList.clear();
        viewHolder.cityHistoryLayout.setVisibility(View.GONE);
        ConstValues.SaveValue(ChoiceAddressActivity.this, "CityHistoryList", "");
        if (cityHistoryAdapter != null)
        {
            cityHistoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Used by the district dialog; records historyCity in the recent list.
     */
    private void finishAndResultChoiceCityData(ChoiceCity choiceCity, ChoiceCity historyCity)
    {
        finishAndResultChoiceCityData(choiceCity, historyCity, true);
    }

    /**
     * choiceCity is the result and historyCity the entry recorded in history; they differ only
     * when a district is picked. The result is handed back through the "ChoiceCityResult"
     * preference, not an activity result, and tagged with the current mode before serializing.
     */
    private void finishAndResultChoiceCityData(ChoiceCity choiceCity, ChoiceCity historyCity, boolean isSaveHistory)
    {
        choiceCity.setResultType(mRequestCode);
        Log.e(TAG, "finishAndResultChoiceCityData Json = " + JSON.toJSONString(choiceCity));

        ConstValues.SaveValue(ChoiceAddressActivity.this, "ChoiceCityResult", JSON.toJSONString(choiceCity));

        if (isSaveHistory)
        {
            saveHistoryCityList(historyCity);

        }
        finish();
    }

    private void showHotCityRecyclerView(BannerHeaderAdapter.ViewHolder viewHolder)
    {
        // Hot-city grid, rebuilt on every header bind; clicks follow the same mode branch as the
        // indexed list.
        choiceCityHeaderAdapter = new ChoiceCityHeaderAdapter(this, R.layout.item_address_choice, mHotCityList);
        viewHolder.hotCityRecyclerView.setAdapter(choiceCityHeaderAdapter);
        choiceCityHeaderAdapter.setOnItemClickListener(new OnItemClickListener<ChoiceCity>()
        {
            @Override
            public void onItemClick(ViewGroup parent, View v, ChoiceCity cityArea, int position)
            {
                if (mRequestCode == CHOICE_CITY_TYPE_CITY)
                {
                    finishAndResultChoiceCityData(cityArea, cityArea, false);
                } else
                {
                    showChoiceCityItemAreaDialog(cityArea);
                }
                Log.e(TAG, "onBindContentViewHolder choiceCityHeaderAdapter onItemClick position = " + position + ", choiceCity = " + cityArea.showLog());

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, ChoiceCity item, int position)
            {
                return false;
            }
        });
    }

    /**
     * Reloads history from preferences on each header bind. A stored value that parses to null or
     * fails to parse gives an empty list, which hides the history block.
     */
    private void showCityHistoryRecyclerView(BannerHeaderAdapter.ViewHolder viewHolder)
    {
        try
        {
            String cityHistoryJson = ConstValues.getValue(ChoiceAddressActivity.this, "CityHistoryList");
            mCityHistoryList = JSONArray.parseArray(cityHistoryJson, ChoiceCity.class);
        } catch (Exception e)
        {
            e.printStackTrace();
            Log.e(TAG, "showCityHistoryRecyclerView Exception " + e.getMessage());
        }
        if (mCityHistoryList == null)
        {
            mCityHistoryList = new ArrayList<ChoiceCity>();
        }
        Log.e(TAG, "showCityHistoryRecyclerView mCityHistoryList " + mCityHistoryList.toString());

        if (mCityHistoryList.size() > 0)
        {
            viewHolder.cityHistoryLayout.setVisibility(View.VISIBLE);
            // The adapter is created once; later binds only pass it the freshly parsed list
            // through refreshDate.
            if (cityHistoryAdapter == null)
            {
                cityHistoryAdapter = new CityHistoryAdapter(this, R.layout.item_address_choice, mCityHistoryList);
                viewHolder.cityHistoryRecyclerView.setAdapter(cityHistoryAdapter);
                cityHistoryAdapter.setOnItemClickListener(new OnItemClickListener<ChoiceCity>()
                {
                    @Override
                    public void onItemClick(ViewGroup parent, View v, ChoiceCity cityArea, int position)
                    {

                        if (mRequestCode == CHOICE_CITY_TYPE_CITY)
                        {
                            finishAndResultChoiceCityData(cityArea, cityArea, false);
                        } else
                        {
                            showChoiceCityItemAreaDialog(cityArea);
                        }
                        Log.e(TAG, "onBindContentViewHolder choiceCityHeaderAdapter onItemClick position = " + position + ", choiceCity = " + cityArea.showLog());

                    }

                    @Override
                    public boolean onItemLongClick(ViewGroup parent, View view, ChoiceCity item, int position)
                    {
                        return false;
                    }
                });
            } else
            {
                cityHistoryAdapter.refreshDate(mCityHistoryList);
            }
        } else
        {
            if (cityHistoryAdapter != null)
            {
                cityHistoryAdapter.refreshDate(mCityHistoryList);
            }
            viewHolder.cityHistoryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps history unique by name (RN), newest first, and at most nine entries. A name already
     * first leaves the list unchanged; one found further back is removed and the new object is put
     * in front. For a new name, a list of 9 drops its last entry to 8 and then grows back to 9; a
     * list of 8 simply grows to 9.
     */
    private void saveHistoryCityList(ChoiceCity historyCity)
    {
        int containsPosition = -1;
        boolean isContainsHistoryCity = false;
        for (int i = 0; i < mCityHistoryList.size(); i++)
        {
            ChoiceCity tempHistory = mCityHistoryList.get(i);
            if (tempHistory.getRN().equals(historyCity.getRN()))
            {
                containsPosition = i;
                isContainsHistoryCity = true;
                break;
            }
        }
        boolean isAddFirst = true;
        if (isContainsHistoryCity)
        {
            if (containsPosition > 0)
            {
                mCityHistoryList.remove(containsPosition);
            } else
            {
                isAddFirst = false;
            }
        } else
        {
            if (mCityHistoryList.size() > 8)
            {
                mCityHistoryList.remove(mCityHistoryList.size() - 1);
            }
        }
        Log.e(TAG, "saveHistoryCityList isContains = " + isContainsHistoryCity + ",containsIndex = " + containsPosition + ",isAddFirst = " + isAddFirst);
        if (isAddFirst)
        {
            mCityHistoryList.add(0, historyCity);
        }

        Log.e(TAG, "finishAndResultChoiceCityData mCityHistoryList JSONArray = " + JSONArray.toJSONString(mCityHistoryList));
        // The whole list is rewritten to preferences, to be read back by the next
        // showCityHistoryRecyclerView.
        ConstValues.SaveValue(ChoiceAddressActivity.this, "CityHistoryList", JSONArray.toJSONString(mCityHistoryList));
    }

    @Override
    public void onClick(View v)
    {
        // 无需处理具体控件的点击
    }

    /**
     * Header adapter for the single banner row above the indexed list.
     */
    class BannerHeaderAdapter extends IndexableHeaderAdapter
    {
        /**
         * View type returned for this header's rows.
         */
        private static final int TYPE = 1;

        public BannerHeaderAdapter(String index, String title, List datas)
        {
            super(index, title, datas);
        }

        @Override
        public int getItemViewType()
        {
            return TYPE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent)
        {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_choice_address_header, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object o)
        {
            // Each bind attaches the clear handler to this holder and refills both grids from
            // current data.
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.cleanHistoryImage.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    cleanHistoryCityData(viewHolder);
                }
            });
            showCityHistoryRecyclerView(viewHolder);
            showHotCityRecyclerView(viewHolder);
        }

        class ViewHolder extends RecyclerView.ViewHolder
        {
            RecyclerView hotCityRecyclerView;
            RecyclerView cityHistoryRecyclerView;
            RelativeLayout cityHistoryLayout;
            ImageView cleanHistoryImage;

            public ViewHolder(View itemView)
            {
                super(itemView);
                hotCityRecyclerView = (RecyclerView) itemView.findViewById(R.id.hotCityRv);
                cityHistoryLayout = (RelativeLayout) itemView.findViewById(R.id.cityHistoryRl);
                cityHistoryRecyclerView = (RecyclerView) itemView.findViewById(R.id.cityHistoryRv);
                cleanHistoryImage = (ImageView) itemView.findViewById(R.id.cleanHistoryIv);
                // Both grids use three columns with a horizontal divider 12dp thick in the default
                // gray; the last argument to DivisionItemDecoration is true for both.
                cityHistoryRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
                cityHistoryRecyclerView.addItemDecoration(new DivisionItemDecoration
                    (
                        getApplicationContext(),
                        LinearLayoutManager.HORIZONTAL,
                        DisplayUtil.dip2px(getApplicationContext(), 12),
                        getApplicationContext().getResources().getColor(R.color.division_default_gray),
                        true
                    )
                );
                hotCityRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
                hotCityRecyclerView.addItemDecoration(new DivisionItemDecoration
                    (
                        getApplicationContext(),
                        LinearLayoutManager.HORIZONTAL,
                        DisplayUtil.dip2px(getApplicationContext(), 12),
                        getApplicationContext().getResources().getColor(R.color.division_default_gray),
                        true
                    )
                );

            }
        }

    }
}

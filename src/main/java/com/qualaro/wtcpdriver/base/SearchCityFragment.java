/*
 * Filters a full city list by the typed text. bindDatas replaces mAllCities and reruns the last
 * query. bindQueryText rebuilds mResults. The ListView from onCreateView shows mResults through an
 * adapter that holds that same list. A tap sends the city, its RID and type 0 to the listener.
 * Either bind method may be called before the view exists. The filtering still happens, and the
 * results appear once onCreateView builds the adapter.
 */
package com.qualaro.wtcpdriver.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.qualaro.wtcpdriver.common.OnChoiceCityResultListener;
import com.qualaro.wtcpdriver.model.ChoiceCity;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择的搜索结果：名称含输入文字或拼音以其开头的城市，点一项回报给监听者
 */
public class SearchCityFragment extends Fragment {
    private final List<ChoiceCity> mAllCities = new ArrayList<>();
    private final List<ChoiceCity> mResults = new ArrayList<>();
    private ArrayAdapter<ChoiceCity> adapter;
    /**
     * Keeps the raw last query so that bindDatas can filter new data with it. It starts empty, so
     * nothing is listed before typing.
     */
    private String mQuery = "";
    private OnChoiceCityResultListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView lvResult = new ListView(getContext());
        lvResult.setBackgroundColor(Color.WHITE);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mResults);
        lvResult.setAdapter(adapter);
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChoiceCity city = mResults.get(position);
                if (listener != null) {
                    // The type argument is always 0 here, and the code passed is the city's RID.
                    listener.onChoiceCityResult(0, city.getRID(), city);
                }
            }
        });
        return lvResult;
    }

    public void setOnChoiceCityResultListener(OnChoiceCityResultListener listener) {
        this.listener = listener;
    }

    public void bindDatas(List<ChoiceCity> cities) {
        mAllCities.clear();
        mAllCities.addAll(cities);
        // Reapplies the current query so the shown results match the new data.
        bindQueryText(mQuery);
    }

    public void bindQueryText(String query) {
        mQuery = query;
        // The text is trimmed and lowercased, for example "  Bei " becomes "bei".
        String text = query.trim().toLowerCase();
        mResults.clear();
        // A blank or all-space query leaves the results empty rather than listing every city.
        if (text.length() > 0) {
            for (ChoiceCity city : mAllCities) {
                // Only RP is lowercased before comparing. The name test is a substring match
                // anywhere in RN. The RP test is a prefix match, so "sh" matches an RP of
                // "Shanghai".
                if (city.getRN().contains(text) || city.getRP().toLowerCase().startsWith(text)) {
                    mResults.add(city);
                }
            }
        }
        // The adapter is null before onCreateView. The results list is filled anyway and shown
        // when the adapter is created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}

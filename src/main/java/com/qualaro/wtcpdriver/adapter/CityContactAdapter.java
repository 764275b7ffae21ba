/*
 * Feeds an IndexableAdapter city list with two kinds of rows. Index title rows use
 * item_index_city_contact and show the index string; city rows use item_city_contact and show each
 * ChoiceCity's getRN value. Each create method inflates its layout and wraps it in the matching
 * private holder. Each bind method casts back to that holder.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.ChoiceCity;

import me.yokeyword.indexablerv.IndexableAdapter;

public class CityContactAdapter extends IndexableAdapter<ChoiceCity> {

    private LayoutInflater mInflater;

    public CityContactAdapter(Context mContext) {
        // The inflater is built once from the given context and reused for every row.
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Passing the parent without attaching gives the row the parent's layout params and leaves
        // attaching to the RecyclerView.
        View view = mInflater.inflate(R.layout.item_index_city_contact, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_city_contact, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        IndexVH indexVH = (IndexVH) holder;
        indexVH.indexView.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, ChoiceCity choiceCity) {
        ContentVH contentVH = (ContentVH) holder;
        contentVH.nameView.setText(choiceCity.getRN());
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView indexView;

        public IndexVH(View itemView) {
            super(itemView);
            indexView = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        TextView nameView;

        public ContentVH(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

}

/*
 * A RelativeLayout page listing notices from one "Query"/"API2010" request with noticetype "司机",
 * with no paging and no refresh. The constructor inflates the layout, sets up the RecyclerView and
 * sends the request. A successful reply replaces mMessageNoticeList, then either creates the
 * NoticeItemAdapter or hands it the list through refreshDate. It then writes the item count into
 * tab 1's title through MessageNoticeActivity, so the Context must be that activity.
 */
package com.qualaro.wtcpdriver.activity.user.message;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.NoticeItemAdapter;
import com.qualaro.wtcpdriver.model.MessageNotice;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;

import java.util.ArrayList;
import java.util.List;

public class NoticeItemView extends RelativeLayout {

    private RecyclerView noticeRv;

    private List<MessageNotice> mMessageNoticeList = new ArrayList<>();
    private NoticeItemAdapter noticeItemAdapter;
    private Context mContext;

    public NoticeItemView(Context context) {
        this(context, null);
    }

    public NoticeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoticeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void getData(){
        JSONHelper jsonHelper=new JSONHelper("Query","API2010");
        jsonHelper.AddParams("noticetype","司机");
        new HttpUtilsNew(jsonHelper){
            @Override
            public void onResult(String result, boolean isSuccess) {
                // A failed reply leaves the list and the tab title as they were.
                if (isSuccess){
                    try {
                        List<MessageNotice> data = JSON.parseArray(result, MessageNotice.class);
                        // The list is cleared before the new items are added, so each successful
                        // reply replaces its contents instead of appending.
                        mMessageNoticeList.clear();
                        mMessageNoticeList.addAll(data);
                        showMessageItemRecyclerView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    private void initView() {

        LayoutInflater.from(mContext).inflate(R.layout.layout_notice_item_view, this);

        noticeRv = (RecyclerView) findViewById(R.id.noticeRv);

        noticeRv.setLayoutManager(new LinearLayoutManager(mContext));


        // The only load happens here at construction. Nothing in this class requests the notices
        // again.
        getData();

    }

    private void showMessageItemRecyclerView() {
        // The adapter is built on the first reply and fed the same list afterwards. The tab title
        // is rewritten on every successful load with the current size, so 4 notices show (4).
        if (noticeItemAdapter == null) {
            noticeItemAdapter = new NoticeItemAdapter(mContext, R.layout.item_message_notice_content, mMessageNoticeList);
            noticeRv.setAdapter(noticeItemAdapter);
        } else {
            noticeItemAdapter.refreshDate(mMessageNoticeList);
        }
        ((MessageNoticeActivity) mContext).setTitleText("公告(" + mMessageNoticeList.size() + ")", 1);

    }
}

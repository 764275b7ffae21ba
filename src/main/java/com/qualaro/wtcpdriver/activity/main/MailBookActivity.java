/*
 * Shows the address book as a filterable list. All contacts are loaded from API2008 into
 * mMailBookList, and a text watcher copies the matching ones into mSearchMailBookList, the one
 * list instance the adapter displays. After every load the current search text is applied again,
 * so a filter stays in effect across refreshes. Tapping a row returns that contact to the caller
 * as the MailBook extra and closes the screen. Pin-to-top and delete each send one request and
 * reload the whole list on success.
 */
package com.qualaro.wtcpdriver.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.MailBookAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.common.DivisionItemDecoration;
import com.qualaro.wtcpdriver.model.MailBook;
import com.qualaro.wtcpdriver.utils.DisplayUtil;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.widget.SearchEditText;
import com.qualaro.wtcpdriver.widget.UIDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录页面
 */
public class MailBookActivity extends BaseActivity implements MailBookAdapter.OnItemOperationClickListener {

    private static final String TAG = "MailBookActivity";
    private HandlerUtils handlerUtils;
    private RecyclerView mailRv;
    private SearchEditText searchEt;
    private MailBookAdapter mailBookAdapter;
    /**
     * Full list from the last load; each successful reply replaces it with a new list.
     */
    private List<MailBook> mMailBookList = new ArrayList<>();
    /**
     * The filtered list handed to the adapter; it is only cleared and refilled in place, never
     * reassigned, so the adapter keeps showing this same instance.
     */
    private List<MailBook> mSearchMailBookList = new ArrayList<>();

    private TextWatcher mailBookTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                String searchContent = editable.toString();

                // An empty query copies the whole list. Otherwise a contact matches when any of
                // getProv, getCity, getCounty, getAddr, getName or getPhone contains the text as a
                // case-sensitive substring; e.g. query 138 keeps every contact whose phone
                // contains 138.
                mSearchMailBookList.clear();
                if (TextUtils.isEmpty(searchContent)) {
                    mSearchMailBookList.addAll(mMailBookList);
                } else {
                    for (MailBook itemOfMailBook : mMailBookList) {
                        if (itemOfMailBook.getProv().contains(searchContent)
                                || itemOfMailBook.getCity().contains(searchContent)
                                || itemOfMailBook.getCounty().contains(searchContent)
                                || itemOfMailBook.getAddr().contains(searchContent)
                                || itemOfMailBook.getName().contains(searchContent)
                                || itemOfMailBook.getPhone().contains(searchContent)) {
                            mSearchMailBookList.add(itemOfMailBook);
                        }
                    }
                }


                // The adapter is null until the first load, so typing before then only updates the
                // list.
                if (mailBookAdapter != null) {
                    mailBookAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_mail_list;
    }

    @Override
    public void InitUI() {

        mailRv = findViewById(R.id.mailRv);
        searchEt = findViewById(R.id.searchEt);

        mailRv.setLayoutManager(new LinearLayoutManager(this));
        mailRv.addItemDecoration(new DivisionItemDecoration(
                this, 1,
                DisplayUtil.dip2px(this, 8),
                getResources().getColor(R.color.item_gray_bg),
                false
        ));

        handlerUtils = new HandlerUtils(this);
        labBaseTitle.setText("通讯录");
        searchEt.clearFocus();
        searchEt.addTextChangedListener(mailBookTextWatcher);
    }

    @Override
    public void DataToUI() {
        // 获取通讯录数据
        obtainMailBookListData();
    }

    /**
     * 主要功能：获取通讯录数据
     */
    private void obtainMailBookListData() {

        // Both lists are emptied and the adapter notified before the request, so old rows
        // disappear while new data loads.
        mMailBookList.clear();
        mSearchMailBookList.clear();
        if (mailBookAdapter != null) {
            mailBookAdapter.notifyDataSetChanged();
        }

        JSONHelper helper = new JSONHelper("API2008", true);
        HttpUtilsNew mNewHttp = new HttpUtilsNew(helper) {

            @Override
            public void onStart() {
                super.onStart();
                handlerUtils.SHOWPROGRESSDIALOG();
                handlerUtils.setMessage("正在获取通讯录中...");
            }

            @Override
            public void onResult(String strResult, boolean isPass) {
                // The dialog is closed before either outcome is handled.
                handlerUtils.CloseProgressDialog();
                Log.e(TAG, "obtainMailBookListData onResult strResult = " + strResult);
                if (!isPass) {
                    Toast.makeText(MailBookActivity.this, "获取通讯录失败 " + strResult, Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // Reassigning mMailBookList does not touch the adapter, which holds
                    // mSearchMailBookList; calling the watcher with the current search text is
                    // what copies the new data into that list.
                    mMailBookList = JSONArray.parseArray(strResult, MailBook.class);
                    showMailBookRecyclerView();
                    mailBookTextWatcher.afterTextChanged(searchEt.getText());
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MailBookActivity.this, "获取通讯录失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * 主要功能：显示通讯录相关的RecyclerView
     */
    private void showMailBookRecyclerView() {

        // Creates and wires the adapter on the first load only; later loads just notify it.
        if (mailBookAdapter == null) {
            mailBookAdapter = new MailBookAdapter(this, mSearchMailBookList);
            mailRv.setAdapter(mailBookAdapter);
            mailRv.setItemAnimator(new DefaultItemAnimator());
            mailBookAdapter.setOnItemOperationClickListener(this);
        } else {
            mailBookAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onItemClick(MailBook mailBook, int position) {
        // The chosen contact is returned under the MailBook key with RESULT_OK, and the screen
        // then closes.
        Intent intent = new Intent();
        intent.putExtra("MailBook", mailBook);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBuildTopClick(final MailBook mailBook, final int position) {
        buildTopContactsData(mailBook, position);
    }

    /**
     * 将通讯录中的联系人置顶后，更新数据
     */
    private void buildTopContactsData(final MailBook mailBook, final int position) {

        // API2030 receives the contact id. Success reloads the list so the new order shows, and a
        // failed reply gives no message.
        JSONHelper helper = new JSONHelper("API2030");
        helper.AddParams("id", mailBook.getId());
        HttpUtilsNew mNewHttp = new HttpUtilsNew(helper) {

            @Override
            public void onStart() {
                super.onStart();
                handlerUtils.SHOWPROGRESSDIALOG();
                handlerUtils.setMessage("正在置顶联系人中...");
            }

            @Override
            public void onResult(String strResult, boolean isPass) {
                handlerUtils.CloseProgressDialog();

                if (isPass) {
                    Toast.makeText(MailBookActivity.this, "置顶成功", Toast.LENGTH_SHORT).show();

                    obtainMailBookListData();
                }

            }
        };
    }

    @Override
    public void onDeleteClick(final MailBook mailBook, final int position) {
        // Deletion waits for the confirm button; the cancel button has no listener.
        UIDialog uiDialog = new UIDialog(this);
        uiDialog.setMessage("是否删除联系人?");
        uiDialog.AddButton("取消");
        uiDialog.AddButton("确定", new UIDialog.OnClickListener() {
            @Override
            public void OnClick(UIDialog dialog, String value) {
                deleteContactsData(mailBook, position);
            }
        });
        uiDialog.show();
    }

    /**
     * 将通讯录中的联系人删除，并且更新UI数据
     */
    private void deleteContactsData(final MailBook mailBook, final int position) {

        // The delete request sends only the contact id. Success reloads the full list rather than
        // removing the row locally, and failure names the contact and shows the reply.
        JSONHelper helper = new JSONHelper("USP_DEL_Order_Linkman_APP");
        helper.AddParams("id", mailBook.getId());
        HttpUtilsNew mNewHttp = new HttpUtilsNew(helper) {

            @Override
            public void onStart() {
                super.onStart();
                handlerUtils.SHOWPROGRESSDIALOG();
                handlerUtils.setMessage("正在删除联系人中...");
            }

            @Override
            public void onResult(String strResult, boolean isPass) {
                handlerUtils.CloseProgressDialog();

                if (isPass) {
                    Toast.makeText(MailBookActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    // 删除成功后刷新UI
                    obtainMailBookListData();
                } else {
                    Toast.makeText(MailBookActivity.this, "删除联系人 " + mailBook.getName() + " 失败 " + strResult, Toast.LENGTH_SHORT).show();
                }
            }
        };
    }


}

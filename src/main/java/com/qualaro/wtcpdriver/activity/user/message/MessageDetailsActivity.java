/*
 * Shows one MessageNotice taken from the launching intent's "msg" extra, filling the title,
 * content and date views in InitUI. When the intent's "isRead" extra is 0, updataRed builds a
 * "Modify"/"API2092" request carrying the notice id. Its onResult callback then lowers the shared
 * WTCPApplication.badgres counter when the reply succeeds. It also pushes the sum of badgres and
 * IMBadgres to the launcher icon through ShortcutBadger.
 */
package com.qualaro.wtcpdriver.activity.user.message;

import android.os.Bundle;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.MessageNotice;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.WTCPApplication;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MessageDetailsActivity extends BaseActivity{
    private HandlerUtils handlerUtils;
    private TextView tvMsgTitle;
    private TextView tvContent;
    private TextView tvMsgDate;

    private MessageNotice messageNotice;


    /**
     * 更改未读为已读
     */

    private void updataRed() {
        JSONHelper jsonHelper=new JSONHelper("Modify", "API2092");
        // The id is sent with "@" appended, so id 15 is sent as "15@".
        jsonHelper.AddParams("idstr",messageNotice.getId()+"@");
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult(String result, boolean isSuccess) {
                try {
                    // A failed reply leaves both the counter and the launcher badge unchanged.
                    if (!isSuccess) return;
                    WTCPApplication.badgres--;
                        // The counter is floored at zero, so a decrement from 0 gives 0 rather
                        // than -1.
                        if (WTCPApplication.badgres<0){
                            WTCPApplication.badgres=0;
                        }
                    // The badge shows both counters added together, so badgres 2 and IMBadgres 3
                    // display 5.
                    ShortcutBadger.applyCount(MessageDetailsActivity.this,WTCPApplication.badgres+WTCPApplication.IMBadgres);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_message_details;
    }

    @Override
    public void InitUI() {
        handlerUtils = new HandlerUtils(this);

        setTitle("消息明细");
        setLeftImage(R.drawable.nav_back_b);
        tvMsgTitle = (TextView) findViewById(R.id.tvMsgTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvMsgDate = (TextView) findViewById(R.id.tvMsgDate);

        // The layout is filled straight from this extra, so InitUI expects "msg" to hold a
        // MessageNotice.
        messageNotice= (MessageNotice) getIntent().getSerializableExtra("msg");

        tvMsgTitle.setText(messageNotice.getMsgtitle());
        tvContent.setText(messageNotice.getMsgcontent());
        tvMsgDate.setText(messageNotice.getMsgdate());
        // A missing "isRead" extra defaults to 0, so a notice opened without the flag is treated
        // as unread and updataRed runs.
        if (getIntent().getIntExtra("isRead",0)==0){
            updataRed();
        }
    }

    @Override
    public void DataToUI() {

    }
}

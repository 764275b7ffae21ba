/*
 * Shows and sends the messages of one IM group conversation through JMessageClient. InitUI reads
 * the group id, finds or creates its Conversation, wires the send button and the "+" panel, and
 * registers for EventBus ImageEvents and IM message events. DataToUI and refresh both use that
 * conversation, so InitUI must run first. Each send callback and each incoming message for this
 * group ends in refresh, which reloads the whole conversation into mData for MsgAdapter. Pictures
 * chosen from the panel come back through onActivityResult, and the camera target file survives
 * activity recreation through the instance state.
 */
package com.qualaro.chat.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qualaro.chat.adapter.AppsAdapter;
import com.qualaro.chat.model.AppBean;
import com.qualaro.chat.utils.TimeFormat;
import com.qualaro.chat.utils.event.ImageEvent;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.CommonUtils;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.DisplayUtil;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

/**
 * 群聊：extra "groupId" 的会话消息，发文字和图片（"+" 面板：图片、拍摄）。
 * ERRORTYPE 为 true 时先发出异常内容 ERRORCONTEN 和图片 PHOTOLIST
 */
public class ChatActivity extends BaseActivity {
    /**
     * Request code of the camera capture, matched in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 2;
    /**
     * Set to 0 when the intent carries no "groupId" extra.
     */
    private long groupId;
    private Conversation conversation;
    /**
     * Backing list for MsgAdapter, emptied and refilled by each refresh.
     */
    private final List<Message> mData = new ArrayList<>();
    private final BaseAdapter adapter = new MsgAdapter();
    private EditText etChatMsg;
    private GridView gvChatApps;
    /**
     * Target of the current camera capture; it is saved and restored with the instance state so a
     * recreated activity can still send the shot.
     */
    private File cameraFile;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_chat;
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        setTitle(getIntent().getStringExtra("conv_title"));
        setLeftImage(R.drawable.nav_back_b);
        groupId = getIntent().getLongExtra("groupId", 0);
        conversation = JMessageClient.getGroupConversation(groupId);
        // When no local conversation for the group is found, one is created so the chat can still
        // start.
        if (conversation == null) {
            conversation = Conversation.createGroupConversation(groupId);
        }
        ((ListView) findViewById(R.id.lvChatMsg)).setAdapter(adapter);
        etChatMsg = (EditText) findViewById(R.id.etChatMsg);
        gvChatApps = (GridView) findViewById(R.id.gvChatApps);
        ArrayList<AppBean> apps = new ArrayList<>();
        apps.add(new AppBean(R.drawable.page_icon_addpic_64, "图片"));
        apps.add(new AppBean(R.drawable.my_rz_icon_camera, "拍摄"));
        gvChatApps.setAdapter(new AppsAdapter(this, apps));
        findViewById(R.id.tvChatMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on "+" shows or hides the panel.
                gvChatApps.setVisibility(gvChatApps.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        findViewById(R.id.tvChatSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etChatMsg.getText().toString();
                // Input that is only whitespace is ignored, while other text goes out untrimmed,
                // so "  hi " keeps its spaces.
                if (!TextUtils.isEmpty(text.trim())) {
                    etChatMsg.setText("");
                    send(new TextContent(text));
                }
            }
        });
        // These registrations are what deliver onImageEvent and onEventMainThread; both are undone
        // in onDestroy.
        EventBus.getDefault().register(this);
        JMessageClient.registerEventReceiver(this);
    }

    @Override
    public void DataToUI() {
        if (getIntent().getBooleanExtra("ERRORTYPE", false)) {
            // The error text goes first, then each photo path in list order, each through
            // sendPicture.
            send(new TextContent(getIntent().getStringExtra("ERRORCONTEN")));
            List<String> photos = (List<String>) getIntent().getSerializableExtra("PHOTOLIST");
            if (photos != null) {
                for (String path : photos) {
                    sendPicture(path);
                }
            }
        }
        refresh();
    }

    private void refresh() {
        // Opening or updating the chat zeroes its unread count, so it stays zero while this screen
        // refreshes.
        conversation.resetUnreadCount();
        mData.clear();
        // The whole history is reloaded each time rather than appending only new messages.
        mData.addAll(conversation.getAllMessage());
        adapter.notifyDataSetChanged();
    }

    private void send(MessageContent content) {
        Message message = conversation.createSendMessage(content);
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                // A non-zero code means the send failed and the server's text is shown; the list
                // is refreshed either way.
                if (responseCode != 0) {
                    Toast.makeText(ChatActivity.this, responseMessage, Toast.LENGTH_LONG).show();
                }
                refresh();
            }
        });
        // Sending is asynchronous, and the completion callback set above reports the result.
        JMessageClient.sendMessage(message);
    }

    private void sendPicture(String path) {
        try {
            // A missing file is caught here, so one bad path in a batch doesn't stop the following
            // pictures.
            send(new ImageContent(new File(path)));
        } catch (FileNotFoundException e) {
            Toast.makeText(this, "图片不存在：" + path, Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe
    public void onImageEvent(ImageEvent event) {
        // The panel closes on any panel click.
        gvChatApps.setVisibility(View.GONE);
        // Flag 1 opens the gallery for up to 9 images, flag 2 the camera; other flags do nothing
        // here.
        if (event.getFlag() == 1) {
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).maxSelectNum(9)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else if (event.getFlag() == 2) {
            // The current time in milliseconds keeps each capture file name unique.
            cameraFile = new File(ConstValues.ImagePath, "chat_" + System.currentTimeMillis() + ".jpg");
            CommonUtils.openTakePhotoActivity(this, REQUEST_CAMERA, cameraFile);
        }
    }

    /**
     * IM 收到新消息：是本群的就刷新
     */
    public void onEventMainThread(MessageEvent event) {
        Object target = event.getMessage().getTargetInfo();
        // Messages of other groups and of single chats are ignored.
        if (target instanceof GroupInfo && ((GroupInfo) target).getGroupID() == groupId) {
            refresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or camera sends nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                // The compressed copy is sent when the selector made one, otherwise the original
                // path.
                sendPicture(media.isCompressed() ? media.getCompressPath() : media.getPath());
            }
        } else if (requestCode == REQUEST_CAMERA) {
            sendPicture(cameraFile.getPath());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getPath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the key written in onSaveInstanceState; it is absent when no capture was started.
        String path = savedInstanceState.getString("cameraFile");
        if (path != null) {
            cameraFile = new File(path);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    /**
     * 一条消息：发送人和时间，下面是文字或图片；自己发的靠右
     */
    private class MsgAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = mData.get(position);
            String from = message.getFromUser().getUserName();
            // A new row is built on every call and convertView is not reused.
            LinearLayout row = new LinearLayout(ChatActivity.this);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = DisplayUtil.dip2px(ChatActivity.this, 8);
            row.setPadding(pad, pad, pad, pad);
            // A message counts as the user's own when its sender name matches the logged-in user;
            // with no user info, every row aligns left.
            boolean mine = JMessageClient.getMyInfo() != null && from.equals(JMessageClient.getMyInfo().getUserName());
            row.setGravity(mine ? Gravity.END : Gravity.START);
            TextView tvFrom = new TextView(ChatActivity.this);
            // Sender, two spaces, then the TimeFormat text, e.g. "driver01  昨天 09:30".
            tvFrom.setText(from + "  " + new TimeFormat(ChatActivity.this, message.getCreateTime()).getTime());
            row.addView(tvFrom);
            if (message.getContentType() == ContentType.image) {
                ImageView ivPic = new ImageView(ChatActivity.this);
                // Images show as a 160 dp square.
                int size = DisplayUtil.dip2px(ChatActivity.this, 160);
                row.addView(ivPic, size, size);
                ImageContent image = (ImageContent) message.getContent();
                String path = image.getLocalPath();
                // Only the local copy is loaded, and a null local path passes null to Glide.
                Glide.with(ChatActivity.this).load(path == null ? null : new File(path)).into(ivPic);
            } else {
                TextView tvContent = new TextView(ChatActivity.this);
                tvContent.setTextColor(Color.BLACK);
                tvContent.setText(message.getContentType() == ContentType.text
                        ? ((TextContent) message.getContent()).getText() : "[" + message.getContentType() + "]");
                row.addView(tvContent);
            }
            return row;
        }
    }
}

package com.qualaro.wtcpdriver.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.GroupBasicInfo;

import com.qualaro.chat.activity.ChatActivity;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for a group row. The click runs through BaseActivity.AspectTest's around advice,
 * which logs it and drops repeat clicks before the real handler runs.
 */
class ChatRoomViewHolder$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final ChatRoomViewHolder holder;
    final GroupBasicInfo info;

    static {
        ajc$preClinit();
    }

    ChatRoomViewHolder$1(ChatRoomViewHolder holder, GroupBasicInfo info) {
        this.holder = holder;
        this.info = info;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ChatRoomViewHolder.java", ChatRoomViewHolder$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.ChatRoomViewHolder$1", "android.view.View", "view", "", "void"), 86);
    }

    @Override
    public void onClick(View v) {
        // The join point carries this listener and the clicked view. Its static part is built once
        // in the static initializer.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    private static final void onClick_aroundBody0(ChatRoomViewHolder$1 ajc$this, View v, JoinPoint joinPoint) {
        Intent intent = new Intent();
        // Opening the chat needs a logged-in user. With no user info, only a long toast is shown
        // (duration 1 is Toast.LENGTH_LONG).
        if (JMessageClient.getMyInfo() != null) {
            // The chat screen gets the group name as its title and the group id under the
            // "groupId" key.
            intent.putExtra("conv_title", ajc$this.info.getGroupName());
            intent.putExtra("groupId", ajc$this.info.getGroupID());
            intent.setClass(ajc$this.holder.mContext, ChatActivity.class);
            ajc$this.holder.mContext.startActivity(intent);
        } else {
            Toast.makeText(ajc$this.holder.mContext, "\u5c1a\u672a\u767b\u5f55", 1).show();
        }

    }

    private static final void onClick_aroundBody1$advice(ChatRoomViewHolder$1 ajc$this, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("点击", "OnClick");
        // The real body runs only when NoDoubleClickUtils reports no recent click. Otherwise the
        // click is only logged.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClick_aroundBody0(ajc$this, view, proceedingJoinPoint);
        }

    }
}

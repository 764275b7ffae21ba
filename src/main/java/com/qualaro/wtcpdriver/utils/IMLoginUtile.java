/*
 * Two static entry points wrap JMessageClient's asynchronous calls. IMLogin signs in and, on a
 * user-not-found code, registers and signs in again. IMCreateGroup creates a public group and,
 * once its id arrives in the callback, starts ChatActivity with it. HandlerUtils carries the
 * progress dialog and toast for the group call.
 */
package com.qualaro.wtcpdriver.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qualaro.chat.activity.ChatActivity;

import java.io.Serializable;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.api.BasicCallback;

/**
 * JMessage (IM) sign-in and creation of an order's chat group.
 */
public class IMLoginUtile {
    private static final String TAG = "IMLoginUtile";
    /**
     * The login response code that sends IMLogin to registration; any other failing code is only
     * logged.
     */
    private static final int USER_NOT_EXIST = 801003;

    /** Signs in to IM; an account that does not exist yet is registered first. */
    public static void IMLogin(final String userName, final String password) {
        JMessageClient.login(userName, password, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                Log.e(TAG, "IMLogin " + userName + ": " + responseCode + " " + responseMessage);
                if (responseCode == USER_NOT_EXIST) {
                    JMessageClient.register(userName, password, new BasicCallback() {
                        @Override
                        public void gotResult(int code, String message) {
                            Log.e(TAG, "IMRegister " + userName + ": " + code + " " + message);
                            // Only a successful registration (code 0) leads to the second login,
                            // so a failed register ends the chain after logging.
                            if (code == 0) {
                                IMLogin(userName, password);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Creates the public group and opens its chat. An exception report (isErrorReport) also
     * hands the chat its text and picture paths.
     */
    public static void IMCreateGroup(final Context context, final String groupName, String groupDesc,
                                     final boolean isErrorReport, final String errorContent,
                                     final List<String> picPaths, final HandlerUtils handlerUtils) {
        JMessageClient.createPublicGroup(groupName, groupDesc, new CreateGroupCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, long groupId) {
                // The dialog is closed before the code is checked, so it goes away on both success
                // and failure.
                handlerUtils.CloseProgressDialog();
                if (responseCode != 0) {
                    handlerUtils.ShowToase("创建讨论组失败:" + responseMessage);
                    return;
                }
                // The chat receives the new groupId and, for an exception report only, the report
                // extras as well.
                Intent i = new Intent(context, ChatActivity.class);
                i.putExtra("groupId", groupId);
                if (isErrorReport) {
                    i.putExtra("ERRORTYPE", true);
                    i.putExtra("ERRORCONTEN", errorContent);
                    // picPaths must really be a Serializable list, such as an ArrayList, or this
                    // cast throws inside the callback.
                    i.putExtra("PHOTOLIST", (Serializable) picPaths);
                }
                i.putExtra("conv_title", groupName);
                context.startActivity(i);
            }
        });
    }
}

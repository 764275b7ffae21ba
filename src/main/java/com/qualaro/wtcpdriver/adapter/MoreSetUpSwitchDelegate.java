/*
 * Renders settings rows whose type is "1" as a title with a switch icon, and wires the switch only
 * for the row titled "开启测试模式". A tap flips the item's open flag and its icon, stores the new state
 * in ConstValues both in memory and under the "IsOpenDebug" key, and then shows a dialog asking
 * the user to log in again. The dialog's "退出" button clears the saved password, opens
 * LoginActivity and calls ActivityUtils FinishAll.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.main.LoginActivity;
import com.qualaro.wtcpdriver.common.ItemViewDelegate;
import com.qualaro.wtcpdriver.common.ViewHolder;
import com.qualaro.wtcpdriver.model.MoreSetUp;
import com.qualaro.wtcpdriver.utils.ActivityUtils;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.widget.UIDialog;

public class MoreSetUpSwitchDelegate implements ItemViewDelegate<MoreSetUp> {
    Context mContext;
    public MoreSetUpSwitchDelegate(Context mContext) {
        this.mContext=mContext;

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_more_set_up_switch;
    }

    @Override
    public boolean isForViewType(MoreSetUp item, int position) {
        return item.getType().equals("1");
    }

    @Override
    public void convert(final ViewHolder holder, final MoreSetUp more, int position) {
        holder.setText(R.id.titleTv,more.getTitle());
        // Other type "1" rows get only their title here; no icon or click listener is set for
        // them.
        if (more.getTitle().equals("开启测试模式")){
            // The icon is taken from the model's flag each time the row is bound, so a rebound row
            // shows the current state.
            holder.setImageResource(R.id.rightIconIv,more.isOpen()? R.drawable.icon_switch_on:R.drawable.icon_switch_off);
            holder.setOnClickListener(R.id.rightIconIv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("点击", "OnClick");
                    // ignore repeated taps in quick succession
                    if (NoDoubleClickUtils.isDoubleClick()) {
                        return;
                    }
                    boolean isOpen;
                    // The model and the icon are flipped together so the switch on screen matches
                    // the item; for example, an item with open true becomes false and shows
                    // icon_switch_off.
                    if (more.isOpen()){
                        more.setOpen(false);
                        holder.setImageResource(R.id.rightIconIv,R.drawable.icon_switch_off);
                       isOpen = false;
                    }else {
                        more.setOpen(true);
                        holder.setImageResource(R.id.rightIconIv,R.drawable.icon_switch_on);
                        isOpen=true;

                    }
                    // Both writes happen before the dialog is shown, so the new mode is kept
                    // whatever the user then does with the dialog.
                    ConstValues.setIsOpenDebug(isOpen);
                    ConstValues.SaveValue(mContext,"IsOpenDebug",isOpen);
                    UIDialog dialog=new UIDialog(mContext);
                    dialog.setMessage("切换了环境请重新登录");
                    dialog.AddDefaultButton("退出", new UIDialog.OnClickListener() {
                        @Override
                        public void OnClick(UIDialog dialog, String s) {
                            // The saved password is emptied before LoginActivity starts, so it is
                            // already blank when the login screen opens.
                            ConstValues.SaveValue(mContext,"password","");
                            Intent intent=new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                            ActivityUtils.getInstance().FinishAll();
                        }
                    });
                    dialog.show();
                }
            });
        }

    }

}

/*
 * Lets the user pick extra requirements for an order and returns them to the caller. Four optional
 * services are listed in a ListView through RequirementAdapter. Two rows above the list act as a
 * pricing choice: at most one can be active, and tapping the active row clears it. On confirm, the
 * selected list entries and the pricing choice are packed into an Intent, returned with result
 * code KaiDanActivity.TYPE_REQUIREMENT, and the screen finishes.
 */
package com.qualaro.wtcpdriver.activity.main.xiadan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.RequirementAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.RequirementInfo;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 额外要求
 */

public class AdditionalRequirementActivity extends BaseActivity {

    ImageView ivOne;
    ImageView ivTwo;
    private ListView lvQiTa;
    /**
     * Shared by the adapter and the confirm handler. Confirm reads isSelect() from these objects,
     * so a selection only counts if it is recorded on them.
     */
    List<RequirementInfo> list = new ArrayList<>();
    private RequirementAdapter adapter;
    /**
     * Current pricing choice. Null means none; otherwise its name is one of the two pricing
     * labels, and that name is how the click handlers tell which row is active.
     */
    RequirementInfo topRequirementInfo;
    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_additional_requirement;
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("额外要求");

        setLeftImage(R.drawable.nav_close);

        ivOne=findViewById(R.id.ivOne);
        ivTwo=findViewById(R.id.ivTwo);
        lvQiTa=findViewById(R.id.lvQiTa);
        // All four options start unselected, and their display order is also the order they are
        // returned in.
        list.add(new RequirementInfo("返程",false,"(附加40%路费)"));
        list.add(new RequirementInfo("小推车",false,"(免费)"));
        list.add(new RequirementInfo("拍照回单",false,"(免费)"));
        list.add(new RequirementInfo("纸质回单",false,"(免费)"));
        adapter=new RequirementAdapter(AdditionalRequirementActivity.this, list);
        lvQiTa.setAdapter(adapter);

    }

    @Override
    public void DataToUI() {
        findViewById(R.id.llOne).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The other row's icon is reset first, so both rows can never show as selected.
                // The same holds in the llTwo handler.
                ivTwo.setImageResource(R.drawable.icon_xz_o_n_20);
                if(topRequirementInfo==null){
                    topRequirementInfo=new RequirementInfo("平台标准定价", true,"");
                    ivOne.setImageResource(R.drawable.icon_xz_o_y_20);
                }else {
                    // The match is on the name string, so this literal must stay identical to the
                    // one used when the choice is created. First tap selects, a second tap clears,
                    // and a tap while the other option is active replaces it.
                    if(topRequirementInfo.getName().equals("平台标准定价")){
                        //取消
                        topRequirementInfo=null;
                        ivOne.setImageResource(R.drawable.icon_xz_o_n_20);
                    }else {
                        topRequirementInfo=new RequirementInfo("平台标准定价", true,"");
                        ivOne.setImageResource(R.drawable.icon_xz_o_y_20);
                    }
                }
            }
        });

        findViewById(R.id.llTwo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivOne.setImageResource(R.drawable.icon_xz_o_n_20);
                if(topRequirementInfo==null){
                    topRequirementInfo=new RequirementInfo("和司机商议定价", true,"");
                    ivTwo.setImageResource(R.drawable.icon_xz_o_y_20);
                }else {
                    if(topRequirementInfo.getName().equals("和司机商议定价")){
                        //取消
                        topRequirementInfo=null;
                        ivTwo.setImageResource(R.drawable.icon_xz_o_n_20);
                    }else {
                        topRequirementInfo=new RequirementInfo("和司机商议定价", true,"");
                        ivTwo.setImageResource(R.drawable.icon_xz_o_y_20);
                    }
                }

            }
        });
        findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<RequirementInfo> requirement=new ArrayList<>();
                //已选的要求 返回给页面
                for(int i=0;i<list.size();i++){
                    RequirementInfo requirementInfo=list.get(i);
                    if(requirementInfo.isSelect()){
                        requirement.add(requirementInfo);
                    }
                }

                if(topRequirementInfo!=null){
                    requirement.add(topRequirementInfo);
                }

                Intent intent=new Intent();
                // The cast picks the Serializable overload of putExtra. Each RequirementInfo must
                // therefore be serializable, and the caller reads the list back with
                // getSerializableExtra.
                intent.putExtra("requirement", (Serializable) requirement);
                // The result code is TYPE_REQUIREMENT rather than RESULT_OK, so the caller must
                // tell this result apart by its resultCode.
                setResult(KaiDanActivity.TYPE_REQUIREMENT, intent);
                finish();

            }
        });
    }
}

/*
 * Provides the "add photo" cell in a multi-type list: it claims every ProposalPhoto whose
 * operation equals "1", inflates item_proposal_photo_add, and binds nothing, so the cell always
 * looks the same.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.common.ItemViewDelegate;
import com.qualaro.wtcpdriver.common.ViewHolder;
import com.qualaro.wtcpdriver.model.ProposalPhoto;

public class ProposalPhotoAddDelegate implements ItemViewDelegate<ProposalPhoto> {
    /**
     * The context is accepted but not kept, because the delegate binds no data.
     */
    public ProposalPhotoAddDelegate(Context context) {
    }

    public int getItemViewLayoutId() {
        return R.layout.item_proposal_photo_add;
    }

    public boolean isForViewType(ProposalPhoto item, int position) {
        return item.getOperation().equals("1");
    }

    public void convert(ViewHolder holder, ProposalPhoto proposalPhoto, int position) {
    }
}

/*
 * Photo adapter that registers the add delegate and the show delegate, so each ProposalPhoto
 * renders as either an add cell or a photo cell, depending on which delegate's isForViewType
 * accepts it.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;

import com.qualaro.wtcpdriver.common.MultiItemTypeAdapter;
import com.qualaro.wtcpdriver.model.ProposalPhoto;

import java.util.List;

public class ProposalPhotoMultiAdapter extends MultiItemTypeAdapter<ProposalPhoto> {
    private ProposalPhotoAddDelegate proposalPhotoAddDelegate;
    private ProposalPhotoShowDelegate proposalPhotoShowDelegate;

    public ProposalPhotoMultiAdapter(Context context, List<ProposalPhoto> list) {
        super(context, list);
        this.proposalPhotoAddDelegate = new ProposalPhotoAddDelegate(context);
        this.proposalPhotoShowDelegate = new ProposalPhotoShowDelegate(context);
        addItemViewDelegate(this.proposalPhotoAddDelegate);
        addItemViewDelegate(this.proposalPhotoShowDelegate);
    }

    /**
     * Passes the delete listener on to the show delegate, which the constructor always creates, so
     * the null check never blocks the call.
     */
    public void setOnItemDeleteChickListener(ProposalPhotoShowDelegate.OnItemDeleteChickListener listener) {
        if (this.proposalPhotoShowDelegate != null) {
            this.proposalPhotoShowDelegate.setOnItemDeleteChickListener(listener);
        }
    }
}

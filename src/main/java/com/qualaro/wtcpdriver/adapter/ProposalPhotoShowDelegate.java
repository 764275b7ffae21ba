package com.qualaro.wtcpdriver.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.common.ItemViewDelegate;
import com.qualaro.wtcpdriver.common.ViewHolder;
import com.qualaro.wtcpdriver.model.ProposalPhoto;

/**
 * Item row for a proposal photo whose operation is "0". It shows the image with a delete button.
 */
public class ProposalPhotoShowDelegate implements ItemViewDelegate<ProposalPhoto> {
    Context context;
    OnItemDeleteChickListener onItemDeleteListener;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_proposal_photo_show;
    }

    @Override
    public boolean isForViewType(ProposalPhoto item, int position) {
        // getOperation() must not return null here. Any value other than "0" means this delegate
        // does not take the item.
        return item.getOperation().equals("0");
    }

    public ProposalPhotoShowDelegate(Context context) {
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, ProposalPhoto photo, int position) {
        Glide.with(context).load(photo.getPhotoPath()).into(holder.getImageView(R.id.showPhotoIv));
        // The listener keeps the photo and position from this bind, so a reused row reports the
        // item it now shows.
        holder.setOnClickListener(R.id.photoDeleteIv, new ProposalPhotoShowDelegate$1(this, photo, position));
    }

    public interface OnItemDeleteChickListener {
        void onPhotoDelete(ProposalPhoto photo, int position);
    }

    public OnItemDeleteChickListener getOnItemDeleteChickListener() {
        return onItemDeleteListener;
    }

    /**
     * Setting no listener is allowed; a delete tap then does nothing.
     */
    public void setOnItemDeleteChickListener(OnItemDeleteChickListener onItemDeleteChickListener) {
        this.onItemDeleteListener = onItemDeleteChickListener;
    }
}

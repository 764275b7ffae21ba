/*
 * Supplies one row type for a multi-type list: ProposalPhoto items whose operation is "0" get a
 * row that shows the photo loaded with Glide and a delete icon. A tap on the delete icon goes to a
 * DeleteClickListener. It builds an AspectJ join point and logs the click. Unless
 * NoDoubleClickUtils reports a double click, it then calls the OnItemDeleteChickListener set on
 * this delegate with the photo and the position the row was bound at. If no listener is set, the
 * tap does nothing.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.common.ItemViewDelegate;
import com.qualaro.wtcpdriver.common.ViewHolder;
import com.qualaro.wtcpdriver.model.ProposalPhoto;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ProposalPhotoShowDelegate implements ItemViewDelegate<ProposalPhoto> {
    /**
     * Used only to start Glide requests, so image loads are tied to this context's lifecycle.
     */
    Context context;
    /**
     * Read when a click happens, not when a row is bound, so a listener set after rows are bound
     * still receives their taps.
     */
    OnItemDeleteChickListener onItemDeleteListener;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_proposal_photo_show;
    }

    @Override
    public boolean isForViewType(ProposalPhoto item, int position) {
        // This layout is chosen only when the operation is exactly "0"; getOperation() must not
        // return null here, or equals throws.
        return item.getOperation().equals("0");
    }

    public ProposalPhotoShowDelegate(Context context) {
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, ProposalPhoto photo, int position) {
        Glide.with(context).load(photo.getPhotoPath()).into(holder.getImageView(R.id.showPhotoIv));
        // A new listener is made on every bind and captures this photo and position, so a recycled
        // row reports the item it was last bound to.
        holder.setOnClickListener(R.id.photoDeleteIv, new DeleteClickListener(this, photo, position));
    }

    public interface OnItemDeleteChickListener {
        void onPhotoDelete(ProposalPhoto photo, int position);
    }

    public OnItemDeleteChickListener getOnItemDeleteChickListener() {
        return onItemDeleteListener;
    }

    public void setOnItemDeleteChickListener(OnItemDeleteChickListener onItemDeleteChickListener) {
        this.onItemDeleteListener = onItemDeleteChickListener;
    }

    static class DeleteClickListener implements View.OnClickListener {
        /**
         * One join-point description shared by all instances; the static block builds it before
         * any onClick can run.
         */
        private static JoinPoint.StaticPart onClickJoinPoint = null;
        final ProposalPhotoShowDelegate delegate;
        final ProposalPhoto photo;
        final int position;

        static {
            initJoinPoints();
        }

        DeleteClickListener(ProposalPhotoShowDelegate delegate, ProposalPhoto photo, int position) {
            this.delegate = delegate;
            this.photo = photo;
            this.position = position;
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("ProposalPhotoShowDelegate.java", DeleteClickListener.class);
            // Describes the execution of the public void onClick(View v) of this class, so every
            // join point made in onClick carries that signature.
            onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.ProposalPhotoShowDelegate$DeleteClickListener", "android.view.View", "v", "", "void"), 47);
        }

        private static final void onClickBody(DeleteClickListener listener, View view, JoinPoint joinPoint) {
            // The null check lets this delegate be used without any delete handler.
            if(listener.delegate.onItemDeleteListener != null) {
                listener.delegate.onItemDeleteListener.onPhotoDelete(listener.photo, listener.position);
            }

        }

        // Ignores rapid repeated clicks before running the click body
        private static final void onClickWithAspect(DeleteClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("点击", "OnClick");
            // The delete callback runs only when isDoubleClick() returns false; otherwise the tap
            // is dropped after logging.
            if(!NoDoubleClickUtils.isDoubleClick()) {
                onClickBody(listener, view, proceedingJoinPoint);
            }

        }

        @Override
        public void onClick(View view) {
            // Each click makes a new join point with this listener as both this and target and the
            // clicked view as the argument. The same object is then passed on twice, once as a
            // JoinPoint and once as a ProceedingJoinPoint.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            onClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint)joinPoint);
        }
    }
}

/*
 * Shows video forms that are awaiting an SMS as RecyclerView rows and reports taps back through
 * Callbacks. populateList replaces the backing list and forces a full rebind. onBindViewHolder
 * reads each form's type, recipient contact and merged video, then fills the row's text with
 * fallbacks for missing parts. It loads the thumbnail from a local path with Glide and falls back
 * to a broken-image background. The Context passed at construction serves both Glide and the
 * fallback drawable.
 */
package com.melrerix.videosuite.ui.pendingsms.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melrerix.data.database.model.DBCustomerContact;
import com.melrerix.data.database.model.DBMergedVideo;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.database.model.DBVideoFormType;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.helpers.ResourcesHelper;
import com.melrerix.videosuite.utils.TimeUtil;

import java.util.ArrayList;

public class PendingSmsListAdapter
        extends RecyclerView.Adapter<PendingSmsListAdapter.ViewHolder> {
    /**
     * Owned by the adapter: populateList copies the entries in, so later changes to the caller's
     * list don't show until it is called again.
     */
    private ArrayList<DBVideoForm> mList = new ArrayList<>();
    /**
     * May be null; the row click handler checks it before each call.
     */
    private Callbacks mCallbacks;
    private Context mContext;


    public PendingSmsListAdapter(Context context, Callbacks callbacks) {
        mCallbacks = callbacks;
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params resolve against it.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pending_sms, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Row data is looked up by the holder's current adapter position, not by the position
        // argument.
        final int holderPosition = holder.getAdapterPosition();
        final DBVideoForm videoForm = mList.get(holderPosition);

        // A null entry returns before any view is set, so the row keeps whatever content and click
        // listener it last had.
        if (videoForm == null) {
            return;
        }

        final DBVideoFormType vfType = videoForm.getFormType();
        final DBCustomerContact customerContact = videoForm.getRecipientInfo();
        final DBMergedVideo mergedVideo = videoForm.getMergedVideo();

        //get row data
        final String videoTypeName = vfType != null ? vfType.getName() : "";
        // Example: first name "Ann" with an empty last name gives "Ann ", which trims to "Ann".
        // With no contact the empty string is later shown as "-".
        final String recipientName = (customerContact != null ? customerContact.getFirstName() + " " + customerContact.getLastName() : "").trim();
        // With no contact this is "-" directly. If the contact's city and state are both empty, "
        // " trims to "" and the row still falls back to "-".
        final String recipientAddress = (customerContact != null ? customerContact.getCity() + " " + customerContact.getState() : "-").trim();
        // Zero goes to TimeUtil when there is no merged video; how that date is shown is up to
        // TimeUtil.
        final long createdDateMilliseconds = mergedVideo != null ? mergedVideo.getCreatedDate() : 0;

        //fill fields
        holder.tvVideoFormType.setText(TextUtils.isEmpty(videoTypeName) ? "Unknown type" : videoTypeName);
        holder.tvRecipientName.setText(TextUtils.isEmpty(recipientName) ? "-" : recipientName);
        holder.tvRecipientAddress.setText(TextUtils.isEmpty(recipientAddress) ? "-" : recipientAddress);
        holder.tvVideoMergedDate.setText(TimeUtil.getStringDateFromMilliseconds(createdDateMilliseconds));

        //populate video thumbnail
        if(mergedVideo != null && !TextUtils.isEmpty(mergedVideo.getVideoThumbnailLocalPath())) {
            showVideoThumbnail(holder, mergedVideo.getVideoThumbnailLocalPath());
        } else {
            Glide.with(mContext).clear(holder.imgMergedVideoPreview);
            showNoThumbnail(holder);
        }

        //Clicks
        holder.itemView.setOnClickListener(view -> {
            if (mCallbacks != null) mCallbacks.onItemSelected(videoForm);
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Show video thumbnail into ImageView
     */
    private void showVideoThumbnail(final ViewHolder holder, final String previewPath) {
        // Not reached from onBindViewHolder, which already checks the path; here it leaves the
        // ImageView untouched.
        if (TextUtils.isEmpty(previewPath)) return;

        Glide.with(mContext)
                .load(previewPath)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                                                Object model, Target<Drawable> target,
                                                boolean isFirstResource) {

                        // Returning false still lets Glide run its own failure handling for the
                        // target after the background is set.
                        showNoThumbnail(holder);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        // Returning false lets Glide put the drawable into the ImageView as usual.
                        return false;
                    }
                })
                .into(holder.imgMergedVideoPreview);

    }

    /**
     * Show no thumbnail image into ImageView
     */
    private void showNoThumbnail(final ViewHolder holder){
        // The broken-image drawable goes on the thumbnail container's background, behind the
        // ImageView, not into the ImageView itself.
        holder.layoutPreviewImage.setBackground(ResourcesHelper.getDrawableCompatible(mContext, R.drawable.background_broken_image));
    }

    /*
     * Fill list
     * */
    public void populateList(ArrayList<DBVideoForm> list) {
        // A null list makes addAll throw after the old entries are already cleared.
        mList.clear();
        mList.addAll(list);
        // A full-data change: every visible row is rebound from the new list.
        notifyDataSetChanged();
    }

    static class ViewHolder
            extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_video_form_type)
        TextView tvVideoFormType;
        @BindView(R.id.tv_video_form_recipient_name)
        TextView tvRecipientName;
        @BindView(R.id.tv_video_form_recipient_address)
        TextView tvRecipientAddress;
        @BindView(R.id.tv_video_merged_date)
        TextView tvVideoMergedDate;
        @BindView(R.id.img_merged_video_preview_image)
        ImageView imgMergedVideoPreview;
        @BindView(R.id.layout_thumbnail)
        View layoutPreviewImage;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Called from a row's click listener with the form shown in that row.
     */
    public interface Callbacks {
        void onItemSelected(DBVideoForm videoForm);
    }
}

/*
 * Shows a list of ModelVideo entries as thumbnail cards with a shortened title and both delete and
 * share buttons. The constructor reads the Activity window width once, and bind derives each
 * thumbnail height from it. onCreateViewHolder wraps a VideoItemHolder view in a
 * GenericViewHolder, and onBindViewHolder unwraps it and binds the video at that index. Row and
 * delete taps go to the VideoActionListener set through setListener, while share taps pass the
 * item to ShareUtils after the app check and file check pass.
 */
package app.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.video_list.ModelVideo;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.GenericViewHolder;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.ShareUtils;
import drarolin.sloat.watchvideo.statusvideo.R;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public VideoActionListener listener;

    /**
     * Kept by reference from the caller; list changes need an adapter notification before rows
     * rebind.
     */
    private ArrayList<ModelVideo> videos;
    /**
     * Width in pixels used for thumbnail sizing, measured once when the adapter is created.
     */
    int itemWidth;

    /**
     * Callbacks report the index from the last bind, and the delete callback also passes the
     * tapped button.
     */
    public interface VideoActionListener {
        void onItemClick(int position);
        void onDeleteClick(int position, ImageView button);
    }

    /**
     * The context must be an Activity; the window lookup casts it and throws ClassCastException
     * otherwise.
     */
    public VideoAdapter(Context context, ArrayList<ModelVideo> modelVideos) {
        this.context = context;
        videos = modelVideos;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displaymetrics);
        // Example: a 1440 px window with dpToPx(22) returning 88 leaves itemWidth 1352, so bind
        // sets the thumbnail height to (int)(1352 / 1.78) = 759 px.
        itemWidth = displaymetrics.widthPixels - ShareUtils.dpToPx(22, context);
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows; a null list throws NullPointerException.
        return videos.size();
    }

    public void setListener(VideoAdapter.VideoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public GenericViewHolder<VideoItemHolder> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GenericViewHolder<>(new VideoItemHolder(context, viewType));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always wraps a VideoItemHolder.
        VideoItemHolder itemHolder = (VideoItemHolder) holder.itemView;
        ModelVideo video = videos.get(position);

        // getItemViewType always returns 1, so bind runs for every position.
        switch (holder.getItemViewType()) {
            case 1:
                itemHolder.bind(video, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * The row view inflates the video layout into itself and caches its children once per created
     * view.
     */
    private class VideoItemHolder extends FrameLayout {
        View clickedLayout;
        ImageView thumbImage;
        View thumbHolder;
        TextView titleText;
        TextView countText;
        ImageView deleteButton;
        ImageView shareButton;

        public VideoItemHolder(Context context, int viewType) {
            super(context);

            // Only view type 1 assigns the fields, and it is the only type this adapter reports.
            switch (viewType) {
                case 1:
                    FrameLayout.inflate(context, R.layout.list_item_video, this);
                    thumbHolder = findViewById(R.id.layoutVideoThumbImgHolder);
                    thumbImage = findViewById(R.id.imgThumbVideo);
                    titleText = findViewById(R.id.txtVideoTitle);
                    countText = findViewById(R.id.txtDownloadCount);
                    clickedLayout = findViewById(R.id.layoutItemClicked);
                    deleteButton = findViewById(R.id.imgDeleteVideo);
                    shareButton = (ImageView) findViewById(R.id.imgShareWhatsappListItem);
                    break;
            }
        }

        /**
         * Every call resets backgrounds, visibility and listeners, because recycled views keep the
         * previous row's state.
         */
        public void bind(final ModelVideo item, final int position) {

            // thumbnail height at roughly 16:9 of the item width
            thumbHolder.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)(itemWidth / 1.78)));
            clickedLayout.setBackgroundResource(ShareUtils.getSelectableBackground(context));
            deleteButton.setBackgroundResource(ShareUtils.getSelectableBorderlessBackground(context));
            shareButton.setBackgroundResource(ShareUtils.getSelectableBorderlessBackground(context));
            deleteButton.setVisibility(VISIBLE);
            // Unlike the adapters with a showShare flag, this one always shows the share button.
            shareButton.setVisibility(VISIBLE);
            countText.setVisibility(GONE);

            // Glide loads the thumbnail asynchronously, tied to the context's lifecycle.
            com.bumptech.glide.Glide.with(context)
                    .load(item.getThumb())
                    .into(thumbImage);

            // The title is the name after ShareUtils.truncateToThreeWords shortens it.
            titleText.setText(ShareUtils.truncateToThreeWords(item.getName()));

            // Clicks report the bound position and are dropped while no listener is set.
            clickedLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onDeleteClick(position, deleteButton);
                    }
                }
            });

            // If the app check fails or the built file does not exist, the tap does nothing.
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Casting to Activity again relies on the constructor's Activity precondition.
                    if (ShareUtils.checkAppInstalled((Activity)context, 1)) {
                        File videoFile = ShareUtils.buildVideoFile(item);
                        if (videoFile != null && videoFile.exists()) {
                            ShareUtils.shareVideo((Activity)context, 6, item);
                        }
                    }
                }
            });



        }
    }
}

/*
 * Shows a list of ModelVideo entries as thumbnail cards with a shortened title and a delete
 * button, and passes taps to a FavVideoActionListener. The constructor reads the Activity window
 * width once, and bind derives each thumbnail height from it. onCreateViewHolder wraps a
 * FavVideoHolder view in a GenericViewHolder, and onBindViewHolder unwraps that view and binds the
 * video at that index. The rows have no share button, so both row and delete taps go only to the
 * listener.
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

import java.util.ArrayList;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.video_list.ModelVideo;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.GenericViewHolder;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.ShareUtils;
import drarolin.sloat.watchvideo.statusvideo.R;

public class FavVideoAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public FavVideoAdapter.FavVideoActionListener listener;

    /**
     * The caller's list is kept by reference; after changing it, the caller must notify the
     * adapter so rows rebind.
     */
    private ArrayList<ModelVideo> videos;
    int itemWidth;

    /**
     * Positions passed to these callbacks are the row indexes as of the last bind.
     */
    public interface FavVideoActionListener {
        void onItemClick(int position);

        void onDeleteClick(int position, ImageView button);
    }

    /**
     * The context has to be an Activity, because the window metrics lookup casts it.
     */
    public FavVideoAdapter(Context context, ArrayList<ModelVideo> modelVideos) {
        this.context = context;
        videos = modelVideos;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displaymetrics);
        // The 22 dp inset is subtracted from the full window width; for example, 1080 px minus a
        // 66 px inset leaves 1014 px, which gives a 569 px thumbnail height in bind.
        itemWidth = displaymetrics.widthPixels - ShareUtils.dpToPx(22, context);
    }



    @Override
    public int getItemCount() {
        // A null list throws NullPointerException here; an empty one shows nothing.
        return videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GenericViewHolder<>(new FavVideoHolder(context, viewType));
    }

    public void setListener(FavVideoAdapter.FavVideoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast works because onCreateViewHolder always wraps a FavVideoHolder.
        FavVideoHolder itemHolder = (FavVideoHolder) holder.itemView;
        ModelVideo video = videos.get(position);

        // getItemViewType always returns 1, so bind always runs.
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
     * The row view inflates the shared favourites layout into itself and keeps references to the
     * children it uses.
     */
    private class FavVideoHolder extends FrameLayout {
        View clickedLayout;
        ImageView thumbImage;
        View thumbHolder;
        TextView titleText;
        TextView countText;
        ImageView deleteButton;

        public FavVideoHolder(Context context, int viewType) {
            super(context);

            // Fields are only assigned for view type 1, which is the only type this adapter
            // reports.
            switch (viewType) {
                case 1:
                    FrameLayout.inflate(context, R.layout.list_item_fav, this);
                    thumbHolder = findViewById(R.id.layoutVideoThumbImgHolder);
                    thumbImage = findViewById(R.id.imgThumbVideo);
                    titleText = findViewById(R.id.txtVideoTitle);
                    countText = findViewById(R.id.txtDownloadCount);
                    clickedLayout = findViewById(R.id.layoutItemClicked);
                    deleteButton = findViewById(R.id.imgDeleteVideo);
                    break;
            }
        }

        /**
         * State is reset on each call because RecyclerView recycles row views between positions.
         */
        public void bind(final ModelVideo item, final int position) {
            // thumbnail height at roughly 16:9 of the item width
            thumbHolder.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)(itemWidth / 1.78)));
            clickedLayout.setBackgroundResource(ShareUtils.getSelectableBackground(context));
            deleteButton.setBackgroundResource(ShareUtils.getSelectableBorderlessBackground(context));
            deleteButton.setVisibility(VISIBLE);
            countText.setVisibility(GONE);

            // The view count is written but stays hidden, because countText was set to GONE just
            // above.
            countText.setText(item.getViewCounter() + " Views");

            // Glide loads the thumbnail asynchronously into the image view.
            com.bumptech.glide.Glide.with(context)
                    .load(item.getThumb())
                    .into(thumbImage);

            // The title is the video name as reduced by ShareUtils.truncateToThreeWords.
            titleText.setText(ShareUtils.truncateToThreeWords(item.getName()));


            // The position is captured when the row is bound; the click is dropped if no listener
            // is set.
            clickedLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });

            // The tapped button is passed along with the position.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onDeleteClick(position, deleteButton);
                    }
                }
            });

        }
    }
}

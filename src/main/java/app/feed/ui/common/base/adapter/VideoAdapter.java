/*
 * Ad rows and video rows are told apart by item name. A video row gets its thumbnail through Glide
 * and its name, view counter and favourite heart. The heart reflects the FavoriteStore's
 * Favorite_Video table, keyed by video_id. A tap on it swaps the icon and passes "ADD" or "REMOVE"
 * with the video to the FavoriteListener, which does the write. A row tap sends the bound position
 * to the optional click listener. onLoadMore runs whenever the last position is bound.
 */
package app.feed.ui.common.base.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import drarolin.sloat.watchvideo.statusvideo.LandScape_Video.AdManager;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.video_list.ModelVideo;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.R;

/**
 * Paged list of videos: items named "AD" are ad rows, every other item is a video row with a
 * favourite heart. Binding the last row calls onLoadMore, which the screen supplies.
 */
public abstract class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ModelVideo> videos;
    private Activity context;
    private FavoriteListener favoriteListener;
    private FavoriteStore favoriteStore;
    private OnItemClickListener onItemClickListener;

    public interface FavoriteListener {
        void onVideoFavoriteAction(ModelVideo video, String action);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public VideoAdapter(ArrayList<ModelVideo> videos, Activity context, FavoriteListener favoriteListener, FavoriteStore favoriteStore) {
        this.videos = videos;
        this.context = context;
        this.favoriteListener = favoriteListener;
        this.favoriteStore = favoriteStore;
    }

    /**
     * Called during the bind of the last position, and again each time that position is rebound,
     * so the subclass must guard against starting the same page twice.
     */
    public abstract void onLoadMore();

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An item named "AD" is an ad slot (type 1), any other a video (type 2).
        if (videos.get(position).getName().equals("AD"))
            return 1;
        else
            return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_video_ad, parent, false));
        } else {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_video, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == 2) {
            final VideoViewHolder row = (VideoViewHolder) holder;
            final ModelVideo video = videos.get(position);
            Glide.with(context).load(video.getThumb()).into(row.thumbImage);
            row.titleText.setText(video.getName());
            row.countText.setText(video.getViewCounter() + " " + context.getString(R.string.views));
            // The store compares ids as strings, so id 7 is looked up as "7".
            final String id = String.valueOf(video.getId());
            // Both outcomes set an icon, which clears the heart of the video a recycled row showed
            // before.
            if (favoriteStore.exists(id, "Favorite_Video", "video_id"))
                row.favIcon.setImageResource(R.drawable.ic_fav_fill);
            else
                row.favIcon.setImageResource(R.drawable.ic_fav_blank);
            row.favIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Re-reads the store at tap time. The icon flips before the listener runs, so
                    // it stays correct only if the listener writes the change.
                    if (favoriteStore.exists(id, "Favorite_Video", "video_id")) {
                        row.favIcon.setImageResource(R.drawable.ic_fav_blank);
                        favoriteListener.onVideoFavoriteAction(video, "REMOVE");
                    } else {
                        row.favIcon.setImageResource(R.drawable.ic_fav_fill);
                        favoriteListener.onVideoFavoriteAction(video, "ADD");
                    }
                }
            });
            // The position is the one captured at this bind.
            row.clickedLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(position);
                }
            });
        }
        // Binding the last row asks the screen for the next page.
        if (position == videos.size() - 1)
            onLoadMore();
    }

    /**
     * The banner loader is started once per ad holder, at creation; ad rows are not touched on
     * bind.
     */
    private class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View v) {
            super(v);
            new AdManager.BannerAdLoader(context, (LinearLayout) v.findViewById(R.id.ad_view));
        }
    }

    private class VideoViewHolder extends RecyclerView.ViewHolder {
        View clickedLayout;
        ImageView thumbImage;
        ImageView favIcon;
        TextView titleText;
        TextView countText;

        VideoViewHolder(View v) {
            super(v);
            clickedLayout = v.findViewById(R.id.layoutItemClicked);
            thumbImage = (ImageView) v.findViewById(R.id.imgThumbVideo);
            favIcon = (ImageView) v.findViewById(R.id.imgFav);
            titleText = (TextView) v.findViewById(R.id.txtVideoTitle);
            countText = (TextView) v.findViewById(R.id.txtDownloadCount);
            // The row layout also has delete and WhatsApp-share views; this list hides them and
            // shows the heart, once per holder rather than on every bind.
            v.findViewById(R.id.imgDeleteVideo).setVisibility(View.GONE);
            v.findViewById(R.id.imgShareWhatsappListItem).setVisibility(View.GONE);
            favIcon.setVisibility(View.VISIBLE);
        }
    }
}

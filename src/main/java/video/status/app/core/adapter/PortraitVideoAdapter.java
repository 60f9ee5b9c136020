/*
 * RecyclerView adapter for a list of Video items, one row per item from list_item_portrait_video,
 * each holding a JZ VideoPlayer and a like button. onBindViewHolder sets up the player with the
 * video's URL and title in normal screen mode, loads the thumbnail with Glide, and shows the liked
 * state kept by VideoLoader. setVideos swaps the whole list and redraws.
 */
package video.status.app.core.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import cn.jzvd.Jzvd;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.SettingsStore;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.VideoLoader;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.jzvideo_custom.VideoPlayer;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Video;
import drarolin.sloat.watchvideo.statusvideo.R;

/**
 * The portrait feed: one screen-high row per video, each a JZ player inside R.id.videoPlayer set
 * up with the video's URL, title and thumbnail, and a like button (the liked list of VideoLoader).
 */
public class PortraitVideoAdapter extends RecyclerView.Adapter<PortraitVideoAdapter.ViewHolder> {

    private Activity activity;
    private ArrayList<Video> videos;

    public PortraitVideoAdapter(Activity activity, ArrayList<Video> videos, int viewType) {
        this.activity = activity;
        this.videos = videos;
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }

    /**
     * Keeps the caller's list reference rather than a copy, and notifyDataSetChanged rebinds every
     * row.
     */
    public void setVideos(ArrayList<Video> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_item_portrait_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Video video = videos.get(position);
        holder.player.setUp(video.getUrl(), video.getTitle(), Jzvd.SCREEN_NORMAL);
        // The thumbnail URL is the "baseUrlImage" setting followed by the video's path.
        Glide.with(activity).load(SettingsStore.getInstance().getString("baseUrlImage", "") + video.getPath())
                .into(holder.player.thumbImageView);
        // Binding re-reads the liked state, so a recycled row never keeps the icon of an earlier
        // video.
        holder.likeButton.setImageResource(new VideoLoader(activity).isLiked(video) ? R.drawable.ic_heart_red : R.drawable.like_gray);
        holder.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored state and moves the in-memory count by one. A video with 10
                // likes that is not liked becomes 11 and liked, and a second tap returns it to 10.
                boolean liked = !new VideoLoader(activity).isLiked(video);
                video.setLikes(video.getLikes() + (liked ? 1 : -1));
                new VideoLoader(activity).setLiked(video, liked);
                ((ImageView) v).setImageResource(liked ? R.drawable.ic_heart_red : R.drawable.like_gray);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        VideoPlayer player;
        ImageView likeButton;

        ViewHolder(View itemView) {
            super(itemView);
            player = (VideoPlayer) itemView.findViewById(R.id.portrait_player);
            likeButton = (ImageView) itemView.findViewById(R.id.btnLike);
        }
    }
}

package video.status.app.core.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import cn.jzvd.Jzvd;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.SettingsStore;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.jzvideo_custom.VideoPlayer;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Video;
import drarolin.sloat.watchvideo.statusvideo.R;

/**
 * The portrait feed: one screen-high row per video, each a JZ player inside R.id.videoPlayer set
 * up with the video's URL, title and thumbnail.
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
        Video video = videos.get(position);
        holder.player.setUp(video.getUrl(), video.getTitle(), Jzvd.SCREEN_NORMAL);
        Glide.with(activity).load(SettingsStore.getInstance().getString("baseUrlImage", "") + video.getPath())
                .into(holder.player.thumbImageView);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        VideoPlayer player;

        ViewHolder(View itemView) {
            super(itemView);
            player = (VideoPlayer) itemView.findViewById(R.id.portrait_player);
        }
    }
}

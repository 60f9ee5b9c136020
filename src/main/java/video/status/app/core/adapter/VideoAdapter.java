/*
 * RecyclerView adapter for Video rows built from list_item_video_app, each showing the thumbnail,
 * title and a views-and-likes line. The constructor hooks a PopLoader peek handler that fills the
 * peek view with the title and thumbnail of the long-pressed position, and each bind registers the
 * row for long press. Taps go to the ViewPositionListener with the row's current position. When
 * likedList is true the un-like view is shown, and a tap on it clears the like through VideoLoader
 * before passing the position to removeCallback.
 */
package video.status.app.core.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.api.PositionCallback;
import app.api.ViewPositionListener;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.SettingsStore;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.VideoLoader;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Video;
import drarolin.sloat.watchvideo.statusvideo.R;
import pop.loader.view.widget.PopLoader;

/**
 * The video app's list of Video rows (video lists, watch history, liked videos): thumbnail, title,
 * views and likes. A tap goes to the listener, a long press peeks the video in the pop-up. In the
 * liked list (likedList true) each row has an un-like button that removes the like and reports the
 * row's position to removeCallback.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    private List<Video> videos;
    private Activity activity;
    private PopLoader popLoader;
    private boolean likedList;
    private ViewPositionListener listener;
    private PositionCallback removeCallback;

    public VideoAdapter(List<Video> videos, Activity activity, PopLoader popLoader, ViewPositionListener listener) {
        // With likedList false the un-like view stays hidden, so the null removeCallback is never
        // reached.
        this(videos, activity, popLoader, false, listener, null);
    }

    public VideoAdapter(List<Video> videos, Activity activity, PopLoader popLoader, boolean likedList,
                        ViewPositionListener listener, PositionCallback removeCallback) {
        this.videos = videos;
        this.activity = activity;
        this.popLoader = popLoader;
        this.likedList = likedList;
        this.listener = listener;
        this.removeCallback = removeCallback;
        // Registered once per adapter. The handler reads the fields through VideoAdapter.this, so
        // after setVideos a peek uses the new list.
        popLoader.setOnGeneralActionListener(new PopLoader.OnGeneralActionListener() {
            @Override
            public void onPeek(View longClickView, int position) {
                View peekView = VideoAdapter.this.popLoader.getPeekView();
                ((TextView) peekView.findViewById(R.id.txtTitle)).setText(VideoAdapter.this.videos.get(position).getTitle());
                Glide.with(VideoAdapter.this.activity).load(imageUrl(VideoAdapter.this.videos.get(position)))
                        .into((ImageView) peekView.findViewById(R.id.img_photo));
            }
        });
    }

    private static String imageUrl(Video video) {
        return SettingsStore.getInstance().getString("baseUrlImage", "") + video.getPath();
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    /**
     * Closes the peek pop-up, if one is still open, when a player returns to the list.
     */
    public void dismissPopup() {
        popLoader.dismiss();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_item_video_app, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Video video = videos.get(position);
        holder.titleView.setText(video.getTitle());
        // For example, 120 views and 4 likes shows "120 views  4 likes", with two spaces between
        // the parts.
        holder.countView.setText(video.getViews() + " views  " + video.getLikes() + " likes");
        Glide.with(activity).load(imageUrl(video)).into(holder.thumbView);
        holder.unlikeView.setVisibility(likedList ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's current position rather than the one it was
                // bound with, which can shift after removals. It is -1 (NO_POSITION) when it
                // cannot be worked out.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.unlikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like is cleared before the callback, so the caller can drop the row with
                // storage already updated.
                new VideoLoader(activity).setLiked(video, false);
                removeCallback.onPositionSelected(holder.getAdapterPosition());
            }
        });
        // Uses the bound position, so the peek shows the item at the index the row had at bind
        // time.
        popLoader.addLongClickView(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbView;
        TextView titleView;
        TextView countView;
        ImageView unlikeView;

        ViewHolder(View itemView) {
            super(itemView);
            thumbView = (ImageView) itemView.findViewById(R.id.imgThumbVideo);
            titleView = (TextView) itemView.findViewById(R.id.txtVideoTitle);
            countView = (TextView) itemView.findViewById(R.id.txtMessage);
            unlikeView = (ImageView) itemView.findViewById(R.id.imgFav);
        }
    }
}

/*
 * Each row is either an ad or a status, decided by the item's text. For a status row, binding asks
 * the FavoriteStore twice to pick the icons: once in the favourite table and once in the download
 * table, both keyed on status_id. The same checks run again on each click. Nothing is written to
 * the store here: the adapter swaps the icon and tells the FavoriteListener which action to take.
 * Icons and store therefore stay in step only if the listener updates the store. Subclasses supply
 * onLoadMore, which onBindViewHolder calls whenever the last position is bound.
 */
package app.feed.ui.common.base.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import drarolin.sloat.watchvideo.statusvideo.LandScape_Video.AdManager;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.status_list.Statusitem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.R;

/**
 * Paged list of statuses: items whose text is "AD" are ad rows, every other item is a status row
 * with favourite, download (kept in the store) and share. Binding the last row calls onLoadMore,
 * which the screen supplies.
 */
public abstract class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; getItemViewType and onBindViewHolder both read it, so an item's text
     * decides its row type each time it is asked.
     */
    private ArrayList<Statusitem> statuses;
    private Activity context;
    private FavoriteStore favoriteStore;
    private FavoriteListener favoriteListener;
    private OnItemClickListener onItemClickListener;

    public interface FavoriteListener {
        void onStatusFavoriteAction(Statusitem statusitem, String action);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public StatusAdapter(ArrayList<Statusitem> statuses, Activity context, FavoriteStore favoriteStore, FavoriteListener favoriteListener) {
        this.statuses = statuses;
        this.context = context;
        this.favoriteStore = favoriteStore;
        this.favoriteListener = favoriteListener;
    }

    /**
     * Runs inside onBindViewHolder on the main thread. It fires on every bind of the last
     * position, including a rebind after a notify or after scrolling back, so implementations must
     * tolerate repeated calls.
     */
    public abstract void onLoadMore();

    /**
     * Optional; row taps are ignored until it is set.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A status whose text is "AD" is an ad slot (type 1), any other a status (type 2).
        if ("AD".equals(statuses.get(position).getText()))
            return 1;
        else
            return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // The ad holder starts its banner loader when it is created, so binding an ad row only
            // does the paging check.
            return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_status_ad, parent, false));
        } else {
            return new StatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_status, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Type 2 always came from the StatusViewHolder branch in onCreateViewHolder, so the cast
        // matches.
        if (holder.getItemViewType() == 2) {
            final StatusViewHolder row = (StatusViewHolder) holder;
            final Statusitem status = statuses.get(position);
            // The store is queried with the id as a string, so id 42 is looked up as "42".
            final String id = String.valueOf(status.getId());
            row.statusText.setText(status.getText());
            row.countText.setText(status.getDownloadCounter() + " " + context.getString(R.string.views));

            // Both branches set an icon, so a recycled row never keeps the previous status's heart
            // or download state.
            if (favoriteStore.exists(id, "Favorite_Status", "status_id"))
                row.favIcon.setImageResource(R.drawable.ic_heart_red);
            else
                row.favIcon.setImageResource(R.drawable.like_gray);
            if (favoriteStore.exists(id, "Favorite_Status_Download", "status_id"))
                row.downloadIcon.setImageResource(R.drawable.download_red);
            else
                row.downloadIcon.setImageResource(R.drawable.download_gray);

            // Favourite and download toggle the status in their tables through the screen, and
            // swap the icon at once.
            row.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The store is read again at tap time instead of trusting the icon. The icon
                    // is changed first and the listener called second. The action string tells the
                    // listener which button was pressed and in which direction: plain for the
                    // favourite, with "-D" for the download.
                    if (favoriteStore.exists(id, "Favorite_Status", "status_id")) {
                        row.favIcon.setImageResource(R.drawable.like_gray);
                        favoriteListener.onStatusFavoriteAction(status, "REMOVE");
                    } else {
                        row.favIcon.setImageResource(R.drawable.ic_heart_red);
                        favoriteListener.onStatusFavoriteAction(status, "ADD");
                    }
                }
            });
            row.saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (favoriteStore.exists(id, "Favorite_Status_Download", "status_id")) {
                        row.downloadIcon.setImageResource(R.drawable.download_gray);
                        favoriteListener.onStatusFavoriteAction(status, "REMOVE-D");
                    } else {
                        row.downloadIcon.setImageResource(R.drawable.download_red);
                        favoriteListener.onStatusFavoriteAction(status, "ADD-D");
                    }
                }
            });
            row.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A plain-text share of the status text through a chooser titled with the app
                    // name; the subject extra is always "Status...".
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Status...");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, status.getText());
                    context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.app_name)));
                }
            });
            // The listener receives the position captured at this bind, not the holder's current
            // adapter position.
            row.clickedLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(position);
                }
            });
        }
        // Binding the last row asks the screen for the next page.
        if (position == statuses.size() - 1)
            onLoadMore();
    }

    /**
     * One banner loader is made per ad holder, in its constructor, with the activity and the
     * ad_view container.
     */
    private class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View v) {
            super(v);
            new AdManager.BannerAdLoader(context, (LinearLayout) v.findViewById(R.id.ad_view));
        }
    }

    private class StatusViewHolder extends RecyclerView.ViewHolder {
        View clickedLayout;
        LinearLayout likeButton, saveButton, shareButton;
        ImageView favIcon, downloadIcon;
        TextView statusText, countText;

        StatusViewHolder(View v) {
            super(v);
            clickedLayout = v.findViewById(R.id.layoutItemClicked);
            likeButton = (LinearLayout) v.findViewById(R.id.btnLike);
            saveButton = (LinearLayout) v.findViewById(R.id.btnSave);
            shareButton = (LinearLayout) v.findViewById(R.id.btnShare);
            favIcon = (ImageView) v.findViewById(R.id.imgFav);
            downloadIcon = (ImageView) v.findViewById(R.id.imgDow);
            statusText = (TextView) v.findViewById(R.id.txtStatusData);
            countText = (TextView) v.findViewById(R.id.txtDownloadCount);
        }
    }
}

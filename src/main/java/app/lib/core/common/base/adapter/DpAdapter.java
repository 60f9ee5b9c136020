/*
 * Ad rows and DP cells are told apart by item name, and "AD".equals lets a null name count as a
 * cell. A cell shows its image through Glide, its name, and its download counter with the views
 * string. A tap reports the position from the cell's last bind to the optional click listener. Ad
 * holders start a banner loader when created and are never filled on bind. Subclasses implement
 * onLoadMore, which runs whenever the last position is bound, whether that row is an ad or a cell.
 */
package app.lib.core.common.base.adapter;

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
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_list.DpItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.R;

/**
 * Paged grid of DPs: items named "AD" are full-width ad rows (type 1), every other item is a DP
 * cell (type 2) with its image, name and views. Binding the last row calls onLoadMore, which the
 * screen supplies.
 */
public abstract class DpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<DpItem> dps;
    private Activity context;
    private OnItemClickListener onItemClickListener;

    /**
     * Marks the screen that pages this adapter; the paging itself is onLoadMore.
     */
    public interface OnLoadMoreListener {
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public DpAdapter(ArrayList<DpItem> dps, Activity context, OnLoadMoreListener loadMoreListener, FavoriteStore favoriteStore) {
        this.dps = dps;
        this.context = context;
    }

    /**
     * Fires on each bind of the last position: with 20 items, every time position 19 is rebound it
     * runs again, so the subclass must skip pages it is already loading.
     */
    public abstract void onLoadMore();

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // The count includes ad rows, so positions and the last-row paging check count them too.
        return dps.size();
    }

    @Override
    public int getItemViewType(int position) {
        if ("AD".equals(dps.get(position).getName()))
            return 1;
        else
            return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dp_ad, parent, false));
        } else {
            return new DpViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dp, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Type 2 always came from the DpViewHolder branch in onCreateViewHolder, so the cast
        // matches.
        if (holder.getItemViewType() == 2) {
            DpViewHolder cell = (DpViewHolder) holder;
            DpItem dp = dps.get(position);
            Glide.with(context).load(dp.getImage()).into(cell.thumbImage);
            cell.titleText.setText(dp.getName());
            // A counter of 35 shows "35 " followed by the localised views string.
            cell.countText.setText(dp.getDownloadCounter() + " " + context.getString(R.string.views));
            cell.clickedLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(position);
                }
            });
        }
        // Binding the last row asks the screen for the next page.
        if (position == dps.size() - 1)
            onLoadMore();
    }

    /**
     * The banner loader starts when the holder is created, with the activity and the ad_view
     * container.
     */
    private class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View v) {
            super(v);
            new AdManager.BannerAdLoader(context, (LinearLayout) v.findViewById(R.id.ad_view));
        }
    }

    private class DpViewHolder extends RecyclerView.ViewHolder {
        View clickedLayout;
        ImageView thumbImage;
        TextView titleText, countText;

        DpViewHolder(View v) {
            super(v);
            clickedLayout = v.findViewById(R.id.layoutItemClicked);
            thumbImage = (ImageView) v.findViewById(R.id.imgThumbDp);
            titleText = (TextView) v.findViewById(R.id.txtDpTitle);
            countText = (TextView) v.findViewById(R.id.txtDownloadCount);
        }
    }
}

/*
 * Binds each DpItem to a list_item_dp cell: Glide loads its image, the name goes into the title,
 * and a count line is built from its download counter and the views string. The holder looks up
 * its four views once, and binding only fills them. Taps forward the holder's current adapter
 * position to the listener set with setOnItemClickListener.
 */
package app.feed.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_list.DpItem;
import drarolin.sloat.watchvideo.statusvideo.R;

/**
 * Grid of related DPs on the DP detail screen; a tap hands the position to the listener.
 */
public class DpListAdapter extends RecyclerView.Adapter<DpListAdapter.DpViewHolder> {
    private ArrayList<DpItem> items;
    private Activity activity;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public DpListAdapter(ArrayList<DpItem> items, Activity activity, int type) {
        this.items = items;
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public DpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DpViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dp, parent, false));
    }

    @Override
    public void onBindViewHolder(final DpViewHolder holder, int position) {
        Glide.with(activity).load(items.get(position).getImage()).into(holder.thumbImage);
        holder.titleText.setText(items.get(position).getName());
        // The counter is joined to the localised views string with a space; a counter of 120 shows
        // "120 " followed by that string.
        holder.countText.setText(items.get(position).getDownloadCounter() + " " + activity.getString(R.string.views));
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it follows moved items, and it is
                // NO_POSITION (-1) if the item left the adapter before layout caught up. With no
                // listener set, the tap is ignored.
                if (listener != null)
                    listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class DpViewHolder extends RecyclerView.ViewHolder {
        View itemLayout;
        ImageView thumbImage;
        TextView titleText, countText;

        DpViewHolder(View view) {
            super(view);
            // Taps are wired to this inner view, not to the holder's root view.
            itemLayout = view.findViewById(R.id.layoutItemClicked);
            thumbImage = (ImageView) view.findViewById(R.id.imgThumbDp);
            titleText = (TextView) view.findViewById(R.id.txtDpTitle);
            countText = (TextView) view.findViewById(R.id.txtDownloadCount);
        }
    }
}

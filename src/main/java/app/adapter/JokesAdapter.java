/*
 * Binds each JokesItem to an item_joke_related cell. Glide loads the item's image into the
 * thumbnail, and the item's name becomes the title. The holder finds the click area, thumbnail and
 * title once, so binding only writes into them. Clicks are not handled here: the screen registers
 * one OnItemClickListener, and each cell forwards its current position to it.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.JokesListModel.JokesItem;
import drarolin.sloat.watchvideo.statusvideo.R;

/**
 * Grid of related jokes on the joke detail screen; a tap hands the position to the listener.
 */
public class JokesAdapter extends RecyclerView.Adapter<JokesAdapter.JokeViewHolder> {
    /**
     * Held by reference, as passed to the constructor, so the screen's later changes show once it
     * notifies the adapter.
     */
    private ArrayList<JokesItem> items;
    private Activity activity;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public JokesAdapter(ArrayList<JokesItem> items, int type, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    /**
     * Can be set before or after binding, because the click handler reads the field when the tap
     * happens; while it is null, taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public JokeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JokeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_joke_related, parent, false));
    }

    @Override
    public void onBindViewHolder(final JokeViewHolder holder, int position) {
        Glide.with(activity).load(items.get(position).getImage()).into(holder.thumbImage);
        holder.titleText.setText(items.get(position).getName());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time rather than captured at bind, so it follows
                // moved items; RecyclerView returns NO_POSITION (-1) if the item was removed
                // before the layout caught up.
                if (listener != null)
                    listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class JokeViewHolder extends RecyclerView.ViewHolder {
        View itemLayout;
        ImageView thumbImage;
        TextView titleText;

        JokeViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.layoutItemClicked);
            thumbImage = (ImageView) view.findViewById(R.id.imgThumbDp);
            titleText = (TextView) view.findViewById(R.id.txtDpTitle);
        }
    }
}

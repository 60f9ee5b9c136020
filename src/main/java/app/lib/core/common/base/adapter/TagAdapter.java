/*
 * Each tag chip is a single TextView: the holder's item view is the text itself. Binding sets the
 * name, paints the background from the tag's selected flag, and attaches the tap. Selection lives
 * in the Tagitems objects, so the screen flips flags and then calls updateItems or notifies the
 * adapter to repaint.
 */
package app.lib.core.common.base.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.Tagitems;
import drarolin.sloat.watchvideo.statusvideo.R;

/**
 * The horizontal row of tag chips above the DP, status, jokes and video lists; the selected chip
 * is drawn in the accent colour.
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagHolder> {

    private ArrayList<Tagitems> items;
    private Activity activity;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public TagAdapter(ArrayList<Tagitems> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps in the new list and redraws every chip, since the adapter is not told which tags
     * changed.
     */
    public void updateItems(ArrayList<Tagitems> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the activity passed at construction rather than the parent's context.
        return new TagHolder(LayoutInflater.from(activity).inflate(R.layout.item_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(final TagHolder holder, int position) {
        Tagitems tag = items.get(position);
        holder.nameText.setText(tag.getmTagName());
        // The background is set in both cases, so a recycled chip never keeps an old highlight.
        holder.nameText.setBackgroundColor(ContextCompat.getColor(activity, tag.isSelected() ? R.color.colorAccent : android.R.color.white));
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets the tapped view and the position read at tap time, which is
                // NO_POSITION (-1) if the tag has just been removed.
                if (listener != null)
                    listener.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class TagHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public TagHolder(View itemView) {
            super(itemView);
            // The item_tag root must be a TextView, or this cast fails when the holder is created.
            nameText = (TextView) itemView;
        }
    }
}

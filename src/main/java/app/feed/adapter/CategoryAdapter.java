/*
 * One inner FrameLayout class serves both view types. Its constructor inflates either the ad
 * layout or the cell layout by viewType, and the frame becomes the itemView of a
 * GenericViewHolder. Binding reaches the frame again through holder.itemView. Ad rows are never
 * bound, so their content is whatever the inflated layout holds. Taps go to the listener set with
 * setListener, with the cell's position.
 */
package app.feed.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.category_model.DataItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.GenericViewHolder;
import drarolin.sloat.watchvideo.statusvideo.R;

/**
 * The category grid: an item named "AD" is a full-width ad row (view type 1), every other item is
 * a grid cell with name and image (view type 2).
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public CategoryClickListener listener;
    private ArrayList<DataItem> items;

    public interface CategoryClickListener {
        void onItemClick(int position);
    }

    public CategoryAdapter(ArrayList<DataItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setListener(CategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // "AD".equals also accepts a null name, which counts as a grid cell; items named Love, AD
        // and Funny get types 2, 1 and 2.
        return "AD".equals(items.get(position).getName()) ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GenericViewHolder<>(new CategoryHolder(context, viewType));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the cell layout fills nameText and image; on an ad frame both stay null, so bind
        // must be skipped for type 1.
        if (holder.getItemViewType() == 2) {
            ((CategoryHolder) holder.itemView).bind(items.get(position), position);
        }
    }

    private class CategoryHolder extends FrameLayout {
        TextView nameText;
        ImageView image;

        /**
         * A viewType other than 1 or 2 leaves the frame empty, with no views found.
         */
        public CategoryHolder(Context context, int viewType) {
            super(context);
            switch (viewType) {
                case 1:
                    FrameLayout.inflate(context, R.layout.list_item_category_ad, this);
                    break;
                case 2:
                    FrameLayout.inflate(context, R.layout.list_item_category, this);
                    nameText = findViewById(R.id.category_name);
                    image = findViewById(R.id.category_image);
                    break;
            }
        }

        /**
         * The position comes from this bind, so the listener gets the index the cell had when last
         * bound; each bind replaces the frame's earlier click listener.
         */
        public void bind(DataItem item, final int position) {
            nameText.setText(item.getName());
            Glide.with(context).load(item.getImage()).into(image);
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }
}

/*
 * Shows a list of DpItem entries in a RecyclerView as thumbnail cards, each with a delete button
 * and a share button that can be hidden. The constructor measures the window width once from the
 * Activity, and bind uses that width to size every thumbnail. onCreateViewHolder wraps a new
 * DpItemHolder view in a GenericViewHolder, and onBindViewHolder unwraps it and binds the item at
 * that index. Row and delete taps go to the DpActionListener set through setListener, while share
 * taps go straight to ShareUtils.
 */
package app.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_list.DpItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.GenericViewHolder;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.ShareUtils;
import drarolin.sloat.watchvideo.statusvideo.R;

public class DpItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public DpActionListener listener;
    /**
     * Only decides whether bind shows or hides the share button; the constructor always overwrites
     * the false default.
     */
    public boolean showShare = false;

    /**
     * Holds the caller's list by reference, so items the caller adds or removes show up only after
     * the adapter is notified and rows are rebound.
     */
    private ArrayList<DpItem> items;
    /**
     * Pixel width used for the thumbnail height; it is set once in the constructor, so it reflects
     * the window size at that moment.
     */
    int itemWidth;

    /**
     * Both callbacks receive the index the row had when it was last bound; onDeleteClick also
     * receives the tapped delete ImageView.
     */
    public interface DpActionListener {
        void onItemClick(int position);
        void onDeleteClick(int position, ImageView button);
    }

    /**
     * The context must be an Activity: the window lookup below casts it, and a non-Activity
     * context throws ClassCastException.
     */
    public DpItemAdapter(Context context, ArrayList<DpItem> dpItems, boolean showShare) {
        this.context = context;
        items = dpItems;
        this.showShare = showShare;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displaymetrics);
        // Example: a 1080 px wide window, with dpToPx(22) returning 66, gives itemWidth 1014, and
        // bind then makes the thumbnail (int)(1014 / 1.78) = 569 px tall.
        itemWidth = displaymetrics.widthPixels - ShareUtils.dpToPx(22, context);
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows; a null list throws NullPointerException here.
        return items.size();
    }

    public void setListener(DpItemAdapter.DpActionListener listener) {
        this.listener = listener;
    }

    @Override
    public GenericViewHolder<DpItemHolder> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GenericViewHolder<>(new DpItemHolder(context, viewType));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast relies on GenericViewHolder exposing the DpItemHolder passed to it in
        // onCreateViewHolder as itemView.
        DpItemHolder itemHolder = (DpItemHolder) holder.itemView;
        DpItem dp = items.get(position);

        // getItemViewType always returns 1, so this case runs for every row.
        switch (holder.getItemViewType()) {
            case 1:
                itemHolder.bind(dp, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * The row view is itself a FrameLayout that inflates its layout into itself and caches child
     * views in fields, so lookups happen once per created view rather than once per bind.
     */
    private class DpItemHolder extends FrameLayout {
        View clickedLayout;
        ImageView thumbImage;
        View thumbHolder;
        TextView titleText;
        TextView countText;
        ImageView deleteButton;
        ImageView shareButton;

        public DpItemHolder(Context context, int viewType) {
            super(context);

            // Only view type 1 inflates a layout; any other type would leave every field null and
            // bind would fail.
            switch (viewType) {
                case 1:
                    FrameLayout.inflate(context, R.layout.list_item_fav, this);
                    thumbHolder = findViewById(R.id.layoutVideoThumbImgHolder);
                    thumbImage = findViewById(R.id.imgThumbVideo);
                    titleText = findViewById(R.id.txtVideoTitle);
                    countText = findViewById(R.id.txtDownloadCount);
                    clickedLayout = findViewById(R.id.layoutItemClicked);
                    deleteButton = findViewById(R.id.imgDeleteVideo);
                    break;
            }
        }

        /**
         * Visibility and listeners are set on every call because RecyclerView reuses views, and a
         * recycled view still carries the previous row's state.
         */
        public void bind(final DpItem item, final int position) {
            // thumbnail height at roughly 16:9 of the item width
            thumbHolder.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)(itemWidth / 1.78)));
            clickedLayout.setBackgroundResource(ShareUtils.getSelectableBackground(context));
            deleteButton.setBackgroundResource(ShareUtils.getSelectableBorderlessBackground(context));
            deleteButton.setVisibility(VISIBLE);
            countText.setVisibility(GONE);

            // Glide loads the image asynchronously and ties the request to the context's
            // lifecycle.
            Glide.with(context)
                    .load(item.getImage())
                    .into(thumbImage);
            // The count text is filled in, but it stays hidden because countText is set to GONE
            // both before and after this line.
            countText.setText(item.getDownloadCounter() + " Views");
            titleText.setVisibility(GONE);
            countText.setVisibility(GONE);

            // Looked up on every bind rather than in the constructor; the search covers only this
            // row's inflated views.
            shareButton = (ImageView) findViewById(R.id.imgShareWhatsappListItem);
            if(showShare == true){
                shareButton.setVisibility(VISIBLE);
            }else{
                shareButton.setVisibility(GONE);
            }



            // Taps made before setListener is called are ignored through this null check.
            clickedLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onDeleteClick(position, deleteButton);
                    }
                }
            });
            // Sharing goes through three gates: the app check, then building the file, then
            // checking that it exists; if any gate fails, the tap does nothing and gives no
            // feedback.
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is cast to Activity again here, which relies on the same
                    // precondition as the constructor.
                    if (ShareUtils.checkAppInstalled((Activity)context, 1)) {
                        File dpFile = ShareUtils.buildDpFile(item);
                        if (dpFile != null && dpFile.exists()) {
                            ShareUtils.shareDp((Activity)context, 6, item);
                        }
                    }
                }
            });


        }
    }
}

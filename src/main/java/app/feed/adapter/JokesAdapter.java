/*
 * Shows a list of JokesItem entries as image cards with a delete button and a share button that
 * can be hidden. The constructor measures the Activity window width once, and bind uses it for the
 * image height. onCreateViewHolder wraps a JokesItemHolder view in a GenericViewHolder, and
 * onBindViewHolder unwraps it and binds the joke at that index. Row and delete taps go to the
 * JokesActionListener set through setListener, while share taps go to ShareUtils, which checks for
 * an app, builds a file and then shares the item.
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

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.JokesListModel.JokesItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.GenericViewHolder;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.ShareUtils;
import drarolin.sloat.watchvideo.statusvideo.R;

public class JokesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public JokesActionListener listener;
    /**
     * Read in bind to show or hide each row's share button; the constructor always sets it.
     */
    public boolean showShare = false;

    /**
     * Shared with the caller by reference; changes need an adapter notification before rows show
     * them.
     */
    private ArrayList<JokesItem> items;
    /**
     * Pixel width left after the inset, computed once when the adapter is built.
     */
    int itemWidth;

    /**
     * Callbacks get the row index from the last bind, and the delete callback also gets the tapped
     * button.
     */
    public interface JokesActionListener {
        void onItemClick(int position);
        void onDeleteClick(int position, ImageView button);
    }

    /**
     * Needs an Activity context, because the metrics lookup casts it and throws ClassCastException
     * otherwise.
     */
    public JokesAdapter(Context context, ArrayList<JokesItem> jokesitems, boolean showShare) {
        this.context = context;
        items = jokesitems;
        this.showShare = showShare;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displaymetrics);
        // Example: with a 720 px window and dpToPx(22) returning 44, itemWidth is 676, and the
        // image height becomes (int)(676 / 1.78) = 379 px.
        itemWidth = displaymetrics.widthPixels - ShareUtils.dpToPx(22, context);
    }

    @Override
    public int getItemCount() {
        // Zero items give an empty list; a null list throws NullPointerException.
        return items.size();
    }

    public void setListener(JokesAdapter.JokesActionListener listener) {
        this.listener = listener;
    }

    @Override
    public GenericViewHolder<JokesItemHolder> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GenericViewHolder<>(new JokesItemHolder(context, viewType));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This works because the GenericViewHolder built in onCreateViewHolder wraps a
        // JokesItemHolder as its itemView.
        JokesItemHolder itemHolder = (JokesItemHolder) holder.itemView;
        JokesItem joke = items.get(position);

        // getItemViewType always returns 1, so every row reaches bind.
        switch (holder.getItemViewType()) {
            case 1:
                itemHolder.bind(joke, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * The row view inflates its layout into itself and stores its children, including the share
     * button, once per created view.
     */
    private class JokesItemHolder extends FrameLayout {
        View clickedLayout;
        ImageView thumbImage;
        View thumbHolder;
        TextView titleText;
        TextView countText;
        ImageView deleteButton;
        ImageView shareButton;

        public JokesItemHolder(Context context, int viewType) {
            super(context);

            // Only view type 1 inflates and assigns views; with any other type every field would
            // stay null.
            switch (viewType) {
                case 1:
                    FrameLayout.inflate(context, R.layout.list_item_fav, this);
                    thumbHolder = findViewById(R.id.layoutVideoThumbImgHolder);
                    thumbImage = findViewById(R.id.imgThumbVideo);
                    titleText = findViewById(R.id.txtVideoTitle);
                    countText = findViewById(R.id.txtDownloadCount);
                    clickedLayout = findViewById(R.id.layoutItemClicked);
                    deleteButton = findViewById(R.id.imgDeleteVideo);
                    shareButton = (ImageView) findViewById(R.id.imgShareWhatsappListItem);
                    break;
            }
        }

        /**
         * Each call resets visibility and listeners, because a recycled view keeps the settings of
         * the row it showed before.
         */
        public void bind(final JokesItem item, final int position) {
            // thumbnail height at roughly 16:9 of the item width
            thumbHolder.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)(itemWidth / 1.78)));
            clickedLayout.setBackgroundResource(ShareUtils.getSelectableBackground(context));
            deleteButton.setBackgroundResource(ShareUtils.getSelectableBorderlessBackground(context));
            deleteButton.setVisibility(VISIBLE);
            countText.setVisibility(GONE);

            // Glide fetches the image asynchronously and places it in thumbImage.
            Glide.with(context)
                    .load(item.getImage())
                    .into(thumbImage);
            // The count is written but stays hidden, since countText was set to GONE above.
            countText.setText(item.getDownloadCounter() + " Views");
            // The name is set as the title, but the title is then hidden on the next line, so it
            // is not visible.
            titleText.setText(item.getName());
            titleText.setVisibility(GONE);



            // showShare decides the share button's visibility for every row in the same way.
            if(showShare == true){
                shareButton.setVisibility(VISIBLE);
            }else{
                shareButton.setVisibility(GONE);
            }

            // Taps are ignored while no listener has been set.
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
            // Shares only if the check passes and the built file exists; otherwise the tap has no
            // visible effect.
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast to Activity relies on the same Activity context that the
                    // constructor requires.
                    if (ShareUtils.checkAppInstalled((Activity)context, 1)) {
                        File jokeFile = ShareUtils.buildJokeFile(item);
                        if (jokeFile != null && jokeFile.exists()) {
                            ShareUtils.shareJoke((Activity)context, 6, item);
                        }
                    }
                }
            });



        }
    }
}

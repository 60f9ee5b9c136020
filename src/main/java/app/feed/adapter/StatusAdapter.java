/*
 * Shows a list of Statusitem text entries, each with delete and share buttons. onCreateViewHolder
 * wraps a StatusItemHolder view in a GenericViewHolder, and onBindViewHolder unwraps it and binds
 * the status at that index. Row and delete taps go to the StatusActionListener set through
 * setListener. Share taps send the status text through the platform share chooser. No screen
 * measurement is done here, so the constructor never casts the context to an Activity.
 */
package app.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.status_list.Statusitem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.GenericViewHolder;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.ShareUtils;
import drarolin.sloat.watchvideo.statusvideo.R;

public class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public StatusActionListener listener;

    /**
     * Held by reference, so the caller's later changes reach the screen only after the adapter is
     * notified.
     */
    private ArrayList<Statusitem> items;

    /**
     * Positions in these callbacks are the indexes each row had when it was last bound.
     */
    public interface StatusActionListener {
        void onItemClick(int position);
        void onDeleteClick(int position, ImageView button);
    }

    public StatusAdapter(Context context, ArrayList<Statusitem> statusitems) {
        this.context = context;
        items = statusitems;
    }

    @Override
    public int getItemCount() {
        // A null list throws NullPointerException; an empty list shows no rows.
        return items.size();
    }

    public void setListener(StatusActionListener listener) {
        this.listener = listener;
    }

    @Override
    public GenericViewHolder<StatusItemHolder> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GenericViewHolder<>(new StatusItemHolder(context, viewType));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast depends on onCreateViewHolder always wrapping a StatusItemHolder.
        StatusItemHolder itemHolder = (StatusItemHolder) holder.itemView;
        Statusitem status = items.get(position);

        // getItemViewType always returns 1, so this case always runs.
        switch (holder.getItemViewType()) {
            case 1:
                itemHolder.bind(status, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * The row view inflates the status layout into itself and keeps references to its text views
     * and buttons.
     */
    private class StatusItemHolder extends FrameLayout {
        View clickedLayout;
        TextView statusText;
        TextView countText;
        ImageView deleteButton;
        ImageView shareButton;

        public StatusItemHolder(Context context, int viewType) {
            super(context);

            // Only view type 1 inflates the layout and assigns the fields; other types would leave
            // them null.
            switch (viewType) {
                case 1:
                    FrameLayout.inflate(context, R.layout.list_item_status_fav, this);
                    statusText = findViewById(R.id.txtStatusData);
                    countText = findViewById(R.id.txtDownloadCount);
                    clickedLayout = findViewById(R.id.layoutItemClicked);
                    deleteButton = findViewById(R.id.imgDeleteVideo);
                    shareButton = (ImageView) findViewById(R.id.imgShareWhatsappListItem);
                    break;
            }
        }

        /**
         * Backgrounds and visibility are applied on every bind because row views are recycled
         * between positions.
         */
        public void bind(final Statusitem item, final int position) {
            clickedLayout.setBackgroundResource(ShareUtils.getSelectableBackground(context));
            deleteButton.setBackgroundResource(ShareUtils.getSelectableBorderlessBackground(context));
            shareButton.setBackgroundResource(ShareUtils.getSelectableBorderlessBackground(context));
            deleteButton.setVisibility(VISIBLE);
            shareButton.setVisibility(VISIBLE);
            countText.setVisibility(GONE);

            // The counter is converted with String.valueOf, but the view stays GONE, so it is not
            // shown.
            countText.setText(String.valueOf(item.getDownloadCounter()));
            statusText.setText(item.getText());


            // Row taps are passed on only when a listener is set.
            clickedLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });

            // The delete callback receives the tapped button along with the row position.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onDeleteClick(position, deleteButton);
                    }
                }
            });

            // The status text is taken from the item captured at bind time, not read again from
            // the list.
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String textData = item.getText();
                    // Sends the status as plain text through ACTION_SEND, with a fixed subject.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Status...");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, textData);
                    // createChooser makes the system show an app picker titled with the app_name
                    // string; startActivity is called on the adapter's context.
                    context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.app_name)));
                }
            });



        }
    }
}

/*
 * A RecyclerView row holder for one view of any View subtype, adding no behaviour.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.utility;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GenericViewHolder<V extends View> extends RecyclerView.ViewHolder {
    public GenericViewHolder(V view) {
        super(view);
    }
}

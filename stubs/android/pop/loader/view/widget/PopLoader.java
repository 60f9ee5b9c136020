/*
 * STAND-IN (stubs/android): the peek pop-up widget that the video lists name
 * pop.loader.view.widget.PopLoader; no registry serves it. Only what the
 * app calls: Builder(Context).setRecyclerView(RecyclerView).setLayout(int).build(); a row added
 * with addLongClickView opens the layout as a pop-up on a long press (the listener fills it),
 * and a tap outside or dismiss() closes it.
 */
package pop.loader.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PopLoader {

    public interface OnGeneralActionListener {
        void onPeek(View longClickView, int position);
    }

    private final Dialog dialog;
    private final View peekView;
    private OnGeneralActionListener listener;

    private PopLoader(Context context, int layout) {
        peekView = LayoutInflater.from(context).inflate(layout, null);
        dialog = new Dialog(context);
        dialog.setContentView(peekView);
    }

    public View getPeekView() {
        return peekView;
    }

    public void setOnGeneralActionListener(OnGeneralActionListener listener) {
        this.listener = listener;
    }

    public void addLongClickView(final View view, final int position) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null)
                    listener.onPeek(view, position);
                dialog.show();
                return true;
            }
        });
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private int layout;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setRecyclerView(RecyclerView recyclerView) {
            return this;
        }

        public Builder setLayout(int layout) {
            this.layout = layout;
            return this;
        }

        public PopLoader build() {
            return new PopLoader(context, layout);
        }
    }
}

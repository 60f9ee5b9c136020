/*
 * Shows the offer wall's apps from an AppListResponse in a RecyclerView, with one item_app row per
 * app holding its name and a Glide-loaded icon. A click passes the row's position to the given
 * ViewPositionListener, so the caller looks the app up in the same response list.
 */
package drarolin.sloat.watchvideo.statusvideo.Callback_cls;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ViewPositionListener;

import com.bumptech.glide.Glide;

import drarolin.sloat.watchvideo.statusvideo.R;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppHolder> {

    private Activity activity;
    private AppListResponse response;
    private ViewPositionListener listener;

    public AppAdapter(Activity activity, AppListResponse response, ViewPositionListener listener) {
        this.activity = activity;
        this.response = response;
        this.listener = listener;
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_app, parent, false);
        return new AppHolder(view);
    }

    @Override
    public void onBindViewHolder(final AppHolder holder, int position) {
        // The position indexes straight into the response's list, so that list must not change
        // without the adapter being told.
        AppListResponse.AppItem app = response.getAppList().get(position);
        holder.nameText.setText(app.getAppName());
        Glide.with(activity).load(app.getIcon()).into(holder.iconImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read with getAdapterPosition at click time rather than captured
                // at bind time, so a recycled or moved holder still reports its current row.
                // During a layout change it can be RecyclerView.NO_POSITION (-1).
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Gson leaves the list null when the JSON has no "appList" key, and this call then throws
        // a NullPointerException.
        return response.getAppList().size();
    }

    static class AppHolder extends RecyclerView.ViewHolder {
        ImageView iconImage;
        TextView nameText;

        AppHolder(View itemView) {
            super(itemView);
            iconImage = (ImageView) itemView.findViewById(R.id.app_icon);
            nameText = (TextView) itemView.findViewById(R.id.app_name);
        }
    }
}

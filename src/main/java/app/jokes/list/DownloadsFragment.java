/*
 * Lists the jokes saved as downloads, which are read from a FavoriteStore on a background task,
 * and lets the user open one or delete it. onCreateView finds the views, sets up a vertical list,
 * opens the store and starts loadDownloads. When that load completes, it attaches the adapter and
 * shows an empty message if nothing was found. A confirmed delete removes the database record, the
 * row and the saved file, then has ShareUtils scan that file path. The items list is the adapter's
 * data and the index used by both click handlers.
 */
package app.jokes.list;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import app.feed.adapter.JokesAdapter;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_detail.ActivityJokesDetail;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.JokesListModel.JokesItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.ShareUtils;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.TextViewCustom;
import drarolin.sloat.watchvideo.statusvideo.R;

public class DownloadsFragment extends Fragment {
    RecyclerView recyclerView;
    LinearLayout loaderLayout;
    JokesAdapter adapter = null;
    DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
    /**
     * Filled by the background read and shrunk by deletes; positions reported by the adapter index
     * straight into it.
     */
    ArrayList<JokesItem> items = new ArrayList<>();
    /**
     * Created in initDatabase, which onCreateView calls before loadDownloads because the
     * background read uses it.
     */
    public FavoriteStore favoriteStore;
    TextViewCustom emptyText;

    public DownloadsFragment() {

    }

    private void loadDownloads() {
        // The message and old rows are cleared first, so a second load neither shows stale text
        // nor duplicates rows; recycled row views are dropped for the same reason.
        emptyText.setVisibility(View.GONE);
        items.clear();
        recyclerView.getRecycledViewPool().clear();
        loaderLayout.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... params) {
                // Runs off the main thread and only appends, since the list was emptied before the
                // task started.
                items.addAll(favoriteStore.getDownloadedJokes());
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Left before the read ended: no view to fill; the next onCreateView loads again.
                if (getActivity() == null) return;
                // Recycled rows are discarded again just before the adapter is attached to the
                // filled list.
                recyclerView.getRecycledViewPool().clear();
                setupAdapter();
                loaderLayout.setVisibility(View.GONE);
                Log.d("tag", "size :: " + items.size());
                // An empty result leaves the list blank and shows the message in its place.
                if (items.isEmpty()) {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText("You have no Downloads !!");
                }
            }
        }.execute();
    }


    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_fav, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.data);
        loaderLayout = (LinearLayout) view.findViewById(R.id.loader_layout);
        emptyText = (TextViewCustom) view.findViewById(R.id.txtMessage);
        setupRecyclerView();
        // Order matters: the list needs its layout manager, and the store must exist before
        // loadDownloads starts reading.
        initDatabase();
        loadDownloads();
        return view;
    }


    public void initDatabase() {
        favoriteStore = new FavoriteStore(getActivity());

    }


    public void setupAdapter() {

        if (adapter == null) {
            // The true flag is the one construction argument that differs from the favorites
            // list's adapter.
            adapter = new JokesAdapter(getActivity(), items, true);
            recyclerView.setAdapter(adapter);
        }else {
            // The view may be new (back from the back stack), so the kept adapter is attached again.
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        // Each call installs a listener that replaces the previous one; both handlers look rows up
        // by the position the adapter reports.
        adapter.setListener(new JokesAdapter.JokesActionListener() {
            @Override
            public void onItemClick(int position) {
                // The detail screen receives the whole item, its id as CategoryId, and the fixed
                // name "Jokes".
                JokesItem item = items.get(position);
                Intent intent = new Intent(getActivity(), ActivityJokesDetail.class);
                intent.putExtra("JokesListData", item);
                intent.putExtra("CategoryId", item.getId());
                intent.putExtra("CategoryName","Jokes");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

            }

            @Override
            public void onDeleteClick(final int position, final ImageView deleteIcon) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
                builder.setTitle("Delete");
                builder.setMessage("Are you sure you want to delete?");

                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        // The item is read before it is removed from the list, because the file
                        // step below still needs it.
                        JokesItem item = items.get(position);
                        // The stored record is deleted by the joke's id, with the table and column
                        // names passed as plain strings.
                        favoriteStore.deleteRecord(String.valueOf(item.getId()), "Favorite_Jokes_Download", "jokes_id");
                        items.remove(position);
                        recyclerView.getRecycledViewPool().clear();
                        // A full notify rebinds every row, so the remaining rows report positions
                        // in the shortened list.
                        adapter.notifyDataSetChanged();
                        if (items.isEmpty()) {
                            emptyText.setVisibility(View.VISIBLE);
                            emptyText.setText("You have no favorite");
                        }

                        // remove the saved file too and let the media store know
                        File file = ShareUtils.buildJokeFile(item);
                        if (file != null && file.exists()) {
                            file.delete();
                            // The scan runs after the delete, so the media store is told about the
                            // removed file.
                            ShareUtils.scanMediaFile(getActivity(), file);
                        }

                        Toast.makeText(getActivity(), "Deleted from favorites", Toast.LENGTH_SHORT).show();

                    }
                });

                // Cancelling only closes the dialog; the list and the store stay unchanged.
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
                builder.show();

            }
        });
    }

    public void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setItemAnimator(itemAnimator);
        // Vertical single-column list, one joke per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

}

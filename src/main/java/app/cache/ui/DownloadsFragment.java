/*
 * Lists the DP items recorded as downloads in a FavoriteStore, reading them on an AsyncTask and
 * showing them in a vertical list. onCreateView binds the views, prepares the list and creates the
 * store, and only then starts loadDownloads, because the background read uses the store. The
 * downloads list is shared by the background read, the adapter and the click handlers, and each
 * handler's position indexes that list. Tapping an item opens its detail screen. A confirmed
 * delete removes the database record, the list entry and the file on disk.
 */
package app.cache.ui;

import android.annotation.SuppressLint;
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

import app.feed.adapter.DpItemAdapter;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.dp_detail.ActivityDpDetail;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_list.DpItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.ShareUtils;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.TextViewCustom;
import drarolin.sloat.watchvideo.statusvideo.R;

public class DownloadsFragment extends Fragment {

    RecyclerView recyclerView;
    LinearLayout loaderLayout;
    DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
    ArrayList<DpItem> downloads = new ArrayList<>();
    TextViewCustom emptyMessage;
    DpItemAdapter adapter;
    /**
     * Created again in initDb for each new view.
     */
    public FavoriteStore downloadsDb;

    /**
     * Clears the list and shows the loader on the main thread, then fills the list in the
     * background; the adapter is attached or refreshed only in onPostExecute.
     */
    private void loadDownloads() {
        emptyMessage.setVisibility(View.GONE);
        downloads.clear();
        recyclerView.getRecycledViewPool().clear();
        loaderLayout.setVisibility(View.VISIBLE);
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Void> loader = new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // Runs off the main thread and appends to the same list the adapter reads.
                downloads.addAll(downloadsDb.getDownloadedDps());
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Left before the read ended: no view to fill; the next onCreateView loads again.
                if (getActivity() == null) return;
                // The pool is cleared again so that views recycled before the read are not reused
                // for the new rows.
                recyclerView.getRecycledViewPool().clear();
                setupAdapter();
                loaderLayout.setVisibility(View.GONE);
                Log.d("tag", "size :: " + downloads.size());
                // The message appears only when the read returned no items.
                if (downloads.isEmpty()) {
                    emptyMessage.setVisibility(View.VISIBLE);
                    emptyMessage.setText("You have no Downloads !!");
                }

            }
        };
        loader.execute();
    }


    public DownloadsFragment() {
    }

    /**
     * Nothing is reloaded here; the list is read only when onCreateView builds a view.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_fav, null);
        recyclerView = v.findViewById(R.id.data);
        loaderLayout = v.findViewById(R.id.loader_layout);
        emptyMessage = v.findViewById(R.id.txtMessage);
        setupRecyclerView();
        initDb();
        loadDownloads();
        return v;
    }

    public void initDb() {
        downloadsDb = new FavoriteStore(getActivity());
    }

    /**
     * Creates the adapter once on the downloads list and sets it again on later calls; the
     * listener is replaced each time.
     */
    public void setupAdapter() {
        if (adapter == null) {
            adapter = new DpItemAdapter(getActivity(), downloads, true);
            recyclerView.setAdapter(adapter);
        } else {
            // The view may be new (back from the back stack), so the kept adapter is attached again.
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        adapter.setListener(new DpItemAdapter.DpActionListener() {
            @Override
            public void onItemClick(int position) {
                DpItem dpItem = downloads.get(position);
                Intent intent = new Intent(getActivity(), ActivityDpDetail.class);
                intent.putExtra("CategoryId", dpItem.getId());
                // The detail screen gets a fixed category name and the whole item as an extra.
                intent.putExtra("CategoryName", "Dp");
                intent.putExtra("DpListData", dpItem);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }

            @Override
            public void onDeleteClick(int position, ImageView imageView) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
                builder.setTitle("Delete");
                builder.setMessage("Are you sure you want to delete?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The item is read before it is removed, so its id and its file are still
                        // known in the steps below.
                        DpItem dpItem = downloads.get(position);
                        // Removes the row whose dp_id column matches this item's id from the
                        // Favorite_DP_Download table.
                        downloadsDb.deleteRecord(String.valueOf(dpItem.getId()), "Favorite_DP_Download", "dp_id");
                        downloads.remove(position);
                        // The whole list is redrawn rather than one row, so the positions after
                        // the deleted row shift along with it.
                        recyclerView.getRecycledViewPool().clear();
                        adapter.notifyDataSetChanged();
                        if (downloads.isEmpty()) {
                            emptyMessage.setVisibility(View.VISIBLE);
                            emptyMessage.setText("You have no favorite");

                        }
                        // remove the downloaded file and let the media store know it is gone
                        File dpFile = ShareUtils.buildDpFile(dpItem);
                        // If the path is null or the file is missing, only the file step is
                        // skipped; the record and the row are already gone.
                        if (dpFile != null && dpFile.exists()) {
                            dpFile.delete();
                            ShareUtils.scanMediaFile(getActivity(), dpFile);
                        }
                        Toast.makeText(getActivity(), "Deleted from favorites", Toast.LENGTH_SHORT).show();
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * A single-column vertical list; unlike the category grid, it needs no span lookup.
     */
    public void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }
}

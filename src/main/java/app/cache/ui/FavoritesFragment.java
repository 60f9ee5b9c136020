/*
 * Lists the DP items saved as favorites in a FavoriteStore, reading them on an AsyncTask and
 * showing them in a vertical list. onCreateView binds the views, prepares the list and creates the
 * store before loadFavorites starts, because the background read uses the store. The favorites
 * list is shared by the background read, the adapter and the click handlers, which index it by
 * adapter position. Tapping an item opens its detail screen. A confirmed delete removes the
 * database record and the list entry; unlike the downloads list, it has no file step.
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

import java.util.ArrayList;

import app.feed.adapter.DpItemAdapter;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.dp_detail.ActivityDpDetail;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_list.DpItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.TextViewCustom;
import drarolin.sloat.watchvideo.statusvideo.R;

public class FavoritesFragment extends Fragment {

    RecyclerView recyclerView;
    LinearLayout loaderLayout;
    DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
    ArrayList<DpItem> favorites = new ArrayList<>();
    TextViewCustom emptyMessage;
    DpItemAdapter adapter;
    /**
     * Created again in initDb for each new view.
     */
    public FavoriteStore favoritesDb;

    /**
     * Empties the list and shows the loader on the main thread, then refills the list in the
     * background; the adapter is set only after the read ends.
     */
    private void loadFavorites() {
        emptyMessage.setVisibility(View.GONE);
        favorites.clear();
        recyclerView.getRecycledViewPool().clear();
        loaderLayout.setVisibility(View.VISIBLE);
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Void> loader = new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // Runs off the main thread and appends to the list the adapter is built on.
                favorites.addAll(favoritesDb.getFavoriteDps());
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
                Log.d("tag", "size :: " + favorites.size());
                // The message shows only when the store returned no favorites.
                if (favorites.isEmpty()) {
                    emptyMessage.setVisibility(View.VISIBLE);
                    emptyMessage.setText("You have no Favorite !!");
                }

            }
        };
        loader.execute();
    }


    public FavoritesFragment() {
    }

    /**
     * Nothing is reloaded on resume; favorites are read only when onCreateView builds a view.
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
        loadFavorites();
        return v;
    }

    public void initDb() {
        favoritesDb = new FavoriteStore(getActivity());
    }

    /**
     * Creates the adapter once on the favorites list and sets it again on later calls; the
     * listener is replaced each time.
     */
    public void setupAdapter() {
        if (adapter == null) {
            adapter = new DpItemAdapter(getActivity(), favorites, false);
            recyclerView.setAdapter(adapter);
        } else {
            // The view may be new (back from the back stack), so the kept adapter is attached again.
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        adapter.setListener(new DpItemAdapter.DpActionListener() {
            @Override
            public void onItemClick(int position) {
                DpItem dpItem = favorites.get(position);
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

                        // The id is read before the entry is removed, so it still names the item
                        // that was tapped.
                        String id = String.valueOf(favorites.get(position).getId());
                        // Removes the row whose dp_id column matches this id from the Favorite_DP
                        // table.
                        favoritesDb.deleteRecord(id, "Favorite_DP", "dp_id");
                        favorites.remove(position);
                        // The whole list is redrawn, so the rows after the deleted one move up to
                        // match the shorter list.
                        recyclerView.getRecycledViewPool().clear();
                        adapter.notifyDataSetChanged();
                        if (favorites.isEmpty()) {
                            emptyMessage.setVisibility(View.VISIBLE);
                            emptyMessage.setText("You have no favorite");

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
     * A single-column vertical list with the same cache and animator settings as the downloads
     * list.
     */
    public void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }
}

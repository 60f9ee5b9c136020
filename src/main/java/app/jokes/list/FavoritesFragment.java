/*
 * Lists the jokes marked as favorites, read from a FavoriteStore on a background task, and lets
 * the user open or delete them. onCreateView sets up a vertical list, opens the store and starts
 * loadFavorites, which attaches the adapter when the read is done. A tap opens the joke's detail
 * screen. A confirmed delete removes the database record and the row, and shows an empty message
 * once no favorites remain. Nothing on disk is touched by a delete.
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

import java.util.ArrayList;

import app.feed.adapter.JokesAdapter;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_detail.ActivityJokesDetail;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.JokesListModel.JokesItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.TextViewCustom;
import drarolin.sloat.watchvideo.statusvideo.R;

public class FavoritesFragment extends Fragment {
    RecyclerView recyclerView;
    LinearLayout loaderLayout;
    JokesAdapter adapter = null;
    DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
    /**
     * Shared by the background read, the adapter and both click handlers; positions from the
     * adapter are indices into it.
     */
    ArrayList<JokesItem> items = new ArrayList<>();
    /**
     * Set by initDatabase before loadFavorites runs, since doInBackground reads from it.
     */
    public FavoriteStore favoriteStore;
    TextViewCustom emptyText;

    public FavoritesFragment() {

    }


    private void loadFavorites() {
        emptyText.setVisibility(View.GONE);
        // Emptying the list and the recycled row views before each load keeps a reload from
        // duplicating or showing stale rows.
        items.clear();
        recyclerView.getRecycledViewPool().clear();
        loaderLayout.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... params) {
                // Appends the stored favorites to the list that was emptied before the task
                // started.
                items.addAll(favoriteStore.getFavoriteJokes());
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Left before the read ended: no view to fill; the next onCreateView loads again.
                if (getActivity() == null) return;
                recyclerView.getRecycledViewPool().clear();
                // The first load creates the adapter; later loads attach it to the list again (its
                // view may be new) and notify it of the new contents.
                setupAdapter();
                loaderLayout.setVisibility(View.GONE);
                Log.d("tag", "size :: " + items.size());
                // With no favorites stored, the message replaces the blank list.
                if (items.isEmpty()) {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText("You have no Favorite !!");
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
        // The layout manager and the store must both be in place before loadFavorites starts.
        setupRecyclerView();
        initDatabase();
        loadFavorites();
        return view;
    }


    public void initDatabase() {
        favoriteStore = new FavoriteStore(getActivity());

    }


    public void setupAdapter() {
        if (adapter == null) {
            // Built with false, unlike the downloads list, which passes true.
            adapter = new JokesAdapter(getActivity(), items, false);
            recyclerView.setAdapter(adapter);
        }else {
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        // Each call installs a listener that replaces the previous one; positions from the adapter
        // index into items.
        adapter.setListener(new JokesAdapter.JokesActionListener() {
            @Override
            public void onItemClick(int position) {
                // The detail screen gets the item itself, its id as CategoryId, and the fixed name
                // "Jokes".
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
                        // The id is read from the list before the removal below, which shifts the
                        // later rows down by one place.
                        favoriteStore.deleteRecord(String.valueOf(items.get(position).getId()), "Favorite_Jokes", "jokes_id");

                        // Example: removing position 1 from [a, b, c] leaves [a, c]; the full
                        // notify then rebinds the row showing c at position 1.
                        items.remove(position);
                        recyclerView.getRecycledViewPool().clear();
                        adapter.notifyDataSetChanged();
                        // Deleting the last favorite shows the message in place of the empty list.
                        if (items.isEmpty()) {
                            emptyText.setVisibility(View.VISIBLE);
                            emptyText.setText("You have no favorite");
                        }
                        Toast.makeText(getActivity(), "Deleted from favorites", Toast.LENGTH_SHORT).show();

                    }
                });

                // Choosing NO only closes the dialog; nothing is deleted.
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
        // Vertical single-column list, one favorite per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

}

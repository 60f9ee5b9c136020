/*
 * Lists the statuses marked as favorites in a local FavoriteStore, opens one on tap and deletes
 * one after confirmation. Each onCreateView creates a store and calls loadFavorites, which empties
 * the list and fills it from the store on a background thread. Once back on the main thread,
 * bindAdapter attaches the adapter along with open and delete handlers. Those handlers look up
 * items by adapter position, so every delete updates the store, the list and the adapter together.
 */
package app.status.fragments;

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

import app.feed.adapter.StatusAdapter;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.status_detail.ActivityStatusDetail;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.status_list.Statusitem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.TextViewCustom;
import drarolin.sloat.watchvideo.statusvideo.R;

public class FavoritesFragment extends Fragment {
    RecyclerView recyclerView;
    /**
     * Survives view recreation; the first bindAdapter call creates it and later calls reuse it.
     */
    StatusAdapter adapter = null;
    DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
    ArrayList<Statusitem> items = new ArrayList<>();
    LinearLayout loaderLayout;
    /**
     * Reassigned to a fresh store whenever init runs.
     */
    public FavoriteStore dbHelper;
    TextViewCustom emptyText;

    private void loadFavorites() {
        // The message is hidden and old rows removed first, so the reload never pairs a stale
        // message or list with the spinner.
        this.emptyText.setVisibility(View.GONE);
        this.items.clear();
        // Discarding the recycled pool stops cached row views from the previous list being reused
        // for the new one.
        this.recyclerView.getRecycledViewPool().clear();
        this.loaderLayout.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // Executes on a background thread; the screen reads items only once onPostExecute
                // runs.
                FavoritesFragment.this.items.addAll(FavoritesFragment.this.dbHelper.getFavorites());
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Left before the read ended: no view to fill; the next onCreateView loads again.
                if (FavoritesFragment.this.getActivity() == null) return;
                FavoritesFragment.this.recyclerView.getRecycledViewPool().clear();
                // Binding waits for the read, so the first bind already holds every favorite.
                FavoritesFragment.this.bindAdapter();
                FavoritesFragment.this.loaderLayout.setVisibility(View.GONE);
                Log.d("tag", "size :: " + FavoritesFragment.this.items.size());
                // An empty read shows the message instead of a blank list, after the spinner has
                // been hidden.
                if (FavoritesFragment.this.items.isEmpty()) {
                    FavoritesFragment.this.emptyText.setVisibility(View.VISIBLE);
                    FavoritesFragment.this.emptyText.setText("You have no Favorite !!");
                }
            }
        }.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_fav, null);
        // The views are found before setupRecyclerView and init, both of which dereference them
        // straight away.
        this.recyclerView = (RecyclerView) view.findViewById(R.id.data);
        this.loaderLayout = (LinearLayout) view.findViewById(R.id.loader_layout);
        this.emptyText = (TextViewCustom) view.findViewById(R.id.txtMessage);
        setupRecyclerView();
        // Every new view reloads from the store, so the list is current when the fragment returns
        // from the back stack.
        init();
        return view;
    }

    public void init() {
        // Called only once the views exist, because loadFavorites uses emptyText, recyclerView and
        // loaderLayout immediately.
        this.dbHelper = new FavoriteStore(getActivity());
        loadFavorites();
    }

    public void bindAdapter() {
        if (this.adapter == null) {
            this.adapter = new StatusAdapter(getActivity(), this.items);
            this.recyclerView.setAdapter(this.adapter);
        } else {
            // The view may be new (back from the back stack), so the kept adapter is attached again.
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();
        }
        // Replaced on each bind. Both handlers look up items when tapped, so they reflect earlier
        // deletes.
        this.adapter.setListener(new StatusAdapter.StatusActionListener() {
            @Override
            public void onItemClick(int position) {
                Statusitem statusitem = FavoritesFragment.this.items.get(position);
                Intent intent = new Intent(FavoritesFragment.this.getActivity(), ActivityStatusDetail.class);
                // The id goes under "CategoryId" with "Status" as the name, and the whole item is
                // sent as "StatusListData".
                intent.putExtra("CategoryId", statusitem.getId());
                intent.putExtra("CategoryName", "Status");
                intent.putExtra("StatusListData", statusitem);
                FavoritesFragment.this.startActivity(intent);
                FavoritesFragment.this.getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }

            @Override
            public void onDeleteClick(final int position, ImageView button) {
                // position is captured when the dialog opens and is used only if YES is chosen.
                AlertDialog.Builder builder = new AlertDialog.Builder(FavoritesFragment.this.getActivity(), R.style.AlertDialogCustom);
                builder.setTitle("Delete");
                builder.setMessage("Are you sure you want to delete?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        // The record is removed from the Favorite_Status table by status_id before
                        // the row leaves items, keeping store and list aligned.
                        FavoritesFragment.this.dbHelper.deleteRecord(String.valueOf(FavoritesFragment.this.items.get(position).getId()), "Favorite_Status", "status_id");
                        FavoritesFragment.this.items.remove(position);
                        FavoritesFragment.this.recyclerView.getRecycledViewPool().clear();
                        // A full data-set change, not a single removal, so rows after the deleted
                        // one rebind with their shifted positions.
                        FavoritesFragment.this.adapter.notifyDataSetChanged();
                        // When the last favorite goes, the empty message replaces the list.
                        if (FavoritesFragment.this.items.isEmpty()) {
                            FavoritesFragment.this.emptyText.setVisibility(View.VISIBLE);
                            FavoritesFragment.this.emptyText.setText("You have no favorite");
                        }
                        Toast.makeText(FavoritesFragment.this.getActivity(), "Deleted from favorites", Toast.LENGTH_SHORT).show();
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // NO closes the dialog and leaves the store and the list untouched.
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }
        });
    }

    public void setupRecyclerView() {
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setDrawingCacheEnabled(true);
        this.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        this.recyclerView.setItemAnimator(this.itemAnimator);
        // Lays the favorites out in one vertical column.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }
}

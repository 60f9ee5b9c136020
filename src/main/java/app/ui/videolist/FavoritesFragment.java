/*
 * Lists favorite videos from FavoriteStore in a vertical list, opens a video's detail screen on
 * tap, and removes a favorite after the user confirms. onCreateView opens the store, finds the
 * views, sets up the list and starts loadFavorites. That method reads the records into videos on a
 * background thread, then creates the adapter on the main thread and shows an empty message if
 * nothing was found. Deleting removes only the database row and the list entry; unlike the
 * downloads list, no file is touched. Adapter positions index the shared videos list directly.
 */
package app.ui.videolist;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.feed.adapter.FavVideoAdapter;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.video_detail.ActivityVideoDetail;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.video_list.ModelVideo;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.TextViewCustom;
import drarolin.sloat.watchvideo.statusvideo.R;

public class FavoritesFragment extends Fragment {
    RecyclerView recyclerView;
    FavVideoAdapter adapter;
    androidx.recyclerview.widget.DefaultItemAnimator itemAnimator = new androidx.recyclerview.widget.DefaultItemAnimator();
    /**
     * Written by the background read and only bound to an adapter after that read ends, in
     * onPostExecute.
     */
    ArrayList<ModelVideo> videos = new ArrayList<>();
    LinearLayout loaderLayout;
    public FavoriteStore database;
    TextViewCustom messageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_fav, null);

        database = new FavoriteStore(getActivity());

        recyclerView = (RecyclerView) view.findViewById(R.id.data);
        loaderLayout =  view.findViewById(R.id.loader_layout);
        messageView =  view.findViewById(R.id.txtMessage);

        setupRecyclerView();

        loadFavorites();

        return view;
    }

    private void loadFavorites() {
        messageView.setVisibility(View.GONE);
        // Emptied before each read so that entries are not appended twice.
        videos.clear();
        // Discards recycled row views left from an earlier adapter before the list is refilled.
        recyclerView.getRecycledViewPool().clear();
        loaderLayout.setVisibility(View.VISIBLE);

         new AsyncTask<Void,Void,Void>(){

            @Override
            public Void doInBackground(Void... voids) {

                // Runs on a worker thread; only the list and the store are used here, since views
                // may be touched only on the main thread.
                videos.addAll(database.getFavoriteVideos());

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Left before the read ended: no view to fill; the next onCreateView loads again.
                if (getActivity() == null) return;

                loaderLayout.setVisibility(View.GONE);

                recyclerView.getRecycledViewPool().clear();

                // Creates a new adapter each time around the refilled list.
                setupAdapter();

                Log.d("tag","size :: "+ videos.size());

                if(videos.isEmpty()){
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText("You have no Favorite !!");
                }

            }
        }.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setupAdapter() {

        adapter = new FavVideoAdapter(getActivity(), videos);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new FavVideoAdapter.FavVideoActionListener() {
            @Override
            public void onItemClick(int position) {
                // Same position-to-index rule as the adapter uses: position is the index into
                // videos.
                ModelVideo video = videos.get(position);
                Intent intent = new Intent(getActivity(), ActivityVideoDetail.class);
                intent.putExtra("VideoListData", video);
                intent.putExtra("CategoryId", video.getId());
                intent.putExtra("CategoryName", "Video");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }

            @Override
            public void onDeleteClick(final int position, ImageView button) {

                  AlertDialog.Builder dialogBuilder = new AlertDialog.Builder( getActivity(),R.style.AlertDialogCustom);
                dialogBuilder.setTitle("Delete");
                dialogBuilder.setMessage("Are you sure you want to delete?");
                dialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // Removes the row in "Favorite_Video" whose "video_id" matches this
                        // video's id; the list entry is removed after the row so that the id can
                        // still be read.
                        database.deleteRecord(String.valueOf(videos.get(position).getId()),"Favorite_Video","video_id");
                        videos.remove(position);
                        recyclerView.getRecycledViewPool().clear();
                        // A full rebind keeps the shown rows in step with the shortened list.
                        adapter.notifyDataSetChanged();
                        if(videos.isEmpty()){
                            messageView.setVisibility(View.VISIBLE);
                            messageView.setText("You have no favorite");
                        }

                        Toast.makeText( getActivity(),"Deleted from favorites",Toast.LENGTH_SHORT).show();
                    }
                });
                dialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alert = dialogBuilder.create();
                alert.show();

            }

        });
    }

    public void setupRecyclerView() {
        // With a fixed size, the list does not resize itself when the adapter contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }
}

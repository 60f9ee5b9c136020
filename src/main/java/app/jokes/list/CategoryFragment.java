/*
 * Shows joke categories in a three-column grid with pull-to-refresh and a banner ad area, and
 * opens a category's joke list when a cell is tapped. onCreateView finds the views, sets up the
 * grid and starts a request through the shared CategoryLoader, passing this fragment as the
 * callback. When onCategoryLoaded receives the model, it hides the loader and rebuilds items with
 * "AD" placeholder rows between groups of categories. showCategories then attaches the adapter and
 * the click handler. The items list is shared by loading, refreshing, the adapter and the click
 * handler.
 */
package app.jokes.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import app.feed.adapter.CategoryAdapter;
import app.cache.listener.CategoryCallback;
import drarolin.sloat.watchvideo.statusvideo.LandScape_Video.AdManager.BannerAdLoader;
import drarolin.sloat.watchvideo.statusvideo.LandScape_Video.AdManager.ExitDialog;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_list.ActivityJokesList;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.category_model.CategoryModel;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.category_model.DataItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.ShareUtils;
import drarolin.sloat.watchvideo.statusvideo.R;

public class CategoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,CategoryCallback {

   /**
    * Single shared instance handed out by getInstance, created on first request and then kept in
    * this static field.
    */
   static CategoryFragment fragmentInstance;
    RecyclerView recyclerView;
    GridLayoutManager gridLayoutManager;
    DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
    SwipeRefreshLayout swipeRefresh;
    CategoryAdapter adapter;
    /**
     * Rows the grid shows: the loaded categories plus inserted "AD" placeholder rows; the adapter
     * is built over this list and click positions index straight into it.
     */
    ArrayList<DataItem> items = new ArrayList<>();
    LinearLayout loaderLayout,adLayout ;
    /**
     * Passed unchanged as the second argument of every CategoryLoader request; nothing in this
     * class assigns it again.
     */
    private String categoryKey = "";

    public CategoryFragment() {
    }

    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All views are looked up before setupRecyclerView and loadCategories run, because those
        // two use recyclerView, swipeRefresh and loaderLayout.
        View view = inflater.inflate(R.layout.fragment_list_videos, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.data);
        adLayout = (LinearLayout)view.findViewById(R.id.ad_view);
        // The banner loader receives the activity and the container reserved for the ad; the
        // created object is not kept in a field.
        new BannerAdLoader(getActivity(), adLayout);
         loaderLayout = (LinearLayout) view.findViewById(R.id.loader_layout);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        // Grid setup comes before the load, so the layout manager and span lookup are in place
        // when the first response attaches the adapter.
        setupRecyclerView();
        loadCategories();
        return view;
    }

    /**
     * The loader is hidden when the answer arrives, also when it is null after a failed request.
     */
    public void loadCategories(){
       // The loader stays visible until onCategoryLoaded hides it; the loader singleton stores
       // this fragment as the callback that receives the result.
       loaderLayout.setVisibility(View.VISIBLE);
       CategoryLoader.getInstance().load(this,categoryKey);

    }

    public void showCategories(){

        // The adapter is built once over items and reused afterwards; on later loads, setting it
        // on the list again makes the grid show the rebuilt rows.
        if (adapter == null) {
            adapter = new CategoryAdapter(items, getActivity());
            recyclerView.setAdapter(adapter);
        }else {
            recyclerView.setAdapter(adapter);
        }

        // Each call installs a new listener that replaces the previous one; it reads items at tap
        // time, so it sees the rows of the latest load.
        adapter.setListener(new CategoryAdapter.CategoryClickListener() {
            @Override
            public void onItemClick(int position) {

                Intent intent = new Intent(getActivity(), ActivityJokesList.class);
                // The position indexes items, which include "AD" rows, so a tap on such a row sends
                // whatever id and name that placeholder holds.
                intent.putExtra("CategoryId", items.get(position).getId());
                intent.putExtra("CategoryName", items.get(position).getName());
                // The intent is handed to ExitDialog together with the activity, and the slide
                // transition is requested right after.
                new ExitDialog(getActivity(), intent);
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

            }
        });
    }

    public void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setItemAnimator(itemAnimator);
        // Three columns, matching the span sizes of one and three returned by the lookup below.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary), ContextCompat.getColor(getActivity(), R.color.colorAccent), ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        // The pull gesture is handled by this fragment's own onRefresh.
        swipeRefresh.setOnRefreshListener(CategoryFragment.this);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // view type 1 takes the full row of three columns, type 2 a single cell
            public int getSpanSize(int position) {
                // The span for a row follows the adapter's view type for that position; the
                // adapter is set only in showCategories, before any rows exist to lay out.
                switch (adapter.getItemViewType(position)) {
                    case 2:
                        return 1;
                    case 1:
                        return 3;
                    default:
                        return -1;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once; progress for the reload is shown by loaderLayout, which
        // loadCategories makes visible.
        swipeRefresh.setRefreshing(false);
        // Without a network connection, the current grid is left as it is and no request is made.
        if (!ShareUtils.isNetworkConnected(getActivity())) {
            swipeRefresh.setRefreshing(false);
            return;
        } else {
            // Clearing before the reload empties the grid until the response arrives; before a
            // first load there is no adapter to notify.
            items.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
            loadCategories();
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    public void onCategoryLoaded(CategoryModel categoryModel) {

        // The loader is hidden on every answer, success or failure; loaderLayout is null only if
        // onCreateView has not yet run.
        if (loaderLayout != null
                && loaderLayout.getVisibility() == View.VISIBLE) {
            loaderLayout.setVisibility(View.GONE);
        }

        // A failed load (null model) keeps the grid as it is and only tells the user.
        if (categoryModel == null || categoryModel.getData() == null) {
            // getActivity returns null once the fragment is detached, in which case the toast is
            // skipped.
            if (getActivity() != null)
                Toast.makeText(getActivity(), "Something wrong happen !! please try again later !", Toast.LENGTH_SHORT).show();
            return;
        }

        // Old rows are dropped so that a reload replaces the grid instead of appending to it.
        if (items != null && items.size() > 0) {
            items.clear();
        }

        // Worked example: five categories c0 to c4 give items c0, c1, c2, AD, c3, c4; the i != 0
        // check keeps a placeholder from leading the list.
        for (int i = 0; i < categoryModel.getData().size(); i++) {
            // an "AD" placeholder row goes before every third category
            if (i % 3 == 0 && i != 0) {
                DataItem dataItem = new DataItem();
                dataItem.setName("AD");
                items.add(dataItem);
            }
            items.add(categoryModel.getData().get(i));
        }
        // Only a model with data reaches this point; showCategories attaches the adapter to the
        // rebuilt list.
        showCategories();
    }


    public static CategoryFragment getInstance() {
        // The instance is created on the first call and the same object is returned on every later
        // call.
        if (fragmentInstance == null) {
            fragmentInstance = new CategoryFragment();
        }
        return fragmentInstance;
    }
}

/*
 * Shows video categories in a three-column grid, with an "AD" placeholder row before every ninth
 * category. onCreateView finds the views, starts a banner ad, configures the grid and
 * pull-to-refresh, then calls loadCategories. loadCategories shows the loader and asks the shared
 * CategoryLoader to fetch, with this fragment as the callback. When onCategoryLoaded receives
 * data, it rebuilds items with the placeholders and calls showCategories, which attaches the
 * adapter and a click handler that opens ActivityVideoList through ExitDialog. The items list is
 * shared by the adapter and the click handler, so an adapter position is used directly as an index
 * into items.
 */
package app.ui.videolist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import app.cache.listener.CategoryCallback;
import drarolin.sloat.watchvideo.statusvideo.LandScape_Video.AdManager.BannerAdLoader;
import drarolin.sloat.watchvideo.statusvideo.LandScape_Video.AdManager.ExitDialog;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.video_list.ActivityVideoList;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.category_model.CategoryModel;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.category_model.DataItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.ShareUtils;
import drarolin.sloat.watchvideo.statusvideo.R;

public class CategoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, CategoryCallback {
    RecyclerView recyclerView;
    app.feed.adapter.CategoryAdapter adapter;
    androidx.recyclerview.widget.DefaultItemAnimator itemAnimator = new androidx.recyclerview.widget.DefaultItemAnimator();
    GridLayoutManager layoutManager;

    SwipeRefreshLayout swipeRefresh;
    /**
     * Holds categories and "AD" placeholders in display order; the adapter wraps this same list
     * object, so emptying or refilling it changes what the adapter shows once it is notified or
     * set again.
     */
    ArrayList<DataItem> items = new ArrayList<>();
    LinearLayout loaderLayout,adViewLayout;
    /**
     * Passed as the category argument on every load; it starts empty and nothing here assigns it.
     */
    private String categoryName = "";
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            super.onScrollStateChanged(recyclerView, state);
        }
    };


    /**
     * Shared fragment returned by getInstance; the public constructor still allows other instances
     * to be made.
     */
    static CategoryFragment instance;

    /**
     * Creates the shared fragment on the first call and returns that same object on every later
     * call.
     */
    public static CategoryFragment getInstance() {
        if(instance==null)
            instance = new CategoryFragment();
        return instance;
    }

    public CategoryFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_videos, null);

        recyclerView = (RecyclerView) view.findViewById(R.id.data);
        adViewLayout =  view.findViewById(R.id.ad_view);
        // The banner loader is built for its effect on adViewLayout; no reference to it is kept.
        new BannerAdLoader(getActivity(), adViewLayout);
        swipeRefresh =  view.findViewById(R.id.refresh_layout);
        loaderLayout =  view.findViewById(R.id.loader_layout);
        // Runs after the view lookups because setupRecyclerView uses recyclerView and
        // swipeRefresh, and loadCategories uses loaderLayout.
        setupRecyclerView();
        loadCategories();
        return view;
    }

    public void loadCategories() {

        // onCategoryLoaded hides this again on both success and failure, because the loader
        // reports failures as a null model.
        loaderLayout.setVisibility(View.VISIBLE);
        // CategoryLoader is one shared object, and load replaces its stored callback, so the reply
        // goes to whichever caller loaded last.
        CategoryLoader.getInstance().load(this,categoryName);
    }


    public void showCategories()
    {

        // The adapter is created once around items; later calls set the same adapter again, so the
        // grid rebinds from the current contents of items.
        if(adapter==null) {
            adapter = new app.feed.adapter.CategoryAdapter(items, getActivity());
            recyclerView.setAdapter(adapter);
        }else{
            recyclerView.setAdapter(adapter);
        }

        // A new click listener replaces the previous one on each call.
        adapter.setListener(new app.feed.adapter.CategoryAdapter.CategoryClickListener() {
            @Override
            public void onItemClick(int position) {

                Intent intent = new Intent(getActivity(), ActivityVideoList.class);
                // Reads items by adapter position, so position must also be the index into items,
                // with placeholders included.
                intent.putExtra("CategoryId", items.get(position).getId());
                intent.putExtra("CategoryName", items.get(position).getName());
                // Starting ActivityVideoList is left to ExitDialog with the prepared intent; this
                // handler does not call startActivity itself.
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
        layoutManager = new GridLayoutManager(getActivity(),3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                ContextCompat.getColor(getActivity(), R.color.colorAccent), ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        swipeRefresh.setOnRefreshListener(this);
        // Reads the adapter field, which is only assigned in showCategories; the grid asks for
        // span sizes only after an adapter is attached there.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // View type 1 fills the whole row of three columns, type 2 takes one column.
            @Override
            public int getSpanSize(int position) {
                switch (adapter.getItemViewType(position)) {
                    case 1:
                        return 3;
                    case 2:
                        return 1;
                    default:
                        return -1;
                }
            }
        });
    }


    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once; loaderLayout is the progress indicator shown
        // during the reload. When offline, the method returns with items untouched, so the grid
        // keeps its old data.
        swipeRefresh.setRefreshing(false);
        if(!ShareUtils.isNetworkConnected(getActivity())){
            swipeRefresh.setRefreshing(false);
            return;
        }
        // Clearing and notifying the adapter before the reload empties the grid while the request
        // runs; before a first load there is no adapter to notify.
        items.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        loadCategories();
    }

    @Override
    public void onCategoryLoaded(CategoryModel model) {

        if(loaderLayout!=null && loaderLayout.getVisibility()==View.VISIBLE)
            loaderLayout.setVisibility(View.GONE);

        // A failed load (null model) keeps the grid as it is and only tells the user.
        if (model == null || model.getData() == null) {
            if (getActivity() != null)
                Toast.makeText(getActivity(), "Something wrong happen !! please try again later !", Toast.LENGTH_SHORT).show();
            return;
        }

        // Emptied before refilling so that a reload does not append a second copy of the
        // categories.
        if (items != null && items.size() > 0)
            items.clear();

        // Example with 20 categories: the loop adds placeholders before indices 9 and 18, so items
        // holds 22 entries, with "AD" at positions 9 and 19 and category 19 at position 21.
        for (int i = 0; i < model.getData().size(); i++) {
            // Every ninth category is preceded by an "AD" placeholder item.
            if (i % 9 == 0 && i != 0) {
                // The placeholder has only its name set; it is added before setName, which is fine
                // because the list holds the same object.
                DataItem item = new DataItem();
                items.add(item);
                item.setName("AD");
            }
            items.add(model.getData().get(i));
        }
        // Needed on the first load to create and attach the adapter, and on later loads to make
        // the grid rebind to the rebuilt list.
        showCategories();
    }
}

/*
 * Shows a three-column grid of categories fetched through the shared CategoryLoader, with a banner
 * ad below it and pull-to-refresh. onCreateView binds the views, sets up the grid and starts a
 * load. The loader calls back onCategoryLoaded, which rebuilds the items list with an "AD"
 * placeholder after each nine categories and then attaches the adapter in showCategories. The
 * items list is shared by the adapter, the click listener and the span lookup, so a position means
 * the same row in each of them, placeholders included. Tapping a category hands an intent for that
 * category's DP list to the ad manager's exit dialog.
 */
package app.cache.ui;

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

import app.cache.listener.CategoryCallback;
import app.feed.adapter.CategoryAdapter;
import drarolin.sloat.watchvideo.statusvideo.LandScape_Video.AdManager;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.dp_list.ActivityDpList;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.category_model.CategoryModel;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.category_model.DataItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.ShareUtils;
import drarolin.sloat.watchvideo.statusvideo.R;

public class CategoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, CategoryCallback {


    RecyclerView recyclerView;
    LinearLayout loaderLayout;
    LinearLayout adContainer;

    SwipeRefreshLayout refreshLayout;
    GridLayoutManager gridLayoutManager;
    DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
    /**
     * Filled in place by onCategoryLoaded and cleared on refresh before the new load starts.
     */
    ArrayList<DataItem> items = new ArrayList<>();
    /**
     * Null until the first successful load reaches showCategories.
     */
    CategoryAdapter adapter;
    /**
     * Sent as the category argument of every request; it starts as an empty string.
     */
    private String categoryName = "";


    public CategoryFragment() {
    }

    /**
     * Static, so getInstance returns the same fragment object for the life of the process, while
     * its views are rebuilt in each onCreateView.
     */
    static CategoryFragment instance;

    public static CategoryFragment getInstance() {
        if (instance == null) {
            instance = new CategoryFragment();
            return instance;
        }
        return instance;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before setupRecyclerView and loadCategories, which both use them.
        View v = inflater.inflate(R.layout.fragment_list_videos, null);
        recyclerView = v.findViewById(R.id.data);
        adContainer = v.findViewById(R.id.ad_view);
        new AdManager.BannerAdLoader(getActivity(), adContainer);
        loaderLayout = v.findViewById(R.id.loader_layout);
        refreshLayout = v.findViewById(R.id.refresh_layout);
        setupRecyclerView();
        loadCategories();
        return v;
    }

    /**
     * The loader shown here is hidden again in onCategoryLoaded, whether the load succeeded or
     * failed.
     */
    public void loadCategories() {
        loaderLayout.setVisibility(View.VISIBLE);
        // The loader stores this fragment as its callback, replacing any earlier caller.
        CategoryLoader.getInstance().load(this, categoryName);

    }

    /**
     * Runs after each successful load; the adapter is created once on items and set on the grid
     * again each time, which also covers a view rebuilt by onCreateView.
     */
    public void showCategories() {
        if (adapter == null) {
            adapter = new CategoryAdapter(items, getActivity());
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setAdapter(adapter);
        }
        adapter.setListener(new CategoryAdapter.CategoryClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), ActivityDpList.class);
                // position indexes items directly, so it counts any "AD" placeholders that come
                // before the tapped cell.
                intent.putExtra("CategoryId", items.get(position).getId());
                intent.putExtra("CategoryName", items.get(position).getName());
                // The intent is not started here; it is handed to AdManager.ExitDialog.
                new AdManager.ExitDialog(getActivity(), intent);
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });
    }

    public void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setItemAnimator(itemAnimator);
        // Three columns: in the span lookup, 3 fills a whole row and 1 takes a single cell.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                ContextCompat.getColor(getActivity(), R.color.colorAccent), ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        refreshLayout.setOnRefreshListener(this);
        // view type 1 spans the full row, view type 2 takes one column
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With adapter null this would throw, so rows must not be laid out before
                // showCategories has run.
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


    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }
    };


    @Override
    public void onRefresh() {
        // The swipe spinner is dropped at once; loaderLayout, shown by loadCategories, marks
        // progress instead.
        refreshLayout.setRefreshing(false);
        // When offline, the current grid is left as it is.
        if (!ShareUtils.isNetworkConnected(getActivity())) {
            refreshLayout.setRefreshing(false);
            return;
        } else {
            // adapter is only set after a first load, so a refresh before that has none to notify.
            items.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
            loadCategories();
        }

    }

    @Override
    public void onCategoryLoaded(CategoryModel categoryModel) {
        if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) {
            loaderLayout.setVisibility(View.GONE);
        }
        // A failed load (null model) keeps the grid as it is and only tells the user.
        if (categoryModel == null || categoryModel.getData() == null) {
            if (getActivity() != null)
                Toast.makeText(getActivity(), "Something wrong happen !! please try again later !", Toast.LENGTH_SHORT).show();
            return;
        }
        // Earlier contents are dropped so that a second load does not add to the first.
        if (items != null && items.size() > 0) {
            items.clear();
        }
        for (int i = 0; i < categoryModel.getData().size(); i++) {
            // an "AD" placeholder item goes before every ninth category
            if (i % 9 == 0 && i != 0) {
                DataItem dataItem = new DataItem();
                dataItem.setName("AD");
                items.add(dataItem);
            }
            items.add(categoryModel.getData().get(i));
        }

        showCategories();
    }

}

/*
 * Shows a grid of categories fetched through CategoryLoader, with pull-to-refresh and a banner
 * container above it. onCreateView finds the views, configures the grid and calls loadCategories.
 * loadCategories shows the spinner and starts the loader, which answers later through
 * onCategoryLoaded. That method rebuilds the categories list with placeholder rows mixed in, then
 * showCategories attaches the adapter and a click handler. The click handler indexes categories by
 * the position the adapter reports, so that list must keep the adapter's row order.
 */
package app.status.fragments;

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
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.status_list.ActivityStatusList;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.category_model.CategoryModel;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.category_model.DataItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.ShareUtils;
import drarolin.sloat.watchvideo.statusvideo.R;

public class CategoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, CategoryCallback {
    /**
     * Filled lazily by getInstance and then returned on every later call.
     */
    static CategoryFragment instance;
    /**
     * Grid rows, real categories mixed with "AD" placeholders; onCategoryLoaded refills it and
     * onRefresh empties it before a reload.
     */
    ArrayList<DataItem> categories = new ArrayList<>();
    CategoryAdapter adapter;
    RecyclerView recyclerView;
    LinearLayout adView;
    SwipeRefreshLayout swipeRefresh;
    GridLayoutManager layoutManager;
    LinearLayout loaderLayout;
    DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
    /**
     * Passed to the loader as the category filter on every request. Nothing in this class assigns
     * it, so every request sends this initial value.
     */
    private String categoryType = "";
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

    public CategoryFragment() {
    }

    /**
     * Every call after the first returns the same fragment, so whatever its fields hold carries
     * over between uses.
     */
    public static CategoryFragment getInstance() {
        if (instance == null) {
            instance = new CategoryFragment();
        }
        return instance;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are looked up before setupRecyclerView and loadCategories run, because both
        // dereference recyclerView, swipeRefresh and loaderLayout.
        View view = inflater.inflate(R.layout.fragment_list_videos, null);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.data);
        this.adView = (LinearLayout) view.findViewById(R.id.ad_view);
        // The BannerAdLoader is given the ad container and is not kept in a field.
        new BannerAdLoader(getActivity(), this.adView);
        this.loaderLayout = (LinearLayout) view.findViewById(R.id.loader_layout);
        this.swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        setupRecyclerView();
        // Each new view starts a fresh fetch, even when categories still holds rows from an
        // earlier view.
        loadCategories();
        return view;
    }

    public void loadCategories() {
        // The spinner stays visible until onCategoryLoaded hides it, after success and failure
        // alike.
        this.loaderLayout.setVisibility(View.VISIBLE);
        // The loader keeps this fragment as its callback. The result arrives later through
        // onCategoryLoaded, not as a return value.
        CategoryLoader.getInstance().start(this, this.categoryType);
    }

    public void showCategories() {
        // The adapter is built over categories on the first call only; later calls reuse it.
        if (this.adapter == null) {
            this.adapter = new CategoryAdapter(this.categories, getActivity());
            this.recyclerView.setAdapter(this.adapter);
        } else {
            // Setting the same adapter again makes the RecyclerView bind every row afresh, so the
            // refilled list shows without a separate notify call.
            this.recyclerView.setAdapter(this.adapter);
        }
        // The listener is replaced on every call. It reads categories at click time, so it sees
        // whatever the last load stored.
        this.adapter.setListener(new CategoryAdapter.CategoryClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(CategoryFragment.this.getActivity(), ActivityStatusList.class);
                intent.putExtra("CategoryId", CategoryFragment.this.categories.get(position).getId());
                intent.putExtra("CategoryName", CategoryFragment.this.categories.get(position).getName());
                // The intent is handed to ExitDialog rather than started here, and the slide
                // animation is set straight after.
                new ExitDialog(CategoryFragment.this.getActivity(), intent);
                CategoryFragment.this.getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });
    }

    public void setupRecyclerView() {
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setDrawingCacheEnabled(true);
        this.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        this.recyclerView.setItemAnimator(this.itemAnimator);
        // Each row of the grid has three spans, and the lookup below decides how many spans each
        // item takes.
        this.layoutManager = new GridLayoutManager(getActivity(), 3);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.addOnScrollListener(this.scrollListener);
        this.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary), ContextCompat.getColor(getActivity(), R.color.colorAccent), ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        this.swipeRefresh.setOnRefreshListener(this);
        this.layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 1 takes all three spans, so it sits on a line of its own, while type 2
                // takes one, so three fit on a line. The lookup dereferences adapter, which is
                // null until showCategories; span sizes are only asked for once an adapter with
                // items is attached.
                switch (CategoryFragment.this.adapter.getItemViewType(position)) {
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
        // The pull indicator is hidden at once, and loaderLayout shows the progress instead.
        this.swipeRefresh.setRefreshing(false);
        // When offline nothing is cleared, so the current grid stays on screen.
        if (!ShareUtils.isNetworkConnected(getActivity())) {
            this.swipeRefresh.setRefreshing(false);
            return;
        }
        // The list is emptied and the adapter notified before reloading, so the grid is blank
        // until the answer comes. If that load fails, the grid stays empty.
        this.categories.clear();
        if (this.adapter != null)
            this.adapter.notifyDataSetChanged();
        loadCategories();
    }

    @Override
    public void onCategoryLoaded(CategoryModel categoryModel) {
        // The null check covers a result that arrives before onCreateView has found the views.
        if (this.loaderLayout != null && this.loaderLayout.getVisibility() == View.VISIBLE) {
            this.loaderLayout.setVisibility(View.GONE);
        }
        // A failed load (null model) keeps the grid as it is and only tells the user.
        if (categoryModel == null || categoryModel.getData() == null) {
            if (getActivity() != null)
                Toast.makeText(getActivity(), "Something wrong happen !! please try again later !", Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.categories != null && this.categories.size() > 0) {
            this.categories.clear();
        }
        // Worked example: with 20 categories, placeholders go in before the items at index 9 and
        // 18. That gives 22 rows, with "AD" at rows 9 and 19, and no placeholder comes first or
        // last.
        int i = 0;
        while (i < categoryModel.getData().size()) {
            // an "AD" placeholder goes before every ninth category
            if (i % 9 == 0 && i != 0) {
                DataItem dataItem = new DataItem();
                dataItem.setName("AD");
                this.categories.add(dataItem);
            }
            this.categories.add(categoryModel.getData().get(i));
            i++;
        }
        showCategories();
    }
}

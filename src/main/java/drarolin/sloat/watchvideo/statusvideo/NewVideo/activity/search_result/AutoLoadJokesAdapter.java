/*
 * Supplies the end-of-list hook: reaching the last row loads the next search page, or shows a
 * toast once a short page has ended paging.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.search_result;

import android.content.Context;

import java.util.ArrayList;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.JokesListModel.JokesItem;

class AutoLoadJokesAdapter extends SearchResultJokes.JokesAdapter {
    final SearchResultJokes searchResults;

    AutoLoadJokesAdapter(SearchResultJokes activity, ArrayList<JokesItem> list, Context ctx) {
        // A qualified superclass constructor call, needed because JokesAdapter is an inner class.
        activity.super(list, ctx);
        this.searchResults = activity;
    }

    @Override
    public void onLastItemBound() {
        if (!this.searchResults.noMoreItems) {
            this.searchResults.page++;
            this.searchResults.loadJokes(this.searchResults.sortOrder);
        } else if (this.searchResults.page > 1) {
            this.searchResults.showToast("No More Memes !!");
        }
    }
}

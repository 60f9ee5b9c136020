/*
 * Supplies the end-of-list hook: reaching the last row loads the next search page, or shows a
 * toast once a short page has ended paging.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.search_result;

import android.content.Context;

import java.util.ArrayList;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.JokesListModel.JokesItem;

class AutoLoadJokesAdapter extends SearchResultJokes.JokesAdapter {
    final SearchResultJokes activity;

    AutoLoadJokesAdapter(SearchResultJokes activity, ArrayList<JokesItem> list, Context ctx) {
        // A qualified superclass constructor call, needed because JokesAdapter is an inner class.
        activity.super(list, ctx);
        this.activity = activity;
    }

    @Override
    public void onLastItemBound() {
        if (!this.activity.noMoreItems) {
            this.activity.page++;
            this.activity.loadJokes(this.activity.sortOrder);
        } else if (this.activity.page > 1) {
            this.activity.showToast("No More Memes !!");
        }
    }
}

/*
 * Adds paging to the jokes adapter: when the last row binds, it requests the next page for the
 * current sort. After a short page it only shows a toast, and only past page one.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_list;

import android.content.Context;

import java.util.ArrayList;

class JokesLoadMoreAdapter extends ActivityJokesList.JokesAdapter
{
    final ActivityJokesList activity;
    JokesLoadMoreAdapter(ActivityJokesList jokesList, ArrayList jokesItems, Context context)
    {
        jokesList.super(jokesItems, context);
        activity = jokesList;
    }
    @Override
    public void loadMore() {
        if (!activity.noMoreJokes) {
            activity.pageNumber++;
            activity.loadJokes(activity.sortMode);
        }
        else
        {
            if (activity.pageNumber > 1)
            {
                activity.showToast("No More Memes !!");
            }
        }
    }
}

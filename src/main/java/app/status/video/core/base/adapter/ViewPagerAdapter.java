package app.status.video.core.base.adapter;

import androidx.fragment.app.FragmentManager;

/**
 * The main screen's four category tabs: Video, Status, Jokes and DP.
 */
public class ViewPagerAdapter extends TabPagerAdapter {

    public ViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        addFragment(new app.ui.videolist.CategoryFragment(), "Video");
        addFragment(new app.status.fragments.CategoryFragment(), "Status");
        addFragment(new app.jokes.list.CategoryFragment(), "Jokes");
        addFragment(new app.cache.ui.CategoryFragment(), "DP");
    }
}

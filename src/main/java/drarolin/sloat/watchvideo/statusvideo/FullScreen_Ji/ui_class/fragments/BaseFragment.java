/*
 * Gives the app's fragments a shared base that keeps the host Activity from onAttach, loads two
 * slide animations in onCreate and hides the soft keyboard once the host activity is created.
 * Android calls onAttach before onCreate, so the activity field is already set when the animations
 * are loaded from it.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import drarolin.sloat.watchvideo.statusvideo.R;

public class BaseFragment extends Fragment{
    /**
     * Stays null if the fragment is attached to a Context that is not an Activity.
     */
    public Activity activity;

    Animation slideUpAnim, slideDownAnim;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        slideUpAnim = AnimationUtils.loadAnimation(activity, R.anim.fun_app_s_up);
        slideDownAnim = AnimationUtils.loadAnimation(activity, R.anim.fun_app_s_down);

    }
}

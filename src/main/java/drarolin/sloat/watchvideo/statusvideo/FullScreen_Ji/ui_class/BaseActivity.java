package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import drarolin.sloat.watchvideo.statusvideo.R;

/**
 * The video app's screens: app.base.BaseActivity plus the slide-up and slide-down animations that
 * show and hide floating buttons.
 */
public class BaseActivity extends app.base.BaseActivity {

    public Animation showAnimation, hideAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.fun_app_s_up);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.fun_app_s_down);
    }
}

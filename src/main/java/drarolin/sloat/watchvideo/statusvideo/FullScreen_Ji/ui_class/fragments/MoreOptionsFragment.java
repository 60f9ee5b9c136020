/*
 * Builds a menu screen of eight tappable rows and attaches one click action to each in
 * onCreateView. Four rows start the app's own activities with the same enter and exit animation,
 * one shares a store link through a chooser, one opens the store listing for rating, one opens the
 * privacy policy address from string resources, and one drafts a support email that carries device
 * details.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.CacheHelper;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class.LastViewVideoAct;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class.MeDevAct;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class.SetAct;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class.WASocialAppAct;
import drarolin.sloat.watchvideo.statusvideo.R;

public class MoreOptionsFragment extends BaseFragment {
    private View rootView;
    RelativeLayout waSocialLayout;
    RelativeLayout settingsLayout;
    RelativeLayout lastViewLayout;
    RelativeLayout shareLayout;
    RelativeLayout rateLayout;
    RelativeLayout devUsLayout;
    RelativeLayout privacyLayout;
    RelativeLayout helpLayout;


    /**
     * onStart and onStop only call through to the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_more_option_app, container, false);

        // Each id must exist in frag_more_option_app, otherwise findViewById returns null and the
        // setOnClickListener call below throws.
        waSocialLayout =rootView.findViewById(R.id.mRelWAStatus);
        settingsLayout =rootView.findViewById(R.id.mRelSet);
        // The history row uses the id mRelWA and opens LastViewVideoAct.
        lastViewLayout =rootView.findViewById(R.id.mRelWA);
        shareLayout =rootView.findViewById(R.id.mRelShare);
        rateLayout =rootView.findViewById(R.id.mRelRate);
        devUsLayout =rootView.findViewById(R.id.mRelDevUs);
        privacyLayout =rootView.findViewById(R.id.mRelPP);
        helpLayout =rootView.findViewById(R.id.mRelHelp);

        waSocialLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent waStatusIntent = new Intent(activity, WASocialAppAct.class);
                startActivity(waStatusIntent);
                // Called right after startActivity so the custom animation replaces the default
                // transition for the activity just launched.
                activity.overridePendingTransition(R.anim.fun_app_e_app, R.anim.fun_app_exit);
            }
        });

        settingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the other activity rows, this uses activity, which is non-null only after
                // onAttach received an Activity.
                Intent settingsIntent = new Intent(activity, SetAct.class);
                startActivity(settingsIntent);
                activity.overridePendingTransition(R.anim.fun_app_e_app, R.anim.fun_app_exit);
            }
        });


        lastViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent historyIntent = new Intent(activity, LastViewVideoAct.class);
                startActivity(historyIntent);
                activity.overridePendingTransition(R.anim.fun_app_e_app, R.anim.fun_app_exit);
            }
        });


        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packageName = activity.getPackageName();
                // The package name comes from the running app, so the link follows whatever id the
                // app is installed under.
                String shareText = "Download " + getString(R.string.app_name) + " From :  http://play.google.com/store/apps/details?id=" + packageName;
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.TEXT", shareText);
                shareIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
                // Wrapping in a chooser lets the user pick any app that accepts plain text.
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.app_name)));
            }
        });


        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packageName = activity.getPackageName();
                try {
                    // The market: scheme is handled only when a store app is installed; without
                    // one startActivity throws ActivityNotFoundException and the catch opens the
                    // same listing as a web address instead.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }

            }
        });


        devUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent devusIntent = new Intent(activity, MeDevAct.class);
                startActivity(devusIntent);
                activity.overridePendingTransition(R.anim.fun_app_e_app, R.anim.fun_app_exit);
            }
        });


        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uri.parse does no validation, so the privacyPolicyUrl string resource alone
                // decides where ACTION_VIEW goes.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacyPolicyUrl)));
                startActivity(browserIntent);
            }
        });

        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ACTION_SENDTO with a mailto Uri limits matching apps to email handlers; the
                // recipient comes from the mainEmail string resource.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", getString(R.string.mainEmail), null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.txt_report));
                // Device details from CacheHelper fill the body, followed by two line breaks.
                emailIntent.putExtra(Intent.EXTRA_TEXT, CacheHelper.getDeviceInfo(activity) + "\n\n");
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
            }
        });


        return rootView;
    }

}

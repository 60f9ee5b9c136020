package drarolin.sloat.watchvideo.statusvideo.NewVideo.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;
import android.util.Patterns;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.JokesListModel.JokesItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_list.DpItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.video_list.ModelVideo;
import drarolin.sloat.watchvideo.statusvideo.R;

/**
 * Every member is static and the class declares no fields, so nothing is shared between calls
 * beyond what the platform holds.
 */
public class ShareUtils {
    public static int dpToPx(int dp, Context context) {
        // Scales by densityDpi over the 160 dpi baseline and truncates toward zero: 10 dp at 480
        // dpi gives 10 * 3.0 = 30 px, while 10 dp at 213 dpi gives 13.3125, cast to 13.
        return (int) (dp * (context.getResources().getDisplayMetrics().densityDpi / 160.0f));
    }

    /**
     * Writes the message to the debug log under a fixed tag and hands the same string back, so a
     * call can wrap an expression inline. Nothing in the body throws UnsupportedEncodingException,
     * but the throws clause still makes callers catch or declare it.
     */
    public static String logMessage(String message) throws UnsupportedEncodingException {
        Log.d("myRes", message);
        return message;
    }

    public static boolean isNetworkConnected(Context context) {
        boolean connected = false;
        // A null context returns false before the system service lookup, which needs a context to
        // run.
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing active network and one that exists but is not connected both leave the result
        // false; getActiveNetworkInfo is queried separately for each of the two tests.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected()) {
            connected = true;
        }
        return connected;
    }

    public static boolean isValidEmail(String email) {
        // matches() requires the whole string to fit the platform email pattern, so leading or
        // trailing spaces make the result false.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void scanMediaFile(final Context context, File file) {
        // The scan runs asynchronously and this method returns before it finishes; only the
        // callback sees the outcome. Passing null for the MIME types lets the scanner infer the
        // type from the file extension.
        MediaScannerConnection.scanFile(context,
                new String[]{file.getAbsolutePath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {

                    // Runs when the scan ends and only logs; uri is the media-store entry for the
                    // path, or null when the scan did not add the file.
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }

    public static int getSelectableBorderlessBackground(Context context) {
        int[] attrs;
        // The borderless attribute exists from API 21, so older devices fall back to the bounded
        // selectable background.
        if (Build.VERSION.SDK_INT >= 21) {
            attrs = new int[]{R.attr.selectableItemBackgroundBorderless};
        } else {
            attrs = new int[]{R.attr.selectableItemBackground};
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs);
        // Index 0 is the single requested attribute; 0 comes back when the current theme does not
        // define it.
        int resourceId = typedArray.getResourceId(0, 0);
        // recycle hands the TypedArray back to a shared pool, so the id is read first and the
        // array must not be touched afterwards.
        typedArray.recycle();
        return resourceId;
    }

    /**
     * The app is checked first, so a missing install shows a toast instead of an empty chooser.
     * type is the MIME type sent, "video/*" or "image/*".
     */
    private static void shareToMessenger(
            Activity activity, Uri uri, String subject, String message, String type) {
        if (isPackageInstalled(activity, "com.facebook.orca")) {
            List<ResolveInfo> queryIntentActivities;
            ArrayList<Intent> targetShareIntents = new ArrayList<>();
            PackageManager packageManager = activity.getPackageManager();
            // Serves only as the query template for queryIntentActivities and is never started
            // itself.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(type);

            // Asks for every activity that accepts a send of that type, then keeps only those from
            // the checked package.
            queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
            for (int i = 0; i < queryIntentActivities.size(); i++) {
                ResolveInfo app = queryIntentActivities.get(i);
                String packageName = app.activityInfo.packageName;
                Log.i("Package Name", packageName);

                // contains is a substring test, so any package whose name includes the string also
                // qualifies. A package with several send activities adds one intent per activity.
                if (packageName.contains("com.facebook.orca")) {

                    Intent shareIntent = new Intent();
                    // The explicit component pins each intent to one activity, so every match
                    // appears as its own chooser entry.
                    shareIntent.setComponent(new ComponentName(packageName, app.activityInfo.name));
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType(type);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setPackage(packageName);
                    // The list keeps query order, which decides which match becomes the chooser's
                    // main target below.
                    targetShareIntents.add(shareIntent);
                }
            }
            // Show a single chooser once all matching share targets are collected
            if (!targetShareIntents.isEmpty()) {
                System.out.println("Have Intent");

                // The first collected intent becomes the chooser's main target and is removed
                // before toArray, so it is not listed twice. With three matches, one is the main
                // target and two go into EXTRA_INITIAL_INTENTS.
                Intent chooser = Intent.createChooser(targetShareIntents.remove(0), "Choose app to share");
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[] {  }));
                activity.startActivity(chooser);
            } else {
                // When nothing matched, only a console line is written and no chooser or toast
                // appears.
                System.out.println("Do not Have Intent");
            }
        } else {
            // No query or chooser happens in this branch; the message is posted through the
            // UI-thread helper.
            showToastOnUiThread(activity, "Install Facebook Messenger First");
        }
    }

    /**
     * Posts the toast to the UI thread, so it can be called from any thread. The toast uses the
     * short length.
     */
    static void showToastOnUiThread(final Activity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static String truncateToThreeWords(String text) {
        // Splits on runs of whitespace, so "a  b   c d" gives four words and returns "a b c" with
        // single spaces.
        String[] words = text.split("\\s+");
        // Text of three or fewer words comes back unchanged, original spacing included. Leading
        // whitespace yields an empty first element, so " a b c" counts four and returns " a b".
        if (words.length <= 3) {
            return text;
        }
        return words[0] + " " + words[1] + " " + words[2];
    }

    /**
     * Names the local copy after the item: the item name, then the six characters before the
     * path's final dot, then the dot and everything after it. For a path ending in
     * "clip123456.mp4" and the name "Dance", the suffix is "123456.mp4" and the file is
     * "Dance123456.mp4" in the app folder. Returns null when getAppDirectory cannot supply the
     * folder.
     */
    public static File buildVideoFile(ModelVideo videoModel) {
        String video = videoModel.getVideo();
        // A final dot fewer than six characters into the string, or no dot at all (index -1
        // becomes -7), makes substring throw StringIndexOutOfBoundsException.
        String suffix = video.substring(video.lastIndexOf(".") - 6);
        Log.d("tag", "file name :: " + suffix);
        String name = videoModel.getName();
        String fileName = name + suffix;

        File appDirectory = getAppDirectory("video");
        if (appDirectory != null) {
            return new File(appDirectory, fileName);
        }
        return null;
    }

    /**
     * Follows the same check, query, filter and chooser flow as shareToMessenger with a different
     * package string. type sets both the query and the sent MIME type, so the chooser lists only
     * activities that accept that type.
     */
    private static void shareToHike(Activity activity, Uri uri, String subject, String message, String type) {
        if (isPackageInstalled(activity, "com.bsb.hike")) {
            List<ResolveInfo> queryIntentActivities;
            ArrayList<Intent> targetShareIntents = new ArrayList<>();
            PackageManager packageManager = activity.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(type);

            queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
            for (int i = 0; i < queryIntentActivities.size(); i++) {
                ResolveInfo app = queryIntentActivities.get(i);
                String packageName = app.activityInfo.packageName;
                Log.i("Package Name", packageName);

                if (packageName.contains("com.bsb.hike")) {

                    Intent shareIntent = new Intent();
                    shareIntent.setComponent(new ComponentName(packageName, app.activityInfo.name));
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType(type);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setPackage(packageName);
                    targetShareIntents.add(shareIntent);
                }
            }
            // Show a single chooser once all matching share targets are collected
            if (!targetShareIntents.isEmpty()) {
                System.out.println("Have Intent");

                Intent chooser = Intent.createChooser(targetShareIntents.remove(0), "Choose app to share");
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[] {  }));
                activity.startActivity(chooser);
            } else {
                System.out.println("Do not Have Intent");
            }
        } else {
            showToastOnUiThread(activity, "Install Hike First");
        }
    }

    /**
     * Uses the same naming rule as buildVideoFile, taken from the image path and the "jokes"
     * folder type. Because getAppDirectory maps every type to one folder, a joke and a video with
     * equal names and suffixes resolve to the same File.
     */
    public static File buildJokeFile(JokesItem jokesModel) {
        String image = jokesModel.getImage();
        String suffix = image.substring(image.lastIndexOf(".") - 6);
        Log.d("tag", " dp file name :: " + suffix);
        String name = jokesModel.getName();
        String fileName = name + suffix;

        File appDirectory = getAppDirectory("jokes");
        if (appDirectory != null) {
            return new File(appDirectory, fileName);
        }
        return null;
    }

    private static void shareImageToFacebook(Activity activity, Uri uri, String subject, String message) {
        if (isPackageInstalled(activity, "com.facebook.katana")) {
            ArrayList<Intent> targetShareIntents = new ArrayList<>();
            PackageManager packageManager = activity.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");

            List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
            for (int i = 0; i < queryIntentActivities.size(); i++) {
                ResolveInfo ri = queryIntentActivities.get(i);
                String packageName = ri.activityInfo.packageName;
                Log.i("Package Name", packageName);

                if (packageName.contains("com.facebook.katana")) {

                    Intent shareIntent = new Intent();
                    shareIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setPackage(packageName);
                    targetShareIntents.add(shareIntent);
                }
            }
            // Show a single chooser once all matching share targets are collected
            if (!targetShareIntents.isEmpty()) {
                System.out.println("Have Intent");

                Intent chooser = Intent.createChooser(targetShareIntents.remove(0), "Choose app to share");
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[] {  }));
                activity.startActivity(chooser);
            } else {
                System.out.println("Do not Have Intent");
            }
        } else {
            showToastOnUiThread(activity, "Install Facebook First");
        }
    }

    /**
     * Uses the same naming rule as buildVideoFile, taken from the image path and the "dp" folder
     * type.
     */
    public static File buildDpFile(DpItem dpModel) {
        String image = dpModel.getImage();
        String suffix = image.substring(image.lastIndexOf(".") - 6);
        Log.d("tag", " dp file name :: " + suffix);
        String name = dpModel.getName();
        String fileName = name + suffix;

        File appDirectory = getAppDirectory("dp");
        if (appDirectory != null) {
            return new File(appDirectory, fileName);
        }
        return null;
    }

    /**
     * The type strings "video", "dp" and "jokes" are compared case-sensitively, and all three
     * resolve to the same folder directly under the external storage root.
     */
    public static File getAppDirectory( String type) {
        File file;
        if (type.equals("video")) {
            // getExternalStorageDirectory returns the shared storage root, not a folder private to
            // this app.
            String storagePath = Environment.getExternalStorageDirectory().toString();
            file = new File(storagePath + "/Way2Status/");
        }
        else if (type.equals("dp")) {
            String storagePath = Environment.getExternalStorageDirectory().toString();
            file = new File(storagePath + "/Way2Status/");
        }
        else if (type.equals("jokes")) {
            String storagePath = Environment.getExternalStorageDirectory().toString();
            file = new File(storagePath + "/Way2Status/");
        }
        else {
            file = null;
        }

        // A path that already exists is returned without calling mkdirs.
        if (file.exists() || file.isDirectory()) {
            Log.i("CreateDir", "App dir already exists");
            return file;
        }
        // mkdirs also creates missing parent folders. It returns false both on failure and when
        // nothing needed creating, which is why the existence check must come first.
        if (file.mkdirs()) {
            Log.i("CreateDir", "App dir created");
            return file;
        }
        Log.w("CreateDir", "Unable to create app dir!");
        // The null returned here is passed on unchanged by each build*File method.
        return null;
    }

    /**
     * The type codes are 1 to 5, one per target app. Any other code, including 0 and 6, returns
     * true without a check. The order of the branches has no effect, because each code matches
     * only one of them.
     */
    public static boolean checkAppInstalled(Activity activity, int type) {


        // A missing package posts the toast and returns false at once; an installed one falls
        // through to the final return true.
        if (type == 1) {
            if (!isPackageInstalled(activity, "com.whatsapp")) {
                showToastOnUiThread(activity, "Install WhatsApp first");

                return false;
            }
        }
        else if (type == 2) {
            if (!isPackageInstalled(activity, "com.instagram.android")) {
                showToastOnUiThread(activity, "Install Instagram first");

                return false;
            }
        }
        else if (type == 3) {
            if (!isPackageInstalled(activity, "com.facebook.katana")) {
                showToastOnUiThread(activity, "Install Facebook first");

                return false;
            }
        }
        else if (type == 5) {
            if (!isPackageInstalled(activity, "com.facebook.orca")) {
                showToastOnUiThread(activity, "Install Facebook Messenger first");

                return false;
            }
        }
        else if (type == 4) {
            if (!isPackageInstalled(activity, "com.bsb.hike")) {
                showToastOnUiThread(activity, "Install Hike First");

                return false;
            }
        }
        return true;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // getPackageInfo with no flags is used only for its exception: it throws
            // NameNotFoundException when the package is absent, and the returned info is
            // discarded.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // Each absent package prints a stack trace to standard error before false is returned.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Entry point for sharing a video item. Code 0 opens the file in a viewer, 6 opens a general
     * chooser, 1 and 2 address one fixed package directly, and 3, 4 and 5 delegate to the
     * package-filtered helpers. Any other code still builds the URI and scans the file but starts
     * nothing. This method writes no file; the URI points at whatever path buildVideoFile returns.
     */
    public static void shareVideo(Activity activity, int type, ModelVideo videoModel) {
        Log.d("myReceiver", "shareFileCalled");
        File videoFile = buildVideoFile(videoModel);
        scanMediaFile(activity, videoFile);
        Uri fileUri = null;
        // Below API 24 a plain file URI is used. From API 24 a file URI may not leave the app, so
        // a content URI is used, whose authority must match the provider declared for this app or
        // getUriForFile throws.
        if (Build.VERSION.SDK_INT < 24) {
            fileUri = Uri.parse("file://" + videoFile.getAbsolutePath());
        }
        else {
            fileUri = FileProvider.getUriForFile(activity, "drarolin.sloat.watchvideo.statusvideo.provider", videoFile);
        }
        // Codes 1 and 6 send message, which puts the item name before the promo text, while code 2
        // and the helpers get promo alone.
        String subject = "Download " + "Videos" + " for " + "WhatsApp" + " status";
        String promo = "Download Way2Status for Social Media status\nhttps://play.google.com/store/apps/details?id=drarolin.sloat.watchvideo.statusvideo";
        String message = videoModel.getName() + "\n\n" + promo;

        if (type == 0) {
            // ACTION_VIEW with an explicit video/mp4 type asks for a player rather than a share
            // target. setDataAndType sets both at once, because setType alone would clear the data
            // URI.
            Intent intent = new Intent(Intent.ACTION_VIEW, fileUri);
            intent.setDataAndType(fileUri, "video/mp4");
            // Without this grant the receiving app could not open a FileProvider content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(intent);
            }
            catch (ActivityNotFoundException e) {
                showToastOnUiThread(activity, "Not any app found that handle Video");
            }
        }
        else if (type == 6) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, message);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Wrapping the intent in createChooser makes the user pick a target each time, even
            // when a default handler exists.
            activity.startActivity(Intent.createChooser(intent, "Choose one..."));

        }
        else if (type == 1) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage("com.whatsapp");
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, message);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            // setFlags replaces every flag set so far, so the read grant must be added after it
            // with addFlags; swapping the two calls would drop the grant.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(intent);
            }
            catch (ActivityNotFoundException e) {
                showToastOnUiThread(activity, "Install WhatsApp first");
            }
        }
        else if (type == 2) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage("com.instagram.android");
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            // This code sends only the promo text, not the item name.
            intent.putExtra(Intent.EXTRA_TEXT, promo);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(intent);
            }
            catch (ActivityNotFoundException e) {
                showToastOnUiThread(activity, "Install Instagram first");
            }
        }
        else if (type == 3) {
            // Codes 3 to 5 pass promo as the message and leave the install check, the query and
            // the chooser to the helper.
            shareVideoToFacebook(activity, fileUri, subject, promo);
        }
        else if (type == 4) {
            shareToHike(activity, fileUri, subject, promo, "video/*");
        }
        else if (type == 5) {
            shareToMessenger(activity, fileUri, subject, promo, "video/*");
        }
    }

    /**
     * Uses the same type codes and URI handling as shareVideo, for image items. Here code 0 opens
     * a general chooser carrying the item name and promo, not a viewer.
     */
    public static void shareDp(Activity activity, int type, DpItem dpModel) {
        Log.d("myReceiver", "shareFileCalled");
        File dpFile = buildDpFile(dpModel);
        scanMediaFile(activity, dpFile);
        Uri fileUri = null;
        // Builds the URI the same way as shareVideo: a file URI up to API 23 and a FileProvider
        // content URI after that.
        if (Build.VERSION.SDK_INT < 24) {
            fileUri = Uri.parse("file://" + dpFile.getAbsolutePath());
        }
        else {
            fileUri = FileProvider.getUriForFile(activity, "drarolin.sloat.watchvideo.statusvideo.provider", dpFile);
        }
        String subject = "Download Dp for All social media";
        String promo = "Download Way2Status for Social Media status\nhttps://play.google.com/store/apps/details?id=drarolin.sloat.watchvideo.statusvideo";
        String message = dpModel.getName() + "\n\n" + promo;
        // Joins the fixed subject line and the store link. Codes 6 and 1 send it instead of
        // message. Only code 0 and the helpers set a subject extra.
        String dpText = "Download Dp for All social media\n\nhttps://play.google.com/store/apps/details?id=drarolin.sloat.watchvideo.statusvideo";

        if (type == 0) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, message);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, "Choose one..."));
        }
        else if (type == 6) {

            Intent intent = new Intent();

            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, dpText);

            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, "Choose one..."));

        }
        else if (type == 1) {

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage("com.whatsapp");
            intent.setType("image/*");

            intent.putExtra(Intent.EXTRA_TEXT, dpText);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(intent);
            }
            catch (ActivityNotFoundException e) {
                showToastOnUiThread(activity, "Install WhatsApp first");
            }
        }
        else if (type == 2) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage("com.instagram.android");
            intent.setType("image/*");

            // Code 2 sends promo only, without the item name.
            intent.putExtra(Intent.EXTRA_TEXT, promo);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(intent);
            }
            catch (ActivityNotFoundException e) {
                showToastOnUiThread(activity, "Install Instagram first");
            }
        }
        else if (type == 3) {
            shareImageToFacebook(activity, fileUri, subject, promo);
        }
        else if (type == 4) {
            shareToHike(activity, fileUri, subject, promo, "image/*");
        }
        else if (type == 5) {
            shareToMessenger(activity, fileUri, subject, promo, "image/*");
        }
    }

    /**
     * Uses the same codes and URI handling as shareDp for meme items.
     */
    public static void shareJoke(Activity activity, int type, JokesItem jokesModel) {
        Log.d("myReceiver", "shareFileCalled");
        File jokeFile = buildJokeFile(jokesModel);
        scanMediaFile(activity, jokeFile);
        Uri fileUri = null;
        // Builds the URI the same way as shareVideo: a file URI up to API 23 and a FileProvider
        // content URI after that.
        if (Build.VERSION.SDK_INT < 24) {
            fileUri = Uri.parse("file://" + jokeFile.getAbsolutePath());
        }
        else {
            fileUri = FileProvider.getUriForFile(activity, "drarolin.sloat.watchvideo.statusvideo.provider", jokeFile);
        }
        String subject = "Download Memes for All social media";
        String promo = "Download Way2Status for Social Media status\nhttps://play.google.com/store/apps/details?id=drarolin.sloat.watchvideo.statusvideo";
        String message = jokesModel.getName() + "\n\n" + promo;
        String memesText = "Download Memes for All social media\n\nhttps://play.google.com/store/apps/details?id=drarolin.sloat.watchvideo.statusvideo";

        if (type == 0) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // Code 0 puts message (item name plus promo) in the subject extra and the fixed
            // subject line in the text extra, the reverse of shareDp's code 0.
            intent.putExtra(Intent.EXTRA_SUBJECT, message);
            intent.putExtra(Intent.EXTRA_TEXT, subject);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, "Choose one..."));
            return;
        }
        else if (type == 6) {
            Intent intent = new Intent();

            intent.setAction(Intent.ACTION_SEND);
            // Codes 6, 1 and 2 all send memesText as their only text, with no subject extra.
            intent.putExtra(Intent.EXTRA_TEXT, memesText);

            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            activity.startActivity(Intent.createChooser(intent, "Choose one..."));

        }
        else if (type == 1) {

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage("com.whatsapp");
            intent.setType("image/*");

            intent.putExtra(Intent.EXTRA_TEXT, memesText);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(intent);
            }
            catch (ActivityNotFoundException e) {
                showToastOnUiThread(activity, "Install WhatsApp first");
            }
        }
        else if (type == 2) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage("com.instagram.android");
            intent.setType("image/*");

            intent.putExtra(Intent.EXTRA_TEXT, memesText);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(intent);
            }
            catch (ActivityNotFoundException e) {
                showToastOnUiThread(activity, "Install Instagram first");
            }
        }
        else if (type == 3) {
            // The helper codes receive subject and promo, not memesText.
            shareImageToFacebook(activity, fileUri, subject, promo);
        }
        else if (type == 4) {
            shareToHike(activity, fileUri, subject, promo, "image/*");
        }
        else if (type == 5) {
            shareToMessenger(activity, fileUri, subject, promo, "image/*");
        }
    }

    private static void shareVideoToFacebook(Activity activity, Uri uri, String subject, String message) {
        if (isPackageInstalled(activity, "com.facebook.katana")) {
            List<ResolveInfo> queryIntentActivities;
            ArrayList<Intent> targetShareIntents = new ArrayList<>();
            PackageManager packageManager = activity.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");

            queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
            for (int i = 0; i < queryIntentActivities.size(); i++) {
                ResolveInfo app = queryIntentActivities.get(i);
                String packageName = app.activityInfo.packageName;
                Log.i("Package Name", packageName);

                if (packageName.contains("com.facebook.katana")) {

                    Intent shareIntent = new Intent();
                    shareIntent.setComponent(new ComponentName(packageName, app.activityInfo.name));
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setPackage(packageName);
                    targetShareIntents.add(shareIntent);
                }
            }
            // Show a single chooser once all matching share targets are collected
            if (!targetShareIntents.isEmpty()) {
                System.out.println("Have Intent");

                Intent chooser = Intent.createChooser(targetShareIntents.remove(0), "Choose app to share");
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[] {  }));
                activity.startActivity(chooser);
            } else {
                System.out.println("Do not Have Intent");
            }
        } else {
            showToastOnUiThread(activity, "Install Facebook First");
        }
    }

    public static void shareTextToFacebook(Activity activity, String subject, String message) {
        if (isPackageInstalled(activity, "com.facebook.katana")) {
            List<ResolveInfo> queryIntentActivities;
            ArrayList<Intent> targetShareIntents = new ArrayList<>();
            PackageManager packageManager = activity.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");

            queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
            for (int i = 0; i < queryIntentActivities.size(); i++) {
                ResolveInfo app = queryIntentActivities.get(i);
                String packageName = app.activityInfo.packageName;
                Log.i("Package Name", packageName);

                if (packageName.contains("com.facebook.katana")) {

                    Intent shareIntent = new Intent();
                    shareIntent.setComponent(new ComponentName(packageName, app.activityInfo.name));
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, "");
                    shareIntent.setPackage(packageName);
                    targetShareIntents.add(shareIntent);
                }
            }
            // Show a single chooser once all matching share targets are collected
            if (!targetShareIntents.isEmpty()) {
                System.out.println("Have Intent");

                Intent chooser = Intent.createChooser(targetShareIntents.remove(0), "Choose app to share");
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[] {  }));
                activity.startActivity(chooser);
            } else {
                System.out.println("Do not Have Intent");
            }
        } else {
            showToastOnUiThread(activity, "Install Facebook First");
        }
    }

    public static int getSelectableBackground(Context context) {
        // Unlike getSelectableBorderlessBackground, this reads the bounded attribute on every API
        // level. It returns 0 when the theme lacks that attribute, and the array is recycled right
        // after the read.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
        int resourceId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        return resourceId;
    }
}

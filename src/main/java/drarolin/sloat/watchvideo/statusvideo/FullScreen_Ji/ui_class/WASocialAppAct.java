/*
 * Builds a two-column grid of the WhatsApp status media found on shared storage, with save and
 * share on each item. onCreate scans two folders into statuses, then shows either the grid or a
 * message view when nothing was found. StatusAdapter binds each entry, loading its thumbnail with
 * Glide and wiring its buttons. Save calls saveStatus, which copies the file into the app's video
 * directory and has it scanned. Share calls shareStatus, which sends the file as a FileProvider
 * URI through a chooser.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.StatusWhatsapp;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.ShareUtils;
import drarolin.sloat.watchvideo.statusvideo.R;

/**
 * The status images (view type 0) and videos (view type 1) WhatsApp keeps on the device, each
 * with save (a copy into the app's folder) and share. Says so when there are none.
 */
public class WASocialAppAct extends AppCompatActivity {

    /**
     * Filled once in onCreate before the adapter is created. The adapter reads it by position and
     * never changes it, so its size is the item count.
     */
    private ArrayList<StatusWhatsapp> statuses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wa_status);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.txt_wa_status));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Both folders are scanned, the one directly under the storage root and the one under
        // Android/media, and their results are appended in that order. A folder that does not
        // exist adds nothing.
        loadStatuses(new File(root + "/WhatsApp/Media/.Statuses"));
        loadStatuses(new File(root + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses"));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rcvList);
        TextView messageText = (TextView) findViewById(R.id.txtMessage);
        // With no matching files the list is hidden and the message is shown instead; no adapter
        // is attached in that case.
        if (statuses.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setAdapter(new StatusAdapter());
        }
    }

    private void loadStatuses(File folder) {
        File[] files = folder.listFiles();
        // listFiles returns null when the path is missing, is not a directory or cannot be read,
        // so the scan simply stops for that folder.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Lowercasing makes the extension test case-insensitive: "A.JPG" becomes "a.jpg" and
            // is taken as an image.
            String name = file.getName().toLowerCase();
            // Images get view type 0 and .mp4 files get view type 1; files with any other name are
            // skipped.
            if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                statuses.add(new StatusWhatsapp().setFile(file).setViewType(0));
            } else if (name.endsWith(".mp4")) {
                statuses.add(new StatusWhatsapp().setFile(file).setViewType(1));
            }
        }
    }

    private void saveStatus(StatusWhatsapp status) {
        // The copy keeps the source file name, so saving the same status twice writes to the same
        // target, and FileOutputStream overwrites what is there.
        File target = new File(ShareUtils.getAppDirectory("video"), status.getFile().getName());
        try {
            InputStream in = new FileInputStream(status.getFile());
            OutputStream out = new FileOutputStream(target);
            // Copies in 8 KB chunks. read returns -1 at end of file, and only the bytes actually
            // read are written, so a final partial chunk is not padded.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
            // Scanning after both streams are closed lets the media store index the complete copy.
            // The toast shows the copy's full path.
            ShareUtils.scanMediaFile(this, target);
            Toast.makeText(this, getString(R.string.txt_saved) + " " + target.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // Any read or write error lands here. The user sees a failure toast, and the message
            // is only logged.
            Log.d("WASocialAppAct", "save failed: " + e.getMessage());
            Toast.makeText(this, R.string.txt_save_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void shareStatus(StatusWhatsapp status) {
        // getUriForFile throws IllegalArgumentException unless this authority matches a provider
        // declared by the app and the file lies in one of that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(this, "drarolin.sloat.watchvideo.statusvideo.provider", status.getFile());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(status.getViewType() == 1 ? "video/*" : "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the receiving app read access to the content URI, which it could not open
        // otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class StatusAdapter extends RecyclerView.Adapter<StatusHolder> {

        @Override
        public StatusHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StatusHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_wa_status, parent, false));
        }

        @Override
        public void onBindViewHolder(StatusHolder holder, int position) {
            // status is final so the click listeners capture this item. Rebinding a recycled
            // holder replaces both listeners with ones for the new position.
            final StatusWhatsapp status = statuses.get(position);
            // The same Glide call loads the thumbnail for both images and videos, straight from
            // the file.
            Glide.with(WASocialAppAct.this).load(status.getFile()).into(holder.thumbImage);
            holder.nameText.setText(status.getViewType() == 1 ? getString(R.string.txt_video) : getString(R.string.txt_image));
            holder.saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveStatus(status);
                }
            });
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareStatus(status);
                }
            });
        }

        @Override
        public int getItemCount() {
            return statuses.size();
        }
    }

    /**
     * Static, so it holds no reference to the activity. It only keeps the four child views, which
     * are looked up once per inflated row.
     */
    private static class StatusHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;
        TextView nameText;
        TextView saveButton;
        TextView shareButton;

        StatusHolder(View itemView) {
            super(itemView);
            thumbImage = (ImageView) itemView.findViewById(R.id.img_photo);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            saveButton = (TextView) itemView.findViewById(R.id.btnSave);
            shareButton = (TextView) itemView.findViewById(R.id.btnShare);
        }
    }
}

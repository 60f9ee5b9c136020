/*
 * SQLite store for favourites and downloads of four item types. Each table pairs a TEXT
 * primary-key id column with a "data" column holding the item as Gson JSON. The public add methods
 * choose the table and id column and pass them to add, and the getters pass the table and class to
 * list, which rebuilds the items. exists and deleteRecord take the table and column from the
 * caller.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.util.ArrayList;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.JokesListModel.JokesItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_list.DpItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.status_list.Statusitem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.video_list.ModelVideo;

/**
 * Favourites and downloads of videos, statuses, jokes and DPs. Each table keeps the item's id in
 * its id column and the whole item as JSON in "data"; the lists come back in the order added.
 */
public class FavoriteStore extends SQLiteOpenHelper {

    /**
     * Eight name/column pairs, one per type for favourites and one per type for downloads, read
     * only by onCreate. Callers of exists and deleteRecord must pass matching names, because those
     * names are pasted into the SQL text.
     */
    private static final String[][] TABLES = {
            {"Favorite_Video", "video_id"}, {"fav_video", "video_id"},
            {"Favorite_Status", "status_id"}, {"Favorite_Status_Download", "status_id"},
            {"Favorite_Jokes", "jokes_id"}, {"Favorite_Jokes_Download", "jokes_id"},
            {"Favorite_DP", "dp_id"}, {"Favorite_DP_Download", "dp_id"}};

    private Gson gson = new Gson();

    public FavoriteStore(Context context) {
        // Database version 1. onUpgrade is empty, so the schema is set only by onCreate on a fresh
        // database.
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (int i = 0; i < TABLES.length; i++) {
            db.execSQL("CREATE TABLE " + TABLES[i][0] + " (" + TABLES[i][1] + " TEXT PRIMARY KEY, data TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean exists(String id, String table, String column) {
        // The id is bound as a parameter and compared as text, and found is true when at least one
        // row matches.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM " + table + " WHERE " + column + " = ?", new String[]{id});
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    public void deleteRecord(String id, String table, String column) {
        getWritableDatabase().delete(table, column + " = ?", new String[]{id});
    }

    private void add(String table, String column, Object id, Object item) {
        ContentValues values = new ContentValues();
        values.put(column, String.valueOf(id));
        values.put("data", gson.toJson(item));
        // CONFLICT_REPLACE deletes any row with the same id before inserting. Re-adding an item
        // therefore updates its JSON and moves it to the end of the rowid order: adding ids 1, 2,
        // then 1 lists 2, 1.
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private <T> ArrayList<T> list(String table, Class<T> type) {
        ArrayList<T> items = new ArrayList<>();
        // Ordering by rowid gives insertion order, and an empty table gives an empty list.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT data FROM " + table + " ORDER BY rowid", null);
        while (cursor.moveToNext()) {
            // Each row is parsed with the class given, so a table must only hold JSON of that
            // class.
            items.add(gson.fromJson(cursor.getString(0), type));
        }
        cursor.close();
        return items;
    }

    public void addFavorite(ModelVideo item) {
        add("Favorite_Video", "video_id", item.getId(), item);
    }

    public void addFavorite(Statusitem item) {
        add("Favorite_Status", "status_id", item.getId(), item);
    }

    public void addFavorite(JokesItem item) {
        add("Favorite_Jokes", "jokes_id", item.getId(), item);
    }

    public void addFavorite(DpItem item) {
        add("Favorite_DP", "dp_id", item.getId(), item);
    }

    public void addDownload(ModelVideo item) {
        add("fav_video", "video_id", item.getId(), item);
    }

    public void addDownload(Statusitem item) {
        add("Favorite_Status_Download", "status_id", item.getId(), item);
    }

    public void addDownload(JokesItem item) {
        add("Favorite_Jokes_Download", "jokes_id", item.getId(), item);
    }

    public void addDownload(DpItem item) {
        add("Favorite_DP_Download", "dp_id", item.getId(), item);
    }

    public ArrayList<ModelVideo> getFavoriteVideos() {
        return list("Favorite_Video", ModelVideo.class);
    }

    public ArrayList<ModelVideo> getDownloadedVideos() {
        return list("fav_video", ModelVideo.class);
    }

    public ArrayList<Statusitem> getFavorites() {
        return list("Favorite_Status", Statusitem.class);
    }

    public ArrayList<Statusitem> getDownloads() {
        return list("Favorite_Status_Download", Statusitem.class);
    }

    public ArrayList<JokesItem> getFavoriteJokes() {
        return list("Favorite_Jokes", JokesItem.class);
    }

    public ArrayList<JokesItem> getDownloadedJokes() {
        return list("Favorite_Jokes_Download", JokesItem.class);
    }

    public ArrayList<DpItem> getFavoriteDps() {
        return list("Favorite_DP", DpItem.class);
    }

    public ArrayList<DpItem> getDownloadedDps() {
        return list("Favorite_DP_Download", DpItem.class);
    }
}

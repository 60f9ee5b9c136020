/*
 * Holds one video record decoded by Gson from JSON, along with its category and language links and
 * a nested media record. Most fields map one-to-one to JSON keys through @SerializedName.
 * downloading, viewType and progress carry no annotations and are set only in code. The getters
 * and setters read and write fields directly with no validation. setViewType alone returns this,
 * so it can be chained after construction.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Recent_Video.Media_Table;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Recent_Video.VideosCategory;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Recent_Video.VideosLanguage;

public class Video implements Serializable {

    /**
     * Primitive int, so a JSON record without this key leaves 0 rather than null. The counters
     * below (comment, downloads, likes, share, views) follow the same rule.
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("local")
    private String local;
    @Expose
    @SerializedName("comment")
    private int comment;
    @Expose
    @SerializedName("downloads")
    private int downloads;
    /**
     * An int flag, not a boolean, so any integer the JSON holds is stored as is.
     */
    @Expose
    @SerializedName("enabled")
    private int enabled;
    @Expose
    @SerializedName("likes")
    private int likes;
    @Expose
    @SerializedName("share")
    private int share;
    @Expose
    @SerializedName("views")
    private int views;
    @Expose
    @SerializedName("media_id")
    private int media_id;
    @Expose
    @SerializedName("tags")
    private String tags;
    @Expose
    @SerializedName("created")
    private String created;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("path")
    private String path;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("video")
    private String video;
    @Expose
    @SerializedName("url")
    private String url;
    private boolean downloading = false;
    /**
     * Starts as "mp4". Gson can fill this class through its implicit no-argument constructor,
     * which runs this initializer, so the value stays "mp4" when the JSON has no "extension" key.
     */
    @Expose
    @SerializedName("extension")
    private String extension = "mp4";
    /**
     * Defaults to "video/mp4" by the same initializer rule as extension, and is replaced when the
     * JSON supplies "type".
     */
    @Expose
    @SerializedName("type")
    private String type = "video/mp4";
    @Expose
    @SerializedName("media_table")
    private Media_Table mediaTable;
    /**
     * Explicitly null, not an empty list, until JSON or a setter provides one. Callers iterating
     * it must check for null.
     */
    @Expose
    @SerializedName("videos_categories")
    private List<VideosCategory> videosCategories = null;
    /**
     * Also null by default, so the same null check applies here.
     */
    @Expose
    @SerializedName("videos_languages")
    private List<VideosLanguage> videosLanguages = null;



    /**
     * Starts at 2, so a Video built without setViewType reports view type 2. Not bound to any JSON
     * key.
     */
    private int viewType = 2;
    /**
     * Plain int with no default other than 0. Nothing shown bounds its range.
     */
    private int progress;


    public int getComment() {
        return comment;
    }

    public String getCreated() {
        return created;
    }

    public String getDescription() {
        return description;
    }

    public int getDownloads() {
        return downloads;
    }

    public int getEnabled() {
        return enabled;
    }

    public String getExtension() {
        return extension;
    }

    public int getId() {
        return id;
    }

    public int getLikes() {
        return likes;
    }

    public String getLocal() {
        return local;
    }

    public Media_Table getMediaTable() {
        return mediaTable;
    }

    public int getMedia_id() {
        return media_id;
    }

    public String getPath() {
        return path;
    }

    public int getProgress() {
        return progress;
    }

    public int getShare() {
        return share;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo() {
        return video;
    }

    /**
     * Returns the stored list reference itself, so changes made through it affect this object.
     */
    public List<VideosCategory> getVideosCategories() {
        return videosCategories;
    }

    public List<VideosLanguage> getVideosLanguages() {
        return videosLanguages;
    }

    public int getViewType() {
        return viewType;
    }

    public int getViews() {
        return views;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public void setMediaTable(Media_Table mediaTable) {
        this.mediaTable = mediaTable;
    }

    public void setMedia_id(int media_id) {
        this.media_id = media_id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideosCategories(List<VideosCategory> videosCategories) {
        this.videosCategories = videosCategories;
    }

    public void setVideosLanguages(List<VideosLanguage> videosLanguages) {
        this.videosLanguages = videosLanguages;
    }

    /**
     * Returns this, unlike the other setters, so a view type can be set in the same expression
     * that builds or passes the Video.
     */
    public Video setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }

    public void setViews(int views) {
        this.views = views;
    }
}

package app.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.AppVersion;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Category;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Language;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Response_Model;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Video;

public class JsonParser {

    //Parsing the whole Responce into a Response_Model
    public static Response_Model parseResponseModel(final JsonObject response){
        // The anonymous subclass keeps the generic type so the parser can build the full target
        // type at runtime.
        return new Gson().fromJson(response.toString(), new TypeToken<Response_Model>() {}.getType());
    }

    //Parsing the Responce to get Category List
    public static List<Category> parseCategories(final JsonObject response){

        // Only the "data" element is parsed; lists use getAsJsonArray("data") while single objects use
        // getAsJsonObject("data").
        final List<Category> categories = new Gson().fromJson(response.getAsJsonArray("data").toString(),
                new TypeToken<List<Category>>() {}.getType());

        return categories;
    }

    //Parsing the Responce to get Language List
    public static List<Language> parseLanguages(final JsonObject response){

        final List<Language> languages = new Gson().fromJson(response.getAsJsonArray("data").toString(),
                new TypeToken<List<Language>>() {}.getType());

        return languages;
    }

    //Parsing the Responce to get App Version Details
    public static AppVersion parseAppVersion(final JsonObject response){

        // The single object comes from the "data" element, fetched with getAsJsonObject rather than the getAsJsonArray used
        // for lists.
        final AppVersion appVersion = new Gson().fromJson(response.getAsJsonObject("data").toString(),
                new TypeToken<AppVersion>() {}.getType());

        return appVersion;
    }

    //Parsing the Responce to get Videos
    public static List<Video> parseVideos(final JsonObject response){

        final List<Video> videos = new Gson().fromJson(response.getAsJsonArray("data").toString(),
                new TypeToken<List<Video>>() {}.getType());

        return videos;
    }


    //Parsing the Responce to get Single Video
    public static Video parseVideo(final JsonObject response){

        // Same "data" element as the lists but read with getAsJsonObject, as for AppVersion.
        final Video video = new Gson().fromJson(response.getAsJsonObject("data").toString(),
                new TypeToken<Video>() {}.getType());

        return video;
    }
}

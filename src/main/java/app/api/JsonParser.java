package app.api;

import e.d.b.m;
import e.d.b.x.a;

import java.util.List;

import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.AppVersion;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Category;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Language;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Response_Model;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Video;

public class JsonParser {

    //Parsing the whole Responce into a Response_Model
    public static Response_Model parseResponseModel(final m response){
        // The anonymous subclass keeps the generic type so the parser can build the full target
        // type at runtime.
        return (Response_Model) new e.d.b.e_2().a(response.toString(), new a<Response_Model>() {}.b());
    }

    //Parsing the Responce to get Category List
    public static List<Category> parseCategories(final m response){

        // Only the "data" element is parsed; lists use a("data") while single objects use
        // b("data").
        final List<Category> categories = (List<Category>) new e.d.b.e_2().a(response.a("data").toString(),
                new a<List<Category>>() {}.b());

        return categories;
    }

    //Parsing the Responce to get Language List
    public static List<Language> parseLanguages(final m response){

        final List<Language> languages = (List<Language>) new e.d.b.e_2().a(response.a("data").toString(),
                new a<List<Language>>() {}.b());

        return languages;
    }

    //Parsing the Responce to get App Version Details
    public static AppVersion parseAppVersion(final m response){

        // The single object comes from the "data" element, fetched with b rather than the a used
        // for lists.
        final AppVersion appVersion = (AppVersion) new e.d.b.e_2().a(response.b("data").toString(),
                new a<AppVersion>() {}.b());

        return appVersion;
    }

    //Parsing the Responce to get Videos
    public static List<Video> parseVideos(final m response){

        final List<Video> videos = (List<Video>) new e.d.b.e_2().a(response.a("data").toString(),
                new a<List<Video>>() {}.b());

        return videos;
    }


    //Parsing the Responce to get Single Video
    public static Video parseVideo(final m response){

        // Same "data" element as the lists but read with b, as for AppVersion.
        final Video video = (Video) new e.d.b.e_2().a(response.b("data").toString(),
                new a<Video>() {}.b());

        return video;
    }
}

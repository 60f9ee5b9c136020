/*
 * Declares the form-encoded POST endpoints of a content service as a Retrofit interface; a
 * Retrofit instance generates the implementation, and each method returns a Call that the caller
 * must enqueue or execute. The endpoints come in three shapes. Category lookups are keyed by
 * token, package, type and language id. Paged list queries add a category id, a page number and
 * search text. Detail lookups fetch one item by id. Each response body is converted into the named
 * model class by the converter the Retrofit instance was built with.
 */
package app.network;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.JokesListModel.JokesListResponse;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.category_model.CategoryModel;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_detail.DpDetailModel;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_list.DpListModel;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.getLanguage.LangResponse;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.jokes_detail.JokesDetailModel;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.status_detail.StatusDetailModel;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.status_list.StatusListlModel;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.video_list.VideoListModel;

/**
 * Paths have no leading slash, so each one is resolved relative to the base URL and keeps any path
 * segment the base URL already has.
 */
public interface ApiService {

    @POST("api/getTextCategories")
    @FormUrlEncoded
    Call<CategoryModel> getTextCategories(@Field("token") String token
            , @Field("package") String packageName
            , @Field("type") String type
            , @Field("language_id") String language_id
    );

    /**
     * The int category and page are written into the form as decimal text. All four list endpoints
     * share this exact parameter set and differ only in path and response model.
     */
    @POST("api/getTexts")
    @FormUrlEncoded
    Call<StatusListlModel> getTexts(@Field("token") String token
            , @Field("package") String packageName
            , @Field("category") int category
            , @Field("page") int page
            , @Field("search") String search
            , @Field("type") String type
            , @Field("language_id") String language_id
    );

    @POST("api/getVideoCategories")
    @FormUrlEncoded
    Call<CategoryModel> getVideoCategories(@Field("token") String token
            , @Field("package") String packageName
            , @Field("type") String type
            , @Field("language_id") String language_id
    );

    @POST("api/getVideos")
    @FormUrlEncoded
    Call<VideoListModel> getVideos(@Field("token") String token
            , @Field("package") String packageName
            , @Field("category") int category
            , @Field("page") int page
            , @Field("search") String search
            , @Field("type") String type
            , @Field("language_id") String language_id
    );

    @POST("api/getJokeCategories")
    @FormUrlEncoded
    Call<CategoryModel> getJokeCategories(@Field("token") String token
            , @Field("package") String packageName
            , @Field("type") String type
            , @Field("language_id") String language_id
    );

    @POST("api/getJokes")
    @FormUrlEncoded
    Call<JokesListResponse> getJokes(@Field("token") String token
            , @Field("package") String packageName
            , @Field("category") int category
            , @Field("page") int page
            , @Field("search") String search
            , @Field("type") String type
            , @Field("language_id") String language_id
    );

    @POST("api/getDpCategories")
    @FormUrlEncoded
    Call<CategoryModel> getDpCategories(@Field("token") String token
            , @Field("package") String packageName
            , @Field("type") String type
            , @Field("language_id") String language_id
    );

    @POST("api/getDps")
    @FormUrlEncoded
    Call<DpListModel> getDps(@Field("token") String token
            , @Field("package") String packageName
            , @Field("category") int category
            , @Field("page") int page
            , @Field("search") String search
            , @Field("type") String type
            , @Field("language_id") String language_id
    );

    /**
     * Detail lookups send only token, package and the item id, except the joke variant below,
     * which also sends a category.
     */
    @POST("api/getTextDetail")
    @FormUrlEncoded
    Call<StatusDetailModel> getTextDetail(@Field("token") String token
            , @Field("package") String packageName
            , @Field("id") int id
    );

    @POST("api/getJokeDetail")
    @FormUrlEncoded
    Call<JokesDetailModel> getJokeDetail(@Field("token") String token
            , @Field("package") String packageName
            , @Field("category") int category
            , @Field("id") int id
    );

    @POST("api/getDpDetail")
    @FormUrlEncoded
    Call<DpDetailModel> getDpDetail(@Field("token") String token
            , @Field("package") String packageName
            , @Field("id") int id
    );

    /**
     * Sends only the token and package name; no type or language_id field is included.
     */
    @POST("api/getLanguages")
    @FormUrlEncoded
    Call<LangResponse> getLanguages(@Field("token") String token,
                                             @Field("package") String packageName);
}

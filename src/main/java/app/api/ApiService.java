/*
 * Declares the server's HTTP endpoints for Retrofit, as paths relative to the base URL that
 * ApiClient gives its shared instance. Every method returns Call<JsonObject>, so the raw JSON
 * reaches the caller unchanged and the caller maps it to model objects. Six of the GET methods hit
 * the same GetRecentUploads path and differ only in which filters they send. Category and language
 * ids are declared as Integer in some methods and as String in others, and both kinds reach the
 * server as text.
 */
package app.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {


    //Get Categories
    @GET("MobileAPI/GetAllCategories")
    Call<JsonObject> getAllCategories();


    //Get Languages
    @GET("MobileAPI/GetAllLanguages")
    Call<JsonObject> getAllLanguages();

    //Get Recent Videos
    @GET("MobileAPI/GetRecentUploads")
    Call<JsonObject> getRecentUploadsByCategoryId(
            @Query("pageNo") Integer pageNo,
            @Query("size") Integer limit,
            @Query("category_id") Integer categoryId,
            @Query("orientation") Integer orientation,
            @Query("sort") Integer sort);

    //Get Recent Videos by name
    @GET("MobileAPI/GetRecentUploads")
    Call<JsonObject> getRecentUploadsByCategory(
            @Query("pageNo") Integer pageNo,
            @Query("size") Integer limit,
            @Query("category_id") String category,
            @Query("language_id") String languageId,
            @Query("orientation") Integer orientation,
            @Query("sort") Integer sort);

    //Get Recent Videos by id
    @GET("MobileAPI/GetRecentUploads")
    Call<JsonObject> getRecentUploadsByLanguageId(
            @Query("pageNo") Integer pageNo,
            @Query("size") Integer limit,
            @Query("language_id") Integer languageId,
            @Query("orientation") Integer orientation,
            @Query("sort") Integer sort);

    //Get Recent Videos by name
    @GET("MobileAPI/GetRecentUploads")
    Call<JsonObject> getRecentUploadsByLanguageName(
            @Query("pageNo") Integer pageNo,
            @Query("size") Integer limit,
            @Query("orientation") Integer orientation,
            @Query("language_id") String languageId);

    //Get Recent Video
    @GET("MobileAPI/GetRecentUploads")
    Call<JsonObject> getRecentUploadsSorted(
            @Query("pageNo") Integer pageNo,
            @Query("size") Integer limit,
            @Query("language_id") String languageId,
            @Query("orientation") Integer orientation,
            @Query("sort") Integer sort);

    //Get Related Video
    @GET("MobileAPI/GetRelatedVideoById")
    Call<JsonObject> getRelatedVideoById(@Query("pageNo") Integer pageNo,
                                              @Query("size") Integer limit,
                                              @Query("language_id") String languageId,
                                              @Query("id") Integer id,
                                              @Query("category_id") String categoryId,
                                              @Query("orientation") Integer orientation);

    //Get App Version
    @GET("MobileAPI/GetAppVersion")
    Call<JsonObject> getAppVersion();


    //search video
    @GET("MobileAPI/GetRecentUploads")
    Call<JsonObject> searchRecentUploads(
            @Query("pageNo") Integer pageNo,
            @Query("size") Integer limit,
            @Query("search") String search,
            @Query("language_id") String languageId,
            @Query("orientation") Integer orientation,
            @Query("sort") Integer sort);


    //Get video by id
    @GET("MobileAPI/GetVideoById")
    Call<JsonObject> getVideoById(@Query("id") Integer id);

    //Get Popular video
    @GET("MobileAPI/GetPopularUploads")
    Call<JsonObject> getPopularUploads(@Query("pageNo") Integer pageNo,
                                          @Query("size") Integer limit,
                                          @Query("orientation") Integer orientation,
                                          @Query("language_id") String languageId);



    //POST Method
    @POST("MobileAPI/AddLikes")
    @FormUrlEncoded
    Call<JsonObject> addLikes(@Field("id") Integer id,
                                   @Field("operaction") Integer operation,
                                   @Field("field") String field);

    //POST Method: counts a view (or another counter named by field)
    @POST("MobileAPI/UpdateCount")
    @FormUrlEncoded
    Call<JsonObject> updateCount(@Field("id") Integer id,
                                 @Field("operaction") Integer operation,
                                 @Field("field") String field);


}

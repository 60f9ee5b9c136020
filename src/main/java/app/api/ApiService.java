package app.api;

import e.d.b.m;

import j.w.b;
import j.w.d_2;
import j.w.e_2;
import j.w.l;
import j.w.q;

/**
 * Several methods share the GetRecentUploads endpoint and differ only in which query parameters
 * they send.
 */
public interface ApiService {


    //Get Categories
    @e_2("MobileAPI/GetAllCategories")
    j.b<m> getAllCategories();


    //Get Languages
    @e_2("MobileAPI/GetAllLanguages")
    j.b<m> getAllLanguages();

    //Get Recent Videos
    @e_2("MobileAPI/GetRecentUploads")
    j.b<m> getRecentUploadsByCategoryId(
            @q("pageNo") Integer pageNo,
            @q("size") Integer limit,
            @q("category_id") Integer categoryId,
            @q("orientation") Integer orientation,
            @q("sort") Integer sort);

    //Get Recent Videos by name
    @e_2("MobileAPI/GetRecentUploads")
    j.b<m> getRecentUploadsByCategory(
            @q("pageNo") Integer pageNo,
            @q("size") Integer limit,
            @q("category_id") String category,
            @q("language_id") String languageId,
            @q("orientation") Integer orientation,
            @q("sort") Integer sort);

    //Get Recent Videos by id
    @e_2("MobileAPI/GetRecentUploads")
    j.b<m> getRecentUploadsByLanguageId(
            @q("pageNo") Integer pageNo,
            @q("size") Integer limit,
            @q("language_id") Integer langugeId,
            @q("orientation") Integer orientation,
            @q("sort") Integer sort);

    //Get Recent Videos by name
    @e_2("MobileAPI/GetRecentUploads")
    j.b<m> getRecentUploadsByLanguageName(
            @q("pageNo") Integer pageNo,
            @q("size") Integer limit,
            @q("orientation") Integer orientation,
            @q("language_id") String langugeId);

    //Get Recent Video
    @e_2("MobileAPI/GetRecentUploads")
    j.b<m> getRecentUploadsSorted(
            @q("pageNo") Integer pageNo,
            @q("size") Integer limit,
            @q("language_id") String languageId,
            @q("orientation") Integer orientation,
            @q("sort") Integer sort);

    //Get Related Video
    @e_2("MobileAPI/GetRelatedVideoById")
    j.b<m> getRelatedVideoById(@q("pageNo") Integer pageNo,
                                              @q("size") Integer limit,
                                              @q("language_id") String languageId,
                                              @q("id") Integer id,
                                              @q("category_id") String categoryId,
                                              @q("orientation") Integer orientation);

    //Get App Version
    @e_2("MobileAPI/GetAppVersion")
    j.b<m> getAppVersion();


    //search video
    @e_2("MobileAPI/GetRecentUploads")
    j.b<m> searchRecentUploads(
            @q("pageNo") Integer pageNo,
            @q("size") Integer limit,
            @q("search") String search,
            @q("language_id") String languageId,
            @q("orientation") Integer orientation,
            @q("sort") Integer sort);


    //Get video by id
    @e_2("MobileAPI/GetVideoById")
    j.b<m> getVideoById(@q("id") Integer id);

    //Get Popular video
    @e_2("MobileAPI/GetPopularUploads")
    j.b<m> getPopularUploads(@q("pageNo") Integer pageNo,
                                          @q("size") Integer limit,
                                          @q("orientation") Integer orientation,
                                          @q("language_id") String languageId);



    //POST Method
    @l("MobileAPI/AddLikes")
    @d_2
    j.b<m> addLikes(@b("id") Integer id,
                                   @b("operaction") Integer operation,
                                   @b("field") String field);


}

package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.status_list;

import app.network.ApiService;
import app.network.RetrofitClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.status_list.StatusListlModel;

/**
 * Process-wide single loader; each configure call replaces the listener and query, while each
 * request answers the listener it was sent for.
 */
public class StatusListLoader {

    static StatusListLoader instance;
    public StatusListListener listener;
    private int categoryId;
    private String tagId;
    private int page;
    private String keyword;
    private String sortType;


    public static StatusListLoader getInstance() {
        if (instance == null)
            instance = new StatusListLoader();
        return instance;
    }

    /**
     * Stores every query parameter and starts the request immediately.
     */
    public void configure(StatusListListener listener, int categoryId, String sortType, String keyword, int page , String tagId) {
        this.listener = listener;
        this.categoryId = categoryId;
        this.sortType = sortType;
        this.keyword = keyword;
        this.page = page;
        this.tagId = tagId;
        fetch();
    }

    public void fetch() {
        final StatusListListener listener = this.listener;
        RetrofitClient.getRetrofit().create(ApiService.class).getTexts("E)[i;p9&PMpx","YOUR_APP_ID",categoryId,page,keyword,sortType,tagId)
                .enqueue(new Callback<StatusListlModel>() {
                    @Override
                    public void onResponse(Call<StatusListlModel> call, Response<StatusListlModel> response) {
                        try {
                            // A null body (an HTTP error) is passed on; an exception thrown by
                            // the listener is caught and printed.
                            listener.onStatusListLoaded(response.body());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<StatusListlModel> call, Throwable t) {
                        // A failure is passed on as null, like an HTTP error.
                        t.printStackTrace();
                        listener.onStatusListLoaded(null);
                    }
                });
    }

}

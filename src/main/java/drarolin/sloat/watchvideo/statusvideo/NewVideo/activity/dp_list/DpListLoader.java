package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.dp_list;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.ApiService;
import app.network.RetrofitClient;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_list.DpListModel;

/**
 * Process-wide singleton; each fetchDps overwrites the stored callback and parameters, while each
 * request answers the callback that was current when it was sent.
 */
public class DpListLoader {
    static DpListLoader instance;
    public DpListCallback callback;
    private int categoryId;
    private String tagId;
    private int page;
    private String keyword;
    private String sortType;

    public static DpListLoader getInstance() {
        if (instance == null) {
            instance = new DpListLoader();
        }
        return instance;
    }

    /**
     * Stores the arguments in the fields; fetch() sends them in its own order.
     */
    public void fetchDps(DpListCallback callback, int categoryId, String sortType, String keyword, int page, String tagId) {
        this.callback = callback;
        this.categoryId = categoryId;
        this.sortType = sortType;
        this.keyword = keyword;
        this.page = page;
        this.tagId = tagId;
        fetch();
    }

    public void fetch() {
        final DpListCallback listener = callback;
        RetrofitClient.getRetrofit().create(ApiService.class).getDps(
                "E)[i;p9&PMpx",
                "com.example.videofeed",
                categoryId,
                page,
                keyword,
                sortType,
                tagId).enqueue(new Callback<DpListModel>() {
            @Override
            public void onResponse(Call<DpListModel> call, Response<DpListModel> response) {
                try {
                    // A null body, such as on an HTTP error, is passed through; exceptions from
                    // the callback are caught and printed.
                    listener.onDpListLoaded(response.body());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DpListModel> call, Throwable t) {
                // A failure is passed on as null, like an HTTP error.
                t.printStackTrace();
                listener.onDpListLoaded(null);
            }
        });
    }
}

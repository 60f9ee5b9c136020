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
    private String filter;
    private int page;
    private String sortOrder;
    private String tagId;

    public static DpListLoader getInstance() {
        if (instance == null) {
            instance = new DpListLoader();
        }
        return instance;
    }

    /**
     * Arguments are stored into fields whose names differ from the parameters; fetch() sends them
     * in its own order.
     */
    public void fetchDps(DpListCallback activityDpList, int categoryId2, String sortOrder2, String keyword, int page2, String tagId2) {
        this.callback = activityDpList;
        this.categoryId = categoryId2;
        this.tagId = sortOrder2;
        this.sortOrder = keyword;
        this.page = page2;
        this.filter = tagId2;
        fetch();
    }

    public void fetch() {
        final DpListCallback listener = callback;
        RetrofitClient.getRetrofit().create(ApiService.class).getDps(
                "E)[i;p9&PMpx",
                "com.example.videofeed",
                categoryId,
                page,
                sortOrder,
                tagId,
                filter).enqueue(new Callback<DpListModel>() {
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

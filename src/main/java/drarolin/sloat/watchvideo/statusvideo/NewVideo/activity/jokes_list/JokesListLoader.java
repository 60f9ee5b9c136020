package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_list;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.ApiService;
import app.network.RetrofitClient;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.JokesListModel.JokesListResponse;

/**
 * Lazily created singleton. One shared instance means each setup call replaces the listener and
 * query fields of the previous caller; each request answers the listener it was sent for.
 */
public class JokesListLoader {
    static JokesListLoader instance;
    public JokesListCallback listener;
    private int categoryId;
    private String tagId;
    private int page;
    private String keyword;
    private String sortType;

    public static JokesListLoader getInstance() {
        if (instance == null) {
            instance = new JokesListLoader();
        }
        return instance;
    }

    /**
     * Stores the parameters and immediately starts a request. The keyword is sent as the search
     * field, and the sort type as the type field.
     */
    public void setup(JokesListCallback callback, int categoryId, String sortType, String keyword, int page, String tagId) {
        listener = callback;
        this.categoryId = categoryId;
        this.sortType = sortType;
        this.keyword = keyword;
        this.page = page;
        this.tagId = tagId;
        loadJokes();
    }

    public void loadJokes() {

        // Builds the request from the current fields. A later setup call before this runs would
        // change what is sent.
        Call<JokesListResponse> call = RetrofitClient.getRetrofit().create(ApiService.class)
                .getJokes("E)[i;p9&PMpx",
                        "com.example.app",
                        categoryId,
                        page,
                        keyword,
                        sortType,
                        tagId);
        final JokesListCallback listener = this.listener;
        call.enqueue(new Callback<JokesListResponse>() {
            @Override
            public void onResponse(Call<JokesListResponse> call, Response<JokesListResponse> response) {
                try {
                    // The listener is called with the response body even for non-success
                    // responses, so the body may be null. Exceptions thrown by the listener are
                    // caught and only logged.
                    listener.onJokesLoaded(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JokesListResponse> call, Throwable t) {
                // A network failure is passed on as null, like an HTTP error.
                t.printStackTrace();
                listener.onJokesLoaded(null);
            }
        });
    }
}

/*
 * Fetches an item's details through Retrofit and passes the parsed body, or null when the request
 * fails, to the listener that asked for it. One shared instance is created lazily. load stores the
 * listener and id, then fetchDetails sends the request asynchronously.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.dp_detail;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.RetrofitClient;
import app.network.ApiService;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_detail.DpDetailModel;

public class DpDetailLoader {

    private int dpId;

    /**
     * Overwritten by every load; fetchDetails takes it when it sends the request.
     */
    public DpDetailListener listener;

    static DpDetailLoader instance;

    /**
     * Lazy creation without any locking.
     */
    public static DpDetailLoader getInstance(){
        if(instance==null)
            instance = new DpDetailLoader();
        return instance;
    }

    /**
     * Call this rather than fetchDetails alone, because fetchDetails reads dpId and listener as
     * the last load left them.
     */
    public void load(DpDetailListener listener,int categoryId, int dpId){
        this.listener=listener;
        this.dpId =dpId;
        fetchDetails();
    }
    public void fetchDetails() {
        final DpDetailListener listener = this.listener;
        RetrofitClient.getRetrofit().create(ApiService.class).getDpDetail
                ("E)[i;p9&PMpx","com.example.app", dpId).enqueue(new Callback<DpDetailModel>() {
            @Override
            public void onResponse(Call<DpDetailModel> call, Response<DpDetailModel> response) {
                try {
                    // An error status has no body, so the listener gets null as on a failure
                    // below; exceptions thrown by the listener are caught and printed here.
                    listener.onDetailLoaded(response.body());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DpDetailModel> call, Throwable t) {
                t.printStackTrace();
                listener.onDetailLoaded(null);
            }
        });
    }
}

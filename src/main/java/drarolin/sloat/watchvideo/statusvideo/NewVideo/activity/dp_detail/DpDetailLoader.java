/*
 * Fetches an item's details through Retrofit and passes the parsed body to whichever listener last
 * called load. One shared instance is created lazily. load stores the listener and id, then
 * fetchDetails sends the request asynchronously.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.dp_detail;

import j.d_2;
import j.r;

import app.network.RetrofitClient;
import app.network.ApiService;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_detail.DpDetailModel;

public class DpDetailLoader {

    private int dpId;

    /**
     * Overwritten by every load, so only the most recent caller receives a response.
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

        RetrofitClient.getRetrofit().a(ApiService.class).getDpDetail
                ("E)[i;p9&PMpx","com.example.app", dpId).a(new d_2<DpDetailModel>() {
            @Override
            public void a(j.b<DpDetailModel> call, r<DpDetailModel> response) {
                try {
                    // Exceptions thrown by the listener, including those from a null body, are
                    // caught and printed here. On a network failure below, the listener is never
                    // called.
                    listener.onDetailLoaded(response.a());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void a(j.b<DpDetailModel> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}

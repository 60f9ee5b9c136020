/*
 * Fetches one joke's details and related jokes over Retrofit and reports them to a
 * JokesDetailCallback. load stores the caller and ids, then fetchJokesDetail sends the request
 * asynchronously.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_detail;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.ApiService;
import app.network.RetrofitClient;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.jokes_detail.JokesDetailModel;

/**
 * Single shared loader; each request keeps the callback it was made for, so every caller gets its
 * own result, or null when the request fails.
 */
public class JokesDetailLoader {

	public JokesDetailCallback callback;
	static JokesDetailLoader instance;

	private int categoryId = 0;
	private int subcategoryId = 0;


	/**
	 * Created lazily on first use and shared by every caller.
	 */
	public static JokesDetailLoader getInstance() {
		if (instance == null) {
			instance = new JokesDetailLoader();
		}

		return instance;
	}

	public void load(
			JokesDetailCallback callback,
			int categoryId,
			int subcategoryId) {
		this.callback = callback;

		this.categoryId = categoryId;
		this.subcategoryId = subcategoryId;


		fetchJokesDetail();
	}

	/**
	 * Uses the ids stored by the last load, so calling it directly repeats that request.
	 */
	public void fetchJokesDetail() {
		final JokesDetailCallback listener = callback;
		RetrofitClient.getRetrofit().create(ApiService.class).getJokeDetail("E)[i;p9&PMpx",
				"YOUR_APP_ID", categoryId, subcategoryId
		).enqueue(new Callback<JokesDetailModel>() {
			@Override
			public void onResponse(Call<JokesDetailModel> call, Response<JokesDetailModel> response) {
				try {

					// A non-success status gives a null body, so the callback sees null; anything
					// the callback throws is caught and printed.
					listener.onJokesDetailLoaded(response.body());

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Call<JokesDetailModel> call, Throwable throwable) {

				throwable.printStackTrace();
				listener.onJokesDetailLoaded(null);

			}
		});

	}


}

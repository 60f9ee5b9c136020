package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Video;
import stub.server.StubServer;

/** The video app's ApiClient, ApiService and JsonParser get the server stand-in's computed answers. */
@RunWith(RobolectricTestRunner.class)
public class VideoApiServerTest {

    private ApiService api;

    @Before
    public void pointAtServer() {
        StubServer.pointAppAt();
        api = ApiClient.getRetrofit().create(ApiService.class);
    }

    private static List<Integer> ids(List<Video> videos) {
        List<Integer> ids = new ArrayList<>();
        for (Video video : videos)
            ids.add(video.getId());
        return ids;
    }

    @Test
    public void pagesAndFiltersGiveDifferentVideos() throws Exception {
        List<Integer> first = ids(JsonParser.parseVideos(api.getRecentUploadsByCategoryId(1, 15, 1, 0, 1).execute().body()));
        List<Integer> second = ids(JsonParser.parseVideos(api.getRecentUploadsByCategoryId(2, 15, 1, 0, 1).execute().body()));
        assertEquals(15, first.size());
        assertEquals(7, second.size());
        for (Integer id : second)
            assertTrue(!first.contains(id));

        List<Video> hindi = JsonParser.parseVideos(api.getRecentUploadsByLanguageName(1, 30, 0, "1").execute().body());
        List<Video> english = JsonParser.parseVideos(api.getRecentUploadsByLanguageName(1, 30, 0, "2").execute().body());
        assertEquals(13, hindi.size());
        assertEquals("Hindi", hindi.get(0).getVideosLanguages().get(0).getLanguageTable().getLanguage());
        assertEquals("English", english.get(0).getVideosLanguages().get(0).getLanguageTable().getLanguage());
        assertEquals(3, JsonParser.parseVideos(api.getRelatedVideoById(1, 15, "", 23, null, 0).execute().body()).size());
    }

    @Test
    public void postedLikesAndViewsChangeTheCounts() throws Exception {
        Video video = JsonParser.parseVideo(api.getVideoById(5).execute().body());
        assertEquals(video.getLikes() + 1, JsonParser.parseVideo(api.addLikes(5, 1, "likes").execute().body()).getLikes());
        assertEquals(video.getLikes(), JsonParser.parseVideo(api.addLikes(5, 0, "likes").execute().body()).getLikes());
        assertEquals(video.getViews() + 1, JsonParser.parseVideo(api.updateCount(5, 1, "views").execute().body()).getViews());
    }
}

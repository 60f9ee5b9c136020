/*
 * STAND-IN (test source root stubs/server): the app's three servers, whose real hosts can't be had
 * here, as one small HTTP server on 127.0.0.1 (free port), written from the app's own calls.
 * Every answer is computed from stubs/server/data.json (categories, languages, items of the types
 * video/text/joke/dp, the offer wall's apps); likes and views change in memory when posted.
 * It also serves the placeholder files of stubs/server/media/ under /media/NAME.
 *
 * Use: StubServer.get() starts it once per JVM (data.json is read relative to the working dir,
 * the project dir); url() is "http://127.0.0.1:PORT/"; pointAppAt() writes the settings "baseUrl",
 * "statusBaseUrl", "offerWallBaseUrl" (= url()) and "baseUrlImage", "baseUrlVideo" (= url() + "media/")
 * through FullScreen_Ji.helperApp.SettingsStore. Call it before any API client is first used
 * (they keep their Retrofit instance); it rebuilds the clients, with callbacks on the main looper.
 *
 * Endpoints (all answer JSON):
 * - status app, app/network/ApiService, form POST, fields token, package (ignored), category, page,
 *   search, type, language_id, id: api/getVideoCategories, getTextCategories, getJokeCategories,
 *   getDpCategories -> {"data":[{id,name,image}]} (with a language_id: only categories with items
 *   in it); api/getVideos, getTexts, getJokes, getDps -> {"data":[..]}: category (0 = all), search
 *   (in title and tags), type = sort "latest" | "popular" (views) | "random" (fixed shuffle),
 *   language_id = tag (language id, "" = all), page (from 1) of 15 items; item shapes:
 *   video {id,name,thumb,video,view_counter}, text {id,text,download_counter},
 *   joke/dp {id,name,image,download_counter}; api/getTextDetail (id) -> {"data":{text item}};
 *   api/getJokeDetail (id), api/getDpDetail (id) -> {"data":{"related":[the other items of its
 *   category, latest first, 15 at most]}}; api/getLanguages -> {"data":[{id,name}]}.
 * - video app, app/api/ApiService, GET with query (POST form for the counters), answers
 *   {"success":true,"message":"ok","data":..}: MobileAPI/GetAllCategories -> [{id,name,image}] of
 *   the video categories; GetAllLanguages -> [{id,language,image}]; GetAppVersion -> {.., imagePath,
 *   videoPath}; GetRecentUploads (pageNo from 1, size, category_id = id or name, language_id = id
 *   or ids "1,2", orientation 1 portrait | 2 landscape | 0 both, sort 1 latest | 2 popular |
 *   3 random, search); GetPopularUploads (sort popular); GetRelatedVideoById (id: its category,
 *   without it); GetVideoById (id) -> the video; AddLikes and UpdateCount (id, operaction 1 = +1,
 *   else -1, field "likes" | "views") -> the changed video. Video shape: {id,title,description,
 *   video (file name: baseUrlVideo + video), path (image file name: baseUrlImage + path), url (full
 *   video URL), likes, views, tags, created, orientation, videos_categories, videos_languages}.
 * - offer wall, Callback_cls.AppApi: GET getApps -> {"appList":[{packageName,appName,icon}]}.
 */
package stub.server;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;

import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.SettingsStore;
import retrofit2.Retrofit;

public class StubServer {

    private static final int PAGE = 15;
    private static StubServer instance;

    private final HttpServer server;
    private final JsonObject data;
    private final File media;

    public static synchronized StubServer get() {
        if (instance == null) {
            try {
                instance = new StubServer(new File("stubs/server"));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void pointAppAt() {
        String url = get().url();
        SettingsStore.getInstance().put("baseUrl", url);
        SettingsStore.getInstance().put("statusBaseUrl", url);
        SettingsStore.getInstance().put("offerWallBaseUrl", url);
        SettingsStore.getInstance().put("baseUrlImage", url + "media/");
        SettingsStore.getInstance().put("baseUrlVideo", url + "media/");
        // Each client is rebuilt at once. Retrofit delivers callbacks on the main thread only on a
        // Dalvik VM, so under Robolectric the rebuilt client gets a main-looper callback executor,
        // as on a device.
        Executor mainThread = new Executor() {
            @Override
            public void execute(Runnable runnable) {
                new Handler(Looper.getMainLooper()).post(runnable);
            }
        };
        for (String name : new String[]{"app.network.RetrofitClient", "app.api.ApiClient",
                "drarolin.sloat.watchvideo.statusvideo.Callback_cls.ApiClient"}) {
            try {
                Class<?> client = Class.forName(name);
                for (Field f : client.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && f.getType() == Retrofit.class) {
                        f.setAccessible(true);
                        f.set(null, null);
                        for (Method m : client.getMethods()) {
                            if (m.getReturnType() == Retrofit.class && m.getParameterCount() == 0) {
                                f.set(null, ((Retrofit) m.invoke(null)).newBuilder().callbackExecutor(mainThread).build());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    private StubServer(File dir) throws IOException {
        data = com.google.gson.JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        media = new File(dir, "media");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json";
        int status = 200;
        if (path.startsWith("/media/") && new File(media, path.substring(7)).isFile()) {
            File file = new File(media, path.substring(7));
            body = Files.readAllBytes(file.toPath());
            type = file.getName().endsWith(".mp4") ? "video/mp4" : "image/png";
        } else {
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            JsonElement answer = answer(path.substring(1), params);
            if (answer == null) {
                status = 404;
                answer = new JsonObject();
            }
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static void parse(String raw, Map<String, String> params) throws IOException {
        if (raw == null || raw.isEmpty())
            return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private synchronized JsonElement answer(String path, Map<String, String> p) {
        String[] statusTypes = {"Video", "video", "Text", "text", "Joke", "joke", "Dp", "dp"};
        for (int i = 0; i < statusTypes.length; i += 2) {
            String t = statusTypes[i + 1];
            if (path.equals("api/get" + statusTypes[i] + "Categories"))
                return wrap(categories(t, p.get("language_id")));
            if (path.equals("api/get" + statusTypes[i] + "s")) {
                List<JsonObject> items = page(sort(filter(t, p.get("category"), p.get("language_id"), p.get("search"), null),
                        p.get("type")), p.get("page"), PAGE);
                JsonArray list = new JsonArray();
                for (JsonObject item : items)
                    list.add(statusShape(item));
                return wrap(list);
            }
        }
        if (path.equals("api/getTextDetail")) {
            JsonObject item = item("text", p.get("id"));
            return item == null ? null : wrap(statusShape(item));
        }
        if (path.equals("api/getJokeDetail") || path.equals("api/getDpDetail")) {
            JsonObject item = item(path.equals("api/getDpDetail") ? "dp" : "joke", p.get("id"));
            if (item == null)
                return null;
            JsonArray related = new JsonArray();
            for (JsonObject other : page(related(item, null), "1", PAGE))
                related.add(statusShape(other));
            JsonObject detail = new JsonObject();
            detail.add("related", related);
            return wrap(detail);
        }
        if (path.equals("api/getLanguages")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("languages")) {
                JsonObject lang = new JsonObject();
                lang.add("id", e.getAsJsonObject().get("id"));
                lang.add("name", e.getAsJsonObject().get("name"));
                list.add(lang);
            }
            return wrap(list);
        }
        if (path.equals("getApps")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("apps")) {
                JsonObject app = e.getAsJsonObject().deepCopy();
                app.addProperty("icon", url() + "media/" + app.get("icon").getAsString());
                list.add(app);
            }
            JsonObject apps = new JsonObject();
            apps.add("appList", list);
            return apps;
        }
        if (!path.startsWith("MobileAPI/"))
            return null;
        String call = path.substring(10);
        int size = p.containsKey("size") ? Integer.parseInt(p.get("size")) : PAGE;
        if (call.equals("GetAllCategories"))
            return envelope(categories("video", null));
        if (call.equals("GetAllLanguages")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("languages")) {
                JsonObject lang = new JsonObject();
                lang.add("id", e.getAsJsonObject().get("id"));
                lang.add("language", e.getAsJsonObject().get("name"));
                lang.addProperty("image", url() + "media/" + e.getAsJsonObject().get("image").getAsString());
                list.add(lang);
            }
            return envelope(list);
        }
        if (call.equals("GetAppVersion")) {
            JsonObject app = data.getAsJsonObject("app").deepCopy();
            app.addProperty("imagePath", url() + "media/");
            app.addProperty("videoPath", url() + "media/");
            return envelope(app);
        }
        if (call.equals("GetRecentUploads") || call.equals("GetPopularUploads")) {
            String sort = call.equals("GetPopularUploads") ? "2" : p.get("sort");
            return envelope(videos(page(sort(filter("video", p.get("category_id"), p.get("language_id"), p.get("search"),
                    p.get("orientation")), "2".equals(sort) ? "popular" : "3".equals(sort) ? "random" : "latest"),
                    p.get("pageNo"), size)));
        }
        if (call.equals("GetRelatedVideoById")) {
            JsonObject item = item("video", p.get("id"));
            if (item == null)
                return envelope(new JsonArray());
            List<JsonObject> related = new ArrayList<>();
            for (JsonObject other : related(item, p.get("category_id")))
                if (matches(other, null, p.get("language_id"), null, p.get("orientation")))
                    related.add(other);
            return envelope(videos(page(related, p.get("pageNo"), size)));
        }
        if (call.equals("GetVideoById")) {
            JsonObject item = item("video", p.get("id"));
            return item == null ? failure("no such video") : envelope(video(item));
        }
        if (call.equals("AddLikes") || call.equals("UpdateCount")) {
            JsonObject item = item("video", p.get("id"));
            String field = p.get("field");
            if (item == null || !("likes".equals(field) || "views".equals(field)))
                return failure("no such video or counter");
            int value = item.get(field).getAsInt() + ("1".equals(p.get("operaction")) ? 1 : -1);
            item.addProperty(field, Math.max(0, value));
            return envelope(video(item));
        }
        return null;
    }

    private JsonArray categories(String type, String language) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("type").getAsString().equals(type))
                continue;
            if (language != null && language.matches("[0-9,]+")
                    && filter(type, c.get("id").getAsString(), language, null, null).isEmpty())
                continue;
            JsonObject category = new JsonObject();
            category.add("id", c.get("id"));
            category.add("name", c.get("name"));
            category.addProperty("image", url() + "media/" + c.get("image").getAsString());
            list.add(category);
        }
        return list;
    }

    private JsonObject item(String type, String id) {
        for (JsonObject item : filter(type, null, null, null, null))
            if (item.get("id").getAsString().equals(id))
                return item;
        return null;
    }

    /** The other items of the item's category (or of the category given), latest first. */
    private List<JsonObject> related(JsonObject item, String category) {
        String cat = category == null || category.isEmpty() ? item.get("category").getAsString() : category;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject other : sort(filter(item.get("type").getAsString(), cat, null, null, null), "latest"))
            if (other != item)
                list.add(other);
        return list;
    }

    private List<JsonObject> filter(String type, String category, String language, String search, String orientation) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("type").getAsString().equals(type) && matches(item, category, language, search, orientation))
                list.add(item);
        }
        return list;
    }

    private boolean matches(JsonObject item, String category, String language, String search, String orientation) {
        if (category != null && !category.isEmpty() && !category.equals("0")
                && !category.equals(item.get("category").getAsString()) && !category.equalsIgnoreCase(categoryName(item)))
            return false;
        if (language != null && !language.isEmpty() && !language.equals("0")
                && !("," + language.replace(" ", "") + ",").contains("," + item.get("language").getAsString() + ","))
            return false;
        if (search != null && !search.isEmpty() && !(item.get("title").getAsString() + " " + item.get("tags").getAsString())
                .toLowerCase().contains(search.toLowerCase()))
            return false;
        return orientation == null || orientation.isEmpty() || orientation.equals("0") || !item.has("orientation")
                || orientation.equals(item.get("orientation").getAsString());
    }

    private List<JsonObject> sort(List<JsonObject> list, String order) {
        if ("random".equals(order)) {
            // one fixed shuffle, so that the pages of a "random" list don't overlap
            Collections.sort(list, byId());
            Collections.shuffle(list, new Random(7));
        } else if ("popular".equals(order)) {
            Collections.sort(list, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    int c = b.get("views").getAsInt() - a.get("views").getAsInt();
                    return c != 0 ? c : byId().compare(a, b);
                }
            });
        } else {
            Collections.sort(list, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    int c = b.get("created").getAsString().compareTo(a.get("created").getAsString());
                    return c != 0 ? c : byId().compare(a, b);
                }
            });
        }
        return list;
    }

    private static Comparator<JsonObject> byId() {
        return new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("id").getAsInt() - a.get("id").getAsInt();
            }
        };
    }

    private static List<JsonObject> page(List<JsonObject> list, String page, int size) {
        int number = page == null || page.isEmpty() ? 1 : Math.max(1, Integer.parseInt(page));
        int from = Math.min(list.size(), (number - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    private String categoryName(JsonObject item) {
        for (JsonElement e : data.getAsJsonArray("categories"))
            if (e.getAsJsonObject().get("id").equals(item.get("category")))
                return e.getAsJsonObject().get("name").getAsString();
        return "";
    }

    private String languageName(JsonObject item) {
        for (JsonElement e : data.getAsJsonArray("languages"))
            if (e.getAsJsonObject().get("id").equals(item.get("language")))
                return e.getAsJsonObject().get("name").getAsString();
        return "";
    }

    /** An item in the shape of the status app's models (ModelVideo, Statusitem, JokesItem, DpItem). */
    private JsonObject statusShape(JsonObject item) {
        JsonObject o = new JsonObject();
        o.add("id", item.get("id"));
        String type = item.get("type").getAsString();
        if (type.equals("text")) {
            o.add("text", item.get("title"));
            o.add("download_counter", item.get("views"));
        } else if (type.equals("video")) {
            o.add("name", item.get("title"));
            o.addProperty("thumb", url() + "media/" + item.get("image").getAsString());
            o.addProperty("video", url() + "media/" + item.get("file").getAsString());
            o.add("view_counter", item.get("views"));
        } else {
            o.add("name", item.get("title"));
            o.addProperty("image", url() + "media/" + item.get("image").getAsString());
            o.add("download_counter", item.get("views"));
        }
        return o;
    }

    /** A video item in the shape of FullScreen_Ji.model_class.Video. */
    private JsonObject video(JsonObject item) {
        JsonObject o = new JsonObject();
        o.add("id", item.get("id"));
        o.add("title", item.get("title"));
        o.add("description", item.get("title"));
        o.add("video", item.get("file"));
        o.add("path", item.get("image"));
        o.addProperty("url", url() + "media/" + item.get("file").getAsString());
        o.add("likes", item.get("likes"));
        o.add("views", item.get("views"));
        o.add("tags", item.get("tags"));
        o.add("created", item.get("created"));
        o.add("orientation", item.get("orientation"));
        o.addProperty("enabled", 1);
        JsonObject categoryTable = new JsonObject();
        categoryTable.add("id", item.get("category"));
        categoryTable.addProperty("name", categoryName(item));
        JsonObject category = new JsonObject();
        category.add("wallpaper_id", item.get("id"));
        category.add("category_id", item.get("category"));
        category.add("category_table", categoryTable);
        JsonArray categories = new JsonArray();
        categories.add(category);
        o.add("videos_categories", categories);
        JsonObject languageTable = new JsonObject();
        languageTable.add("id", item.get("language"));
        languageTable.addProperty("language", languageName(item));
        JsonObject language = new JsonObject();
        language.add("wallpaper_id", item.get("id"));
        language.add("language_id", item.get("language"));
        language.add("language_table", languageTable);
        JsonArray languages = new JsonArray();
        languages.add(language);
        o.add("videos_languages", languages);
        return o;
    }

    private JsonArray videos(List<JsonObject> items) {
        JsonArray list = new JsonArray();
        for (JsonObject item : items)
            list.add(video(item));
        return list;
    }

    private static JsonObject wrap(JsonElement element) {
        JsonObject o = new JsonObject();
        o.add("data", element);
        return o;
    }

    private static JsonObject envelope(JsonElement element) {
        JsonObject o = wrap(element);
        o.addProperty("success", true);
        o.addProperty("message", "ok");
        return o;
    }

    private static JsonObject failure(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }
}

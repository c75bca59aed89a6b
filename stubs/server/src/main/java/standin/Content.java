/*
 * Stand-in server (stubs/server): the content backend, /appsystem/app/<module>/u/<action> on every
 * host. Data: stubs/server/data/content.json; images, zips and videos: made by Assets at start, served
 * under /files/. Every endpoint takes its fields from the query string or the url-encoded form
 * (GET and POST alike), pages with pageNo (from 1) and pageSize (default 20) and filters for real.
 *
 * Answers (envelope E(s, d) = {"statusCode":s,"success":true,"message":"ok","data":d};
 * page P(name) = {name:[items of that page],"pageNo","pageSize","total"}; B64 = Base64 of the UTF-8 JSON):
 *   piccat/u/typeList            plain JSON E(1, [{id,name,parentId ("0" = top),icon,iconChecked}])
 *   piccat/u/infoPage            B64 E(0, P("list")) of posters {id,name,description,cover,width,height,
 *                                pictureNeed,textNeed,file (zip)}; category (child id, "" = all), searchKey
 *                                (in name or description)
 *   bgimg/u/typeList             B64 E(1, [{id,title}])
 *   bgimg/u/queryList            B64 E(1, P("dataList")) of {id,typeId,title,coverImgW500,zip}; typeId
 *   bgimg/u/matTypeList          B64 E(1, [{id,title}])
 *   bgimg/u/amtList              B64 E(1, P("dataList")) of {id,typeId,title,cover,coverHd,file,fileFront ("" = none)};
 *                                typeIds (one id or several, comma-separated)
 *   heandimg/u/typeList          B64 E(1, [{id,title}])
 *   heandimg/u/festivalTypeByList B64 E(1, [{id,typeId,name,heandImg}]) (not paged); typeId
 *   heandimg/u/pureColorList     B64 E(1, [{name,colorValue "#RRGGBB"}])
 *   mito/u/tagList               B64 E(1, [{id,typeId,title}]); typeId
 *   mito/u/queryList             B64 E(1, P("dataList")) of {id,typeId,tagId,name,path,picPath}; typeId, tagId
 *   change/u/picList             B64 E(1, P("dataList")) of {id,typeId,name,path,picPath}; typeId
 *   aepsd/u/taglist              B64 E(1, [{id,name}])
 *   aepsd/u/psdlist              B64 E(1, P("dataList")) of {id,tagId,title,description,width,height,cover,video}; tagId
 *   papersSpec/u/allTypeList     B64 E(1, [{id,typeName}])
 *   papersSpec/u/specList        B64 E(1, [{id,typeId,specName,widthPx,heightPx,widthMm,heightMm}]); typeId
 *   article/u/protocolInfo       HTML page of protocolId
 * Any other path: 404 {"statusCode":404,"message":...}.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;
import java.util.function.Predicate;

final class Content extends Service {
    final JsonObject data;

    Content(Store store, Path file) throws IOException {
        super(store);
        data = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Override
    void serve(Req r) throws IOException {
        String api = r.path.startsWith("/appsystem/app/") ? r.path.substring("/appsystem/app/".length()) : "";
        switch (api) {
            case "piccat/u/typeList" -> r.json(answer(1, list("piccat", o -> true, this::piccat)));
            case "piccat/u/infoPage" -> r.base64Json(answer(0, page(r, "list", list("posters",
                    o -> is(o, "category", r.param("category")) && found(o, r.param("searchKey")), this::poster))));
            case "bgimg/u/typeList" -> r.base64Json(answer(1, data.get("bgTypes")));
            case "bgimg/u/queryList" -> r.base64Json(answer(1, page(r, "dataList", list("backgrounds",
                    o -> is(o, "typeId", r.param("typeId")), this::background))));
            case "bgimg/u/matTypeList" -> r.base64Json(answer(1, data.get("matTypes")));
            case "bgimg/u/amtList" -> {
                List<String> ids = Arrays.asList(r.param("typeIds").split("\\s*,\\s*"));
                r.base64Json(answer(1, page(r, "dataList", list("templates",
                        o -> r.param("typeIds").isBlank() || ids.contains(o.get("typeId").getAsString()), this::template))));
            }
            case "heandimg/u/typeList" -> r.base64Json(answer(1, data.get("headTypes")));
            case "heandimg/u/festivalTypeByList" -> r.base64Json(answer(1, list("heads",
                    o -> is(o, "typeId", r.param("typeId")), o -> with(o, "heandImg", Assets.image("head", o)))));
            case "heandimg/u/pureColorList" -> r.base64Json(answer(1, data.get("colors")));
            case "mito/u/tagList" -> r.base64Json(answer(1, list("mitoTags", o -> is(o, "typeId", r.param("typeId")), o -> o)));
            case "mito/u/queryList" -> r.base64Json(answer(1, page(r, "dataList", list("mito",
                    o -> is(o, "typeId", r.param("typeId")) && is(o, "tagId", r.param("tagId")), o -> picture("mito", o)))));
            case "change/u/picList" -> r.base64Json(answer(1, page(r, "dataList", list("changes",
                    o -> is(o, "typeId", r.param("typeId")), o -> picture("change", o)))));
            case "aepsd/u/taglist" -> r.base64Json(answer(1, data.get("psdTags")));
            case "aepsd/u/psdlist" -> r.base64Json(answer(1, page(r, "dataList", list("psds",
                    o -> is(o, "tagId", r.param("tagId")), o -> with(with(o, "cover", Assets.image("psd", o)), "video", Assets.video("psd", o))))));
            case "papersSpec/u/allTypeList" -> r.base64Json(answer(1, data.get("idTypes")));
            case "papersSpec/u/specList" -> r.base64Json(answer(1, list("idSpecs", o -> is(o, "typeId", r.param("typeId")), o -> o)));
            case "article/u/protocolInfo" -> protocol(r);
            default -> {
                JsonObject missing = new JsonObject();
                missing.addProperty("statusCode", 404);
                missing.addProperty("message", "no such endpoint: " + r.path);
                r.send(404, "application/json; charset=utf-8", GSON.toJson(missing).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static JsonObject answer(int statusCode, JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", statusCode);
        o.addProperty("success", true);
        o.addProperty("message", "ok");
        o.add("data", payload);
        return o;
    }

    /** The entries of one kind that pass the filter, each as the callers read it. */
    JsonArray list(String kind, Predicate<JsonObject> keep, Function<JsonObject, JsonObject> shape) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(kind)) {
            JsonObject o = e.getAsJsonObject();
            if (keep.test(o)) out.add(shape.apply(o));
        }
        return out;
    }

    private static JsonObject page(Req r, String listName, JsonArray all) {
        int pageNo = Math.max(1, r.intParam("pageNo", 1));
        int pageSize = r.intParam("pageSize", 20);
        if (pageSize < 1) pageSize = 20;
        JsonArray items = new JsonArray();
        for (long i = (long) (pageNo - 1) * pageSize; i < Math.min(all.size(), (long) pageNo * pageSize); i++) items.add(all.get((int) i));
        JsonObject o = new JsonObject();
        o.add(listName, items);
        o.addProperty("pageNo", pageNo);
        o.addProperty("pageSize", pageSize);
        o.addProperty("total", all.size());
        return o;
    }

    /** An empty wanted value filters nothing. */
    private static boolean is(JsonObject o, String field, String wanted) {
        return wanted.isBlank() || wanted.trim().equals(o.get(field).getAsString());
    }

    private static boolean found(JsonObject o, String key) {
        String k = key.trim().toLowerCase(Locale.ROOT);
        return k.isEmpty() || (o.get("name").getAsString() + "\n" + o.get("description").getAsString()).toLowerCase(Locale.ROOT).contains(k);
    }

    private JsonObject with(JsonObject o, String field, String relative) {
        JsonObject copy = o.deepCopy();
        copy.addProperty(field, store.url(relative));
        return copy;
    }

    private JsonObject piccat(JsonObject o) {
        return with(with(o, "icon", Assets.image("piccat", o)), "iconChecked", Assets.image("piccat-on", o));
    }

    private JsonObject poster(JsonObject o) {
        JsonObject p = new JsonObject();
        for (String f : new String[]{"id", "name", "description", "width", "height"}) p.add(f, o.get(f));
        p.addProperty("cover", store.url(Assets.image("poster", o)));
        p.addProperty("pictureNeed", o.get("pictures").getAsInt());
        p.addProperty("textNeed", o.getAsJsonArray("texts").size() + (o.has("vertical") ? o.getAsJsonArray("vertical").size() : 0));
        p.addProperty("file", store.url(Assets.zip("poster", o)));
        return p;
    }

    private JsonObject background(JsonObject o) {
        return with(with(o, "coverImgW500", Assets.image("bg", o)), "zip", Assets.zip("bg", o));
    }

    private JsonObject template(JsonObject o) {
        JsonObject t = with(with(with(o, "cover", Assets.image("tpl-cover", o)), "coverHd", Assets.image("tpl-cover", o)), "file", Assets.image("tpl", o));
        t.remove("front");
        t.addProperty("fileFront", o.get("front").getAsBoolean() ? store.url(Assets.image("tpl-front", o)) : "");
        return t;
    }

    private JsonObject picture(String kind, JsonObject o) {
        return with(with(o, "path", Assets.image(kind, o)), "picPath", Assets.image(kind, o));
    }

    private void protocol(Req r) throws IOException {
        JsonObject page = data.getAsJsonObject("protocols").getAsJsonObject(r.param("protocolId"));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
        if (page == null) {
            html.append("404</title></head><body><p>no such page</p></body></html>");
            r.send(404, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        String title = escape(page.get("title").getAsString());
        html.append(title).append("</title></head><body><h2>").append(title).append("</h2>");
        for (JsonElement p : page.getAsJsonArray("text")) html.append("<p>").append(escape(p.getAsString())).append("</p>");
        r.send(200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

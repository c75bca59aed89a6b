/*
 * Stand-in server (stubs/server): makes, at start, the files the content data points at, under
 * <standin dir>/files: placeholder PNGs for every item (img/<kind>-<id>.png), the zip templates
 * (zip/<kind>-<id>.zip) and the materials' preview videos (video/psd-<id>.mp4: one second of the
 * cover's placeholder, H.264 in MP4, encoded with JCodec).
 *
 * Poster zip (piccat/u/infoPage "file", unzipped by the poster editor): file/config.json with
 *   {"size":{"width","height"},
 *    "pips":[{"media":{"path":"media/bg.png"|"media/picN.png","showRectF":{"x","y","width","height"}}}],
 *    "subtitleExs":[{"showRectF":{..},"scale","folderPath":"text/horizontal"|"text/vertical",
 *                    "wordItem":[{"text","fontPath":"font/text.ttf","showRectF":{..},
 *                                 "textColor":{"alpha","red","green","blue"}}]}]}
 *   (rectangles are fractions of the canvas, word rectangles fractions of their subtitle box, colour
 *   channels 0..1), plus those files under file/ (the font is copied from the machine's fonts).
 * Background zip (bgimg/u/queryList "zip", unzipped by the zip-template screens): template.json at the
 *   root, a JSON array of layers from bottom to top:
 *   [{"type":"bg","image":"bg.png","x","y","width","height"}, {"type":"person","x","y","width","height"},
 *    {"type":"front","image":"front.png","x","y","width","height"}]
 *   (x, y, width, height as fractions of the background; image = a file beside template.json; the
 *   person layer is where the cut-out person goes), plus bg.png and front.png.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.jcodec.api.awt.AWTSequenceEncoder;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Assets {
    private Assets() {
    }

    static String image(String kind, JsonObject item) {
        return "img/" + kind + "-" + item.get("id").getAsString() + ".png";
    }

    static String zip(String kind, JsonObject item) {
        return "zip/" + kind + "-" + item.get("id").getAsString() + ".zip";
    }

    static String video(String kind, JsonObject item) {
        return "video/" + kind + "-" + item.get("id").getAsString() + ".mp4";
    }

    static void make(Content content, Service.Store store) throws IOException {
        JsonObject data = content.data;
        byte[] font = font();
        for (JsonObject o : items(data, "piccat")) {
            store.write(image("piccat", o), Pictures.png(Pictures.disc(64, Color.DARK_GRAY, false)));
            store.write(image("piccat-on", o), Pictures.png(Pictures.disc(64, color(o), false)));
        }
        for (JsonObject o : items(data, "posters")) {
            int w = o.get("width").getAsInt(), h = o.get("height").getAsInt();
            store.write(image("poster", o), Pictures.png(Pictures.card(w / 4, h / 4, color(o))));
            store.write(zip("poster", o), posterZip(o, w, h, font));
        }
        for (JsonObject o : items(data, "backgrounds")) {
            store.write(image("bg", o), Pictures.png(Pictures.card(250, 375, color(o))));
            store.write(zip("bg", o), backgroundZip(o));
        }
        for (JsonObject o : items(data, "templates")) {
            store.write(image("tpl", o), Pictures.png(Pictures.card(360, 640, color(o))));
            store.write(image("tpl-front", o), Pictures.png(Pictures.frame(360, 640, color(o).darker(), 24)));
            store.write(image("tpl-cover", o), Pictures.png(Pictures.card(180, 320, color(o))));
        }
        for (JsonObject o : items(data, "heads")) store.write(image("head", o), Pictures.png(Pictures.disc(200, color(o), true)));
        for (JsonObject o : items(data, "mito")) store.write(image("mito", o), Pictures.png(Pictures.card(240, 320, color(o))));
        for (JsonObject o : items(data, "changes")) store.write(image("change", o), Pictures.png(Pictures.card(240, 320, color(o))));
        for (JsonObject o : items(data, "psds")) {
            BufferedImage card = Pictures.card(o.get("width").getAsInt(), o.get("height").getAsInt(), color(o));
            store.write(image("psd", o), Pictures.png(card));
            store.write(video("psd", o), mp4(card));
        }
    }

    /** One second (5 frames) of the picture as an H.264 MP4. */
    private static byte[] mp4(BufferedImage frame) throws IOException {
        File file = File.createTempFile("standin", ".mp4");
        AWTSequenceEncoder encoder = AWTSequenceEncoder.createSequenceEncoder(file, 5);
        for (int i = 0; i < 5; i++) encoder.encodeImage(frame);
        encoder.finish();
        byte[] bytes = Files.readAllBytes(file.toPath());
        Files.delete(file.toPath());
        return bytes;
    }

    private static Iterable<JsonObject> items(JsonObject data, String kind) {
        return () -> data.getAsJsonArray(kind).asList().stream().map(JsonElement::getAsJsonObject).iterator();
    }

    private static Color color(JsonObject o) {
        return Pictures.colorOf(o.get("id").getAsString());
    }

    private static byte[] posterZip(JsonObject o, int w, int h, byte[] font) throws IOException {
        Zip zip = new Zip();
        JsonArray pips = new JsonArray();
        pips.add(pip("media/bg.png", 0, 0, 1, 1));
        zip.put("file/media/bg.png", Pictures.png(Pictures.card(w / 2, h / 2, color(o))));
        int n = o.get("pictures").getAsInt();
        for (int i = 1; i <= n; i++) {
            pips.add(pip("media/pic" + i + ".png", 0.1 + (i - 1) * 0.8 / n, 0.1, 0.8 / n - 0.02, 0.45));
            zip.put("file/media/pic" + i + ".png", Pictures.png(Pictures.card(240, 240, Pictures.colorOf(o.get("id").getAsString() + i))));
        }
        JsonArray subtitles = new JsonArray();
        JsonArray texts = o.getAsJsonArray("texts");
        for (int j = 0; j < texts.size(); j++) subtitles.add(subtitle(texts.get(j).getAsString(), false, rect(0.1, 0.6 + j * 0.12, 0.8, 0.1)));
        if (o.has("vertical")) {
            for (JsonElement t : o.getAsJsonArray("vertical")) subtitles.add(subtitle(t.getAsString(), true, rect(0.86, 0.1, 0.1, 0.45)));
        }
        JsonObject size = new JsonObject();
        size.addProperty("width", w);
        size.addProperty("height", h);
        JsonObject config = new JsonObject();
        config.add("size", size);
        config.add("pips", pips);
        config.add("subtitleExs", subtitles);
        zip.put("file/config.json", Service.GSON.toJson(config).getBytes(StandardCharsets.UTF_8));
        if (font != null) zip.put("file/font/text.ttf", font);
        return zip.bytes();
    }

    private static JsonObject pip(String path, double x, double y, double w, double h) {
        JsonObject media = new JsonObject();
        media.addProperty("path", path);
        media.add("showRectF", rect(x, y, w, h));
        JsonObject pip = new JsonObject();
        pip.add("media", media);
        return pip;
    }

    private static JsonObject subtitle(String text, boolean vertical, JsonObject box) {
        JsonObject color = new JsonObject();
        for (String c : new String[]{"alpha", "red", "green", "blue"}) color.addProperty(c, 1.0);
        JsonObject word = new JsonObject();
        word.addProperty("text", text);
        word.addProperty("fontPath", "font/text.ttf");
        word.add("showRectF", rect(0.05, 0.05, 0.9, 0.9));
        word.add("textColor", color);
        JsonArray words = new JsonArray();
        words.add(word);
        JsonObject s = new JsonObject();
        s.add("showRectF", box);
        s.addProperty("scale", 2.0);
        s.addProperty("folderPath", vertical ? "text/vertical" : "text/horizontal");
        s.add("wordItem", words);
        return s;
    }

    private static byte[] backgroundZip(JsonObject o) throws IOException {
        JsonArray layers = new JsonArray();
        layers.add(layer("bg", "bg.png", rect(0, 0, 1, 1)));
        layers.add(layer("person", null, rect(0.15, 0.2, 0.7, 0.8)));
        layers.add(layer("front", "front.png", rect(0, 0, 1, 1)));
        Zip zip = new Zip();
        zip.put("template.json", Service.GSON.toJson(layers).getBytes(StandardCharsets.UTF_8));
        zip.put("bg.png", Pictures.png(Pictures.card(360, 540, color(o))));
        zip.put("front.png", Pictures.png(Pictures.frame(360, 540, color(o).darker(), 18)));
        return zip.bytes();
    }

    private static JsonObject layer(String type, String image, JsonObject rect) {
        JsonObject l = new JsonObject();
        l.addProperty("type", type);
        if (image != null) l.addProperty("image", image);
        for (String k : rect.keySet()) l.add(k, rect.get(k));
        return l;
    }

    private static JsonObject rect(double x, double y, double w, double h) {
        JsonObject r = new JsonObject();
        r.addProperty("x", x);
        r.addProperty("y", y);
        r.addProperty("width", w);
        r.addProperty("height", h);
        return r;
    }

    /** The smallest TrueType font of the machine (for the poster texts), or null when it has none. */
    private static byte[] font() throws IOException {
        Path fonts = Path.of("/usr/share/fonts");
        if (!Files.isDirectory(fonts)) return null;
        try (Stream<Path> all = Files.walk(fonts)) {
            Path smallest = all.filter(p -> p.toString().endsWith(".ttf")).min(Comparator.comparingLong(p -> p.toFile().length())).orElse(null);
            return smallest == null ? null : Files.readAllBytes(smallest);
        }
    }

    private static final class Zip {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private final ZipOutputStream zip = new ZipOutputStream(out);

        void put(String name, byte[] data) throws IOException {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(data);
            zip.closeEntry();
        }

        byte[] bytes() throws IOException {
            zip.close();
            return out.toByteArray();
        }
    }
}

/*
 * Stand-in server (stubs/server): the cloud picture services that com.evletor.sdk.aliyun.utils.LoadingUtils
 * calls (at MeijConfig.CLOUD_URL), on every host. Their protocol, as this file serves it:
 *   POST /cloud/segment  multipart: image (PNG/JPEG file), type (which LoadingUtils call; all alike):
 *        person cut-out, the border colour keyed out to transparency (Pictures.keyOut).
 *   POST /cloud/effect   multipart: image, type (effect key below), scale ("2","3","4"; upscale only, default 2).
 * Success: {"statusCode":200,"message":"ok","body":{"data":{"imageURL":U,"result":{"imageUrl":U}}}},
 * U = https://api.imagetool.example/files/out/<id>.png (PNG, with transparency where the effect gives it).
 * Failure (no readable image, unknown key, bad scale): {"statusCode":400,"message":"<why>"}; HTTP 200 both ways.
 *
 * Effect keys (from the picture-processing screens' choices):
 *   upscale          bicubic resize by scale (ImgBigFragment mode "base")
 *   upscale_enhance  bicubic resize by scale, then sharpened (mode "enhancement")
 *   segment          the cut-out, as /cloud/segment (types 2/9 抠图)
 *   sketch           pencil drawing from edge strength (0 素描)
 *   colorize         grey shades onto a skin-tone scale (1 上色)
 *   repair           soft blur, then levels stretched (4/8 修复)
 *   dehaze           levels stretched per channel (21 去雾/去污)
 *   anime            smoothed, 5 colour levels, dark outlines (22 漫画)
 *   gray, sepia, invert, warm, cool, vivid, posterize, older, younger   colour styles of the style screens
 *   female, male     softened and warmed / sharpened and cooled (sex change screen; no face model here)
 */
package standin;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Map;
import java.util.function.Function;

import static java.util.Map.entry;

final class Cloud extends Service {
    private static final Map<String, Function<BufferedImage, BufferedImage>> STYLES = Map.ofEntries(
            entry("segment", Pictures::keyOut),
            entry("sketch", Pictures::sketch),
            entry("colorize", img -> Pictures.map(img, Pictures::colorize)),
            entry("repair", img -> Pictures.autoLevels(Pictures.convolve(img, Pictures.SOFTEN))),
            entry("dehaze", Pictures::autoLevels),
            entry("anime", Pictures::anime),
            entry("gray", img -> Pictures.map(img, Pictures::gray)),
            entry("sepia", img -> Pictures.map(img, Pictures::sepia)),
            entry("invert", img -> Pictures.map(img, Pictures::invert)),
            entry("warm", img -> Pictures.map(img, Pictures.tint(1.1f, 1.0f, 0.85f, 8))),
            entry("cool", img -> Pictures.map(img, Pictures.tint(0.88f, 1.0f, 1.12f, 4))),
            entry("vivid", img -> Pictures.map(img, Pictures.saturate(1.5f, 1.05f))),
            entry("posterize", img -> Pictures.map(img, p -> Pictures.levels(p, 4))),
            entry("older", img -> Pictures.map(Pictures.map(img, Pictures.saturate(0.5f, 0.9f)), Pictures::sepia)),
            entry("younger", img -> Pictures.map(Pictures.convolve(img, Pictures.SOFTEN), Pictures.saturate(1.2f, 1.1f))),
            entry("female", img -> Pictures.map(Pictures.convolve(img, Pictures.SOFTEN), Pictures.tint(1.08f, 0.98f, 1.0f, 10))),
            entry("male", img -> Pictures.map(Pictures.convolve(img, Pictures.SHARPEN), Pictures.tint(0.92f, 0.97f, 1.05f, 0))));

    Cloud(Store store) {
        super(store);
    }

    @Override
    void serve(Req r) throws IOException {
        BufferedImage img = Pictures.read(r.files.get("image"));
        if (img == null) {
            r.json(failure("no readable image in field 'image'"));
            return;
        }
        BufferedImage out;
        String type = r.param("type");
        if (r.path.equals("/cloud/segment")) {
            out = Pictures.keyOut(img);
        } else if (!r.path.equals("/cloud/effect")) {
            r.json(failure("no such service: " + r.path));
            return;
        } else if (type.equals("upscale") || type.equals("upscale_enhance")) {
            int scale = r.intParam("scale", 2);
            if (scale < 2 || scale > 4) {
                r.json(failure("scale must be 2, 3 or 4"));
                return;
            }
            out = Pictures.scale(img, scale);
            if (type.equals("upscale_enhance")) out = Pictures.convolve(out, Pictures.SHARPEN);
        } else if (STYLES.containsKey(type)) {
            out = STYLES.get(type).apply(img);
        } else {
            r.json(failure("unknown effect type: " + type));
            return;
        }
        String url = store.saveResult(Pictures.png(out), "png");
        JsonObject result = new JsonObject();
        result.addProperty("imageUrl", url);
        JsonObject data = new JsonObject();
        data.addProperty("imageURL", url);
        data.add("result", result);
        JsonObject body = new JsonObject();
        body.add("data", data);
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", 200);
        answer.addProperty("message", "ok");
        answer.add("body", body);
        r.json(answer);
    }

    private static JsonObject failure(String why) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", 400);
        o.addProperty("message", why);
        return o;
    }
}

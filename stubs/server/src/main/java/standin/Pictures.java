/*
 * Stand-in server (stubs/server): the picture work. Plain placeholder drawings for the data (a solid
 * colour with one shape), the cut-out (keying out the colour found at the image's border, flood-filled
 * from the border, to transparency) and the effects Cloud offers: resizes, convolutions and per-pixel
 * colour transforms. All on java.awt.image.BufferedImage (headless).
 */
package standin;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.function.IntUnaryOperator;
import javax.imageio.ImageIO;

final class Pictures {
    private Pictures() {
    }

    // ---- placeholders -------------------------------------------------------------------------

    /** A colour told apart by the id. */
    static Color colorOf(String id) {
        return Color.getHSBColor((id.hashCode() * 0.618034f) % 1f, 0.55f, 0.85f);
    }

    /** Solid colour with a lighter disc in the middle. */
    static BufferedImage card(int w, int h, Color c) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = draw(img);
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        int d = Math.min(w, h) / 2;
        g.setColor(c.brighter().brighter());
        g.fillOval((w - d) / 2, (h - d) / 2, d, d);
        g.dispose();
        return img;
    }

    /** Transparent picture with a coloured border of the given thickness (a template's front layer). */
    static BufferedImage frame(int w, int h, Color c, int thickness) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = draw(img);
        g.setColor(c);
        g.fillRect(0, 0, w, thickness);
        g.fillRect(0, h - thickness, w, thickness);
        g.fillRect(0, 0, thickness, h);
        g.fillRect(w - thickness, 0, thickness, h);
        g.dispose();
        return img;
    }

    /** Transparent picture with a ring (an avatar frame sticker) or a filled disc (a tab icon). */
    static BufferedImage disc(int size, Color c, boolean ring) {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = draw(img);
        g.setColor(c);
        g.setStroke(new BasicStroke(size / 10f));
        if (ring) g.drawOval(size / 10, size / 10, size * 8 / 10, size * 8 / 10);
        else g.fillOval(size / 8, size / 8, size * 3 / 4, size * 3 / 4);
        g.dispose();
        return img;
    }

    private static Graphics2D draw(BufferedImage img) {
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        return g;
    }

    static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The uploaded picture as ARGB, or null when it is no readable image. */
    static BufferedImage read(byte[] data) {
        try {
            BufferedImage src = data == null ? null : ImageIO.read(new ByteArrayInputStream(data));
            if (src == null) return null;
            BufferedImage img = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            g.drawImage(src, 0, 0, null);
            g.dispose();
            return img;
        } catch (IOException e) {
            return null;
        }
    }

    // ---- cut-out ------------------------------------------------------------------------------

    /**
     * The most frequent colour on the border (per 16-step bucket, averaged) is the background; every
     * pixel near it that is joined to the border becomes transparent. The subject stays.
     */
    static BufferedImage keyOut(BufferedImage img) {
        // A cut-out service that finds the subject by its content would also clear a background of
        // many colours. Here a pixel becomes fully transparent (0) only if two things hold: its
        // colour lies within a distance of 48 of the averaged border colour (a squared distance
        // above 2304 stops the fill), and it is reached from the border through such pixels. So a
        // gradient or photo background stays, and background-coloured holes enclosed by the
        // subject stay opaque.
        int w = img.getWidth(), h = img.getHeight();
        Map<Integer, long[]> buckets = new HashMap<>();
        for (int x = 0; x < w; x++) {
            tally(buckets, img.getRGB(x, 0));
            tally(buckets, img.getRGB(x, h - 1));
        }
        for (int y = 0; y < h; y++) {
            tally(buckets, img.getRGB(0, y));
            tally(buckets, img.getRGB(w - 1, y));
        }
        long[] best = buckets.values().stream().max((a, b) -> Long.compare(a[3], b[3])).orElseThrow();
        int kr = (int) (best[0] / best[3]), kg = (int) (best[1] / best[3]), kb = (int) (best[2] / best[3]);
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        int[] px = img.getRGB(0, 0, w, h, null, 0, w);
        boolean[] seen = new boolean[w * h];
        ArrayDeque<Integer> todo = new ArrayDeque<>();
        for (int x = 0; x < w; x++) {
            todo.add(x);
            todo.add((h - 1) * w + x);
        }
        for (int y = 0; y < h; y++) {
            todo.add(y * w);
            todo.add(y * w + w - 1);
        }
        while (!todo.isEmpty()) {
            int i = todo.poll();
            if (seen[i]) continue;
            seen[i] = true;
            int p = px[i];
            int dr = (p >> 16 & 255) - kr, dg = (p >> 8 & 255) - kg, db = (p & 255) - kb;
            if (dr * dr + dg * dg + db * db > 48 * 48) continue;
            px[i] = 0;
            int x = i % w, y = i / w;
            if (x > 0) todo.add(i - 1);
            if (x < w - 1) todo.add(i + 1);
            if (y > 0) todo.add(i - w);
            if (y < h - 1) todo.add(i + w);
        }
        out.setRGB(0, 0, w, h, px, 0, w);
        return out;
    }

    private static void tally(Map<Integer, long[]> buckets, int p) {
        long[] b = buckets.computeIfAbsent((p >> 4) & 0x0f0f0f, k -> new long[4]);
        b[0] += p >> 16 & 255;
        b[1] += p >> 8 & 255;
        b[2] += p & 255;
        b[3]++;
    }

    // ---- effects ------------------------------------------------------------------------------

    static BufferedImage scale(BufferedImage img, int factor) {
        BufferedImage out = new BufferedImage(img.getWidth() * factor, img.getHeight() * factor, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        g.drawImage(img, 0, 0, out.getWidth(), out.getHeight(), null);
        g.dispose();
        return out;
    }

    /** 3x3 convolution per colour channel (edges repeated), alpha kept. */
    static BufferedImage convolve(BufferedImage img, float[] k) {
        int w = img.getWidth(), h = img.getHeight();
        int[] px = img.getRGB(0, 0, w, h, null, 0, w), res = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float r = 0, g = 0, b = 0;
                for (int j = -1; j <= 1; j++) {
                    for (int i = -1; i <= 1; i++) {
                        int p = px[clamp(y + j, 0, h - 1) * w + clamp(x + i, 0, w - 1)];
                        float f = k[(j + 1) * 3 + i + 1];
                        r += f * (p >> 16 & 255);
                        g += f * (p >> 8 & 255);
                        b += f * (p & 255);
                    }
                }
                res[y * w + x] = rgb(px[y * w + x] >>> 24, r, g, b);
            }
        }
        return image(w, h, res);
    }

    static final float[] SHARPEN = {0, -1, 0, -1, 5, -1, 0, -1, 0};
    static final float[] BLUR = {1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f};
    static final float[] SOFTEN = {1 / 16f, 2 / 16f, 1 / 16f, 2 / 16f, 4 / 16f, 2 / 16f, 1 / 16f, 2 / 16f, 1 / 16f};

    /** Sobel edge strength of the brightness, 0..255 per pixel. */
    static int[] edges(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight();
        int[] px = img.getRGB(0, 0, w, h, null, 0, w), lum = new int[w * h], out = new int[w * h];
        for (int i = 0; i < px.length; i++) lum[i] = luma(px[i]);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int xm = Math.max(x - 1, 0), xp = Math.min(x + 1, w - 1), ym = Math.max(y - 1, 0), yp = Math.min(y + 1, h - 1);
                int gx = lum[ym * w + xp] + 2 * lum[y * w + xp] + lum[yp * w + xp] - lum[ym * w + xm] - 2 * lum[y * w + xm] - lum[yp * w + xm];
                int gy = lum[yp * w + xm] + 2 * lum[yp * w + x] + lum[yp * w + xp] - lum[ym * w + xm] - 2 * lum[ym * w + x] - lum[ym * w + xp];
                out[y * w + x] = Math.min(255, (int) Math.sqrt(gx * gx + gy * gy));
            }
        }
        return out;
    }

    /** Pencil drawing: white paper, dark where the picture has edges. */
    static BufferedImage sketch(BufferedImage img) {
        int[] e = edges(img);
        int[] px = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        for (int i = 0; i < px.length; i++) {
            int v = 255 - Math.min(255, e[i] * 2);
            px[i] = (px[i] & 0xff000000) | v << 16 | v << 8 | v;
        }
        return image(img.getWidth(), img.getHeight(), px);
    }

    /** Comic look: smoothed, few colour levels, dark outlines. */
    static BufferedImage anime(BufferedImage img) {
        BufferedImage flat = map(convolve(img, BLUR), p -> levels(p, 5));
        int[] e = edges(img);
        int[] px = flat.getRGB(0, 0, flat.getWidth(), flat.getHeight(), null, 0, flat.getWidth());
        for (int i = 0; i < px.length; i++) if (e[i] > 96) px[i] = px[i] & 0xff000000 | 0x202020;
        return image(flat.getWidth(), flat.getHeight(), px);
    }

    /** Stretches each colour channel so its darkest 1% and brightest 1% reach 0 and 255. */
    static BufferedImage autoLevels(BufferedImage img) {
        int[] px = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        int[][] hist = new int[3][256];
        for (int p : px) {
            hist[0][p >> 16 & 255]++;
            hist[1][p >> 8 & 255]++;
            hist[2][p & 255]++;
        }
        int[] lo = new int[3], hi = new int[3];
        for (int c = 0; c < 3; c++) {
            int cut = px.length / 100, sum = 0;
            while (lo[c] < 255 && (sum += hist[c][lo[c]]) <= cut) lo[c]++;
            hi[c] = 255;
            sum = 0;
            while (hi[c] > lo[c] && (sum += hist[c][hi[c]]) <= cut) hi[c]--;
        }
        return map(img, p -> rgb(p >>> 24, stretch(p >> 16 & 255, lo[0], hi[0]), stretch(p >> 8 & 255, lo[1], hi[1]), stretch(p & 255, lo[2], hi[2])));
    }

    private static float stretch(int v, int lo, int hi) {
        return hi <= lo ? v : (v - lo) * 255f / (hi - lo);
    }

    /** Grey shades mapped onto a dark-blue, skin, light-yellow scale (colouring an old black-and-white photo). */
    static int colorize(int p) {
        // A colourising service picks colours from what the photo shows; this one takes them from
        // brightness alone, on one fixed scale, so every pixel of the same grey gets the same
        // colour. Traced: luma 0 gives (30,35,70), luma 128 gives t≈0.502, u≈0.004 and so about
        // (205,150,120), and luma 255 gives (255,245,215).
        float t = luma(p) / 255f;
        float r, g, b;
        if (t < 0.5f) {
            float u = t * 2;
            r = 30 + u * (205 - 30);
            g = 35 + u * (150 - 35);
            b = 70 + u * (120 - 70);
        } else {
            float u = (t - 0.5f) * 2;
            r = 205 + u * (255 - 205);
            g = 150 + u * (245 - 150);
            b = 120 + u * (215 - 120);
        }
        return rgb(p >>> 24, r, g, b);
    }

    static int gray(int p) {
        int l = luma(p);
        return rgb(p >>> 24, l, l, l);
    }

    static int sepia(int p) {
        int r = p >> 16 & 255, g = p >> 8 & 255, b = p & 255;
        return rgb(p >>> 24, r * .393f + g * .769f + b * .189f, r * .349f + g * .686f + b * .168f, r * .272f + g * .534f + b * .131f);
    }

    static int invert(int p) {
        return p & 0xff000000 | ~p & 0xffffff;
    }

    /** Multiplies the channels and adds an offset. */
    static IntUnaryOperator tint(float fr, float fg, float fb, float add) {
        return p -> rgb(p >>> 24, (p >> 16 & 255) * fr + add, (p >> 8 & 255) * fg + add, (p & 255) * fb + add);
    }

    /** Scales saturation and brightness in HSB. */
    static IntUnaryOperator saturate(float fs, float fv) {
        return p -> {
            float[] hsb = Color.RGBtoHSB(p >> 16 & 255, p >> 8 & 255, p & 255, null);
            return p & 0xff000000 | Color.HSBtoRGB(hsb[0], Math.min(1, hsb[1] * fs), Math.min(1, hsb[2] * fv)) & 0xffffff;
        };
    }

    static int levels(int p, int n) {
        float step = 255f / (n - 1);
        return rgb(p >>> 24, Math.round((p >> 16 & 255) / step) * step, Math.round((p >> 8 & 255) / step) * step, Math.round((p & 255) / step) * step);
    }

    static BufferedImage map(BufferedImage img, IntUnaryOperator f) {
        int[] px = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        for (int i = 0; i < px.length; i++) px[i] = f.applyAsInt(px[i]);
        return image(img.getWidth(), img.getHeight(), px);
    }

    private static BufferedImage image(int w, int h, int[] px) {
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        out.setRGB(0, 0, w, h, px, 0, w);
        return out;
    }

    private static int luma(int p) {
        return ((p >> 16 & 255) * 299 + (p >> 8 & 255) * 587 + (p & 255) * 114) / 1000;
    }

    private static int rgb(int a, float r, float g, float b) {
        return a << 24 | clamp(Math.round(r), 0, 255) << 16 | clamp(Math.round(g), 0, 255) << 8 | clamp(Math.round(b), 0, 255);
    }

    private static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(hi, v));
    }
}

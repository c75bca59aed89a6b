package android.support.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A bitmap to recolour or save: as a JPEG file, or into the photo album.
 */
public class Image {
    public Bitmap bitmap;

    public Image(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Image(File file) {
        this(BitmapFactory.decodeFile(file.getPath()));
    }

    /** Paints every pixel in the colour, keeping each pixel's transparency (tints an icon). */
    public Image replace(int color) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        bitmap = out;
        return this;
    }

    /** Writes the bitmap as a JPEG of the quality (0..100); recycle frees it afterwards. */
    public boolean saveJPEG(File file, int quality, boolean recycle) {
        if (bitmap == null) return false;
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            android.support.custom.ext.error("saveJPEG " + file + ": " + e.getMessage());
            return false;
        } finally {
            if (recycle) bitmap.recycle();
        }
    }

    /** Saves the bitmap as a JPEG file and adds that file to the photo album. */
    public static void savePhotoAlbum(Context context, Bitmap bitmap, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) throw new IOException("JPEG encoding failed");
        }
        ShareAlbum.save(context, file);
    }
}

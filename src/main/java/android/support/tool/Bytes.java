/*
 * Each source is read fully into memory before bytes is replaced. A failed file or Uri read logs
 * the error and keeps whatever bytes held before.
 */
package android.support.tool;

import android.content.Context;
import android.net.Uri;
import android.support.custom.ext;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * A byte buffer filled from a file, a content Uri or Base64 text; toString() reads it as UTF-8.
 * A source that can't be read leaves it empty.
 */
public class Bytes {
    /**
     * Starts empty, so toString() on a Bytes whose reads all failed gives "".
     */
    public byte[] bytes = new byte[0];

    public Bytes fromFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return read(in);
        } catch (IOException e) {
            ext.error("read " + file + ": " + e.getMessage());
            return this;
        }
    }

    public Bytes fromUri(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return read(in);
        } catch (IOException | RuntimeException e) {
            ext.error("read " + uri + ": " + e.getMessage());
            return this;
        }
    }

    public Bytes base64Decode(String text) {
        // Null reads as "", which decodes to no bytes; text that is not Base64 makes Base64.decode
        // throw IllegalArgumentException.
        bytes = Base64.decode(text == null ? "" : text.trim(), Base64.DEFAULT);
        return this;
    }

    private Bytes read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies in 8 KB steps until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        bytes = out.toByteArray();
        return this;
    }

    @Override
    public String toString() {
        // Malformed UTF-8 sequences become replacement characters instead of failing.
        return new String(bytes, StandardCharsets.UTF_8);
    }
}

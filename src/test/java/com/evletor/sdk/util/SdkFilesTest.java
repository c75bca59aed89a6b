/*
 * Checks the file helpers apart from any screen. The tests unpack a template ZIP and parse its
 * layer list, write bitmaps into the gallery as PNG or JPEG, and decode a Base64 server reply into
 * its paged list. The ZIP and gallery tests build their inputs here: an archive in a temporary
 * folder, and in-memory streams registered for the first two gallery ids. They then read back what
 * the helpers produced, including null or empty results for missing or invalid input.
 */
package com.evletor.sdk.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.test.core.app.ApplicationProvider;

import com.evletor.sdk.entity.BackgroupEntity;
import com.evletor.sdk.entity.NetPageResponse;
import com.evletor.sdk.entity.NetResponse;
import com.evletor.sdk.entity.TemplateEntity;
import com.google.gson.Gson;
import com.welvonix.tuipic.home.BgimgQueryListInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SdkFilesTest {
    /**
     * Holds the archive and the unzip target for each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void unzippedTemplateGivesItsLayers() throws Exception {
        File zip = tmp.newFile("b.zip");
        // The archive holds a template.json naming two layers, an explicit directory entry and a
        // file two folders deep, so unzip has to create nested folders.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            put(out, "template.json", "[{\"type\":\"bg\",\"image\":\"img/bg.png\"},{\"type\":\"front\",\"image\":\"img/deco/frame.png\"}]");
            out.putNextEntry(new ZipEntry("img/"));
            put(out, "img/bg.png", "bg");
            put(out, "img/deco/frame.png", "frame");
        }
        // The target does not exist yet.
        String dir = tmp.getRoot() + "/zip/b";

        String unzipped = FileUtils.unzip(zip.getPath(), dir);

        // unzip returns the target with a trailing separator, so entry names can be appended
        // directly.
        assertEquals(dir + File.separator, unzipped);
        assertEquals("frame", FileUtils.readTxtFile(new File(unzipped + "img/deco/frame.png")));
        // Layers keep the order of the JSON array.
        TemplateEntity[] layers = BackgroupTemplate.parse(FileUtils.readTxtFile(new File(unzipped + "template.json")));
        assertEquals("bg", layers[0].getType());
        assertEquals("img/deco/frame.png", layers[1].getImage());
        // a missing or broken template.json gives no layers rather than null
        assertEquals(0, BackgroupTemplate.parse(FileUtils.readTxtFile(new File(unzipped + "none.json"))).length);
        // A missing archive gives null instead of a path.
        assertNull(FileUtils.unzip(tmp.getRoot() + "/missing.zip", dir));
    }

    /**
     * Leaves the entry open. The next putNextEntry, or closing the stream, ends it.
     */
    private static void put(ZipOutputStream out, String name, String text) throws Exception {
        out.putNextEntry(new ZipEntry(name));
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void picturesGoToTheGalleryAsPngOrJpeg() {
        Context context = ApplicationProvider.getApplicationContext();
        ShadowContentResolver resolver = shadowOf(context.getContentResolver());
        // Ids restart, so the two saves land on ids 1 and 2 in call order.
        resolver.setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), png);
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/2"), jpeg);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);

        // PNG first, then JPEG. Both calls report success.
        assertTrue(FileUtils.savePhotoPNG(context, bitmap));
        assertTrue(FileUtils.savePhoto(context, bitmap));

        ContentValues first = resolver.getInsertStatements().get(0).getContentValues();
        ContentValues second = resolver.getInsertStatements().get(1).getContentValues();
        assertEquals("image/png", first.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals("image/jpeg", second.getAsString(MediaStore.Images.Media.MIME_TYPE));
        // The written bytes begin with each format's signature.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png.toByteArray(), 4));
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg.toByteArray(), 2));
    }

    @Test
    public void serverAnswerDecodesToItsList() {
        // Plain JSON of the reply's shape. The DEFAULT flag of Android's Base64 inserts line
        // breaks, so the decode below has to cope with them.
        String json = "{\"statusCode\":1,\"success\":true,\"data\":{\"dataList\":"
                + "[{\"coverImgW500\":\"https://api.imagetool.example/files/c.png\",\"zip\":\"https://api.imagetool.example/files/b.zip\"}]}}";
        String answer = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);

        // The type comes from BgimgQueryListInfo, so that Gson fills the nested generic response.
        NetResponse<NetPageResponse<BackgroupEntity>> response = new Gson().fromJson(
                new String(MBase64.decode(answer), StandardCharsets.UTF_8), new BgimgQueryListInfo().getType());

        assertEquals("https://api.imagetool.example/files/b.zip", response.getData().getDataList().get(0).getZip());
        // Text that is not Base64, such as an HTML error page, decodes to null.
        assertNull(MBase64.decode("<html>502</html>"));
    }
}

/*
 * Checks Json reading and writing against a Base64-encoded answer: nested objects, typed values,
 * lists and defaults for missing keys. It also checks the Str helpers for file extensions, sizes,
 * joining and MD5.
 */
package android.support.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonStrTest {

    @Test
    public void readsNestedValuesAndListsFromABase64AnswerAndWritesThemBack() {
        String text = "{\"data\":{\"list\":[{\"id\":\"a1\",\"width\":500,\"height\":\"750\",\"scale\":1.5,\"select\":true},{\"id\":\"a2\"}]},"
                + "\"body\":{\"data\":{\"result\":{\"imageUrl\":\"https://x/1.png\"}}},\"keys\":[\"k1\",\"k2\"]}";
        // the poster list path: base64 text -> Bytes -> Json
        Json json = Json.load(new Bytes().base64Decode(Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)).toString());
        // This ArrayList is not imported, so it resolves to a class of this package.
        ArrayList<Json> list = json.j("data").getJsonList("list");
        assertEquals(2, list.size());
        assertEquals("a1", list.get(0).s("id"));
        // height is a JSON string yet i() returns 750, so numeric text is converted.
        assertEquals(750, list.get(0).i("height"));
        assertEquals(500, list.get(0).i("width"));
        assertEquals(1.5f, list.get(0).f("scale"), 0);
        assertTrue(list.get(0).b("select"));
        assertEquals(Arrays.asList("k1", "k2"), json.getStringList("keys"));
        // a nested object read as text is JSON again (the cut-out answer is parsed twice)
        assertEquals("https://x/1.png", Json.load(json.j("body").j("data").s("result")).s("imageUrl"));
        // missing keys read as empty values, never null
        assertEquals("", list.get(1).s("name"));
        assertEquals(0, list.get(1).getJsonList("wordItem").size());
        // Even text that is not JSON loads into a Json whose lookups return empty values.
        assertEquals("", Json.load("not json").j("data").s("id"));
        // written out (an Intent extra) and read back
        assertEquals("a2", Json.load(json.toString()).j("data").getJsonList("list").get(1).s("id"));
    }

    @Test
    public void strHelpersGiveExtensionsSizesJoinsAndMd5() {
        // Only the dot in the file name counts, so the dotted directory is ignored and the case is
        // kept.
        assertEquals("DOCX", Str.getFileExtName("/sdcard/a.b/report.DOCX"));
        // The dot in v1.2 is in a directory, so a name without one gives an empty extension.
        assertEquals("", Str.getFileExtName("/sdcard/v1.2/README"));
        assertEquals("512B", Str.sizeFormat(512));
        // 104857600 is 100 × 1024 × 1024, shown with two decimals, while 512 stays below 1024 and
        // shows as plain bytes.
        assertEquals("100.00MB", Str.sizeFormat(104857600L));
        // This add takes an array and returns the list itself, so the call chains straight into
        // Str.split.
        assertEquals("pdf.doc", Str.split(new ArrayList<String>().add(new String[]{"pdf", "doc"}), "."));
        // This is the standard MD5 of "abc", in lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Str.getMd5("abc"));
        assertTrue(!Str.getMd5(Str.getCurrentTime()).equals(Str.getMd5("")));
    }
}

/*
 * Robolectric tests for the stored file list and the folder scan, run on empty files made in a
 * per-test temporary folder. The first test checks how FileSearchData's save answers for new and
 * repeated paths, how list filters by extension, and how it drops rows whose file is gone. The
 * second checks FileSearch's callback order: one call from the constructor with the stored files,
 * then, after the scan starts, a call holding only the files not already stored.
 */
package com.prilaria.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.tool.ArrayList;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileSearchTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Makes the parent folders first, so nested names like "sub/new.pdf" work; the new file is
     * empty.
     */
    private File file(String name) throws Exception {
        File f = new File(temp.getRoot(), name);
        f.getParentFile().mkdirs();
        f.createNewFile();
        return f;
    }

    @Test
    public void storesPathsOnceAndFindsThemByType() throws Exception {
        FileSearchData data = new FileSearchData(context);
        // The quote, semicolon and upper-case extension check that such a name is stored and
        // matched intact.
        File quoted = file("it's; DROP TABLE list.PDF"), doc = file("b.docx"), gone = file("c.pdf");
        assertTrue(data.save(quoted) > 0);
        // Saving a path already stored gives 0, while a new path gives a positive value.
        assertEquals(0, data.save(quoted));
        data.save(doc);
        data.save(gone);
        // Deleted after saving, so list meets a stored path whose file no longer exists.
        gone.delete();
        // Extensions are given without a dot: "pdf" matches "list.PDF", b.docx fails the filter
        // and c.pdf is gone, so only one file is left.
        ArrayList<File> pdf = data.list(new String[]{"pdf", "txt"});
        assertEquals(1, pdf.size());
        assertEquals(quoted, pdf.get(0));
        assertEquals(doc, data.list(new String[]{"docx"}).get(0));
        // the missing file's row was dropped while listing, so it is stored anew
        assertTrue(gone.createNewFile());
        assertTrue(data.save(gone) > 0);
    }

    @Test
    public void scanReportsCachedFilesFirstThenNewOnesPerFolder() throws Exception {
        File cached = file("old.pdf");
        new FileSearchData(context).save(cached);
        File fresh = file("sub/new.pdf");
        file("sub/skip.png");
        // A thread-safe list, because the test thread polls it while the scan started below adds
        // to it.
        CopyOnWriteArrayList<ArrayList<File>> calls = new CopyOnWriteArrayList<>();
        FileSearch search = new FileSearch(context, new String[]{"pdf"}, calls::add);
        // The constructor has already called back once, with the file saved above.
        assertEquals(1, calls.size());
        assertEquals(cached, calls.get(0).get(0));
        search.startPath(new ArrayList<File>().a(temp.getRoot())).start();
        // Polls up to 100 times at 50 ms, about 5 s, for the scan's call.
        for (int n = 0; n < 100 && calls.size() < 2; n++) Thread.sleep(50);
        assertEquals(2, calls.size());
        // old.pdf is not reported again and skip.png is not a pdf, so only new.pdf arrives.
        assertEquals(1, calls.get(1).size());
        assertEquals(fresh, calls.get(1).get(0));
        // the first list was handed over, so the scan adds nothing to it
        assertEquals(1, calls.get(0).size());
    }
}

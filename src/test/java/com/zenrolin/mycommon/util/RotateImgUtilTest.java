/*
 * Robolectric test of RotateImgUtil.rotateFilePath: it turns a 40 x 20 picture into a 20 x 40 one
 * written under the given name in a folder, and returns false for a file whose bytes are no
 * picture.
 */
package com.zenrolin.mycommon.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evletor.sdk.ui.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RotateImgUtilTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void turnsAPictureAQuarterAndRefusesAFileThatIsNoPicture() throws Exception {
        File source = Screens.INSTANCE.photo(temp.getRoot(), 40, 20);
        // The out folder is not created here, so rotateFilePath has to make it.
        String folder = temp.getRoot().getPath() + "/out";
        assertTrue(RotateImgUtil.rotateFilePath(source.getPath(), folder, "tall.jpg"));
        Bitmap turned = BitmapFactory.decodeFile(folder + "/tall.jpg");
        assertEquals(20, turned.getWidth());
        assertEquals(40, turned.getHeight());

        File text = temp.newFile("notes.png");
        Files.write(text.toPath(), "no picture".getBytes());
        assertFalse(RotateImgUtil.rotateFilePath(text.getPath(), folder, "none.jpg"));
    }
}

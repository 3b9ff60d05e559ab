/*
 * Writes three images into two folders under a temporary directory and serves them as a content
 * provider. It then checks that ContentUtil lists all the images, counts the folders as buckets
 * and builds previews.
 */
package com.fenlerel.msgsreg.home;

import static org.junit.Assert.*;

import android.content.ContentProvider;

import com.fenlerel.msgsreg.Photos;
import com.fenlerel.msgsreg.common.io.load.Scroll;
import com.fenlerel.msgsreg.common.ui.gallery.GalleryItemThumbnail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void listsImagesCountsBucketsAndMakesPreviews() throws Exception {
        Photos.image(new File(tmp.getRoot(), "A"), "a.png", 1000);
        Photos.image(new File(tmp.getRoot(), "A"), "b.jpg", 2000);
        Photos.image(new File(tmp.getRoot(), "B"), "c.png", 3000);
        ContentProvider provider = Photos.serve(tmp.getRoot());
        ContentUtil util = new ContentUtil(RuntimeEnvironment.getApplication());
        Scroll<GalleryItem> images = util.getImages();
        // The scroll must be initialised before its size or items are read, and destroyed
        // afterwards.
        images.init();
        assertEquals(3, images.getSize());
        assertEquals("b.jpg", images.getItem(1).getDisplayName());
        images.destroy();
        // Folders A and B give two buckets.
        assertEquals(2, util.getBucketsCount());
        List<GalleryItemThumbnail> previews = util.getPreviews(2);
        // Asking for two previews gives exactly two.
        assertEquals(2, previews.size());
        assertEquals(8, previews.get(1).getBitmap().getWidth());
        provider.shutdown();
    }
}

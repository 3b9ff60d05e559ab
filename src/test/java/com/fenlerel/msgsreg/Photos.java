/*
 * Helpers for the home screen tests and StartHome. serve points MediaStoreProvider at a folder,
 * whose subfolders become albums, and registers the provider under the "media" authority. image
 * writes a small picture and sets its modification time. tiles repeatedly idles the main looper
 * until the home grid's tiles have loaded their first thumbnail.
 */
package com.fenlerel.msgsreg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.GridView;

import com.fenlerel.msgsreg.common.ui.gallery.GalleryGridItem;
import com.fenlerel.msgsreg.stubs.MediaStoreProvider;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Photo folders for the media stand-in, and the tiles of the home screen once loaded. */
public class Photos {

    public static ContentProvider serve(File folder) {
        MediaStoreProvider.setFolder(folder);
        // The caller must shut down the returned provider, as HomeActivityTest.stop and StartHome
        // do.
        return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    public static File image(File dir, String name, long time) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        FileOutputStream out = new FileOutputStream(f);
        // Every picture is 8x6. Names ending ".png" get PNG, and all others get JPEG, for which
        // the quality of 90 applies.
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)
                .compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The time is set after the stream is closed, so the written bytes do not replace it.
        f.setLastModified(time);
        return f;
    }

    /** The grid's tiles, after waiting (at most 10 s) until each shows its first thumbnail. */
    public static List<GalleryGridItem> tiles(Activity a) throws Exception {
        // Polls up to 500 rounds with 20 ms sleeps, about 10 s in all. The grid counts as done
        // when it has children and every child's img1 has a drawable, or when its adapter is
        // empty. A grid with items but no laid-out children keeps waiting. On timeout the tiles
        // from the last round are returned.
        List<GalleryGridItem> tiles = new ArrayList<GalleryGridItem>();
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Expects the container's first child to wrap the grid as its own first child.
            ViewGroup wrap = (ViewGroup) ((ViewGroup) a.findViewById(R.id.home_container)).getChildAt(0);
            GridView grid = (GridView) wrap.getChildAt(0);
            tiles.clear();
            boolean done = grid.getChildCount() > 0 || grid.getCount() == 0;
            for (int c = 0; c < grid.getChildCount(); c++) {
                GalleryGridItem tile = (GalleryGridItem) grid.getChildAt(c);
                done &= ((ImageView) tile.findViewById(R.id.img1)).getDrawable() != null;
                tiles.add(tile);
            }
            if (done) break;
            Thread.sleep(20);
        }
        return tiles;
    }
}

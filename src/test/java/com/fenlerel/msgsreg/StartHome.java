/*
 * Runs the app on the folder named by the "photos" system property, with each subfolder as an
 * album. It starts HomeActivity and prints the title, then one indented "name: subtitle" line per
 * album tile. There are no assertions, so it passes whenever the screen starts and the tiles
 * return. Without the property, new File(null) throws NullPointerException.
 */
package com.fenlerel.msgsreg;

import android.content.ContentProvider;
import android.widget.TextView;

import com.fenlerel.msgsreg.common.ui.gallery.GalleryGridItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** Starts the app on the photos of -Dphotos=FOLDER (each subfolder an album) and prints the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartHome {

    @Test
    public void start() throws Exception {
        ContentProvider provider = Photos.serve(new File(System.getProperty("photos")));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        StringBuilder out = new StringBuilder(((TextView) home.findViewById(R.id.home_title)).getText() + "\n");
        // Photos.tiles waits until the thumbnails are shown, so the printed subtitles come from
        // loaded tiles.
        for (GalleryGridItem tile : Photos.tiles(home)) {
            out.append("  ").append(tile.getTitle().getText()).append(": ").append(tile.getSubtitle().getText()).append('\n');
        }
        System.out.print(out);
        // Teardown is the same as HomeActivityTest.stop, minus the billing reset.
        controller.pause().stop().destroy();
        provider.shutdown();
    }
}

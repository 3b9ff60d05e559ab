/*
 * Drives HomeActivity through the home screen under Robolectric. Before each test it writes two
 * albums into a temporary folder, "Trip" with five images and "Old" with one older image. It then
 * serves that folder through the media provider and starts the activity. The tests check the album
 * grid, opening an album and going back, and each overflow menu item, found by its label in the
 * latest popup window. After each test it waits for the tiles, tears down the activity and
 * provider, and resets billing to unpaid, so a paid state from one test never carries into the
 * next.
 */
package com.fenlerel.msgsreg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.media.ExifInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlerel.msgsreg.common.ui.gallery.GalleryGridItem;
import com.fenlerel.msgsreg.home.BucketsFragment;
import com.fenlerel.msgsreg.stubs.Billing;
import com.fenlerel.msgsreg.utils.AboutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ContentProvider provider;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void start() throws Exception {
        File trip = new File(tmp.getRoot(), "Trip");
        // a.jpg is written with time 0 and given its real time below, after the EXIF write.
        File turned = Photos.image(trip, "a.jpg", 0);
        ExifInterface exif = new ExifInterface(turned.getPath());
        // setAttribute takes strings, so the orientation constant is concatenated into its string
        // form.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
        exif.saveAttributes();
        // This is set after saveAttributes, because rewriting the file would replace the time. It
        // is the newest time in the folder, so a.jpg sorts first in Trip.
        turned.setLastModified(2000000000000L);
        // Four more images with an older shared time bring Trip to the five counted as "5 images".
        for (String name : new String[] { "b.png", "c.png", "d.jpg", "e.png" }) {
            Photos.image(trip, name, 1900000000000L);
        }
        // Old's single image is older than all of Trip, so ordering albums newest first puts Trip
        // at index 0 and Old at index 1.
        Photos.image(new File(tmp.getRoot(), "Old"), "x.png", 1000000000000L);
        // The provider must already answer before setup, because setup drives the activity through
        // to resumed.
        provider = Photos.serve(tmp.getRoot());
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
    }

    @After
    public void stop() throws Exception {
        // Waiting for the tiles lets pending loads finish before the activity is destroyed.
        Photos.tiles(home);
        controller.pause().stop().destroy();
        provider.shutdown();
        Billing.setPaid(false);
    }

    private String title() {
        return ((TextView) home.findViewById(R.id.home_title)).getText().toString();
    }

    /**
     * Each call clicks the menu button again and reads the newest popup, keeping only its TextView
     * children in their order.
     */
    private List<TextView> menu() {
        home.findViewById(R.id.home_menu).performClick();
        ViewGroup list = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<TextView> items = new ArrayList<TextView>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof TextView) items.add((TextView) list.getChildAt(i));
        }
        return items;
    }

    private List<String> menuTexts() {
        List<String> texts = new ArrayList<String>();
        for (TextView item : menu()) texts.add(item.getText().toString());
        return texts;
    }

    /**
     * Every item whose text equals the label is clicked, and an unknown label clicks nothing.
     */
    private void tap(String item) {
        for (TextView view : menu()) {
            if (view.getText().toString().equals(item)) view.performClick();
        }
    }

    @Test
    public void startsOnAlbums() {
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof BucketsFragment);
        assertEquals("Albums", title());
    }

    @Test
    public void albumsNewestFirstWithThumbnailsAndCounts() throws Exception {
        List<GalleryGridItem> tiles = Photos.tiles(home);
        GalleryGridItem trip = tiles.get(0), old = tiles.get(1);
        assertEquals("Trip 5 images", trip.getTitle().getText() + " " + trip.getSubtitle().getText());
        assertEquals("Old 1 image", old.getTitle().getText() + " " + old.getSubtitle().getText());
        // Trip has five images but four slots, and each slot must hold a drawable.
        for (int id : new int[] { R.id.img1, R.id.img2, R.id.img3, R.id.img4 }) {
            assertNotNull(((ImageView) trip.findViewById(id)).getDrawable());
        }
        // Slot 1 shows a.jpg, the newest image, turned 90 degrees by its EXIF orientation. Slot 2
        // shows an unturned image.
        assertEquals(90, trip.findViewById(R.id.img1).getRotation(), 0);
        assertEquals(0, trip.findViewById(R.id.img2).getRotation(), 0);
        // An album with a single image hides the right column.
        assertEquals(View.GONE, old.findViewById(R.id.right).getVisibility());
    }

    @Test
    public void tappingAlbumShowsItsImagesAndBackReturns() throws Exception {
        // The click passes position 1, which opens Old, the second album.
        GalleryGridItem old = Photos.tiles(home).get(1);
        ((GridView) old.getParent()).performItemClick(old, 1, 1);
        List<GalleryGridItem> images = Photos.tiles(home);
        assertEquals("Old", title());
        assertEquals(1, images.size());
        assertEquals("x.png", images.get(0).getTitle().getText().toString());
        // Back pops the album view, and the grid shows the two albums again.
        home.onBackPressed();
        assertEquals(2, Photos.tiles(home).size());
        assertEquals("Albums", title());
    }

    @Test
    public void menuListsItemsWhileLocked() {
        // While locked, the menu ends with the two purchase items.
        assertEquals(Arrays.asList("Help", "About", "Update", "Go Pro", "Redeem code"), menuTexts());
    }

    @Test
    public void helpShowsItsText() {
        tap("Help");
        assertEquals(home.getString(R.string.home_help), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aboutStartsAboutActivity() {
        tap("About");
        assertEquals(AboutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateOpensStorePage() {
        tap("Update");
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The view intent targets the store page for this app's package id.
        assertEquals("market://details?id=com.fenlerel.msgsreg", intent.getDataString());
    }

    @Test
    public void goProUnlocksOnlyWhenPaid() {
        // With billing unpaid, the tap leaves the app locked and shows the unpaid toast.
        tap("Go Pro");
        assertTrue(home.getUnlockManager().isLocked());
        assertEquals(home.getString(R.string.gopro_unpaid), ShadowToast.getTextOfLatestToast());
        Billing.setPaid(true);
        tap("Go Pro");
        assertFalse(home.getUnlockManager().isLocked());
        // Once the app is unlocked, "Go Pro" and "Redeem code" are gone from the menu.
        assertEquals(Arrays.asList("Help", "About", "Update"), menuTexts());
    }

    @Test
    public void redeemCodeRefusesEmptyAndLicenceRefusesCode() {
        tap("Redeem code");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText code = (EditText) shadowOf(dialog).getView();
        // An empty field fails validation, so the dialog stays open and its field shows the
        // redeem_empty error.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.redeem_empty), code.getError().toString());
        // A non-blank code passes validation and closes the dialog. The licence server refuses it,
        // so an error dialog shows redeem_refused and the app stays locked.
        code.setText("GIFT-2026");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(home.getString(R.string.redeem_refused), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(home.getUnlockManager().isLocked());
    }
}

/*
 * Tests gallery views under Robolectric. Strip is a three-item BitmapItemsView that records each
 * draw in the shared drawn list, so the test can check its layout, asynchronous loading and
 * long-press drag. Other tests check which slots GalleryGridItem shows, that an empty strip
 * ignores a touch, and how GalleryItemThumbnail's fit matrix turns and scales a bitmap.
 */
package com.fenlerel.msgsreg.common.ui.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenlerel.msgsreg.common.R;
import com.fenlerel.msgsreg.common.geometry.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Shared with Strip's drawOnCanvas and cleared before each draw pass, so it holds one pass's
     * draws in order.
     */
    private final List<Rect> drawn = new ArrayList<Rect>();

    private class Strip extends BitmapItemsView<Bitmap> {
        /**
         * Not final, so emptyStripIgnoresATouch can set it to 0 before layout.
         */
        int count = 3;

        Strip(Activity activity) {
            super(activity, null);
        }

        @Override
        protected Bitmap loadItem(Integer pos) {
            // Each bitmap is pos+1 pixels wide, so a drawn bitmap's width tells which item was
            // drawn.
            return Bitmap.createBitmap(pos + 1, 1, Bitmap.Config.ARGB_8888);
        }

        @Override
        protected void drawOnCanvas(Canvas canvas, Bitmap bitmap, Rect rect) {
            // The Rect is used as a record, not a rectangle: left is the bitmap width (item 1, 2
            // or 3), right is the x where the item was drawn, and bottom is its drawn width.
            drawn.add(new Rect(bitmap.getWidth(), 0, rect.left, rect.width()));
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Size getSize(int pos) {
            // Item 1 is portrait (200x400), and items 0 and 2 are landscape (400x300).
            return pos == 1 ? new Size(200, 400) : new Size(400, 300);
        }

        @Override
        protected ClipData createClipData(int pos) {
            // The dragged item's position is the clip text and also the local state.
            return ClipData.newPlainText("pos", "" + pos);
        }

        @Override
        protected Object createLocalState(int pos) {
            return pos;
        }
    }

    @Test
    public void stripLaysOutItemsToTheHeightLoadsThemAndDragsTheTouchedOne() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Strip strip = new Strip(activity);
        // A height of 206 leaves 200 for the items after a 3-pixel gap above and below.
        activity.setContentView(strip, new ViewGroup.LayoutParams(1000, 206));
        shadowOf(Looper.getMainLooper()).idle();
        Canvas canvas = new Canvas(Bitmap.createBitmap(1000, 206, Bitmap.Config.ARGB_8888));
        // Items load in the background, so early draws can record fewer than three. The loop
        // redraws for at most 50 rounds of 20 ms until all three are drawn.
        for (int i = 0; i < 50 && drawn.size() < 3; i++) {
            drawn.clear();
            strip.draw(canvas);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // item 0: 400x300 at height 200 -> 267 wide from x=3; item 1: 200x400 -> 100 wide after a 3 gap
        assertEquals(Arrays.asList(new Rect(1, 0, 3, 267), new Rect(2, 0, 273, 100), new Rect(3, 0, 376, 266)), drawn);

        // Touches go to the strip's inner content view. x=300 falls inside item 1, which is drawn
        // from 273 to 373.
        View content = ((ViewGroup) strip.getChildAt(0)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // A down followed at once by an up is a tap, and after 400 ms still no drag toast has
        // appeared.
        content.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 50, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(ShadowToast.getLatestToast());
        // A down held past the long-press time starts a drag. The toast "1 " names position 1, the
        // item under x=300.
        content.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("1 ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gridItemShowsOneSlotPerThumbnail() {
        GalleryGridItem item = new GalleryGridItem(RuntimeEnvironment.getApplication());
        GalleryGridThumbnail thumbnail = item.getThumbnail();
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        int[] wraps = {R.id.img1wrap, R.id.img2wrap, R.id.img3wrap, R.id.img4wrap, R.id.right};

        // One thumbnail shows only the first slot, turned by its orientation of 90. The other
        // slots and the right column stay hidden.
        thumbnail.setBitmaps(Arrays.asList(new GalleryItemThumbnail(bitmap, 90)));
        assertArrayEquals(new int[] {View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE}, visibility(thumbnail, wraps));
        assertEquals(90f, thumbnail.findViewById(R.id.img1).getRotation(), 0);

        GalleryItemThumbnail plain = new GalleryItemThumbnail(bitmap, 0);
        // Three thumbnails show slots 1 to 3 and the right column, and slot 4 stays hidden.
        thumbnail.setBitmaps(Arrays.asList(plain, plain, plain));
        assertArrayEquals(new int[] {View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE}, visibility(thumbnail, wraps));
    }

    /**
     * Returns each id's visibility in the order of ids, so the result can be compared as one
     * array.
     */
    private static int[] visibility(View parent, int[] ids) {
        int[] result = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = parent.findViewById(ids[i]).getVisibility();
        }
        return result;
    }

    @Test
    public void emptyStripIgnoresATouch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Strip strip = new Strip(activity);
        // With no items, a long press at x=300 finds nothing to drag, so no toast appears.
        strip.count = 0;
        activity.setContentView(strip, new ViewGroup.LayoutParams(1000, 206));
        strip.draw(new Canvas(Bitmap.createBitmap(1000, 206, Bitmap.Config.ARGB_8888)));
        long t = SystemClock.uptimeMillis();
        ((ViewGroup) strip.getChildAt(0)).getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void fitMatrixTurnsByTheOrientationBeforeFitting() {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // These are two points of the 400x300 bitmap, bottom-left (0,300) and top-right (400,0).
        float[] corners = {0, 300, 400, 0};
        // Turned 90 degrees the bitmap is 300x400, which fits 30x40 at scale 0.1. (0,300) maps to
        // (0,0) and (400,0) to (30,40), so the turn is clockwise.
        new GalleryItemThumbnail(bitmap, 90).getFitMatrix(new Rect(0, 0, 30, 40)).mapPoints(corners);
        assertArrayEquals(new float[] {0, 0, 30, 40}, corners, 0.01f);

        float[] upsideDown = {0, 300, 400, 0};
        // Turned 180 degrees, the corners swap ends: bottom-left goes to top-right (40,0), and
        // top-right goes to bottom-left (0,30).
        new GalleryItemThumbnail(bitmap, 180).getFitMatrix(new Rect(0, 0, 40, 30)).mapPoints(upsideDown);
        assertArrayEquals(new float[] {40, 0, 0, 30}, upsideDown, 0.01f);

        float[] plain = {0, 300, 400, 0};
        // Unturned, 400x300 scales by 0.1 into 40x30, so the points keep their places: (0,30) and
        // (40,0).
        new GalleryItemThumbnail(bitmap, 0).getFitMatrix(new Rect(0, 0, 40, 30)).mapPoints(plain);
        assertArrayEquals(new float[] {0, 30, 40, 0}, plain, 0.01f);
    }
}

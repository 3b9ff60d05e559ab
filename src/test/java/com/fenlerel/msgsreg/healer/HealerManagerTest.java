/*
 * Runs the three healing routines on small solid bitmaps. A mask pixel marks a spot to heal, and
 * mark also paints that spot red in the image, so any pixel left unhealed shows as HOLE. Each
 * routine rewrites the marked pixels in place while the listener records progress, which must
 * start at 0 and end at 1.
 */
package com.fenlerel.msgsreg.healer;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealerManagerTest {

	/**
	 * A and B are opaque greys of levels 100 and 200; MARK has alpha 128.
	 */
	static final int A = 0xFF646464, B = 0xFFC8C8C8, HOLE = 0xFFFF0000, MARK = 0x80000000;
	/**
	 * JUnit makes a new instance for every test, so this list starts empty each time.
	 */
	final List<Float> progress = new ArrayList<Float>();
	final HealerProgressListener listener = new HealerProgressListener() {
		public void onProgressChanged(float p) {
			progress.add(p);
		}
	};

	static Bitmap bmp(int w, int h, int color) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	/** Marks x0..x1 by y0..y1 in the mask and punches a hole there in the image. */
	static void mark(Bitmap img, Bitmap mask, int x0, int y0, int x1, int y1) {
		// Both bounds are inclusive, so 1..3 by 0..2 marks nine pixels.
		for (int y = y0; y <= y1; y++)
			for (int x = x0; x <= x1; x++) {
				img.setPixel(x, y, HOLE);
				mask.setPixel(x, y, MARK);
			}
	}

	void assertProgressDone() {
		assertEquals(0f, progress.get(0), 0);
		assertEquals(1f, progress.get(progress.size() - 1), 0);
	}

	@Test
	public void floodFillPeelsTheMarkedAreaFromItsEdge() {
		Bitmap img = bmp(5, 3, A), mask = bmp(5, 3, 0);
		for (int y = 0; y < 3; y++)
			img.setPixel(4, y, B);
		// Row by row this leaves A at column 0, the hole at columns 1 to 3 and B at column 4.
		mark(img, mask, 1, 0, 3, 2);
		HealerManager.runHealerFloodFill(img, mask, new FloodFillParameters(), listener);
		for (int y = 0; y < 3; y++) {
			assertEquals(A, img.getPixel(0, y));
			assertEquals(A, img.getPixel(1, y));
			// Columns 1 and 3 copy their unmarked neighbours first; column 2 then sees 100 and 200
			// and takes their mean, 150.
			assertEquals(0xFF969696, img.getPixel(2, y)); // mean of both sides, filled last
			assertEquals(B, img.getPixel(3, y));
			assertEquals(B, img.getPixel(4, y));
		}
		assertProgressDone();
	}

	@Test
	public void pointHealFillsWithinRadiusBlendedByHardness() {
		Bitmap img = bmp(21, 21, A), mask = bmp(21, 21, 0);
		mark(img, mask, 7, 7, 13, 13);
		PointHealParameters params = new PointHealParameters(10, 10);
		params.setRadius(4);
		params.setHardness(0.5f);
		// The centre is 10,10 with radius 4; hardness 0.5 gives full weight up to distance 2, then
		// less out to 4.
		HealerManager.runHealerPointHeal(img, mask, params, listener);
		assertEquals(A, img.getPixel(10, 10));
		assertEquals(A, img.getPixel(12, 10)); // at hardness * radius: full weight
		// At distance 3 the weight is one half, so A (100,100,100) is mixed with HOLE (255,0,0),
		// which gives about (178,50,50).
		assertEquals(0xFFB23232, img.getPixel(13, 10)); // half way to the radius: half weight
		// Distance from the centre is about 4.24, past the radius of 4.
		assertEquals(HOLE, img.getPixel(13, 13)); // outside the radius
		assertProgressDone();
	}

	@Test
	public void cloneCopiesFromTheSamplePoint() {
		Bitmap img = bmp(21, 21, A), mask = bmp(21, 21, 0), clone = bmp(6, 8, 0);
		for (int y = 0; y < 8; y++)
			for (int x = 0; x < 6; x++)
				clone.setPixel(x, y, 0xFF000000 | x << 16 | y << 8);
		mark(img, mask, 7, 7, 13, 13);
		// Alpha 127 falls below the 128 that healing needs, so this pixel stays a hole.
		mask.setPixel(10, 11, 0x7F000000);
		PointHealCloneParameters params = new PointHealCloneParameters();
		params.setX(10);
		params.setY(10);
		params.setXsample(1);
		params.setYsample(5);
		params.setRadius(2);
		params.setNoiseStrength(0);
		HealerManager.runHealerPointHealClone(img, mask, clone, params, listener);
		// The centre 10,10 takes the sample point 1,5, and 11,9 takes 1+1, 5-1, which is 2,4.
		assertEquals(0xFF010500, img.getPixel(10, 10));
		assertEquals(0xFF020400, img.getPixel(11, 9));
		// Its sample would be 1-2, 5, which is x -1, outside the clone.
		assertEquals(HOLE, img.getPixel(8, 10)); // its sample falls outside the clone
		assertEquals(HOLE, img.getPixel(10, 11)); // mask alpha below 128
		assertEquals(HOLE, img.getPixel(13, 10)); // outside the radius
		assertEquals(A, img.getPixel(0, 0));
		assertProgressDone();
	}
}

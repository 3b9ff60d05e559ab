/*
 * Shows up to four thumbnail images, taking list index 0 to 3 into fixed slots of an inflated
 * layout. A slot's wrapper is hidden when the list has no image at that index. A shown image is
 * rotated by its orientation in degrees before its bitmap is set.
 */
package com.fenlerel.msgsreg.common.ui.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenlerel.msgsreg.common.R;

import java.util.List;

public class GalleryGridThumbnail extends LinearLayout {

    public GalleryGridThumbnail(Context context) {
       this(context, null);
    }

    public GalleryGridThumbnail(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.gallery_item_thumbnail, this);
    }

    public void setBitmaps(List<GalleryItemThumbnail> bitmaps) {
        setItem(R.id.img1, R.id.img1wrap, bitmaps, 0);
        setItem(R.id.img2, R.id.img2wrap, bitmaps, 1);
        setItem(R.id.img3, R.id.img3wrap, bitmaps, 2);
        setItem(R.id.img4, R.id.img4wrap, bitmaps, 3);
        // The right-hand part shows for a null list or one with two or more images; with exactly
        // zero or one image it is gone.
        findViewById(R.id.right).setVisibility(bitmaps==null || bitmaps.size()>= 2 ? VISIBLE : GONE);
    }

    public void setItem(int imgID, int wrapID, List<GalleryItemThumbnail> bitmaps, int idx) {
        // A null list or an index past the end gives null, which hides this slot.
        GalleryItemThumbnail img =bitmaps!=null && bitmaps.size()> idx ? bitmaps.get(idx): null;
        findViewById(wrapID).setVisibility(img != null? VISIBLE : GONE);
        if(img != null) {
            ImageView imageView = findViewById(imgID);
            imageView.setRotation(img.getOrientation());
            imageView.setImageBitmap(img.getBitmap());
        }
    }
}

/*
 * A gallery grid cell that inflates its own layout and hands out its title, subtitle and thumbnail
 * views for callers to fill. The background drawable is set once, after inflation. markSelected
 * has an empty body, so calling it changes nothing here.
 */
package com.fenlerel.msgsreg.common.ui.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenlerel.msgsreg.common.R;
import com.fenlerel.msgsreg.common.io.load.Selectable;

public class GalleryGridItem extends FrameLayout implements Selectable{

    private TextView title;
    private TextView subtitle;
    private GalleryGridThumbnail thumbnail;

    public GalleryGridItem(Context context) {
        super(context);

        // Inflating with this view as root attaches the layout's children to it, which the
        // findViewById calls below need.
        LayoutInflater.from(getContext()).inflate(R.layout.gallery_grid_item, this);

        title = findViewById(R.id.title);
        subtitle = findViewById(R.id.subtitle);
        thumbnail = findViewById(R.id.thumbnail);
        setBackgroundResource(R.drawable.gallery_grid_item_selector);
    }

    public GalleryGridThumbnail getThumbnail() {
        return thumbnail;
    }

    public TextView getSubtitle() {
        return subtitle;
    }

    public TextView getTitle() {
        return title;
    }

    @Override
    public void markSelected(boolean selected) {
    }
}

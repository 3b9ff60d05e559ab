package com.fenlerel.msgsreg.common.ui.gallery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.fenlerel.msgsreg.common.geometry.Size;
import com.fenlerel.msgsreg.common.io.load.Loader;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Items are loaded by position through the loader and drawn once they arrive.
 */
public abstract class BitmapItemsView<T> extends ScrollItemsView implements ScrollItemsView.Adapter {

    /**
     * Loaded items keyed by position, held softly so that the collector can free them when memory
     * runs short; a freed item is loaded again when it is drawn next.
     */
    private Map<Integer, SoftReference<T>> targetMap = new HashMap<Integer, SoftReference<T>>();

    private Loader<Integer, T, Target> loader = new Loader<Integer, T, Target>(null){

        @Override
        protected void setData(Target target, T bitmap) {
            // Store the result and redraw, so the next draw pass finds it in targetMap. A null
            // result is not stored, so it is not taken for a freed item and loaded again.
            if(bitmap != null) {
                targetMap.put(target.getPos(), new SoftReference<T>(bitmap));
            }
            invalidate();
        }

        @Override
        protected T load(Integer in) {
            return loadItem(in);
        }
    };

    public BitmapItemsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The view serves as its own adapter, so subclasses only supply the count, sizes, loading
        // and drawing.
        setAdapter(this);
    }
    protected abstract T loadItem(Integer in);

    protected abstract void drawOnCanvas(Canvas canvas, T obj, Rect rect);

    @Override
    public abstract int getCount();

    @Override
    public abstract Size getSize(int pos);

    @Override
    public Drawable getDrawable(int pos) {
       // A new drawable on every call; it holds only the position and looks up the loaded item at
       // draw time.
       return new LoadingDrawable(pos);
    }

    private class LoadingDrawable extends Drawable {
        private int position;

        private LoadingDrawable(int position) {
            this.position = position;
        }

        @Override
        public void draw(Canvas canvas) {
            // requests the item asynchronously; draws it only once it has been loaded
            SoftReference<T> ref = targetMap.get(position);
            T t = ref != null ? ref.get() : null;
            if(ref != null && t == null) {
                loader.forget(new Target(position));
            }
            loader.load(position, new Target(position));
            if(t != null) {
                drawOnCanvas(canvas, t, getBounds());
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }
    }

    /**
     * Equal and hashed by position alone, so two Targets for the same position compare equal.
     */
    private static class Target {
        private int pos;

        private Target(int pos) {
            this.pos = pos;
        }

        public int getPos() {
            return pos;
        }

        @Override
        public boolean equals(Object o) {
              return o instanceof  Target && ((Target)o).getPos() == pos;
        }

        @Override
        public int hashCode() {
            return pos;
        }
    }
}

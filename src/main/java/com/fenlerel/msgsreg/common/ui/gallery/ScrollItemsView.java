/*
 * A horizontal strip that draws an adapter's items as drawables, each laid out once at the view's
 * height and cached in positions. Drawing walks from the first visible item and lays out further
 * rects on demand; each new batch posts a layout pass that widens the content. A press that holds
 * still for 300 ms starts a platform drag whose shadow is drawn by a hidden overlay sized to the
 * pressed item. The press point in touch is shared by the drag start and the overlay's drawing.
 */
package com.fenlerel.msgsreg.common.ui.gallery;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenlerel.msgsreg.common.geometry.GeometryUtils;
import com.fenlerel.msgsreg.common.geometry.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class ScrollItemsView extends HorizontalScrollView {

    /**
     * Gap in pixels before each item and after the last; it is also the top and bottom inset.
     */
    private float gap = GeometryUtils.dpToPx(3);
    /**
     * Only appended in index order from the last rect, so lefts ascend; the binary search in
     * getPositionAt relies on this.
     */
    private List<RectF> positions = new ArrayList<RectF>();
    private ContentView contentView;
    private DraggerView draggerView;
    private PointF touch = new PointF();
    private Adapter adapter;
    /**
     * One instance is kept so removeCallbacks cancels exactly what postDelayed queued.
     */
    private Runnable startDrag = new Runnable() {
        @Override
        public void run() {
            startDrag();
        }
    };

    public ScrollItemsView(Context context, AttributeSet attrs) {
        // An adapter must be set before the first draw, touch or layout of an item.
        this(context, attrs, null);
    }

    public ScrollItemsView(Context context, AttributeSet attrs, Adapter adapter) {
        super(context, attrs);
        setAdapter(adapter);

        // Never shown; it only supplies the drag shadow, drawn through its onDraw.
        draggerView = new DraggerView(getContext());
        draggerView.setVisibility(View.INVISIBLE);

        contentView = new ContentView(getContext());

        RelativeLayout rl = new RelativeLayout(getContext());
        rl.addView(contentView);
        rl.addView(draggerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // A wrapping width lets the content's measured width set how far the strip scrolls.
        addView(rl, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Any scroll cancels a pending drag start.
        clearStartDrag();
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    private void startDrag() {
        int pos = getPositionAt(touch.x);
        Toast.makeText(getContext(), pos +" ", Toast.LENGTH_SHORT).show();
        ClipData data = createClipData(pos);
        Object localState = createLocalState(pos);
        View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(draggerView);
        draggerView.startDrag(data, dragShadowBuilder, localState, 0);
    }

    protected abstract ClipData createClipData(int pos);

    protected abstract Object createLocalState(int pos);

    protected Size getThumbnailSize(int pos) {
        RectF rect = this.contentView.getPosition(pos);
        return new Size(rect.width(),rect.height());
    }

    private int getDeltaX() {
        return getScrollX();
    }

    private int getViewportWidth() {
        return getWidth();
    }

    /**
     * The comparator ignores the null key and tests each cached rect against x. With gap 3 and a
     * rect spanning 3 to 270, x of 271 matches, since 271 is within 270 plus 1.5. A miss, before
     * the first rect or past the last cached one, gives position 0.
     */
    private int getPositionAt(final float x) {
        // finds the item whose horizontal span (including half the gap on each side) contains x
        int pos = Collections.binarySearch(positions, null, new Comparator<RectF>() {
            @Override
            public int compare(RectF s1, RectF s2) {
                return s1.right + gap / 2 < x ? -1 : x < s1.left - gap / 2 ? 1 : 0;
            }
        });
        return pos < 0 ? 0 : pos;
    }

    private class ContentView extends View implements OnTouchListener {
        public ContentView(Context context) {
            super(context);
            setWillNotDraw(false);
            setOnTouchListener(this);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The scroll offset is the content x at the viewport's left edge.
            int deltaX = getDeltaX();
            int position = getPositionAt(deltaX);
            // Each getPosition call may lay out the next rect, so only items up to just past the
            // viewport get laid out; the first item left of nothing beyond the right edge is still
            // drawn before the loop stops.
            for (int i = position; i < adapter.getCount(); i++) {
                RectF pos = getPosition(i);
                Drawable drawable = adapter.getDrawable(i);
                drawable.setBounds(GeometryUtils.toRect(pos));
                drawable.draw(canvas);
                if(deltaX + getViewportWidth() < pos.left) {
                    break;
                }
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
           // With nothing laid out yet the content is 1 pixel wide; otherwise it ends one gap
           // after the last rect.
           if(positions.isEmpty()) {
                setMeasuredDimension(1, MeasureSpec.getSize(heightMeasureSpec));
           }else {
               RectF last = positions.get(positions.size()-1);
               setMeasuredDimension((int)(last.right + gap), MeasureSpec.getSize(heightMeasureSpec));
           }
        }

        // lays out item rects lazily up to the requested index, scaling each item to the view height
        public synchronized RectF getPosition(int pos) {
            // Rects chain from the last cached one, or from an empty rect at the origin, until the
            // requested index exists.
            if(pos >= positions.size()) {
                RectF last;
                if(positions.isEmpty()) {
                    last = new RectF(0,0,0,0);
                }else {
                    last = positions.get(positions.size() - 1);
                }

                while (pos >= positions.size()) {
                    Size size = adapter.getSize(positions.size());
                    // Width keeps the item's aspect ratio at the current height: with height 206
                    // and gap 3, a 400x300 item gets 400*200/300, about 267. Rects are cached, so
                    // later height changes do not resize them.
                    float w = size.width()*(getHeight() - 2* gap) / size.height();
                    // With height 206 and gap 3, a first 400x300 item spans about 3 to 269.7
                    // across and 3 to 203 down, and the next starts about 272.7.
                    RectF rect = new RectF(last.right + gap,gap, last.right + gap + w, getHeight() - gap);
                    positions.add(rect);
                    last = rect;
                }

                // Posted rather than called directly, since this runs from onDraw; the later
                // layout pass remeasures the content to cover the new rects.
                post(new Runnable() {
                    @Override
                    public void run() {
                      requestLayout();
                    }
                });
            }

            return positions.get(pos);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A touch before any item is laid out has nothing to drag.
            if (event.getAction() == MotionEvent.ACTION_DOWN && !positions.isEmpty()) {
                touch = new PointF(event.getX(), event.getY());
                int pos = getPositionAt(touch.x);
                RectF rectF = positions.get(pos);
                // The overlay takes the pressed item's size so the drag shadow matches it;
                // requestLayout applies that before the delayed start runs.
                draggerView.setLayoutParams(new RelativeLayout.LayoutParams((int)rectF.width(), (int)rectF.height()));
                requestLayout();
                postStartDrag();
            }else if(event.getAction() == MotionEvent.ACTION_MOVE) {
                // Movement up to 30 dp from the press keeps the pending start; beyond that it is
                // cancelled.
                if(GeometryUtils.distance(touch, new PointF(event.getX(), event.getY())) > GeometryUtils.dpToPx(30)) {
                    clearStartDrag();
                }
            }else if(event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                clearStartDrag();
            }
            // Claiming every event keeps the gesture coming here; when the scroll view takes over
            // a horizontal drag, this view gets ACTION_CANCEL, which clears the pending start.
            return true;
        }
    }

    private void postStartDrag() {
        postDelayed(startDrag, 300);
    }

    private void clearStartDrag() {
        removeCallbacks(startDrag);
    }

    private class DraggerView extends View {

        public DraggerView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Draws the pressed item's drawable filling the overlay, which makes up the drag
            // shadow.
            int pos = getPositionAt(touch.x);
            Drawable drawable = adapter.getDrawable(pos);
            drawable.setBounds(new Rect(0,0, getWidth(), getHeight()));
            drawable.draw(canvas);
        }
    }

    /**
     * getSize gives an item's natural size; only its aspect ratio matters, as width is scaled to
     * the strip's height.
     */
    public interface Adapter {
        int getCount();
        Drawable getDrawable(int pos);
        Size getSize(int pos);
    }
}

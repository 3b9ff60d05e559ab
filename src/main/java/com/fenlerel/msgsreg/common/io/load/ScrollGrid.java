/*
 * Shows a Scroll's items in an auto-fitting grid and passes taps to a Listener. startScroll builds
 * and opens the Scroll and attaches an adapter. Each cell takes its item from a position cache,
 * gets its primary data on the main thread, and asks a Loader keyed by the cell view for its
 * secondary data. stopScroll drops pending loads, detaches the adapter, empties the cache, and is
 * the only place that closes the Scroll.
 */
package com.fenlerel.msgsreg.common.io.load;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.fenlerel.msgsreg.common.geometry.GeometryUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Grid over a Scroll. Each cell gets its item's primary data at once; the secondary data is loaded
 * in the background and filled in when it arrives.
 *
 * @param <P> item (primary data)
 * @param <S> secondary data
 * @param <V> cell view
 */
public abstract class ScrollGrid<P, S, V extends View> extends GridView {

    private Listener<P> listener;
    private Scroll<P> scroll;
    /**
     * Items read so far, by position, so a cell shown again asks the loader for the same item.
     */
    private Map<Integer, P> items = new HashMap<Integer, P>();

    /**
     * Keyed by cell view: once a recycled view is bound to another item, a result still loading
     * for its old item no longer matches and is dropped.
     */
    private Loader<P, S, V> loader = new Loader<P, S, V>(null) {
        @Override
        protected S load(P in) {
            return loadSecondaryData(in);
        }

        @Override
        protected void setData(V target, S data) {
            setSecondaryData(target, data);
        }
    };

    public ScrollGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(AUTO_FIT);
        setColumnWidth(GeometryUtils.dpToPx(150));
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItem(getItem(position));
                }
            }
        });
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemLong(getItem(position));
                }
                // True consumes the long press so no click follows; without a listener the press
                // passes on.
                return listener != null;
            }
        });
    }

    public void setListener(Listener<P> listener) {
        this.listener = listener;
    }

    public void startScroll() {
        scroll = buildScroll();
        // Opened before the adapter is set, since the adapter's getCount reads the size.
        scroll.init();
        setAdapter(new ScrollAdapter());
    }

    public void stopScroll() {
        // Cleared first, so results still on their way find no request and are dropped rather than
        // set on detached views.
        loader.clear();
        setAdapter(null);
        items.clear();
        if (scroll != null) {
            scroll.destroy();
            scroll = null;
        }
    }

    private P getItem(int position) {
        P item = items.get(position);
        if (item == null) {
            item = scroll.getItem(position);
            items.put(position, item);
        }
        return item;
    }

    protected abstract Scroll<P> buildScroll();

    protected abstract V inflateItemView();

    protected abstract void setPrimaryData(V view, P item);

    /**
     * Runs in the background.
     */
    protected abstract S loadSecondaryData(P item);

    protected abstract void setSecondaryData(V view, S data);

    private class ScrollAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return scroll.getSize();
        }

        @Override
        public Object getItem(int position) {
            return ScrollGrid.this.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("unchecked")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is taken to be a V, since this adapter makes every cell through
            // inflateItemView.
            V view = convertView != null ? (V) convertView : inflateItemView();
            P item = ScrollGrid.this.getItem(position);
            setPrimaryData(view, item);
            // If an equal item is already requested for this view, the loader does not load it
            // again, so rebinding on relayout does not reload.
            loader.load(item, view);
            return view;
        }
    }

    public interface Listener<T> {
        void onItem(T item);

        void onItemLong(T item);
    }
}

package com.fenlerel.msgsreg.common.io.load;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Loads data in the background and hands it to its target on the main thread. Targets are kept by
 * equals and hashCode: a target already asked for the same input is not loaded again, and a result
 * whose target has since been given another input is dropped.
 */
public abstract class Loader<In, Out, Target> {

    private final Executor executor;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Target, In> requests = new HashMap<Target, In>();

    /**
     * @param executor the executor to load on; null for the loader's own background thread
     */
    public Loader(Executor executor) {
        // One background thread that ends when it has been idle for a second.
        this.executor = executor != null ? executor : new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "Loader");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public void load(final In in, final Target target) {
        synchronized (requests) {
            if (requests.containsKey(target) && in.equals(requests.get(target))) {
                return;
            }
            requests.put(target, in);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!isRequested(in, target)) {
                    return;
                }
                final Out out = load(in);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isRequested(in, target)) {
                            setData(target, out);
                        }
                    }
                });
            }
        });
    }

    /**
     * Forgets every request, so pending results are dropped.
     */
    public void clear() {
        synchronized (requests) {
            requests.clear();
        }
    }

    /**
     * Forgets the target's request, so that its next load runs again.
     */
    public void forget(Target target) {
        synchronized (requests) {
            requests.remove(target);
        }
    }

    private boolean isRequested(In in, Target target) {
        synchronized (requests) {
            return in.equals(requests.get(target));
        }
    }

    protected abstract Out load(In in);

    protected abstract void setData(Target target, Out data);
}

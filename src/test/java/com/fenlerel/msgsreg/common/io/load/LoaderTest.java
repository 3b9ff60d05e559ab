/*
 * Checks Loader with an executor that only queues work, so the test decides when the loads run.
 * There are four load calls: "a" twice for target 1, then "b" and "c" for target 2. They queue
 * three tasks, because the repeated ("a", 1) is not queued again. Running every task calls load
 * for "a" and "c" but not "b", whose target had already been given the newer input "c". Only "1A"
 * and "2C" reach setData.
 */
package com.fenlerel.msgsreg.common.io.load;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class LoaderTest {

    @Test
    public void loadsOncePerTargetAndInputAndDropsStaleResults() {
        final List<Runnable> queued = new ArrayList<Runnable>();
        final List<String> loaded = new ArrayList<String>();
        final List<String> delivered = new ArrayList<String>();
        Loader<String, String, Integer> loader = new Loader<String, String, Integer>(new Executor() {
            @Override
            public void execute(Runnable command) {
                queued.add(command);
            }
        }) {
            @Override
            protected String load(String in) {
                loaded.add(in);
                return in.toUpperCase();
            }

            @Override
            protected void setData(Integer target, String data) {
                delivered.add(target + data);
            }
        };
        loader.load("a", 1);
        loader.load("a", 1);
        loader.load("b", 2);
        loader.load("c", 2);
        // The tasks run on the test thread in queue order, in place of a background pool.
        for (Runnable r : queued) {
            r.run();
        }
        // Idling lets anything posted to the main looper reach setData before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, queued.size());
        assertEquals("[a, c]", loaded.toString());
        assertEquals("[1A, 2C]", delivered.toString());
    }
}

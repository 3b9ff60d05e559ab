/*
 * Entry point to a native healing library. Each public static method forwards its data bitmap,
 * mask, optional clone source, parameter object and progress listener unchanged to the matching
 * native method.
 */
package com.fenlerel.msgsreg.healer;

import android.graphics.Bitmap;

public class HealerManager {
    static {
        // Runs once, when the class is first initialized, so the library is loaded before any
        // native method can be called; if it cannot be loaded, class initialization fails.
        System.loadLibrary("PSHealer");
    }

    public static void runHealerPointHeal(Bitmap dataImg, Bitmap maskImg, PointHealParameters params, HealerProgressListener listener){
        _runHealerPointHeal(dataImg, maskImg, params, listener);
    }

    public static void runHealerPointHealClone(Bitmap dataImg, Bitmap maskImg, Bitmap cloneImg, PointHealCloneParameters params, HealerProgressListener listener){
        _runHealerPointHealClone(dataImg, maskImg, cloneImg, params, listener);
    }

    public static void runHealerFloodFill(Bitmap dataImg, Bitmap maskImg, FloodFillParameters params, HealerProgressListener listener){
        _runHealerFloodFill(dataImg, maskImg, params, listener);
    }

    protected native static void _runHealerFloodFill(Bitmap dataImg, Bitmap maskImg, FloodFillParameters params, HealerProgressListener listener);

    protected native static void _runHealerPointHeal(Bitmap dataImg, Bitmap maskImg, PointHealParameters params, HealerProgressListener listener);

    protected native static void _runHealerPointHealClone(Bitmap dataImg, Bitmap maskImg, Bitmap cloneImg, PointHealCloneParameters params, HealerProgressListener listener);
}

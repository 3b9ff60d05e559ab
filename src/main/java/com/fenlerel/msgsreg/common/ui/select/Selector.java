/*
 * Collects item texts and their listeners in two parallel lists with matching indexes, then shows
 * the texts as a dialog list where a tap runs the listener at that index.
 */
package com.fenlerel.msgsreg.common.ui.select;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog listing items; tapping one calls its listener.
 */
public class Selector {

    private Context context;
    private String title;
    private List<String> texts = new ArrayList<String>();
    private List<OnSelectedListener> listeners = new ArrayList<OnSelectedListener>();

    public Selector(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    /**
     * Adding text and listener together keeps both lists the same length, so every tapped index
     * has a listener.
     */
    public void add(int textRes, OnSelectedListener listener) {
        texts.add(context.getString(textRes));
        listeners.add(listener);
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(texts.toArray(new String[texts.size()]), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index, e.g. 1 for the second item added.
                        listeners.get(which).onSelected();
                    }
                })
                .show();
    }
}

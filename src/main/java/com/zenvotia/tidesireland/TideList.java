/*
 * Keeps the single in-memory tide list for the app and persists it to tides.json through
 * TideJSONSerializer. get builds the one instance on first use from the application context and
 * loads the saved list; later calls return that same instance whatever context they pass. getTides
 * hands out the list object itself, so screens that reorder it change the shared list. addTide
 * saves at once, while updateTide and replaceTides change memory only until saveTides is called.
 */
package com.zenvotia.tidesireland;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

public class TideList {


    private static final String TAG = "TideList";
    private static final String FILENAME = "tides.json";

    private static TideList sTideList;
    private Context mAppContext;
    private ArrayList<Tide> mTides;
    private TideJSONSerializer mSerializer;


    /**
     * Any load error, not only a missing file, leaves an empty list and a log entry, so the app
     * still starts.
     */
    private TideList(Context appContext) {
        mAppContext = appContext;
        mSerializer = new TideJSONSerializer(mAppContext, FILENAME);

        try {
            mTides = mSerializer.loadTides();
        } catch (Exception e) {
            mTides = new ArrayList<Tide>();
            Log.e(TAG, "Error loading tides: ", e);
        }
    }

    public static TideList get(Context c) {
        if (sTideList == null) {
            // The application context is kept instead of the caller's, so the singleton does not
            // hold on to an activity.
            sTideList = new TideList(c.getApplicationContext());
        }
        return sTideList;
    }

    public ArrayList<Tide> getTides() {

        return mTides;
    }

    public void addTide(Tide t) {
        mTides.add(t);
        saveTides();
    }

    /**
     * Compares by exact location text and returns the first match, or null when none matches.
     */
    public Tide getTide(String location) {
        for (Tide tide : mTides) {
            if (tide.getLocation().equals(location)) {
                return tide;
            }
        }
        return null;
    }

    /**
     * Reports failure through the return value instead of throwing, so callers can carry on after
     * a failed write.
     */
    public boolean saveTides() {
        try {
            mSerializer.saveTides(mTides);
            Log.d(TAG, "tides saved to file");
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Error saving tides: ", e);
            return false;
        }
    }
    public void makeToast(String message) {
        Toast.makeText(mAppContext, message, Toast.LENGTH_LONG).show();
    }

    public void updateTide(int i, Tide tide) {
        mTides.set(i, tide);
    }

    public void replaceTides(ArrayList<Tide> tideArray) {
        // Keeps the passed list object itself, so later changes made by the caller show up in this
        // list.
        mTides = tideArray;
    }

    /**
     * The location "Dublin (North Wall)" is never moved, and nothing done here is written to file.
     */
    public void reArrangeTides(String tideLoc) {
        if (!tideLoc.equals("Dublin (North Wall)")) {
            Tide selectTide = getTide(tideLoc);
            // Swaps the chosen row with row 0; a location not in the list changes nothing.
            if (selectTide != null) {
                mTides.set(mTides.indexOf(selectTide), mTides.get(0));
                mTides.set(0, selectTide);
            }
        }

    }
}

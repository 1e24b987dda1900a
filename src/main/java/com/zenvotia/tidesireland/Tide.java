/*
 * Holds one location's tide table as text: the times and heights of two low and two high tides, a
 * free text field, and a separate date field. The JSON constructor and toJSON map ten of these
 * fields to the same ten keys in both directions, and TideJSONSerializer relies on that pair to
 * save and reload the list. toString returns only the location, which is also the value used
 * elsewhere to find a row.
 */
package com.zenvotia.tidesireland;

import org.json.JSONException;
import org.json.JSONObject;

public class Tide {

// Member Variables
private String mLocation;
private String mFirstLowTime;
private String mFirstHighTime;
private String mSecondLowTime;
private String mSecondHighTime;
/**
 * Filled from the sixth constructor argument; the list download passes the date text matched on
 * the page here, so in practice it carries each row's date.
 */
private String mBlank;
/**
 * Not among the ten JSON keys, so this value is lost when the list is saved and loaded again; only
 * setTideDate sets it.
 */
private String mTideDate;
private String mFirstLowHeight;
private String mFirstHighHeight;
private String mSecondLowHeight;
private String mSecondHighHeight;

// JSON Constants
private static final String JSON_LOC     = "location";
/**
 * These keys are shared by the JSON constructor and toJSON; renaming one makes files saved earlier
 * fail to load, since getString throws on a missing key.
 */
private static final String JSON_FLT     = "firstlowtide";
private static final String JSON_FHT     = "firsthightide";
private static final String JSON_SLT     = "secondlowtide";
private static final String JSON_SHT     = "secondhightide";
private static final String JSON_BLK     = "blank";
private static final String JSON_FLH     = "firstlowheight";
private static final String JSON_FHH     = "firsthighheight";
private static final String JSON_SLH     = "secondlowheight";
private static final String JSON_SHH     = "secondhighheight";

// Constructors
public Tide() {
}

    /**
     * Fills fixed times and heights for the given location, sets the blank field to an empty
     * string and leaves the date unset.
     */
    public Tide(String location) {
        mLocation = location;
        mFirstLowTime = "00:12";
        mFirstHighTime = "07:15";
        mSecondLowTime = "12:18";
        mSecondHighTime = "19:00";
        mBlank = "";
        mFirstLowHeight = "0.3";
        mFirstHighHeight = "1.3";
        mSecondLowHeight = "0.27";
        mSecondHighHeight = "1.35";
    }


    /**
     * Stores the arguments as given, with no parsing or checking; the download passes times as
     * page text and heights with " m" already appended.
     */
    public Tide(String location,
                String firstlowtide, String firsthightide,
                String secondlowtide, String secondhightide,
                String blank,
                String firstlowheight, String firsthighheight,
                String secondlowheight, String secondhighheight ) {
        mLocation         = location;
        mFirstLowTime     = firstlowtide;
        mFirstHighTime    = firsthightide;
        mSecondLowTime    = secondlowtide;
        mSecondHighTime   = secondhightide;
        mBlank            = blank;
        mFirstLowHeight   = firstlowheight;
        mFirstHighHeight  = firsthighheight;
        mSecondLowHeight  = secondlowheight;
        mSecondHighHeight = secondhighheight;

    }

    /**
     * getString throws JSONException when any of the ten keys is missing, so one incomplete entry
     * makes loadTides fail and TideList fall back to an empty list.
     */
    public Tide(JSONObject json) throws JSONException {
        mLocation         = json.getString(JSON_LOC);
        mFirstLowTime     = json.getString(JSON_FLT);
        mFirstHighTime    = json.getString(JSON_FHT);
        mSecondLowTime    = json.getString(JSON_SLT);
        mSecondHighTime   = json.getString(JSON_SHT);
        mBlank            = json.getString(JSON_BLK);
        mFirstLowHeight   = json.getString(JSON_FLH);
        mFirstHighHeight  = json.getString(JSON_FHH);
        mSecondLowHeight  = json.getString(JSON_SLH);
        mSecondHighHeight = json.getString(JSON_SHH);

    }

    /**
     * Writes the same ten fields under the same keys the JSON constructor reads, leaving out
     * mTideDate.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(JSON_LOC,    mLocation);
        json.put(JSON_FLT,    mFirstLowTime);
        json.put(JSON_FHT,    mFirstHighTime);
        json.put(JSON_SLT,    mSecondLowTime);
        json.put(JSON_SHT,    mSecondHighTime);
        json.put(JSON_BLK,    mBlank);
        json.put(JSON_FLH,    mFirstLowHeight);
        json.put(JSON_FHH,    mFirstHighHeight);
        json.put(JSON_SLH,    mSecondLowHeight);
        json.put(JSON_SHH,    mSecondHighHeight);

        return json;
    }

    public String getBlank() {
        return mBlank;
    }

    public void setBlank(String blank) {
        mBlank = blank;
    }

    public String getTideDate() {
        return mTideDate;
    }

    public void setTideDate(String tidedate) {
        mTideDate = tidedate;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String location) {
        mLocation = location;
    }

    public String getFirstLowTime() {
        return mFirstLowTime;
    }

    public void setFirstLowTime(String firstLowTime) {
        mFirstLowTime = firstLowTime;
    }

    public String getFirstHighTime() {
        return mFirstHighTime;
    }

    public void setFirstHighTime(String firstHighTime) {
        mFirstHighTime = firstHighTime;
    }

    public String getSecondLowTime() {
        return mSecondLowTime;
    }

    public void setSecondLowTime(String secondLowTime) {
        mSecondLowTime = secondLowTime;
    }

    public String getSecondHighTime() {
        return mSecondHighTime;
    }

    public void setSecondHighTime(String secondHighTime) {
        mSecondHighTime = secondHighTime;
    }

    public String getFirstLowHeight() {
        return mFirstLowHeight;
    }

    public void setFirstLowHeight(String firstLowHeight) {
        mFirstLowHeight = firstLowHeight;
    }

    public String getFirstHighHeight() {
        return mFirstHighHeight;
    }

    public void setFirstHighHeight(String firstHighHeight) {
        mFirstHighHeight = firstHighHeight;
    }

    public String getSecondLowHeight() {
        return mSecondLowHeight;
    }

    public void setSecondLowHeight(String secondLowHeight) {
        mSecondLowHeight = secondLowHeight;
    }

    public String getSecondHighHeight() {
        return mSecondHighHeight;
    }

    public void setSecondHighHeight(String secondHighHeight) {
        mSecondHighHeight = secondHighHeight;
    }

    /**
     * Returning only the location keeps this in step with getTide and the pager, which also
     * identify a row by its location text.
     */
    @Override
    public String toString() {
        return mLocation;
    }
}

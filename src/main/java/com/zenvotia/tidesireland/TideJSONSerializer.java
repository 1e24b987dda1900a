/*
 * Stores the tide list as one JSON array in a file in the app's private storage and reads it back.
 * Both methods use the file name given to the constructor; TideList passes tides.json, calls
 * loadTides once when it is built and saveTides whenever it saves.
 */
package com.zenvotia.tidesireland;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class TideJSONSerializer {

    private Context mContext;
    private String mFilenameTide;


    public TideJSONSerializer(Context c, String f) {
        mContext = c;
        mFilenameTide = f;
    }

    /**
     * Returns a new list on each call; a missing file gives an empty list, while unreadable or
     * malformed content throws to the caller.
     */
    public ArrayList<Tide> loadTides() throws IOException, JSONException {
        ArrayList<Tide> tides = new ArrayList<Tide>();
        BufferedReader reader = null;
        try {
            FileInputStream in = mContext.openFileInput(mFilenameTide);
            reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder jsonString = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                jsonString.append(line);
            }
            // The file must hold a JSON array at top level; any other value fails this cast with
            // ClassCastException.
            JSONArray array = (JSONArray) new JSONTokener(jsonString.toString())
                    .nextValue();

            for (int i = 0; i < array.length(); i++) {
                tides.add(new Tide(array.getJSONObject(i)));
            }

        } catch (FileNotFoundException e) {
            // No saved tides yet; return the empty list
        } finally {
            // Closing the reader also closes the file stream under it; the null check covers a
            // failure before the reader was made.
            if (reader != null)
                reader.close();
        }
        return tides;
    }

    public void saveTides(ArrayList<Tide> tides) throws JSONException, IOException {
        // Every Tide is converted before the file is opened, so a JSONException here leaves the
        // existing file untouched.
        JSONArray array = new JSONArray();
        for (Tide tide: tides)
            array.put(tide.toJSON());
        // Write file to disk
        Writer writer = null;
        try {
            // MODE_PRIVATE replaces any earlier file, so each save writes the whole list rather
            // than adding to it.
            FileOutputStream out = mContext.openFileOutput(mFilenameTide, Context.MODE_PRIVATE);
            writer = new OutputStreamWriter(out);
            writer.write(array.toString());
        } finally {
            if (writer != null)
                writer.close();
        }
    }
}

/*
 * Shows the tide locations as a list and refreshes them from a tide web page when created.
 * onCreate reads the preferred location from the activity preferences and calls updateTides: with
 * a network it runs FetchItemsTask, which downloads the page on a worker thread, parses its table
 * cells into Tide objects, replaces TideList's list and shows it; without one, setUp shows the
 * saved list. Both paths swap the preferred location into the first row. A row click goes to the
 * hosting activity through Callbacks, and the context menu lets a row become the preferred
 * location.
 */
package com.zenvotia.tidesireland;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TideListFragment extends ListFragment {
    /**
     * Key under which onSaveInstanceState stores the downloaded page text.
     */
    private static final String KEY_TIDE_PAGE = "index";
    private Tide mTide;
    private ArrayList<Tide> mTides;
    private Callbacks mCallbacks;
    private String locationPref;
    private String tidePage;
    private FetchItemsTask mFetchTask;


    public interface Callbacks {
        void onTideSelected(Tide tide);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // A retained fragment is not created again on a configuration change, so onCreate and the
        // download do not rerun then.
        setRetainInstance(true);
        getActivity().setTitle(R.string.tides_title);
        // This is the same list object TideList holds, so reordering it here changes the shared
        // list.
        mTides = TideList.get(getActivity()).getTides();
        SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
        // Read only here; an empty string means no preferred location and turns the reordering
        // off.
        locationPref = prefs.getString("tide_PREF", "");

        updateTides();

   }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, parent, savedInstanceState);

        // Long presses on list rows then open the context menu built in onCreateContextMenu.
        registerForContextMenu(
                v.findViewById(android.R.id.list));

        return v;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

        getActivity().getMenuInflater()
                .inflate(R.menu.tide_list_item_context, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info =
                (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = info.position;
        TideAdapter adapter = (TideAdapter) getListAdapter();
        Tide tide = adapter.getItem(position);

        switch (item.getItemId()) {
            case R.id.menu_item_make_prefer:
                SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // The new preference does not reorder the rows now: locationPref keeps the value
                // read in onCreate, and notifyDataSetChanged only redraws the rows.
                editor.putString("tide_PREF", tide.getLocation());
                editor.commit();
                adapter.notifyDataSetChanged();
            return true;
            default:
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Swaps the row whose location equals locationPref with row 0, the last match winning if
     * several rows match. Example: rows A, B, C, D with D preferred set row 0 to D and row 3 to A,
     * giving D, B, C, A. With no match index stays 0, so row 0 is set to mTide and straight back
     * to tempTide, leaving the list as it was.
     */
    private void  setUp() {
        mTides = TideList.get(getActivity()).getTides();
        // An empty list (nothing saved yet) skips the reordering.
        Tide tempTide = mTides.isEmpty() ? null : mTides.get(0);
        if (tempTide != null && locationPref.length() > 0) {
            int index = 0;
            for (int i = 0; i < mTides.size(); i++) {
                if (mTides.get(i).getLocation().equals(locationPref)) {
                    mTide = mTides.get(i);
                    index = i;
                }
            }
            mTides.set(0, mTide);
            mTides.set(index, tempTide);
        }
        // The adapter shows this list object directly, so changes to it appear after
        // notifyDataSetChanged.
        setListAdapter(new TideAdapter(mTides));

    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Tide tide = (Tide) getListAdapter().getItem(position);
        // Relies on mCallbacks, which onAttach sets to the hosting activity.
        mCallbacks.onTideSelected(tide);
    }

    private class TideAdapter extends ArrayAdapter<Tide> {
            public TideAdapter(ArrayList<Tide> tides) {
                // Resource id 0 is not used for rows, because getView inflates each row itself.
                super(getActivity(), 0, tides);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused; only a new row is inflated from list_item_tide.
                if (convertView == null) {
                    convertView = getActivity().getLayoutInflater().inflate(R.layout.list_item_tide, null);
                }
                Tide tide = getItem(position);
                TextView textView = (TextView) convertView.findViewById(R.id.tide_location2);
                textView.setText(tide.getLocation());

                return convertView;
            }
        }
        /**
         * Without a connected Wi-Fi or mobile network a message is shown and the saved list is
         * listed as it is.
         */
        private void updateTides() {
            if (haveNetworkConnection()) {
                mFetchTask = new FetchItemsTask();
                mFetchTask.execute();
            } else {
                Toast.makeText(getActivity(), "No Network Connection\nPlease Connect",
                        Toast.LENGTH_LONG).show();
                setUp();
            }
        }

    /**
     * The dialog is built with the activity current when the task is created, shown before the
     * download and dismissed when results are listed or when the fragment detaches.
     */
    private class FetchItemsTask extends AsyncTask<Void, Integer, String> {

            ProgressDialog dialog = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {
            dialog.setMessage(getString(R.string.download_tide));
            dialog.show();
            super.onPreExecute();

        }

        @Override
            protected String doInBackground(Void... params) {
                TideFetchr tfetchr = new TideFetchr();
                String tideweb = "";
                try {
                    // getUrl returns an empty string on failure instead of throwing, so this
                    // returns page text that may be empty.
                    tideweb = tfetchr.getUrl("https://www.irishtimes.com/news/weather/tides");
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "No Network Connection\nPlease Connect",
                            Toast.LENGTH_SHORT).show();
                }
                return tideweb;
            }


        @Override
            protected void onPostExecute(String page) {
                // A screen left before the download ends has no activity to list into.
                if (!isAdded()) {
                    return;
                }
                tidePage = page;

                // Non-greedy matching takes each cell separately; TideFetchr has already joined
                // the page into one line.
                Pattern tdPattern = Pattern.compile("<td>(.*?)</td>");
                // Matches a word, a comma, a word, a number, a comma and a year beginning with 20;
                // the loop keeps the last match in the page, or the empty string when there is
                // none.
                Pattern datePattern = Pattern.compile("\\w+[,]\\s\\w+\\s([0-9]*)[,]\\s20([0-9]*)");
                ArrayList<String> stringArray = new ArrayList<String>();
                ArrayList<String> tideArray = new ArrayList<String>();
                String date = "";
                Matcher m = datePattern.matcher(page);
                while (m.find()) {
                    date = m.group();
                }

                Matcher matcher = tdPattern.matcher(page);
                while (matcher.find()) {
                    String tagValue = matcher.group();
                    stringArray.add(tagValue);
                }
                for (int i = 0; i < stringArray.size(); i++) {
                    String tidevalue;
                    if (stringArray.get(i).equals("<td></td>")) {
                        tidevalue = "";
                    } else {
                        // Drops the 4 characters of the opening tag and the 5 of the closing tag,
                        // so <td>1.3</td> gives 1.3.
                        tidevalue = stringArray.get(i).substring(4, stringArray.get(i).length() - 5);
                    }
                    // Empty cells show as "----", and cells holding only &nbsp; become the text
                    // "blank".
                    if (tidevalue.equals("")) {
                        tideArray.add("----");
                    } else if (tidevalue.equals("&nbsp;")) {
                        tideArray.add("blank");
                    } else {
                        tideArray.add(tidevalue);
                    }

                }

                ArrayList<Tide> tides = new ArrayList<Tide>();

                // Each location takes ten table cells; the sixth cell is skipped
                for (int j = 0; j < tideArray.size(); j += 10) {
                    // Cell j is the location, j+1 to j+4 the four times and j+6 to j+9 the four
                    // heights, each given a " m" suffix; a final group of fewer than ten cells
                    // would make get throw.
                    String tideLocation = tideArray.get(j);
                    String flt = tideArray.get(j + 1);
                    String fht = tideArray.get(j + 2);
                    String slt = tideArray.get(j + 3);
                    String sht = tideArray.get(j + 4);
                    String flh = tideArray.get(j + 6) + " m";
                    String fhh = tideArray.get(j + 7) + " m";
                    String slh = tideArray.get(j + 8) + " m";
                    String shh = tideArray.get(j + 9) + " m";
                    // The page date goes in as the sixth argument, the blank field, so every row
                    // carries the same date text.
                    Tide tide = new Tide(tideLocation, flt, fht, slt, sht, date, flh, fhh, slh, shh);
                    tides.add(tide);
                }

                // An empty page gives an empty list here and it replaces the in-memory list;
                // nothing is written to file.
                TideList.get(getActivity()).replaceTides(tides);
                mTides = TideList.get(getActivity()).getTides();
                Tide tempTide = mTides.isEmpty() ? null : mTides.get(0);
                int index = 0;
                // Same swap as setUp, applied to the freshly parsed list; see setUp for the traced
                // example.
                if (tempTide != null && locationPref.length() > 0) {

                    for (int j = 0; j < mTides.size(); j++) {
                        if (mTides.get(j).getLocation().equals(locationPref)) {
                            mTide = mTides.get(j);
                            index = j;
                        }
                    }
                    mTides.set(0, mTide);
                    mTides.set(index, tempTide);
                }
                setListAdapter(new TideAdapter(mTides));
                dialog.dismiss();
            }

    }
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // tidePage stays null until a download has finished.
        savedInstanceState.putString(KEY_TIDE_PAGE, tidePage);
    }

    /**
     * Returns true when any network whose type name is WIFI or MOBILE, ignoring case, is
     * connected; networks of other types are not counted.
     */
    private boolean haveNetworkConnection() {

        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {

            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWifi = true;

            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must implement Callbacks, or this cast throws ClassCastException.
        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
        // The dialog belongs to the old activity, so it goes with it.
        if (mFetchTask != null) {
            mFetchTask.dialog.dismiss();
        }
    }

}

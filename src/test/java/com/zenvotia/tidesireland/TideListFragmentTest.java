/*
 * Tests how the port list loads: a served page parsed in page order, the preferred port moved to
 * row zero, a download that survives rotation or a closed screen, a failed download, and offline
 * starts that fall back to the saved list. Each test begins with a fresh TideList, the network on
 * and AsyncTasks paused.
 */
package com.zenvotia.tidesireland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class TideListFragmentTest extends TidesTestBase {

    private static final String OFFLINE = "No Network Connection\nPlease Connect";

    @Test
    public void listsEachPortOfThePageInPageOrder() throws Exception {
        // Each port has a name, four times, a separator cell and four heights. Arklow's times show
        // how odd cells are read: "&nbsp;" becomes "blank", an empty cell becomes "----", and
        // heights gain " m".
        serve(new String[] {"Arklow", "01:10", "&nbsp;", "", "19:40", "&nbsp;", "0.3", "1.2", "0.4", "1.5"},
                new String[] {"Bantry", "02:10", "08:20", "14:30", "20:40", "&nbsp;", "0.5", "2.6", "0.7", "2.8"});

        TideListActivity activity = startList().get();

        assertEquals("Tides", activity.getTitle().toString());
        assertEquals(List.of("Arklow", "Bantry"), rows(activity));
        Tide arklow = TideList.get(activity).getTides().get(0);
        assertEquals(List.of("01:10", "blank", "----", "19:40"), List.of(arklow.getFirstLowTime(),
                arklow.getFirstHighTime(), arklow.getSecondLowTime(), arklow.getSecondHighTime()));
        assertEquals(List.of("0.3 m", "1.2 m", "0.4 m", "1.5 m"), List.of(arklow.getFirstLowHeight(),
                arklow.getFirstHighHeight(), arklow.getSecondLowHeight(), arklow.getSecondHighHeight()));
        // getBlank is expected to hold the page's date paragraph, not a table cell.
        assertEquals(DATE, arklow.getBlank());
        // The progress dialog shown during the download must be dismissed once the parse ends.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void portMadePreferredIsRowZeroWhenTheListIsNextBuilt() throws Exception {
        serve(port("Arklow", "1"), port("Bantry", "2"), port("Cobh", "3"));
        TideListActivity activity = startList().get();

        ListView list = activity.findViewById(android.R.id.list);
        // Long-pressing row 2 (Cobh) opens the context menu, whose first item is the
        // preferred-port action.
        assertTrue(list.showContextMenuForChild(list.getChildAt(2)));
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        assertEquals("Make preferred", items.getAdapter().getItem(0).toString());
        shadowOf(items).performItemClick(0);

        assertEquals("Cobh", activity.getPreferences(Context.MODE_PRIVATE).getString("tide_PREF", ""));
        // The next list build swaps the preferred port with row 0, so Arklow, Bantry, Cobh becomes
        // Cobh, Bantry, Arklow.
        assertEquals(List.of("Cobh", "Bantry", "Arklow"), rows(startList().get()));
    }

    @Test
    public void reArrangeTidesSwapsTheChosenPortWithRowZero() {
        TideList list = TideList.get(RuntimeEnvironment.getApplication());
        list.replaceTides(new ArrayList<>(List.of(new Tide("Dublin (North Wall)"), new Tide("Arklow"), new Tide("Cobh"))));

        // Trace: [Dublin, Arklow, Cobh] becomes [Cobh, Arklow, Dublin], then [Arklow, Cobh,
        // Dublin]; an unknown name leaves the order unchanged.
        list.reArrangeTides("Cobh");
        list.reArrangeTides("Arklow");
        list.reArrangeTides("Nowhere");

        List<String> locations = new ArrayList<>();
        for (Tide tide : list.getTides()) {
            locations.add(tide.getLocation());
        }
        assertEquals(List.of("Arklow", "Cobh", "Dublin (North Wall)"), locations);
    }

    @Test
    public void downloadOutlivesARotationAndALeftScreen() throws Exception {
        serve(port("Arklow", "1"), port("Bantry", "2"));
        // setup() starts the download, but the paused executor holds it, so the rotation happens
        // mid-download.
        ActivityController<TideListActivity> rotated =
                Robolectric.buildActivity(TideListActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();

        rotated.recreate();
        assertFalse(dialog.isShowing());
        finishDownload();
        assertEquals(List.of("Arklow", "Bantry"), rows(rotated.get()));

        // This screen is destroyed before its download ends, and finishing the download afterwards
        // must not throw.
        Robolectric.buildActivity(TideListActivity.class).setup().pause().stop().destroy();
        finishDownload();
    }

    @Test
    public void serverDownGivesAnEmptyList() {
        // Nothing is served, so the download fails; the list stays empty and the progress dialog
        // is closed.
        TideListActivity activity = startList().get();

        assertEquals(List.of(), rows(activity));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineStartShowsTheSavedListPreferredFirst() {
        Context app = RuntimeEnvironment.getApplication();
        ArrayList<Tide> saved = new ArrayList<>(List.of(new Tide("Arklow"), new Tide("Bantry"), new Tide("Cobh")));
        TideList.get(app).replaceTides(saved);
        assertTrue(TideList.get(app).saveTides());
        // Clearing the singleton makes the next TideList.get read the saved file instead of
        // reusing the list in memory.
        setUpHost();
        // Activity.getPreferences stores under the activity's class name without its package, so
        // this is where the list screen looks for tide_PREF.
        SharedPreferences prefs = app.getSharedPreferences("TideListActivity", Context.MODE_PRIVATE);
        prefs.edit().putString("tide_PREF", "Cobh").commit();
        setNetwork(false);

        TideListActivity activity = startList().get();

        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Cobh", "Bantry", "Arklow"), rows(activity));
    }

    @Test
    public void offlineStartWithNothingSavedShowsAnEmptyList() {
        setNetwork(false);

        TideListActivity activity = startList().get();

        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), rows(activity));
    }
}

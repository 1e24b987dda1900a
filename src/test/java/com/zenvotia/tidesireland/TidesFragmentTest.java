/*
 * Tests the single-port detail screen, which finds its port in TideList by the name passed as an
 * extra. It covers the shown values, the times and heights toggle, the share chooser, Up
 * navigation, and saving and reloading the list. The @Before loads Arklow and Bantry through the
 * list screen, so TideList holds them before any detail starts.
 */
package com.zenvotia.tidesireland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityClient;
import android.app.IActivityClientController;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class TidesFragmentTest extends TidesTestBase {

    @Before
    public void startTheList() throws Exception {
        serve(port("Arklow", "1"), port("Bantry", "2"));
        startList();
    }

    private static ActivityController<TidesActivity> startDetail(String port) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TidesActivity.class)
                .putExtra(TidesFragment.EXTRA_TIDE_ID, port);
        return Robolectric.buildActivity(TidesActivity.class, intent).setup();
    }

    /**
     * Reads the four tide fields in order: first low, first high, second low, second high.
     */
    private static List<String> values(TidesActivity detail) {
        return List.of(text(detail, R.id.firstLowTide), text(detail, R.id.firstHighTide),
                text(detail, R.id.secondLowTide), text(detail, R.id.secondHighTide));
    }

    private static String text(TidesActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void tidesActivityShowsThePortNamedInItsExtra() {
        TidesActivity detail = startDetail("Bantry").get();

        assertEquals("Bantry", text(detail, R.id.location_name));
        assertEquals(DATE, text(detail, R.id.tideDate));
        // port("Bantry", "2") builds each time from 0, 2, :, 2 and 0, giving 02:20 in all four
        // fields.
        assertEquals(List.of("02:20", "02:20", "02:20", "02:20"), values(detail));
    }

    @Test
    public void heightsButtonShowsTheHeightsThenTheTimesAgain() {
        TidesActivity detail = startDetail("Arklow").get();
        Button button = detail.findViewById(R.id.button1);

        // The button toggles the same four fields between heights and times, and its label names
        // the view that the next click will show.
        button.performClick();
        assertEquals(List.of("1.1 m", "1.1 m", "1.1 m", "1.1 m"), values(detail));
        assertEquals("TIMES", button.getText().toString());

        button.performClick();
        assertEquals(List.of("01:10", "01:10", "01:10", "01:10"), values(detail));
        assertEquals("HEIGHTS", button.getText().toString());
    }

    @Test
    public void shareOffersTheTimesThroughAChooser() {
        TidesActivity detail = startDetail("Arklow").get();

        // imageView1 is the share control; its click starts a chooser that wraps an ACTION_SEND.
        detail.findViewById(R.id.imageView1).performClick();

        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Please choose an SMS app", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Tides", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text gives the location and date, then the four times in the same order as the
        // screen, one per line.
        assertEquals("Tides for location Arklow\nDate " + DATE + "\nFirst low tide at: 01:10"
                + "\nFirst high tide at: 01:10\nSecond low tide at: 01:10\nSecond high tide at: 01:10",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void upGoesBackToTheList() {
        TidesActivity detail = startDetail("Arklow").get();
        // Up must be enabled in the action bar before the home item can be clicked.
        assertTrue((detail.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // Robolectric's host does not act on navigateUpTo, so a controller in front of it records
        // the Up intent.
        IActivityClientController host = ReflectionHelpers.callStaticMethod(ActivityClient.class,
                "getActivityClientController");
        // Collects the intent from each navigateUpTo call, where args[1] is that intent; every
        // other call goes on to the real controller.
        List<Intent> up = new ArrayList<>();
        ActivityClient.setActivityClientController((IActivityClientController) Proxy.newProxyInstance(
                IActivityClientController.class.getClassLoader(), new Class<?>[] {IActivityClientController.class},
                (proxy, method, args) -> method.getName().equals("navigateUpTo")
                        ? up.add((Intent) args[1]) : method.invoke(host, args)));
        // The finally clears the replaced controller even when the click assertion fails, so it is
        // not left in place.
        try {
            assertTrue(shadowOf(detail).clickMenuItem(android.R.id.home));
        } finally {
            ActivityClient.setActivityClientController(null);
        }

        assertEquals(TideListActivity.class.getName(), up.get(0).getComponent().getClassName());
    }

    @Test
    public void leavingADetailSavesTheListThatTheNextStartReads() {
        // The test relies on the pause writing the list to the saved file, and resetting the
        // singleton then forces TideList.get to read it back.
        startDetail("Bantry").pause();
        setUpHost();

        List<Tide> tides = TideList.get(RuntimeEnvironment.getApplication()).getTides();
        assertEquals(2, tides.size());
        // Bantry keeps its row-1 place and its page values: second high 02:20 and 2.2 m, with the
        // date in getBlank.
        Tide bantry = tides.get(1);
        assertEquals(List.of("Bantry", DATE, "02:20", "2.2 m"),
                List.of(bantry.getLocation(), bantry.getBlank(), bantry.getSecondHighTime(), bantry.getSecondHighHeight()));
    }

    @Test
    public void aCorruptSavedFileGivesAnEmptyList() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Writes a truncated JSON array to tides.json; after the singleton reset, loading it must
        // give an empty list rather than fail.
        try (FileOutputStream out = app.openFileOutput("tides.json", Context.MODE_PRIVATE)) {
            out.write("[{\"location\": ".getBytes());
        }
        setUpHost();

        assertEquals(List.of(), TideList.get(app).getTides());
    }
}

/*
 * Checks what a tap on a port row does: on a phone it starts the pager at that port, and on a
 * tablet-width screen it shows the detail beside the list.
 */
package com.zenvotia.tidesireland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class TideListActivityTest extends TidesTestBase {

    private TideListActivity mList;

    @Before
    public void startTheList() throws Exception {
        serve(port("Arklow", "1"), port("Bantry", "2"), port("Cobh", "3"));
        mList = startList().get();
    }

    private void tapRow(int position) {
        ListView list = mList.findViewById(android.R.id.list);
        shadowOf(list).performItemClick(position);
        // Idling the main looper runs what the click posted before the assertions look.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapOnAPhoneOpensThePagerOnThatPortAndTheTitleFollowsASwipe() {
        tapRow(1);

        Intent intent = shadowOf(mList).getNextStartedActivity();
        assertEquals(TidePagerActivity.class.getName(), intent.getComponent().getClassName());
        TidePagerActivity pager = Robolectric.buildActivity(TidePagerActivity.class, intent).setup().get();
        ViewPager viewPager = pager.findViewById(R.id.viewPager);
        assertEquals(1, viewPager.getCurrentItem());
        assertEquals("Bantry", pager.getTitle().toString());

        // setCurrentItem acts as the swipe here; the title must follow the page shown, and row 2
        // is Cobh.
        viewPager.setCurrentItem(2);
        assertEquals("Cobh", pager.getTitle().toString());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tapOnATabletShowsTheDetailBesideTheListReplacingTheOld() {
        // The second tap must replace the first detail, leaving one child that shows Cobh and no
        // started activity.
        tapRow(0);
        tapRow(2);

        assertNull(shadowOf(mList).getNextStartedActivity());
        ViewGroup detail = mList.findViewById(R.id.detailFragmentContainer);
        assertEquals(1, detail.getChildCount());
        assertEquals("Cobh", ((TextView) detail.findViewById(R.id.location_name)).getText().toString());
    }
}

package com.zenvotia.tidesireland;

import org.junit.Test;

import java.nio.file.Path;

/**
 * The README's start, outside the default test run: Android (here Robolectric) starts the
 * launcher, TideListActivity, on a Wi-Fi connection while the tides page stand-in serves
 * stubs/tides.html, or the page file named by -Dpage; then prints what the list screen shows.
 */
public class StartTides extends TidesTestBase {

    @Test
    public void start() throws Exception {
        servePage(Path.of(System.getProperty("page", "stubs/tides.html")));

        TideListActivity activity = startList().get();

        System.out.println(activity.getTitle());
        for (String row : rows(activity)) {
            System.out.println("  " + row);
        }
    }
}

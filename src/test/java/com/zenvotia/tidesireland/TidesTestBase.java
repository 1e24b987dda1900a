package com.zenvotia.tidesireland;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import tidespage.TidesPageServer;

/**
 * The host's part for every test: a fresh TideList, Wi-Fi and mobile entries that the app's
 * network check can read, AsyncTasks run on demand, and the tides page stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TidesTestBase {

    static final String DATE = "Friday, December 18, 2026";

    private final PausedExecutorService mExecutor = new PausedExecutorService();
    private TidesPageServer mServer;

    @Before
    public void setUpHost() {
        ReflectionHelpers.setStaticField(TideList.class, "sTideList", null);
        ShadowPausedAsyncTask.overrideExecutor(mExecutor);
        setNetwork(true);
    }

    @After
    public void tearDownHost() {
        if (mServer != null) {
            mServer.stop();
        }
        mExecutor.shutdownNow();
    }

    static void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                networkInfo(ConnectivityManager.TYPE_WIFI, "WIFI", connected));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                networkInfo(ConnectivityManager.TYPE_MOBILE, "MOBILE", connected));
    }

    private static NetworkInfo networkInfo(int type, String typeName, boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected);
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        return info;
    }

    /** Serves the given page file at the tides page's address. */
    void servePage(Path page) throws Exception {
        mServer = new TidesPageServer(page);
    }

    /** Serves a page with DATE and a table row of ten cells for each given port. */
    void serve(String[]... ports) throws Exception {
        StringBuilder page = new StringBuilder("<html><body><p>" + DATE + "</p>\n<table>\n");
        for (String[] port : ports) {
            for (String cell : port) {
                page.append("<td>").append(cell).append("</td>\n");
            }
        }
        Path file = Files.createTempFile("tides", ".html");
        Files.writeString(file, page.append("</table></body></html>\n"));
        servePage(file);
    }

    /** Cells for a port whose times and heights are all the same digits. */
    static String[] port(String name, String digit) {
        String time = "0" + digit + ":" + digit + "0";
        String height = digit + "." + digit;
        return new String[] {name, time, time, time, time, "&nbsp;", height, height, height, height};
    }

    /** Starts the launcher as Android does and lets the download and its parse finish. */
    ActivityController<TideListActivity> startList() {
        ActivityController<TideListActivity> controller =
                Robolectric.buildActivity(TideListActivity.class).setup();
        finishDownload();
        return controller;
    }

    /** Lets a started download and its parse finish. */
    void finishDownload() {
        mExecutor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What each row of the list screen shows, top to bottom. */
    static List<String> rows(TideListActivity activity) {
        ListView list = activity.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(((TextView) adapter.getView(i, null, list)).getText().toString());
        }
        return rows;
    }
}

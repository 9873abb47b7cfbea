/*
 * Robolectric tests of start-up against the local server that AppTestSupport serves from a copy of
 * the bundled config. They cover splash timing and login routing, the live config with its cache,
 * the main screen's title bar, menu and drawer, back history, sessions queued while offline,
 * airplane-mode broadcasts, and error and analytics logging. Tests change served files with edit
 * before the app reads them, and call resetModules so the next load behaves as in a new process.
 */
package com.cyvotia.app381467;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyvotia.app381467.activity.MainActivity;
import com.cyvotia.app381467.activity.SplashActivity;
import com.cyvotia.app381467.error.ErrorReporter;
import com.cyvotia.app381467.login.LoginActivity;
import com.cyvotia.app381467.manager.NetworkState;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest extends AppTestSupport {

    /**
     * Returns the id of the flipper child now on screen, which tests compare with feedview or
     * albumview to tell which module is shown.
     */
    private static int shownView(MainActivity main) {
        return ((ViewFlipper) main.findViewById(R.id.main_content_flipper)).getCurrentView().getId();
    }

    /**
     * In the session test, files named session_* in the app's files directory count as sessions
     * that have not reached the server.
     */
    private File[] sessionFiles() {
        return app.getFilesDir().listFiles((dir, name) -> name.startsWith("session_"));
    }

    @Test
    public void splashWaitsForTheHomeFeedThenOpensLoginWhenConfigured() throws Exception {
        long started = System.currentTimeMillis();
        launchMain();
        // launchMain returns only once MainActivity has been started, so this checks that the
        // splash stayed up for at least 1000 ms.
        assertTrue(System.currentTimeMillis() - started >= 1000);

        // The reset makes the second launch load the config afresh, now with login on, so the
        // splash must route to LoginActivity instead of MainActivity.
        resetModules();
        edit("config.json", "\"login\": false", "\"login\": true");
        Intent launch = new Intent(Intent.ACTION_MAIN).setClassName(app, SplashActivity.class.getName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("http://127.0.0.1:8467/login", next[0].getStringExtra("com.cyvotia.app381467.UiExtra.URL"));
    }

    @Test
    public void liveConfigIsFetchedAndCachedWithTheBundledOneAsFallback() throws Exception {
        // The served file now differs from the bundled asset, so the display name shows whether
        // load used the live copy.
        edit("config.json", "\"display_name\": \"Cyvotia\"", "\"display_name\": \"Harbour Live\"");
        SystemManager.getInstance().getConfigManager().load(app);
        assertEquals("Harbour Live", SystemManager.getInstance().getConfigManager().getConfig().getDisplayName());
        String cached = new String(Files.readAllBytes(new File(app.getFilesDir(), "config.json").toPath()), "UTF-8");
        assertTrue(cached.contains("Harbour Live"));

        // A live config that lacks a required key is not kept in place of the good one.
        edit("config.json", "\"build\": { \"pk\": \"1\" },", "");
        // With the build key removed, load must throw JSONException and leave the cached file
        // exactly as it was.
        resetModules();
        try {
            SystemManager.getInstance().getConfigManager().load(app);
            throw new AssertionError("loaded a config without a build");
        } catch (org.json.JSONException expected) {
        }
        assertEquals(cached, new String(Files.readAllBytes(new File(app.getFilesDir(), "config.json").toPath()), "UTF-8"));

        // With the server down and the modules reset, the name comes back as the bundled asset's
        // Cyvotia, not the cached Harbour Live.
        server.stop();
        resetModules();
        SystemManager.getInstance().getConfigManager().load(app);
        assertEquals("Cyvotia", SystemManager.getInstance().getConfigManager().getConfig().getDisplayName());
    }

    @Test
    public void mainScreenShowsTitleBarHomeModuleAndMenu() {
        MainActivity main = launchMain();
        TextView title = (TextView) main.findViewById(R.id.titletext);
        assertEquals("Cyvotia", title.getText().toString());
        assertEquals(android.graphics.Color.rgb(13, 71, 161), ((ColorDrawable) title.getBackground()).getColor());
        assertEquals(View.GONE, main.findViewById(R.id.titleimage).getVisibility());
        ListView list = (ListView) main.findViewById(R.id.feedview);
        // The home feed's three rows arrive asynchronously, so the test idles until the adapter
        // holds them.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals(R.id.feedview, shownView(main));

        // RoboMenu lets onCreateOptionsMenu inflate with no action bar; choosing Sections must
        // then open the sliding drawer.
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        assertEquals("Sections", menu.findItem(R.id.mnu_sections).getTitle().toString());
        assertEquals("Refresh", menu.findItem(R.id.mnu_refresh).getTitle().toString());
        shadowOf(main).clickMenuItem(R.id.mnu_sections);
        idleUntil(() -> ((SlidingDrawer) main.findViewById(R.id.slider)).isOpened());
    }

    @Test
    public void drawerOpensEachModuleAndBackWalksTheHistory() throws Exception {
        // The Web module's icon now names icons/gone.png; the loop below expects a bitmap for rows
        // 0 to 2 and none for row 3, Web.
        edit("config.json", "icons/web.png", "icons/gone.png");
        MainActivity main = launchMain();
        ListView sections = (ListView) main.findViewById(R.id.section_list);
        assertEquals(4, sections.getAdapter().getCount());
        String[] names = { "News", "Photos", "Write us", "Web" };
        View row = null;
        for (int i = 0; i < names.length; i++) {
            // Each row is drawn in the one before it, as the list recycles them.
            row = sections.getAdapter().getView(i, row, sections);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.sectionName)).getText().toString());
            BitmapDrawable icon = (BitmapDrawable) ((ImageView) row.findViewById(R.id.sectionIcon)).getDrawable();
            // The first argument only labels a failure with the row's name.
            assertEquals(names[i], i < 3, icon.getBitmap() != null);
        }

        // Tapping position 1, Photos, must show the album grid holding two items.
        sections.performItemClick(sections.getAdapter().getView(1, null, sections), 1, 1);
        GridView grid = (GridView) main.findViewById(R.id.albumview);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2 && shownView(main) == R.id.albumview);

        // The first back returns to the feed; the second, with no history left, finishes the
        // activity.
        main.onBackPressed();
        idleUntil(() -> shownView(main) == R.id.feedview);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void eachStartIsSentAsASessionAndKeptWhileTheHostIsDown() throws Exception {
        // With the server stopped, the session send fails, is logged as queued, and leaves exactly
        // one session_ file.
        server.stop();
        SystemManager.getInstance().getConfigManager().load(app);
        SystemManager.getInstance().getSessionModule().load(app);
        idleUntil(() -> logged("Session will be queued"));
        assertEquals(1, sessionFiles().length);

        // A new server runs on the same folder and port. After the reset, this start's session and
        // the queued one both arrive, making two, and the queue file is gone.
        server = new localserver.LocalServer(8467, root, new File(root, "accounts.properties")).start();
        resetModules();
        SystemManager.getInstance().getConfigManager().load(app);
        SystemManager.getInstance().getSessionModule().load(app);
        idleUntil(() -> server.getSessions().size() == 2 && sessionFiles().length == 0);
        // The sent body starts with udid and carries the app, build and k fields in that order.
        assertTrue(server.getSessions().get(0).startsWith("udid="));
        assertTrue(server.getSessions().get(0).contains("&app=381467&build=1&k="));
    }

    @Test
    public void airplaneModeBroadcastSetsTheNetworkState() throws Exception {
        // Each idleUntil(() -> true) below runs the main looper once, so the broadcast is
        // delivered before the state is read.
        SystemManager.getInstance().getNetworkStateManager().load(app);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        idleUntil(() -> true);
        assertEquals(NetworkState.AIRPLANE_MODE, SystemManager.getInstance().getNetworkStateManager().getState());

        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        idleUntil(() -> true);
        assertEquals(NetworkState.CONNECTED, SystemManager.getInstance().getNetworkStateManager().getState());
    }

    @Test
    public void errorsAreLoggedAndAnalyticsSessionsFollowTheMainScreen() {
        // MainActivity is built directly, skipping the splash. Resuming it must log the analytics
        // session start, and pausing then stopping it must log the end.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(logged("Flurry start session"));
        main.pause().stop();
        assertTrue(logged("Flurry end session"));

        // The reported exception's message must appear under the MobileKit tag that logged reads.
        ErrorReporter.report(new IllegalStateException("disk full"));
        assertTrue(logged("disk full"));
    }
}

/*
 * Drives the main activity under Robolectric against the test feed server and the app's database,
 * checking how feed entries are shown, how failed, cut-short or unanswered downloads end, how a
 * refresh merges entries, and how the database module purges deleted rows. Helpers read text and
 * visibility from row views, wait for the list adapter to reach a given count, and query the
 * Entity table directly. Most tests first wait for the three-entry start feed, so the app's
 * startup load has finished before they act.
 */
package com.cyvotia.app381467.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyvotia.app381467.AppTestSupport;
import com.cyvotia.app381467.R;
import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.activity.MainActivity;
import com.cyvotia.app381467.data.DatabaseHelper;
import com.cyvotia.app381467.data.DatabaseManager;
import com.cyvotia.app381467.download.UrlDownloader;
import com.cyvotia.app381467.feed.components.Entity;
import com.cyvotia.app381467.util.DateFormats;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedListTest extends AppTestSupport {

    /**
     * Base of the served feed and entry URLs; tests also look entries up in the database by URLs
     * built on it.
     */
    static final String HOST = "http://127.0.0.1:8467/";

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    /**
     * Returns the list only once its adapter exists and holds exactly count rows, so it doubles as
     * a wait for a feed load to finish.
     */
    private static ListView listOf(MainActivity main, int count) {
        ListView list = (ListView) main.findViewById(R.id.feedview);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    private static int shownView(MainActivity main) {
        return ((ViewFlipper) main.findViewById(R.id.main_content_flipper)).getCurrentView().getId();
    }

    /**
     * Reads the status column of the Entity row with this URL straight from the database, or null
     * when no row has it.
     */
    private static String statusOf(String url) {
        try (Cursor c = DatabaseManager.getInstance().getHelper(null).getReadableDatabase()
                .rawQuery("SELECT status FROM Entity WHERE url=?", new String[] { url })) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * Only the offline case changes anything: clearing the active network info makes the app see
     * no connection, while true leaves the shadow as it was.
     */
    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!online) {
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    @Test
    public void rssModuleListsParsedEntriesWithTheirIcons() throws Exception {
        MainActivity main = launchMain();
        ListView list = listOf(main, 3);
        assertEquals(R.id.feedview, shownView(main));

        // Passing null as the recycled view makes the adapter build a fresh row for each position
        // checked.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Harbour festival opens", text(first, R.id.entryTitle));
        assertEquals("Boats, music and food on the quay all weekend.", text(first, R.id.entryDescription));
        assertEquals("Ann Editor", text(first, R.id.authorName));
        // The expected text is the feed's RFC 822 pubDate parsed and then run through the app's
        // short date format, the same format the row is checked against.
        SimpleDateFormat rfc = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
        assertEquals(DateFormats.shortDateFormat.format(rfc.parse("Fri, 11 Dec 2026 09:30:00 GMT")), text(first, R.id.pubDate));
        assertEquals(View.VISIBLE, visibility(first, R.id.entryAudioIcon));
        assertEquals(View.GONE, visibility(first, R.id.entryMovieIcon));
        assertEquals(View.GONE, visibility(first, R.id.entryGeoIcon));

        View second = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, visibility(second, R.id.entryMovieIcon));
        assertEquals(View.GONE, visibility(second, R.id.entryAudioIcon));

        View third = list.getAdapter().getView(2, null, list);
        assertEquals(View.VISIBLE, visibility(third, R.id.entryGeoIcon));
        // The third entry carries no author, so its author field is hidden rather than left empty.
        assertEquals(View.GONE, visibility(third, R.id.authorName));
        assertEquals("News", ((TextView) main.findViewById(R.id.slider_text)).getText().toString());
    }

    @Test
    public void offlineOpenShowsTheNoNetworkPage() {
        MainActivity main = launchMain();
        listOf(main, 3);
        setOnline(false);
        // The item is opened after going offline, so the error page must replace the album view
        // that was asked for.
        SystemManager.getInstance().getLinkHandler().openItem(main, HOST + "album.rss", "Photos", R.id.albumview);
        idleUntil(() -> shownView(main) == R.id.errorview);
        assertEquals("No Internet Connection", ((TextView) main.findViewById(R.id.error_text)).getText().toString());
    }

    @Test
    public void failedDownloadsShowTheirErrorOnTheErrorPage() throws Exception {
        // Six MiB of zero bytes are written where the server serves files, so huge.rss is refused
        // as too large.
        Files.write(new File(root, "huge.rss").toPath(), new byte[6 * 1024 * 1024]);
        MainActivity main = launchMain();
        listOf(main, 3);
        String[][] cases = {
            { "missing.rss", "Not found" },
            { "huge.rss", "The download is too large" },
            { "page.html", "The feed could not be read" },
        };
        for (String[] c : cases) {
            TextView error = (TextView) main.findViewById(R.id.error_text);
            // Clearing the error text before each case lets the wait below see only this case's
            // message.
            error.setText("");
            SystemManager.getInstance().getLinkHandler().openItem(main, HOST + c[0], c[0], R.id.feedview);
            idleUntil(() -> error.getText().length() > 0);
            // The file name is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], error.getText().toString());
            assertEquals(R.id.errorview, shownView(main));
        }
    }

    @Test
    public void aDownloadCutShortIsFetchedAgainWhole() throws Exception {
        byte[] feed = Files.readAllBytes(new File(root, "album.rss").toPath());
        AtomicInteger calls = new AtomicInteger();
        // Port 0 lets the system pick a free port; the handler counts requests to tell the first
        // from later ones.
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.setExecutor(Executors.newCachedThreadPool());
        site.createContext("/", exchange -> {
            // The first answer breaks off halfway through the feed.
            int length = calls.getAndIncrement() == 0 ? feed.length / 2 : feed.length;
            // The header always announces the full length, so a body that stops at half is seen by
            // the client as cut short.
            exchange.sendResponseHeaders(200, feed.length);
            exchange.getResponseBody().write(feed, 0, length);
            exchange.getResponseBody().flush();
            exchange.close();
        });
        site.start();
        try {
            MainActivity main = launchMain();
            listOf(main, 3);
            String url = "http://127.0.0.1:" + site.getAddress().getPort() + "/cut.rss";
            SystemManager.getInstance().getLinkHandler().openItem(main, url, "Cut", R.id.feedview);
            // The cut feed holds two entries; seeing both listed after exactly two requests shows
            // the short first answer was dropped and fetched once more whole.
            listOf(main, 2);
            assertEquals(2, calls.get());
        } finally {
            site.stop(0);
        }
    }

    @Test
    public void aSiteThatNeverAnswersFailsTheDownloadInTime() throws Exception {
        // The connection is taken but no answer ever comes.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            String url = "http://127.0.0.1:" + silent.getLocalPort() + "/news.rss";
            // The download runs on its own thread so the test can bound it: get throws a
            // TimeoutException if no status comes within 60 seconds.
            Future<Integer> status = Executors.newSingleThreadExecutor()
                .submit(() -> new UrlDownloader(app).download(url, new ByteArrayOutputStream(), null));
            assertEquals(268435473, (int) status.get(60, TimeUnit.SECONDS));
        }
    }

    @Test
    public void refreshInsertsNewEntriesAndMarksVanishedOnesDeleted() throws Exception {
        MainActivity main = launchMain();
        listOf(main, 3);
        // Both title and link of the lighthouse entry change, so the refreshed feed holds a new
        // ferry entry and no lighthouse one.
        edit("news.rss", "<title>Lighthouse walk</title>", "<title>Ferry timetable</title>");
        edit("news.rss", "/news/lighthouse", "/news/ferry");

        shadowOf(main).clickMenuItem(R.id.mnu_refresh);
        ListView list = (ListView) main.findViewById(R.id.feedview);
        // The row count stays at three, so only the third row's title shows that the refresh has
        // landed.
        idleUntil(() -> {
            View row = list.getAdapter().getView(2, null, list);
            return text(row, R.id.entryTitle).equals("Ferry timetable");
        });
        assertEquals(3, list.getAdapter().getCount());
        // The vanished entry stays in the table with status 1, while the new and the kept entries
        // have status 0.
        assertEquals("1", statusOf(HOST + "news/lighthouse"));
        assertEquals("0", statusOf(HOST + "news/ferry"));
        assertEquals("0", statusOf(HOST + "news/festival"));
    }

    @Test
    public void aTouchOnTheDrawersRefreshIconReloadsTheFeed() {
        MainActivity main = launchMain();
        listOf(main, 3);
        View icon = main.findViewById(R.id.slider_refresh);
        View spinner = main.findViewById(R.id.slider_progress);
        idleUntil(() -> icon.getVisibility() == View.VISIBLE);
        android.graphics.Rect bounds = new android.graphics.Rect();
        icon.getGlobalVisibleRect(bounds);
        View drawer = main.findViewById(R.id.slider);

        // A tap 20 pixels left of the icon must not start a refresh; a tap at its centre swaps the
        // icon for the spinner until loading ends.
        drawer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bounds.left - 20, bounds.centerY(), 0));
        assertEquals(View.GONE, spinner.getVisibility());
        drawer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.centerY(), 0));
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertEquals(View.GONE, icon.getVisibility());
        idleUntil(() -> icon.getVisibility() == View.VISIBLE && spinner.getVisibility() == View.GONE);
    }

    @Test
    public void offlineRefreshShowsTheNoConnectionDialog() {
        MainActivity main = launchMain();
        listOf(main, 3);
        setOnline(false);
        shadowOf(main).clickMenuItem(R.id.mnu_refresh);
        // Refreshing offline shows a dialog instead of the error page that opening an item shows.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void databaseLoadPurgesDeletedEntriesBeyondTheLimit() throws Exception {
        SystemManager.getInstance().getConfigManager().load(app);
        // The rows are written through a separate helper and closed before the database module
        // loads, so the module finds them as stored data.
        DatabaseHelper helper = new DatabaseHelper(app, "cyvotia.db", 1);
        for (int i = 0; i < 105; i++) {
            Entity e = new Entity();
            e.setUrl(HOST + "old/" + i);
            // 104 rows get status 1, the value a vanished entry gets, and one row keeps status 0.
            e.setStatus(i < 104 ? 1 : 0);
            helper.getDao(Entity.class).create(e);
        }
        helper.close();

        SystemManager.getInstance().getDatabaseModule().load(app);
        // The wait ends once deleted rows drop below 104; exactly 100 deleted rows then remain,
        // and the single status 0 row is kept.
        idleUntil(() -> count("status=1") < 104);
        assertEquals(100, count("status=1"));
        assertEquals(1, count("status=0"));
    }

    /**
     * The where text goes into the SQL unescaped; callers pass fixed conditions only.
     */
    private static int count(String where) {
        try (Cursor c = DatabaseManager.getInstance().getHelper(null).getReadableDatabase()
                .rawQuery("SELECT COUNT(*) FROM Entity WHERE " + where, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}

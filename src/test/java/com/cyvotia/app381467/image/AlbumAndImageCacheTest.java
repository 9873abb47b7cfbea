/*
 * Robolectric tests that drive the app against the host at HOST. The first opens an album feed
 * from the main feed list and waits for the grid's thumbnails. It then clicks one, checks the
 * image screen that click starts, and checks the screen shown for an image url with no file behind
 * it. The second loads one url through the shared image cache three times and checks the code each
 * load reports, the last after the cache index is saved, the server stopped and the modules reset
 * and loaded again.
 */
package com.cyvotia.app381467.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyvotia.app381467.AppTestSupport;
import com.cyvotia.app381467.R;
import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.activity.AlbumImageActivity;
import com.cyvotia.app381467.activity.MainActivity;
import com.cyvotia.app381467.callback.ResultCallback;
import com.cyvotia.app381467.image.cache.ImageCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlbumAndImageCacheTest extends AppTestSupport {

    /**
     * Base of every url the tests request; the url handed to the image screen must start with it
     * followed by photo.
     */
    static final String HOST = "http://127.0.0.1:8467/";

    /**
     * Waits until the flipper leaves child 0 and only then returns it; the tests expect child 1
     * after a loaded image and child 2 for a url with no file, so asserting at once could still
     * see child 0.
     */
    private static ViewFlipper shownImage(AlbumImageActivity activity) {
        ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.album_content_flipper);
        idleUntil(() -> flipper.getDisplayedChild() != 0);
        return flipper;
    }

    @Test
    public void albumGridShowsThumbnailsAndOpensTheFullImage() {
        MainActivity main = launchMain();
        ListView list = (ListView) main.findViewById(R.id.feedview);
        // The feed list must show its 3 entries and the first entry's icon must be visible (0 is
        // View.VISIBLE) before the album is opened.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        idleUntil(() -> list.getAdapter().getView(0, null, list).findViewById(R.id.entryIcon).getVisibility() == 0);

        // Opens the album feed into the view with id albumview, which is the grid looked up on the
        // next line.
        SystemManager.getInstance().getLinkHandler().openItem(main, HOST + "album.rss", "Photos", R.id.albumview);
        GridView grid = (GridView) main.findViewById(R.id.albumview);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // Waits separately for the second thumbnail's drawable, because the grid can report its 2
        // items before their images have arrived.
        idleUntil(() -> ((ImageView) grid.getAdapter().getView(1, null, grid)).getDrawable() != null);

        // Clicking position 1 must start AlbumImageActivity; the intent it fires is read back from
        // the application's shadow and then used to build that activity, so its url and caption
        // extras are what the screen shows.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(AlbumImageActivity.class.getName(), open.getComponent().getClassName());
        AlbumImageActivity image = Robolectric.buildActivity(AlbumImageActivity.class, open).setup().get();
        assertEquals(1, shownImage(image).getDisplayedChild());
        assertNotNull(((ImageView) image.findViewById(R.id.album_image)).getDrawable());
        assertTrue(open.getStringExtra("url").startsWith(HOST + "photo"));
        assertEquals(open.getStringExtra("caption"), ((TextView) image.findViewById(R.id.album_caption)).getText().toString());
        // The caption must be one of the two item titles; the test does not tie position 1 to
        // either of them.
        assertTrue(open.getStringExtra("caption").matches("The red ferry|Sunrise over the quay"));

        // A hand-built intent whose url has no file on the host; the image screen must settle on
        // child 2 instead of 1.
        Intent missing = new Intent(app, AlbumImageActivity.class).putExtra("url", HOST + "gone.png").putExtra("caption", "Gone");
        AlbumImageActivity none = Robolectric.buildActivity(AlbumImageActivity.class, missing).setup().get();
        assertEquals(2, shownImage(none).getDisplayedChild());
    }

    /** Loads an image through the cache and returns the result code that the load reports. */
    private static int load(String url) {
        // A one-element array lets the anonymous callback hand the code back; 0 stands for no
        // answer yet, and only onSuccess changes it, so the wait below ends only after a success.
        int[] code = { 0 };
        SystemManager.getInstance().getImageManager().getImageCache().load(url, new ResultCallback() {
            public void onSuccess(Object data, Integer result) {
                code[0] = result;
            }

            public void onProgress(Object data, Integer result) {
            }

            public void onFailure(Exception e, Integer result) {
            }

            public void onMessage(String message) {
            }
        });
        idleUntil(() -> code[0] != 0);
        return code[0];
    }

    @Test
    public void imagesComeFromMemoryThenFromDiskAfterTheIndexIsSavedAndRead() throws Exception {
        // The manager is loaded before its image manager and cache are reached through it.
        SystemManager.getInstance().load(app);
        // The same url is loaded twice in one process, and the second load must report a different
        // code from the first.
        assertEquals(16777217, load(HOST + "photo1.png"));
        assertEquals(16777232, load(HOST + "photo1.png"));
        // An item with an empty url, whose index line ends in an empty value.
        SystemManager.getInstance().getImageManager().getImageCache().get("");

        // Saving writes the cache index; with the server then stopped and the modules reset and
        // loaded again, the third load of photo1.png runs against the index read back from that
        // save.
        SystemManager.getInstance().save(app);
        server.stop();
        resetModules();
        SystemManager.getInstance().load(app);
        ImageCache cache = SystemManager.getInstance().getImageManager().getImageCache();
        assertTrue(cache.keys().contains(HOST + "photo1.png"));
        // The empty key must survive the save and read, so the index reader keeps an entry whose
        // line ends in an empty value.
        assertTrue(cache.keys().contains(""));
        // The load after the reload must report a third code, different from both earlier ones.
        assertEquals(16777233, load(HOST + "photo1.png"));
    }
}

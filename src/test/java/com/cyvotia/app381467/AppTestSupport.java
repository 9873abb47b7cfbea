package com.cyvotia.app381467;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cyvotia.app381467.activity.MainActivity;
import com.cyvotia.app381467.activity.SplashActivity;
import com.cyvotia.app381467.data.DatabaseManager;

import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Each test starts on a fresh app: new modules, a new database and the local server on the port
 * the bundled config names.
 */
public abstract class AppTestSupport {

    protected LocalServer server;
    protected Application app;
    /** The folder the server serves: a copy of stubs/www and the bundled config that a test may change. */
    protected File root;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Reset before the server starts, so no module keeps state from an earlier test.
        resetModules();
        root = Files.createTempDirectory("www").toFile();
        // Stub files are copied into a temp folder so edits by one test never reach the next.
        for (File file : new File("stubs/www").listFiles()) {
            Files.copy(file.toPath(), new File(root, file.getName()).toPath());
        }
        // Files.copy does not replace, so stubs/www must not hold its own config.json or this
        // throws.
        Files.copy(new File("src/main/assets/config.json").toPath(), new File(root, "config.json").toPath());
        // Port 8467 must be the port the bundled config points the app at.
        server = new LocalServer(8467, root, new File(root, "accounts.properties")).start();
    }

    /** Drops every module and the database helper, as a new process would. */
    protected static void resetModules() throws Exception {
        // The database helper is released before its owner is replaced, so the next one opens
        // afresh.
        DatabaseManager.getInstance().release();
        // The private constructor and the field name "instance" must match SystemManager or
        // reflection throws.
        Constructor<SystemManager> constructor = SystemManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        Field instance = SystemManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, constructor.newInstance());
    }

    /** True once the app has logged a line containing the text. */
    protected static boolean logged(String text) {
        // Only lines logged under the "MobileKit" tag are searched.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobileKit")) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, and lets background work go on, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) {
        // 15-second deadline for the whole wait.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idleFor moves the looper clock 20 ms and runs what is due; the real sleep gives
            // background threads time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs what the last step posted before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches the app as the launcher does and waits for the main screen. */
    protected MainActivity launchMain() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, SplashActivity.class.getName());
        // setup takes the splash through create, start and resume.
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        return nextActivity(MainActivity.class);
    }

    /** Replaces text in a served file. */
    protected void edit(String name, String from, String to) throws Exception {
        File file = new File(root, name);
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        if (!text.contains(from)) {
            throw new AssertionError(from);
        }
        Files.write(file.toPath(), text.replace(from, to).getBytes("UTF-8"));
    }

    /** Waits for the next activity that the app starts, and brings it up. */
    protected <T extends Activity> T nextActivity(Class<T> type) {
        // An array, so the lambda can keep the intent it found.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // Fails if the app started some other activity first.
        if (!next[0].getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + next[0].getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }
}

package com.cyvotia.app381467;

import android.widget.ListView;
import android.widget.TextView;

import com.cyvotia.app381467.activity.MainActivity;
import com.cyvotia.app381467.config.Module;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches SplashActivity as the launcher does, with the local server running, lets the
 * app run until its next screen shows its home feed, and prints that screen. Not in the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTestSupport {

    @Test
    public void start() {
        MainActivity main = launchMain();
        ListView feed = (ListView) main.findViewById(R.id.feedview);
        // Waits until the home feed has at least one row; idleUntil fails after 15 seconds.
        idleUntil(() -> feed.getAdapter() != null && feed.getAdapter().getCount() > 0);

        System.out.println("== " + main.getClass().getSimpleName() + ": "
            + ((TextView) main.findViewById(R.id.titletext)).getText());
        System.out.print("Sections:");
        // Sections print in the modules map's iteration order.
        for (Object module : SystemManager.getInstance().getConfigManager().getConfig().getModules().values()) {
            System.out.print(" [" + ((Module) module).getName() + "]");
        }
        System.out.println();
        System.out.println(((TextView) main.findViewById(R.id.slider_text)).getText() + ":");
        for (int i = 0; i < feed.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each entry.
            android.view.View row = feed.getAdapter().getView(i, null, feed);
            System.out.println("- " + ((TextView) row.findViewById(R.id.entryTitle)).getText()
                + " | " + ((TextView) row.findViewById(R.id.entryDescription)).getText()
                + " | " + ((TextView) row.findViewById(R.id.authorName)).getText()
                + " | " + ((TextView) row.findViewById(R.id.pubDate)).getText());
        }
    }
}

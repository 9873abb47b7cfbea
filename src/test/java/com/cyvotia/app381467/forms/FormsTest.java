/*
 * Covers the login screen, the message form with a camera photo, the HTML section shown in a tab,
 * and the ad marker on the main screen, each reached from the main activity under Robolectric and
 * the local test server. Forms are filled by setting text fields and clicking buttons, and results
 * are read back from the latest alert dialog, the next started activity, or the messages the
 * server recorded. Several tests edit config.json before launching the main activity, because the
 * ad type written there decides what the ad marker shows.
 */
package com.cyvotia.app381467.forms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyvotia.app381467.AppTestSupport;
import com.cyvotia.app381467.R;
import com.cyvotia.app381467.activity.MainActivity;
import com.cyvotia.app381467.login.LoginActivity;
import com.cyvotia.app381467.messagepostage.MessagePostageActivity;
import com.cyvotia.app381467.phonegap.PhoneGapActivity;
import com.cyvotia.app381467.phonegap.PhoneGapActivityGroup;
import com.cyvotia.app381467.phonegap.PhoneGapTabActivity;

import java.io.File;
import java.nio.file.Files;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FormsTest extends AppTestSupport {

    private static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no dialog has been shown yet, so the waits below can poll it before the first
        // dialog appears.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Opens the drawer's section at the given position, as a tap on its row does. */
    private static void openSection(Activity activity, int position) {
        ListView sections = (ListView) activity.findViewById(R.id.section_list);
        // The row's own view is passed with its position as both position and id, as a real tap on
        // that row would.
        sections.performItemClick(sections.getAdapter().getView(position, null, sections), position, position);
    }

    private LoginActivity login(String url) {
        // The main activity is launched first and the login screen is then built on its own with
        // the URL extra; the main instance is not kept.
        MainActivity main = launchMain();
        Intent intent = new Intent(main, LoginActivity.class).putExtra("com.cyvotia.app381467.UiExtra.URL", url);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void submit(LoginActivity activity, String username, String password) {
        ((EditText) activity.findViewById(R.id.login_activity_username_field)).setText(username);
        ((EditText) activity.findViewById(R.id.login_activity_password_field)).setText(password);
        activity.findViewById(R.id.login_activity_submission_button).performClick();
    }

    @Test
    public void loginOpensTheMainScreenOnlyForGoodCredentials() {
        LoginActivity activity = login("http://127.0.0.1:8467/login");
        Button submitButton = (Button) activity.findViewById(R.id.login_activity_submission_button);
        // The submit button stays disabled until both fields hold text, and a password of spaces
        // alone still counts as empty.
        assertFalse(submitButton.isEnabled());
        ((EditText) activity.findViewById(R.id.login_activity_username_field)).setText("demo");
        ((EditText) activity.findViewById(R.id.login_activity_password_field)).setText("  ");
        assertFalse(submitButton.isEnabled());

        submit(activity, "demo", "wrong");
        idleUntil(() -> "Invalid username or password".equals(latestDialogMessage()));
        // A failed login clears the password field so it must be typed again.
        assertEquals("", ((EditText) activity.findViewById(R.id.login_activity_password_field)).getText().toString());

        submit(activity, "demo", "secret");
        idleUntil(activity::isFinishing);
        // Success finishes the login screen and starts MainActivity, read back from the
        // application's queue of started activities.
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void eachFailedLoginShowsItsOwnMessage() {
        LoginActivity activity = login("http://127.0.0.1:8467/login");
        submit(activity, "demo", "wrong");
        idleUntil(() -> "Invalid username or password".equals(latestDialogMessage()));
        // The server is stopped after the first failure, so the correct second login fails in a
        // different way and its message must replace the earlier one.
        server.stop();
        submit(activity, "demo", "secret");
        idleUntil(() -> "The network is not available".equals(latestDialogMessage()));
    }

    /** The device's media store, which scans the file that the camera is to write. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private ActivityController<MessagePostageActivity> messageScreen() {
        // The provider must exist before the form starts, since the camera path calls into it.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // This device ID is the value later expected in the sent message's device_id field.
        shadowOf(phone).setDeviceId("355000000000001");
        MainActivity main = launchMain();
        // Section 2 of the drawer starts the message form; the form is built from that same intent
        // and returned as its controller so a test can recreate it.
        openSection(main, 2);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("http://127.0.0.1:8467/message", intent.getStringExtra("com.cyvotia.app381467.UiExtra.URL"));
        return Robolectric.buildActivity(MessagePostageActivity.class, intent).setup();
    }

    /** Takes a photo with the camera, as the attachment dialog's camera choice does. */
    private static File attachCameraPhoto(MessagePostageActivity activity, byte[] photo) throws Exception {
        // Item 1 of the attachment chooser is the camera. The test writes the photo where the
        // camera would, in the app's external pictures folder, and then returns RESULT_OK with no
        // data, so the activity must read the picture from that path.
        activity.findViewById(R.id.message_postage_activity_attachment_button).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(1);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera_picture.jpg");
        Files.write(file.toPath(), photo);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        return file;
    }

    @Test
    public void messageWithPhotoArrivesAtTheServer() throws Exception {
        ActivityController<MessagePostageActivity> screen = messageScreen();
        MessagePostageActivity activity = screen.get();
        byte[] photo = Files.readAllBytes(new File(root, "photo1.png").toPath());
        attachCameraPhoto(activity, photo);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.message_postage_activity_attachment_indicator).getVisibility());

        // The screen turns: the new one keeps the attached picture.
        activity = screen.recreate().get();
        ((EditText) activity.findViewById(R.id.message_postage_activity_text_editor)).setText("The ferry was late");

        activity.findViewById(R.id.message_postage_activity_submission_button).performClick();
        idleUntil(() -> "Your message was sent".equals(latestDialogMessage()));
        LocalServer.Message message = server.getMessages().get(0);
        assertEquals("The ferry was late", message.fields.get("message"));
        assertEquals("355000000000001", message.fields.get("device_id"));
        assertEquals("381467", message.fields.get("application_id"));
        assertEquals("Cyvotia", message.fields.get("application_name"));
        // The photo must arrive as the file part named photo, byte for byte as read from disk.
        assertArrayEquals(photo, message.files.get("photo"));
        // After a successful send the form clears its text and hides the attachment indicator.
        assertEquals("", ((EditText) activity.findViewById(R.id.message_postage_activity_text_editor)).getText().toString());
        assertEquals(View.GONE, ((ImageView) activity.findViewById(R.id.message_postage_activity_attachment_indicator)).getVisibility());
    }

    @Test
    public void aPhotoFileThatIsGoneShowsItsMessage() throws Exception {
        MessagePostageActivity activity = messageScreen().get();
        ((EditText) activity.findViewById(R.id.message_postage_activity_text_editor)).setText("Hello");
        // The file is deleted after it is attached but before submission, so the send finds its
        // path empty.
        attachCameraPhoto(activity, new byte[] { 1, 2, 3 }).delete();
        activity.findViewById(R.id.message_postage_activity_submission_button).performClick();
        idleUntil(() -> "The photo file is missing".equals(latestDialogMessage()));
        // A missing photo stops the whole message, so the server records nothing.
        assertTrue(server.getMessages().isEmpty());
    }

    @Test
    public void htmlSectionShowsItsPageAndASectionPickedThereClosesIt() {
        MainActivity main = launchMain();
        openSection(main, 3);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneGapTabActivity.class.getName(), intent.getComponent().getClassName());
        PhoneGapTabActivity tab = Robolectric.buildActivity(PhoneGapTabActivity.class, intent).setup().get();
        // Robolectric starts no tab content and no LocalActivityManager child, so the test starts
        // the page with the extras that the tab hands to the group and the group to the page.
        Intent hosted = shadowOf(shadowOf(tab.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        assertEquals(PhoneGapActivityGroup.class.getName(), hosted.getComponent().getClassName());
        // The page is started directly with the group's extras, so the URL it loads comes from
        // what the tab placed there.
        Intent wrapped = new Intent(app, PhoneGapActivity.class).putExtras(hosted.getExtras());
        PhoneGapActivity page = Robolectric.buildActivity(PhoneGapActivity.class, wrapped).setup().get();
        assertEquals("http://127.0.0.1:8467/page.html", shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl());

        // Picking a section from the tab's own drawer finishes the tab with result code 0,
        // Activity.RESULT_CANCELED.
        openSection(tab, 0);
        assertTrue(tab.isFinishing());
        assertEquals(0, shadowOf(tab).getResultCode());
    }

    /**
     * Depth-first search of the view tree, returning the first WebView reached, or null if there
     * is none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private LinearLayout adMarkerWith(String adType) throws Exception {
        // The ad type is added by text replacement, so config.json must hold the exact text
        // "login": false; null leaves the file as it is.
        if (adType != null) {
            edit("config.json", "\"login\": false", "\"login\": false, \"ad_type\": \"" + adType + "\"");
        }
        return (LinearLayout) launchMain().findViewById(R.id.ad_marker);
    }

    @Test
    public void debugAndCustomAdsLandInTheAdMarker() throws Exception {
        LinearLayout marker = adMarkerWith("debug");
        assertEquals(View.VISIBLE, marker.getVisibility());
        // The debug ad type fills the marker with an image view.
        assertTrue(marker.getChildAt(0) instanceof ImageView);

        // The modules are reset before the second launch, and the ad type is switched in place
        // from debug to custom, which the first edit left in the file.
        resetModules();
        edit("config.json", "\"ad_type\": \"debug\"", "\"ad_type\": \"custom\"");
        marker = adMarkerWith(null);
        // adView is private, so it is read by reflection from the activity, which is the marker's
        // context.
        java.lang.reflect.Field adView = MainActivity.class.getDeclaredField("adView");
        adView.setAccessible(true);
        WebView ad = (WebView) adView.get(marker.getContext());
        assertEquals("file:///android_asset/custom_ad_tag.html", shadowOf(ad).getLastLoadedUrl());
        // The shadow WebView loads nothing by itself, so onPageFinished is called by hand before
        // the marker is checked.
        shadowOf(ad).getWebViewClient().onPageFinished(ad, shadowOf(ad).getLastLoadedUrl());
        assertEquals(View.VISIBLE, marker.getVisibility());
        assertTrue(marker.getChildAt(0) == ad);
    }

    @Test
    public void screensWhoseAdHasNotLoadedCloseCleanly() throws Exception {
        // With custom ads, the HTML tab screen and a second main screen are both destroyed before
        // any ad page has finished; the test passes as long as neither destroy throws.
        edit("config.json", "\"login\": false", "\"login\": false, \"ad_type\": \"custom\"");
        MainActivity main = launchMain();
        openSection(main, 3);
        Intent html = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(PhoneGapTabActivity.class, html).setup().destroy();
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
    }

    @Test
    public void withAdsOffTheAdMarkerStaysEmpty() throws Exception {
        // Without an ad_type key the marker is hidden and gets no child view.
        LinearLayout marker = adMarkerWith(null);
        assertEquals(View.GONE, marker.getVisibility());
        assertEquals(0, marker.getChildCount());
    }
}

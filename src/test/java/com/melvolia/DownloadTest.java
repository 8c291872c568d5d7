/*
 * Robolectric tests of the language-data download behind the OCR prompt. Reading a picture in a
 * language whose data is missing brings up a prompt, and pressing its button starts the download.
 * The tests grant or withhold storage permission, count DownloadedEvent posts on the default
 * EventBus, and compare the saved file with the system Tesseract data. One test serves that data
 * from a local HttpServer without a length. Another checks the prompt hosted by
 * TransparentActivity when initLanguage is called with the application context.
 */
package com.melvolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.melvolia.dialog.DownloadedEvent;
import com.melvolia.ocr.OfflineOcr;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import stubs.DebianTesseract;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Rule
    public final TestApp app = new TestApp();
    /**
     * Counts DownloadedEvent posts. Registering in setUp and unregistering in tearDown tie the
     * counter to the test instance that is running.
     */
    private int downloaded;

    @Subscribe
    public void onDownloaded(DownloadedEvent event) {
        downloaded++;
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private static File data(String code) {
        // The path the download writes to; for example, "rus" gives tessdata/rus.traineddata under
        // the app's storage folder.
        return new File(MainApplication.instance.getStorageDir(), "tessdata/" + code + ".traineddata");
    }

    private static void grantStorage() {
        // Tests that skip this grant see the permission request denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void awaitToast(int message) throws InterruptedException {
        String text = RuntimeEnvironment.getApplication().getString(message);
        // Polls until the latest toast shows the given string, since the download finishes off the
        // main thread.
        TestApp.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Reads a picture in the language, then presses Download on the prompt that shows. */
    private static void promptAndDownload(String language) {
        TestApp.readPicture(language, "russian.png");
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(prompt).getMessage().toString().contains(language));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void missingDataIsDownloadedAfterThePromptThenRead() throws Exception {
        grantStorage();
        promptAndDownload("Russian");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        awaitToast(R.string.download_success);
        // The saved file must have the same byte count as the system copy, and exactly one event
        // marks the finished download. The second read then goes through to recognised text.
        assertEquals(new File(DebianTesseract.systemTessdata(), "rus.traineddata").length(), data("rus").length());
        assertEquals(1, downloaded);

        MainActivity activity = TestApp.readPicture("Russian", "russian.png");
        TestApp.await(() -> activity.inputText.length() > 0);
        assertEquals("Привет мир", activity.inputText.getText().toString());
    }

    @Test
    public void dataSentWithoutALengthIsDownloaded() throws Exception {
        File rus = new File(DebianTesseract.systemTessdata(), "rus.traineddata");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of 0 makes HttpServer send a chunked body with no Content-Length, so the
            // download has to read until the stream ends.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(rus.toPath(), out);
            }
        });
        server.start();
        // Points the download at this server. Binding port 0 let the system choose a free port,
        // which is read back here.
        TranslateUtils.getPrefs(RuntimeEnvironment.getApplication()).putString("tessdata_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            grantStorage();
            promptAndDownload("Russian");
            awaitToast(R.string.download_success);
            assertEquals(rus.length(), data("rus").length());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void deniedPermissionDownloadsNothing() throws Exception {
        // No grant here, so the permission request is denied and the warning toast appears.
        promptAndDownload("Russian");
        awaitToast(R.string.warning_permisstion);
        assertFalse(data("rus").exists());
    }

    @Test
    public void dataTheServerLacksFailsTheDownload() throws Exception {
        grantStorage();
        // Per this test, the server lacks Greek data, so the failure toast shows and no event is
        // counted.
        promptAndDownload("Greek");
        awaitToast(R.string.download_failed);
        assertEquals(0, downloaded);
    }

    @Test
    public void promptOutsideAnActivityClosesOnCancelOrAfterTheDownload() throws Exception {
        grantStorage();
        TranslateUtils.sourceLanguage = "Russian";
        // With the application context in place of an activity, initLanguage starts
        // TransparentActivity to host the prompt, as the next assertions check.
        new OfflineOcr().initLanguage(RuntimeEnvironment.getApplication(), "Russian", false);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TransparentActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<TransparentActivity> cancelled = Robolectric.buildActivity(TransparentActivity.class, started).setup();
        // In this prompt the positive button only closes it: the activity finishes and nothing is
        // downloaded.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.get().isFinishing());
        cancelled.destroy();

        ActivityController<TransparentActivity> downloading = Robolectric.buildActivity(TransparentActivity.class, started).setup();
        // The neutral button downloads, and the activity finishes only after the data file is
        // saved and one event is posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestApp.await(() -> downloading.get().isFinishing());
        assertTrue(data("rus").isFile());
        assertEquals(1, downloaded);
        downloading.destroy();
    }
}

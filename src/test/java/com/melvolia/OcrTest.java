/*
 * Drives the main screen through TestApp.readPicture, which picks a picture from the test
 * resources, then runs the main looper until the recognised text lands in inputText and checks it
 * for each language path and setting. The TestApp rule resets the app's static state and starts
 * the stub servers for every test, so flags written with setting or language data copied by
 * installRussianData must be in place before the picture is read. English goes through the
 * on-device recognizer, Russian through Tesseract once its data is installed, and Chinese or
 * Japanese through the OCR.space server.
 */
package com.melvolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import stubs.DebianTesseract;

@RunWith(RobolectricTestRunner.class)
public class OcrTest {
    @Rule
    public final TestApp app = new TestApp();


    /**
     * Sets one boolean flag to true in the "settings" preferences; commit writes synchronously, so
     * the flag is stored before the next read starts.
     */
    private static void setting(String key) {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean(key, true).commit();
    }

    /**
     * Returns the first non-empty text in inputText; a read that leaves it empty makes
     * TestApp.await fail after about 20 s (400 rounds of 50 ms).
     */
    private static String read(String language, String image) throws InterruptedException {
        MainActivity activity = TestApp.readPicture(language, image);
        TestApp.await(() -> activity.inputText.length() > 0);
        return activity.inputText.getText().toString();
    }

    private static void installRussianData() throws Exception {
        // Puts rus.traineddata in a tessdata folder under the app's storage directory, the
        // datapath/tessdata/language.traineddata layout that TessBaseAPI.init requires before it
        // will read Russian.
        File tessdata = new File(MainApplication.instance.getStorageDir(), "tessdata");
        tessdata.mkdirs();
        Files.copy(new File(DebianTesseract.systemTessdata(), "rus.traineddata").toPath(), new File(tessdata, "rus.traineddata").toPath());
    }

    @Test
    public void englishIsReadOnTheDeviceJoinedAndTranslated() throws Exception {
        MainActivity activity = TestApp.readPicture("English", "english.png");
        // Waits on resultContainer, not inputText, because the translation arrives after the
        // recognised text; "vi" in the expected prefix matches the Vietnamese target that
        // TestApp.before sets.
        TestApp.await(() -> activity.resultContainer.getVisibility() == View.VISIBLE);
        assertEquals("Hello world and more\nGood night", activity.inputText.getText().toString());
        assertEquals("[google:vi] Hello world and more\nGood night", activity.resultText.getText().toString());
    }

    @Test
    public void lowerCaseAndOneLineSettingsApply() throws Exception {
        setting("cbLowerCase");
        setting("cbOneLine");
        assertEquals("hello world and more good night", read("English", "english.png"));
    }

    @Test
    public void russianWithItsDataIsReadByTesseract() throws Exception {
        installRussianData();
        assertEquals("Привет мир", read("Russian", "russian.png"));
    }

    @Test
    public void slowTesseractReadingTimesOutAfterSevenSeconds() throws Exception {
        installRussianData();
        MainActivity activity = TestApp.readPicture("Russian", "russian.png");
        // Moves the main looper's clock 7 s ahead without waiting for Tesseract, so the app's
        // timeout runs first and writes the smaller-area message into inputText.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(activity.getString(R.string.you_need_select_smaller_area), activity.inputText.getText().toString());
    }

    @Test
    public void chineseIsReadByOcrSpaceAndItsLinesJoined() throws Exception {
        assertEquals("你好世界", read("Chinese - Simplified", "chinese.png"));
        // The two-line picture comes back with its lines joined by a single space.
        assertEquals("你好 世界", read("Chinese - Simplified", "chinese_two_lines.png"));
    }

    @Test
    public void verticalTextIsReadFromTheWordOverlay() throws Exception {
        setting("cbVerticalText");
        // In vertical mode the words are read from the overlay column by column from the right,
        // which yields this reversed order.
        assertEquals("界世好你", read("Chinese - Simplified", "chinese_spaced.png"));
    }

    @Test
    public void stoppedOcrSpaceRotatesItsAddress() throws Exception {
        // With servers[1] stopped the OCR.space call cannot connect; the test expects a toast, the
        // next base_url stored with use set to 1, and the unsupported-language text in inputText.
        app.servers[1].stop(0);
        assertEquals("Doesn't support this language", read("Japanese", "chinese.png"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Failed to connect"));
        PreferenceStore prefs = TranslateUtils.getPrefs(RuntimeEnvironment.getApplication());
        assertEquals("https://apipro2.ocr.space/", prefs.getString("base_url"));
        assertEquals(1, prefs.getInt("use"));
    }

    @Test
    public void indicLanguagesAreRefused() throws Exception {
        // Hindi gets the refusal even though the picture holds readable English.
        assertEquals("Doesn't support this language", read("Hindi", "english.png"));
    }

    @Test
    public void pictureWithoutTextShowsNoText() throws Exception {
        MainActivity activity = TestApp.readPicture("English", "blank.png");
        String noText = activity.getString(R.string.no_text);
        // An empty result is reported only by a toast, so the wait is on the toast text and
        // inputText must stay empty.
        TestApp.await(() -> noText.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", activity.inputText.getText().toString());
    }
}

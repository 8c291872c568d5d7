/*
 * Robolectric tests of MainActivity driven through its views. Each test sets preferences first,
 * then opens the activity. It acts on buttons, the translator spinner, the language dialogs, the
 * clipboard or the speech intent, and then waits for the result container to show. Replies come
 * from TestApp's servers and tag the text with the translator and target code, e.g. "[google:vi]
 * hello". Unless a pair is saved, the source is English and the target code is vi.
 */
package com.melvolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.melvolia.WordTranslate.WordTranslateActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public final TestApp app = new TestApp();
    private MainActivity activity;


    /**
     * The same PreferenceStore MainActivity reads, so values put before open() take effect in
     * onCreate.
     */
    private PreferenceStore prefs() {
        return TranslateUtils.getPrefs(RuntimeEnvironment.getApplication());
    }

    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets work posted during setup, such as spinner selection callbacks, run before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void awaitResult(String expected) throws InterruptedException {
        // Replies arrive asynchronously, so a visible container is the sign that showTranslation
        // has run.
        TestApp.await(() -> activity.resultContainer.getVisibility() == View.VISIBLE);
        assertEquals(expected, activity.resultText.getText().toString());
    }

    private void translateTyped(String text) throws InterruptedException {
        activity.inputText.setText(text);
        click(R.id.translate_button);
        TestApp.await(() -> activity.resultContainer.getVisibility() == View.VISIBLE);
    }

    private WordClickSpan[] words(CharSequence text) {
        // Counts words by the WordClickSpans that setClickableText attached.
        return ((Spanned) text).getSpans(0, text.length(), WordClickSpan.class);
    }

    /** Opens the language list of the given view, searches it and taps its first row. */
    private void pickLanguage(int languageView, String search) {
        click(languageView);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_search)).setText(search);
        RecyclerView list = dialog.findViewById(R.id.dialog_language_source_lv_choose);
        // Layout is forced so the RecyclerView creates its rows before the first one is tapped.
        // The tick on that row confirms the choice.
        TestApp.layOut(list);
        list.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.custom_lv_img_checked).getVisibility());
    }

    @Test
    public void opensWithTheSavedPairTranslatorAndBanner() {
        prefs().putString("sourceText", "French");
        prefs().putString("targetText", "German");
        // Index 2 selects the third translator, and the label takes its name.
        prefs().putInt("translation", 2);
        open();
        assertEquals("French", activity.sourceLanguageView.getText().toString());
        assertEquals("German", activity.targetLanguageView.getText().toString());
        assertEquals("French", TranslateUtils.sourceLanguage);
        assertEquals(2, ((Spinner) activity.findViewById(R.id.translator_spinner)).getSelectedItemPosition());
        assertEquals("Yandex Translate", activity.translatorLabel.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_view).getVisibility());
    }

    @Test
    public void translatesTypedTextThroughEachTranslator() throws Exception {
        prefs().putString("targetText", "French");
        open();
        assertEquals("English", activity.sourceLanguageView.getText().toString());
        String[] names = {"google", "mymemory", "yandex", "baidu"};
        // Each translator index from 0 to 3 is saved before one request, so the switch in
        // translate is walked case by case. The tag in each reply names the endpoint that
        // answered.
        for (int i = 0; i < names.length; i++) {
            prefs().putInt("translation", i);
            translateTyped("good morning");
            assertEquals("[" + names[i] + ":fr] good morning", activity.resultText.getText().toString());
        }
        // After the last run, "good morning" gives 2 source words. "[baidu:fr] good morning" gives
        // 4, because the brackets and colon split the tag into "baidu" and "fr".
        assertEquals(2, words(activity.sourceLabel.getText()).length);
        assertEquals(View.GONE, activity.inputText.getVisibility());
        assertEquals(4, words(activity.resultText.getText()).length);
    }

    @Test
    public void searchActionTranslates() throws Exception {
        open();
        activity.inputText.setText("hello");
        // Sending IME_ACTION_SEARCH from the input must translate just as the button does.
        activity.inputText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitResult("[google:vi] hello");
    }

    @Test
    public void choosingMyMemoryTranslatesAgainAfterASecond() throws Exception {
        open();
        translateTyped("good morning");
        ((Spinner) activity.findViewById(R.id.translator_spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, prefs().getInt("translation"));
        assertEquals("Translating...", activity.translatorLabel.getText().toString());
        assertEquals("[google:vi] good morning", activity.resultText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        awaitResult("[mymemory:vi] good morning");
        assertEquals("MyMemory Translate", activity.translatorLabel.getText().toString());
    }

    @Test
    public void pickingTheSourceLanguageSavesItAndTranslatesAgain() throws Exception {
        open();
        translateTyped("bonjour");
        // Searching "fr" and tapping the first row picks French. The pick is saved and the text is
        // translated again, still to vi.
        pickLanguage(R.id.source_language, "fr");
        assertEquals("French", activity.sourceLanguageView.getText().toString());
        assertEquals("French", prefs().getString("sourceText"));
        awaitResult("[google:vi] bonjour");
        assertEquals("French", TranslateUtils.sourceLanguage);
    }

    @Test
    public void pickingTheTargetLanguageTicksSavesAndTranslatesAgain() throws Exception {
        open();
        translateTyped("good morning");
        // The new target shows up as the es code in the reply.
        pickLanguage(R.id.target_language, "sp");
        assertEquals("Spanish", activity.targetLanguageView.getText().toString());
        assertEquals("Spanish", prefs().getString("targetText"));
        awaitResult("[google:es] good morning");
    }

    @Test
    public void swapExchangesAndSavesThePair() throws Exception {
        prefs().putString("sourceText", "French");
        prefs().putString("targetText", "German");
        open();
        translateTyped("hallo");
        click(R.id.swap_button);
        assertEquals("German", activity.sourceLanguageView.getText().toString());
        assertEquals("French", activity.targetLanguageView.getText().toString());
        assertEquals("German", prefs().getString("sourceText"));
        assertEquals("French", prefs().getString("targetText"));
        // After the swap, the reply targets fr, the new target.
        awaitResult("[google:fr] hallo");
    }

    @Test
    public void clearEmptiesTheInputAndHidesTheResult() throws Exception {
        open();
        translateTyped("good morning");
        click(R.id.clear_button);
        assertEquals("", activity.inputText.getText().toString());
        assertEquals(View.VISIBLE, activity.inputText.getVisibility());
        assertEquals(View.GONE, activity.resultContainer.getVisibility());
        assertEquals(View.GONE, activity.sourceLabel.getVisibility());
        // Clearing also hides the meanings list, along with the result and the source label.
        assertEquals(View.GONE, activity.meaningsRecycler.getVisibility());
    }

    @Test
    public void pasteTranslatesTheClipboard() throws Exception {
        open();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "good night"));
        click(R.id.paste_button);
        assertEquals("good night", activity.inputText.getText().toString());
        // The clipboard text goes into the input and a "Pasted" toast shows before the reply
        // arrives.
        assertEquals("Pasted", ShadowToast.getTextOfLatestToast());
        awaitResult("[google:vi] good night");
    }

    @Test
    public void spokenTextIsTranslated() throws Exception {
        prefs().putString("sourceText", "French");
        open();
        click(R.id.voice_button);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        // The saved source French reaches the recogniser intent as the code fr.
        assertEquals("fr", request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        ArrayList<String> heard = new ArrayList<>(List.of("bonjour", "bon jour"));
        // Two candidates come back, and only the first becomes the input.
        shadowOf(activity).receiveResult(request, MainActivity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals("bonjour", activity.inputText.getText().toString());
        awaitResult("[google:vi] bonjour");

        // A source name containing "Chinese" is sent as "zh" without going through
        // getLanguageCode.
        activity.sourceLang = "Chinese - Traditional";
        click(R.id.voice_button);
        assertEquals("zh", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }

    @Test
    public void editingTheSourceCommitsItAsWords() throws Exception {
        open();
        translateTyped("good morning");
        activity.sourceLabel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.inputText.getVisibility());
        assertEquals(View.GONE, activity.sourceLabel.getVisibility());
        // 12 is the length of "good morning", so the cursor sits after the last character.
        assertEquals(12, activity.inputText.getSelectionStart());
        activity.inputText.setText("good night all");
        click(R.id.edit_done_button);
        assertEquals(View.VISIBLE, activity.sourceLabel.getVisibility());
        assertEquals(View.GONE, activity.inputText.getVisibility());
        // Done commits the edited text as the source label, three words for "good night all".
        assertEquals(3, words(activity.sourceLabel.getText()).length);

        activity.resultText.performClick();
        WordClickSpan resultWord = words(activity.resultText.getText())[0];
        // Result words are looked up from target back to source, which is Vietnamese to English
        // for the default pair.
        assertEquals("Vietnamese", resultWord.fromLang);
        assertEquals("English", resultWord.toLang);
    }

    @Test
    public void tappingAWordOpensItsLookup() throws Exception {
        prefs().putString("targetText", "French");
        open();
        translateTyped("good morning");
        // Calling the second span's onClick directly acts as a tap on "morning". The word and the
        // pair reach the lookup screen through TranslateUtils fields.
        words(activity.sourceLabel.getText())[1].onClick(activity.sourceLabel);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordTranslateActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("morning", TranslateUtils.pendingWord);
        assertEquals("English", TranslateUtils.pendingFromLanguage);
        assertEquals("French", TranslateUtils.pendingToLanguage);
    }

    @Test
    public void emptyInputAndStoppedServerEndInAMessage() throws Exception {
        open();
        click(R.id.translate_button);
        assertEquals(activity.getString(R.string.enter_text), ShadowToast.getTextOfLatestToast());
        translateTyped("hello");
        // Stopping servers[0] makes the next request to the default translator fail. The failure
        // toast then shows, the result stays hidden and empty, and the label is reset to the
        // translator's name.
        app.servers[0].stop(0);
        activity.inputText.setText("good night");
        click(R.id.translate_button);
        String failed = activity.getString(R.string.failed_please_try_again);
        TestApp.await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.resultContainer.getVisibility());
        assertEquals("", activity.resultText.getText().toString());
        assertTrue(activity.translatorLabel.getText().toString().startsWith("Google"));
    }
}

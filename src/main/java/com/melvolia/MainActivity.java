/*
 * Runs the main translation screen. onCreate binds the views, restores the saved language pair
 * into both the fields and the shared TranslateUtils values, and wires each control to a listener
 * that calls back into this activity. translate builds a Retrofit client for the translator chosen
 * in preferences and enqueues a request. Its TranslateCallback later calls showTranslation with
 * the answer, or with null on failure. Voice and picture input come back through onActivityResult,
 * and the recognised text goes through showResult into translate. sourceLang and targetLang are
 * display names shared with the listeners, which read and change them.
 */
package com.melvolia;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melvolia.ocr.OcrManager;
import com.melvolia.spinner.item.LanguageItem;
import com.melvolia.translate.TranslatorApi;

import java.io.InputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The main screen: the language pair, the translator, the input and its translation. Text is
 * shown as clickable words once translated; the source label opens the input again for editing.
 */
public class MainActivity extends AppCompatActivity implements OcrManager.ResultCallback {
    /**
     * Request codes for startActivityForResult; onActivityResult tells the speech and picture
     * results apart by them.
     */
    static final int PICK_IMAGE = 1;
    static final int VOICE_INPUT = 2;
    /**
     * A word is a run of characters that are neither whitespace nor ASCII punctuation. For
     * example, "good morning." yields "good" and "morning", and the period falls outside both
     * spans.
     */
    private static final Pattern WORD = Pattern.compile("[^\\s\\p{Punct}]+");

    EditText inputText;
    View resultContainer;
    RecyclerView meaningsRecycler;
    TextView sourceLabel;
    TextView resultText;
    TextView sourceLanguageView;
    TextView targetLanguageView;
    TextView translatorLabel;
    Spinner translatorSpinner;
    String sourceLang;
    String targetLang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        inputText = findViewById(R.id.input_text);
        resultContainer = findViewById(R.id.result_container);
        meaningsRecycler = findViewById(R.id.meanings_recycler);
        sourceLabel = findViewById(R.id.source_label);
        resultText = findViewById(R.id.result_text);
        sourceLanguageView = findViewById(R.id.source_language);
        targetLanguageView = findViewById(R.id.target_language);
        translatorLabel = findViewById(R.id.translator_label);
        translatorSpinner = findViewById(R.id.translator_spinner);

        PreferenceStore prefs = TranslateUtils.getPrefs(this);
        // The saved pair takes precedence. The current TranslateUtils values are only the fallback
        // when nothing was saved, and they are then overwritten so that both places hold the same
        // pair.
        sourceLang = prefs.getString("sourceText", TranslateUtils.sourceLanguage);
        targetLang = prefs.getString("targetText", TranslateUtils.targetLanguage);
        TranslateUtils.sourceLanguage = sourceLang;
        TranslateUtils.targetLanguage = targetLang;
        sourceLanguageView.setText(sourceLang);
        targetLanguageView.setText(targetLang);

        // The translator choices are filled before the label is set, because translatorName reads
        // the spinner's selected item.
        new TranslatorSpinnerHolder(this, translatorSpinner, translatorLabel, false, new TranslatorSelectedListener(this)).showTranslatorChoices();
        translatorLabel.setText(translatorName());

        findViewById(R.id.translate_button).setOnClickListener(new TranslateClickListener(this));
        inputText.setOnEditorActionListener(new SearchEditorActionListener(this));
        sourceLanguageView.setOnClickListener(new SourceLanguageClickListener(this));
        targetLanguageView.setOnClickListener(new TargetLanguageClickListener(this));
        findViewById(R.id.swap_button).setOnClickListener(new SwapLanguagesListener(this));
        findViewById(R.id.voice_button).setOnClickListener(new VoiceInputClickListener(this));
        findViewById(R.id.clear_button).setOnClickListener(new ClearClickListener(this));
        findViewById(R.id.paste_button).setOnClickListener(new PasteClickListener(this));
        findViewById(R.id.edit_done_button).setOnClickListener(new TextEditDoneListener(this));
        resultText.setOnClickListener(new TextEditListener(this));
        sourceLabel.setOnClickListener(view -> editSource());
        // The picture is chosen through ACTION_GET_CONTENT with an image MIME filter, and it comes
        // back under PICK_IMAGE.
        findViewById(R.id.picture_button).setOnClickListener(view -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));

        AdView adView = findViewById(R.id.ad_view);
        adView.setAdListener(new AdLoadedListener(this, adView));
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Sends the text to the translator saved under "translation": 0 Google, 1 MyMemory, 2 Yandex,
     * 3 Baidu. The source becomes clickable words; the answer arrives in showTranslation.
     */
    public void translate(String text) {
        TranslateUtils.sourceLanguage = sourceLang;
        TranslateUtils.targetLanguage = targetLang;
        // The old result is cleared and hidden up front, so an empty or failed request leaves no
        // stale translation on screen.
        resultText.setText("");
        resultContainer.setVisibility(View.GONE);
        // Whitespace-only text counts as empty: the label is reset and a hint is shown, with no
        // request sent.
        if (text.trim().isEmpty()) {
            translatorLabel.setText(translatorName());
            Toast.makeText(this, R.string.enter_text, Toast.LENGTH_SHORT).show();
            return;
        }
        // The source is linked for lookup from source to target, and the link label replaces the
        // input box until editSource reverses this.
        setClickableText(sourceLabel, text, sourceLang, targetLang);
        sourceLabel.setVisibility(View.VISIBLE);
        inputText.setVisibility(View.GONE);

        String from = TranslateUtils.getLanguageCode(sourceLang);
        String to = TranslateUtils.getLanguageCode(targetLang);
        PreferenceStore prefs = TranslateUtils.getPrefs(this);
        // A missing "translation" value reads as 0, and any value outside 1 to 3 falls to default,
        // so both cases use the Google endpoint.
        switch (prefs.getInt("translation")) {
            case 1:
                // MyMemory takes one langpair joined by a bar, so codes en and fr give "en|fr".
                // Yandex below joins them with a hyphen instead, giving "en-fr".
                api("mymemory_url", "https://api.mymemory.translated.net/").myMemory(text, from + "|" + to).enqueue(new TranslateCallback<>(this));
                break;
            case 2:
                api("yandex_url", "https://translate.yandex.net/").yandex(text, from + "-" + to).enqueue(new TranslateCallback<>(this));
                break;
            case 3:
                // The salt is the current time in milliseconds. The same salt string is both sent
                // and passed to sign, so the two always match.
                String salt = String.valueOf(System.currentTimeMillis());
                api("baidu_url", "https://fanyi-api.baidu.com/").baidu(text, from, to, salt, TranslatorApi.BaiduResponse.sign(text, salt)).enqueue(new TranslateCallback<>(this));
                break;
            default:
                api("google_url", "https://translation.googleapis.com/").google(text, from, to).enqueue(new TranslateCallback<>(this));
        }
    }

    /**
     * The translator's web API at the address saved under urlKey, else at its public address.
     */
    private TranslatorApi api(String urlKey, String defaultUrl) {
        // A new Retrofit client is built for each request. The base URL is read from preferences
        // so that another server can be set under urlKey. Retrofit rejects a base URL that does
        // not end in a slash, and the defaults all end in one.
        return new Retrofit.Builder()
                .baseUrl(TranslateUtils.getPrefs(this).getString(urlKey, defaultUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(TranslatorApi.class);
    }

    /**
     * Shows the translator's answer as clickable words; null, for a failed call, shows the
     * failure message.
     */
    void showTranslation(String answer) {
        translatorLabel.setText(translatorName());
        if (answer == null) {
            Toast.makeText(this, R.string.failed_please_try_again, Toast.LENGTH_SHORT).show();
            return;
        }
        // The answer is linked the other way round, from target to source, so tapping a translated
        // word looks it up back into the source language.
        setClickableText(resultText, answer, targetLang, sourceLang);
        resultContainer.setVisibility(View.VISIBLE);
    }

    private String translatorName() {
        return ((LanguageItem) translatorSpinner.getSelectedItem()).getName();
    }

    /**
     * Makes every word of the text a link that looks the word up from fromLang to toLang.
     */
    public void setClickableText(TextView view, String text, String fromLang, String toLang) {
        // Each match of WORD gets its own WordClickSpan carrying the matched word; "good morning"
        // gets spans over characters 0 to 4 and 5 to 12. SPAN_EXCLUSIVE_EXCLUSIVE keeps a span
        // from growing over text inserted at its edges.
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = WORD.matcher(text);
        while (matcher.find()) {
            spannable.setSpan(new WordClickSpan(this, matcher.group(), fromLang, toLang),
                    matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(spannable);
        // LinkMovementMethod is what passes taps on the TextView to its ClickableSpans.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens the input again in place of the source label, with the cursor after the text.
     */
    void editSource() {
        sourceLabel.setVisibility(View.GONE);
        inputText.setVisibility(View.VISIBLE);
        inputText.requestFocus();
        // Posting the runnable moves the cursor on a later main-thread turn, after the focus and
        // visibility changes above have been handled.
        inputText.post(new CursorToEndRunnable(this));
    }

    /**
     * Asks the device's speech recogniser for text in the language of the given code.
     */
    public void startVoiceInput(String code) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, code);
        try {
            startActivityForResult(intent, VOICE_INPUT);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.no_voice_input, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results with no data are dropped before either request code is
        // checked.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == VOICE_INPUT) {
            List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
                // Only the first candidate is used; the recogniser lists its most likely result
                // first.
                showResult(results.get(0));
            }
        } else if (requestCode == PICK_IMAGE) {
            // try-with-resources closes the stream once the bitmap is decoded. Recognition runs in
            // the source language, and its outcome returns through showResult or showMessage. Any
            // exception while opening, decoding or starting recognition shows the failure message.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                new OcrManager(this, this).recognize(BitmapFactory.decodeStream(in), sourceLang);
            } catch (Exception e) {
                showMessage(getString(R.string.failed_please_try_again));
            }
        }
    }

    /**
     * Text read from a picture or heard: it goes to the input and is translated.
     */
    @Override
    public void showResult(String result) {
        inputText.setText(result);
        translate(result);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}

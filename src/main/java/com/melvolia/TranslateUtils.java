/*
 * Static helpers shared by the app's screens. They map display language names to translator and
 * OCR codes, list the selectable names, join wrapped OCR lines, order OCR word boxes into text,
 * wire keyboard hiding and touch feedback, check the network and hand out a lazily created
 * PreferenceStore. The class also holds global mutable state: the current source and target names
 * and the OfflineOcr instance, which TransparentActivity replaces. parseTranslation relies on
 * joinWrappedLines, isWithin and three comparators, and joinWrappedLines reads its cbOneLine flag
 * through getPrefs.
 */
package com.melvolia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.melvolia.ocr.LineResult;
import com.melvolia.ocr.OcrResponse;
import com.melvolia.ocr.OfflineOcr;
import com.melvolia.ocr.Word;
import com.melvolia.ocr.WordBox;
import com.neovisionaries.i18n.LanguageCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

public class TranslateUtils {
    /**
     * Default display names of the current pair; TransparentActivity reads sourceLanguage for its
     * download prompt and for OCR setup.
     */
    public static String sourceLanguage = "English";
    public static String targetLanguage = "Vietnamese";
    /**
     * Shared offline OCR engine; TransparentActivity swaps in a new instance each time it receives
     * a DownloadedEvent.
     */
    public static OfflineOcr offlineOcr;
    private static PreferenceStore prefs;
    public static String pendingWord;
    public static String pendingFromLanguage;
    public static String pendingToLanguage;


    public static String extendedScriptLanguages = "Bulgarian, Georgian, Greek, Gujarati, Hebrew, Icelandic, Kannada, Kazakh, Khmer, Kyrgyz, Lao, Macedonian, Pashto, Russian, Serbian, Sinhala, Tajik, Telugu, Ukrainian, Vietnamese, Yiddish";
    public static String complexScriptLanguages = "Arabic, Bengali, Chinese - Simplified, Chinese - Traditional, Hindi, Japanese, Korean, Nepali, Persian, Tamil, Thai";
    public static String eastAsianLanguages = "Arabic, Chinese - Simplified, Chinese - Traditional, Japanese, Korean";
    public static String indicLanguages = "Bengali, Hindi, Nepali, Persian, Tamil, Thai";
    public static String multiScriptLanguages = "Chinese - Simplified, Chinese - Traditional, Hindi, Indonesian, Urdu, Bengali, Japanese, Vietnamese, Turkish, Persian, Thai, Myanmar, Korean, Uzbek, Malay, Nepali, Azerbaijani, Lao, Kyrgyz";

    @SuppressLint({"ClickableViewAccessibility"})
    public static void attachTouchHandlers(View view, Context ctx) {
        // Every view except an EditText gets a listener that hides the soft keyboard on touch and
        // returns false, so the touch still reaches the view's own handling.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((touchedView, event) -> {
                hideKeyboard(touchedView, ctx);
                return false;
            });
        }
        // Recurses into every child of a ViewGroup. Only clickable leaf views get alpha feedback,
        // and that replaces the keyboard listener set just above, because a view keeps a single
        // OnTouchListener.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                attachTouchHandlers(((ViewGroup) view).getChildAt(i), ctx);
            }
        } else if (view.isClickable()) {
            setTouchAlphaFeedback(view);
        }
    }

    public static void hideKeyboard(View view, Context ctx) {
        // A null view is ignored; otherwise the keyboard tied to the view's window is closed.
        if (view != null) {
            ((InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void setTouchAlphaFeedback(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((touchedView, event) -> {
                // DOWN dims the view to half alpha, and UP or CANCEL restores full alpha and
                // redraws; other actions such as MOVE change nothing. Returning false lets clicks
                // work as before.
                int action = event.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        view.setAlpha(1.0F);
                        view.invalidate();
                    }
                } else {
                    view.setAlpha(0.5F);
                }
                return false;
            });
        }
    }

    /**
     * The three-letter code that names Tesseract's language data and OCR.space's language.
     * Uses contains, so the explicit cases are checked first and the first match wins. Otherwise
     * it takes the first entry from LanguageCode.findByName, or returns "" when that list is empty.
     */
    public static String getOcrLanguageCode(String languageName) {
        if (languageName.contains("Chinese - Simplified")) {
            return "chi_sim";
        }
        if (languageName.contains("Chinese - Traditional")) {
            return "chi_tra";
        }
        if (languageName.contains("Greek")) {
            return "ell";
        }
        if (languageName.contains("Khmer")) {
            return "khm";
        }
        if (languageName.contains("Kyrgyz")) {
            return "kir";
        }
        if (languageName.contains("Pashto")) {
            return "pus";
        }
        // Fallback: LanguageCode's name search, returning the alpha-3 code of the first match.
        List<LanguageCode> langs = LanguageCode.findByName(languageName);
        if (langs.size() != 0) {
            return langs.get(0).getAlpha3().toString();
        }
        return "";
    }

    /**
     * Same order rule as getOcrLanguageCode. "Scots" also matches "Scots Gaelic". "Auto
     * Detect" maps to "auto" and is not in getLanguageNames.
     */
    public static String getLanguageCode(String languageName) {
        // Example: "Chinese - Traditional" fails the first test and returns zh-TW at the second; a
        // name that matches no test falls through to LanguageCode.
        if (languageName.contains("Chinese - Simplified")) {
            return "zh";
        }
        if (languageName.contains("Chinese - Traditional")) {
            return "zh-TW";
        }
        if (languageName.contains("Cebuano")) {
            return "ceb";
        }
        if (languageName.contains("Greek")) {
            return "el";
        }
        if (languageName.contains("Hawaiian")) {
            return "haw";
        }
        if (languageName.contains("Khmer")) {
            return "km";
        }
        if (languageName.contains("Kyrgyz")) {
            return "ky";
        }
        if (languageName.contains("Maori")) {
            return "mi";
        }
        if (languageName.contains("Pashto")) {
            return "ps";
        }
        if (languageName.contains("Scots")) {
            return "gd";
        }
        if (languageName.contains("Slovenian")) {
            return "sl";
        }
        if (languageName.contains("Haitian Creole")) {
            return "ht";
        }
        if (languageName.contains("Cebuano")) {
            return "ca";
        }
        if (languageName.contains("Frisian")) {
            return "fy";
        }
        if (languageName.contains("Hmong")) {
            return "hmn";
        }
        if (languageName.contains("Javanese")) {
            return "jw";
        }
        if (languageName.contains("Myanmar")) {
            return "my";
        }
        if (languageName.contains("Punjabi")) {
            return "pa";
        }
        if (languageName.contains("Sesotho")) {
            return "st";
        }
        if (languageName.contains("Auto Detect")) {
            return "auto";
        }
        // Fallback: the enum constant name of the first LanguageCode that findByName returns; no
        // match gives an empty string.
        List<LanguageCode> langs = LanguageCode.findByName(languageName);
        if (langs.size() != 0) {
            return langs.get(0).name();
        }
        return "";
    }

    /**
     * True only when an active network exists and is connected or connecting; with no active
     * network it is false.
     */
    public static boolean isNetworkAvailable(Context c) {
        NetworkInfo activeNetwork = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Builds one shared PreferenceStore from the first context passed in; later calls return that
     * same store whatever context they give.
     */
    public static PreferenceStore getPrefs(Context ctx) {
        if (prefs == null) {
            prefs = new PreferenceStore(ctx);
        }
        return prefs;
    }

    /**
     * Rebuilds text split at LF. Each non-empty line after the first starts a new line when its
     * first character is an uppercase Latin letter, and is appended after a space otherwise;
     * "Hello\nworld\nNext" gives "Hello world\nNext".
     */
    public static String joinWrappedLines(Context context, String original) {
        // cbOneLine is read before the null check. When it is set the letter set is emptied, so no
        // line matches and every non-empty line joins with a space.
        boolean oneLine = getPrefs(context).getBoolean("cbOneLine");
        String upperLatin = "QWERTYUIOPASDFGHJKLZXCVBNM";
        String joined = "";
        if (oneLine) {
            upperLatin = "";
        }
        if (original == null) {
            return "";
        }
        // split drops trailing empty strings and the loop skips blank lines, so blank lines
        // vanish; the first line is kept as is, even when empty.
        String[] inputLines = original.split("\n");
        if (inputLines.length > 0) {
            joined = inputLines[0];
        }
        if (inputLines.length > 1) {
            for (int i = 1; i < inputLines.length; i++) {
                if (inputLines[i].length() > 0) {
                    if (upperLatin.contains(inputLines[i].substring(0, 1))) {
                        joined = joined + "\n" + inputLines[i];
                    } else {
                        joined = joined + " " + inputLines[i];
                    }
                }
            }
        }
        return joined;
    }

    /**
     * Returns a new mutable list on each call, with English first; the names use the spellings
     * that getLanguageCode and getOcrLanguageCode test for, such as Scots Gaelic.
     */
    public static ArrayList<String> getLanguageNames() {
        ArrayList<String> items = new ArrayList<>();
        String[] languageNames = "English\nAfrikaans\nAlbanian\nAmharic\nArabic\nArmenian\nAzerbaijani\nBasque\nBelarusian\nBengali\nBosnian\nBulgarian\nCatalan\nCebuano\nChinese - Simplified\nChinese - Traditional\nCorsican\nCroatian\nCzech\nDanish\nDutch\nEsperanto\nEstonian\nFinnish\nFrench\nFrisian\nGalician\nGeorgian\nGerman\nGreek\nGujarati\nHaitian Creole\nHausa\nHawaiian\nHebrew\nHindi\nHmong\nHungarian\nIcelandic\nIgbo\nIndonesian\nIrish\nItalian\nJapanese\nJavanese\nKannada\nKazakh\nKhmer\nKorean\nKurdish\nKyrgyz\nLao\nLatin\nLatvian\nLithuanian\nLuxembourgish\nMacedonian\nMalagasy\nMalay\nMalayalam\nMaltese\nMaori\nMarathi\nMongolian\nMyanmar\nNepali\nNorwegian\nNyanja\nPashto\nPersian\nPolish\nPortuguese\nPunjabi\nRomanian\nRussian\nSamoan\nScots Gaelic\nSerbian\nSesotho\nShona\nSindhi\nSinhala\nSlovak\nSlovenian\nSomali\nSpanish\nSundanese\nSwahili\nSwedish\nTagalog\nTajik\nTamil\nTelugu\nThai\nTurkish\nUkrainian\nUrdu\nUzbek\nVietnamese\nWelsh\nXhosa\nYiddish\nYoruba\nZulu".split("\n");
        for (int i = 0; i < languageNames.length; i++) {
            items.add(languageNames[i]);
        }
        return items;
    }

    /**
     * Turns an OCR response into one string using only its first parsed result. With two or more
     * words on the first line, it reads the word boxes of every line, picks one of two orderings
     * from the first two words, sorts, and joins the word texts with no separator.
     */
    public static String parseTranslation(Context context, Response<OcrResponse> response) {
        List<List<WordBox>> sortedLines = new ArrayList<>();
        List<LineResult> lineResults = response.body().getParsedResults().get(0).getTextOverlay().getLines();
        List<WordBox> firstLineBoxes = new ArrayList<>();
        List<WordBox> boxes = new ArrayList<>();
        if (lineResults.size() > 0) {
            List<Word> words = lineResults.get(0).getWords();
            for (int w = 0; w < words.size(); w++) {
                // Coordinates arrive as strings; parseFloat followed by the int cast truncates, so
                // "12.9" becomes 12.
                firstLineBoxes.add(new WordBox(words.get(w).getWordText(), (int) Float.parseFloat(words.get(w).getLeft()), (int) Float.parseFloat(words.get(w).getTop()), (int) Float.parseFloat(words.get(w).getHeight()), (int) Float.parseFloat(words.get(w).getWidth())));
            }
        }
        // With zero or one word on the first line, the plain parsed text is used with CR removed,
        // so joinWrappedLines splits it at each LF.
        if (firstLineBoxes.size() <= 1) {
            return joinWrappedLines(context, response.body().getParsedResults().get(0).getParsedText().replace("\r", ""));
        }
        // The first two words of the first line decide whether the text is read line by line or by columns
        boolean columns = isWithin(firstLineBoxes.get(0).getX(), firstLineBoxes.get(1).getX(), firstLineBoxes.get(0).getHeight());
        // Every line's boxes go into boxes, while the per-line sorted lists are kept only in the
        // columns case.
        for (int i = 0; i < lineResults.size(); i++) {
            List<Word> lineWords = lineResults.get(i).getWords();
            List<WordBox> lineBoxes = new ArrayList<>();
            for (int a = 0; a < lineWords.size(); a++) {
                WordBox wordbox = new WordBox(lineWords.get(a).getWordText(), (int) Float.parseFloat(lineWords.get(a).getLeft()), (int) Float.parseFloat(lineWords.get(a).getTop()), (int) Float.parseFloat(lineWords.get(a).getHeight()), (int) Float.parseFloat(lineWords.get(a).getWidth()));
                lineBoxes.add(wordbox);
                boxes.add(wordbox);
            }
            if (columns) {
                Collections.sort(lineBoxes, new YFirstComparator());
                sortedLines.add(lineBoxes);
            }
        }
        String ocrText = "";
        if (!columns) {
            // Each box whose X lies within the first word's height of a first-line word's X gets
            // that word's index as its line; a later match overwrites an earlier one.
            for (int f = 0; f < firstLineBoxes.size(); f++) {
                for (int n = 0; n < boxes.size(); n++) {
                    if (isWithin(firstLineBoxes.get(f).getX(), boxes.get(n).getX(), firstLineBoxes.get(0).getHeight())) {
                        boxes.get(n).setLine(f);
                    }
                }
            }
            // XFirstComparator then orders all boxes by X, largest first, with equal X going by Y,
            // and the texts are joined in that order.
            Collections.sort(boxes, new XFirstComparator());
            for (int i = 0; i < boxes.size(); i++) {
                ocrText = ocrText + boxes.get(i).getText();
            }
        } else {
            // Each line is already sorted by Y then X; the lines are ordered by their first box's
            // X, largest first, before their texts are joined.
            Collections.sort(sortedLines, new LineOrderComparator());
            for (int i = 0; i < sortedLines.size(); i++) {
                List<WordBox> line = sortedLines.get(i);
                for (int o = 0; o < line.size(); o++) {
                    ocrText = ocrText + line.get(o).getText();
                }
            }
        }
        Log.e("word", ocrText);
        return ocrText;
    }

    public static void attachProgressBar(WebView webview, ProgressBar b) {
        // Replaces any WebChromeClient on the view with one that drives the bar from page load
        // progress.
        webview.setWebChromeClient(new ProgressChromeClient(b));
    }

    private static boolean isWithin(int input1, int input2, int margin) {
        // Absolute difference strictly below margin: isWithin(100, 130, 40) is true and
        // isWithin(100, 140, 40) is false.
        if (input1 > input2) {
            return input1 - input2 < margin;
        }
        return input2 - input1 < margin;
    }
}

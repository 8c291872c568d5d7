/*
 * Calls TranslateUtils' static helpers directly: the language-name lookups, the joining of wrapped
 * lines, and parseTranslation, which turns an OCR.space reply into text. The parse helper builds
 * that reply with Gson from a ParsedText string and overlay lines of words and wraps it in a
 * successful retrofit Response. Each word is a 40 x 40 box placed at the given left and top, so
 * the tests control reading order by position alone.
 */
package com.melvolia;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.Gson;
import com.melvolia.ocr.OcrResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class TranslateUtilsTest {
    @Rule
    public final TestApp app = new TestApp();
    private final Context context = RuntimeEnvironment.getApplication();


    private static String word(String text, int left, int top) {
        return "{\"WordText\":\"" + text + "\",\"Left\":" + left + ",\"Top\":" + top + ",\"Height\":40,\"Width\":40}";
    }

    /**
     * lines goes in raw as the Lines array, so callers pass comma-joined {"Words":[...]} objects;
     * parsedText is pasted unescaped, so a JSON escape such as \\r\\n stays an escape.
     */
    private String parse(String lines, String parsedText) {
        String json = "{\"ParsedResults\":[{\"ParsedText\":\"" + parsedText + "\",\"TextOverlay\":{\"Lines\":[" + lines + "]}}]}";
        return TranslateUtils.parseTranslation(context, Response.success(new Gson().fromJson(json, OcrResponse.class)));
    }

    @Test
    public void languageCodesTakeTheExplicitCasesFirstThenTheIsoNames() {
        assertEquals("zh-TW", TranslateUtils.getLanguageCode("Chinese - Traditional"));
        assertEquals("gd", TranslateUtils.getLanguageCode("Scots Gaelic"));
        assertEquals("ru", TranslateUtils.getLanguageCode("Russian"));
        assertEquals("", TranslateUtils.getLanguageCode("Klingon"));
        assertEquals("chi_tra", TranslateUtils.getOcrLanguageCode("Chinese - Traditional"));
        assertEquals("ell", TranslateUtils.getOcrLanguageCode("Greek"));
        assertEquals("rus", TranslateUtils.getOcrLanguageCode("Russian"));
        assertEquals("", TranslateUtils.getOcrLanguageCode("Klingon"));
    }

    @Test
    public void wrappedLinesJoinUnlessALineStartsWithACapital() {
        // The wrapped lines join with a space, while the blank line before the capitalised "New"
        // leaves one break; null input gives an empty string.
        assertEquals("Hello world\nNew", TranslateUtils.joinWrappedLines(context, "Hello\nworld\n\nNew"));
        assertEquals("", TranslateUtils.joinWrappedLines(context, null));
    }

    @Test
    public void overlayColumnsReadTopDownFromTheRightmostColumn() {
        // The left column has D above C and the right column has A above B; whichever order the
        // lines arrive in, the rightmost column is read first, top down, giving ABDC.
        String left = "{\"Words\":[" + word("C", 10, 50) + "," + word("D", 10, 0) + "]}";
        String right = "{\"Words\":[" + word("A", 100, 0) + "," + word("B", 100, 50) + "]}";
        assertEquals("ABDC", parse(right + "," + left, ""));
        assertEquals("ABDC", parse(left + "," + right, ""));
    }

    @Test
    public void overlayWithOneWordOnItsFirstLineUsesThePlainText() {
        // With only one word on the first overlay line, the ParsedText is used instead and its
        // \r\n becomes a space.
        assertEquals("Hello world", parse("{\"Words\":[" + word("Hello", 0, 0) + "]}", "Hello\\r\\nworld"));
    }

    @Test
    public void overlayWordsInTheSamePlaceKeepTheirOrder() {
        // Each digit is both the word and its place: 1 puts it 100 px right in the row or 50 px
        // down in the column, 0 puts it at the origin; the 32 digits hold 14 ones and 18 zeros,
        // and equal places must keep input order.
        String places = "10110000010100101000101001101110";
        StringBuilder row = new StringBuilder(), column = new StringBuilder();
        List<String> lines = new ArrayList<>();
        for (char place : places.toCharArray()) {
            int at = place - '0';
            row.append(",").append(word("" + place, at * 100, 0));
            column.append(",").append(word("" + place, 0, at * 50));
            lines.add(word("" + place, at * 100, 0));
        }
        // A second word on the first line keeps it from being a one-word line, so the overlay is
        // used; that extra 1 sits below the other ones, making 15 ones before the zeros.
        lines.set(0, lines.get(0) + "," + word("1", 100, 50));
        String ones = "11111111111111", zeros = "000000000000000000";
        assertEquals(ones + zeros, parse("{\"Words\":[" + row.substring(1) + "]}", ""));
        assertEquals(zeros + ones, parse("{\"Words\":[" + column.substring(1) + "]}", ""));
        assertEquals("1" + ones + zeros, parse("{\"Words\":[" + String.join("]},{\"Words\":[", lines) + "]}", ""));
    }
}

/*
 * Stand-ins, on 127.0.0.1, for the servers the app talks to, which can't be reached here:
 * - the four translators' web APIs (Google Translate v2, MyMemory, Yandex v1.5, Baidu), each
 *   answered in its own response shape; the "translation" is the request's text marked with the
 *   translator and the target language's code, e.g. "[google:fr] good morning";
 * - OCR.space's POST parse/image, read by Debian's tesseract, with the word overlay on request;
 * - the Tesseract language data download, serving Debian's tessdata files.
 * pointPreferences() points the app's preferences at them.
 */
package stubs;

import android.content.Context;

import com.google.gson.Gson;
import com.melvolia.PreferenceStore;
import com.melvolia.TranslateUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StubServers {
    private static final Gson GSON = new Gson();

    private StubServers() {
    }

    public static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Starts the three servers and saves their addresses in the app's preferences. */
    public static HttpServer[] pointPreferences(Context context) throws IOException {
        HttpServer translators = translators();
        HttpServer ocr = ocrSpace();
        HttpServer tessdata = tessdata();
        PreferenceStore prefs = TranslateUtils.getPrefs(context);
        // The four translators share one server, told apart only by path; unlike the real
        // services, no handler reads or checks an API key, app id or signature in the query.
        for (String key : new String[]{"google_url", "mymemory_url", "yandex_url", "baidu_url"}) {
            prefs.putString(key, url(translators));
        }
        prefs.putString("base_url", url(ocr));
        prefs.putString("tessdata_url", url(tessdata));
        return new HttpServer[]{translators, ocr, tessdata};
    }

    public static HttpServer translators() throws IOException {
        HttpServer server = start();
        server.createContext("/language/translate/v2", exchange -> {
            Map<String, String> q = query(exchange);
            String text = mark("google", q.get("target"), q.get("q"));
            json(exchange, Map.of("data", Map.of("translations", List.of(Map.of("translatedText", text)))));
        });
        server.createContext("/get", exchange -> {
            Map<String, String> q = query(exchange);
            String text = mark("mymemory", q.get("langpair").split("\\|")[1], q.get("q"));
            json(exchange, Map.of("responseData", Map.of("translatedText", text), "responseStatus", 200));
        });
        server.createContext("/api/v1.5/tr.json/translate", exchange -> {
            Map<String, String> q = query(exchange);
            String text = mark("yandex", q.get("lang").split("-")[1], q.get("text"));
            json(exchange, Map.of("code", 200, "lang", q.get("lang"), "text", List.of(text)));
        });
        server.createContext("/api/trans/vip/translate", exchange -> {
            Map<String, String> q = query(exchange);
            String text = mark("baidu", q.get("to"), q.get("q"));
            json(exchange, Map.of("from", q.get("from"), "to", q.get("to"),
                    "trans_result", List.of(Map.of("src", q.get("q"), "dst", text))));
        });
        return server;
    }

    public static HttpServer ocrSpace() throws IOException {
        HttpServer server = start();
        server.createContext("/parse/image", exchange -> {
            Map<String, byte[]> parts = multipart(exchange);
            String code = new String(parts.get("language"), StandardCharsets.UTF_8);
            // chs and cht become tesseract's Chinese data names, and any other code is passed to
            // tesseract unchanged; any API key part is ignored, unlike OCR.space.
            String language = Map.of("chs", "chi_sim", "cht", "chi_tra").getOrDefault(code, code);
            File image = File.createTempFile("ocrspace", ".jpg");
            Files.write(image.toPath(), parts.get("file"));
            Map<String, Object> result = new LinkedHashMap<>();
            try {
                String tessdata = DebianTesseract.systemTessdata();
                result.put("ParsedText", DebianTesseract.text(image, tessdata, language).replace("\n", "\r\n"));
                // Only the part's presence is tested, so isOverlayRequired=false still gets an
                // overlay, whereas OCR.space reads the value.
                if (parts.containsKey("isOverlayRequired")) {
                    result.put("TextOverlay", Map.of("Lines", lines(DebianTesseract.words(image, tessdata, language))));
                }
                json(exchange, Map.of("ParsedResults", List.of(result), "OCRExitCode", 1, "IsErroredOnProcessing", false));
            } catch (RuntimeException e) {
                json(exchange, Map.of("OCRExitCode", 99, "IsErroredOnProcessing", true, "ErrorMessage", List.of(String.valueOf(e.getMessage()))));
            } finally {
                image.delete();
            }
        });
        return server;
    }

    public static HttpServer tessdata() throws IOException {
        HttpServer server = start();
        server.createContext("/", exchange -> {
            // Only the last segment of the request path is used, so the same local file is served
            // whatever folders precede its name.
            File file = new File(DebianTesseract.systemTessdata(), new File(exchange.getRequestURI().getPath()).getName());
            if (!file.getName().endsWith(".traineddata") || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, file.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
        });
        return server;
    }

    private static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        return server;
    }

    private static String mark(String translator, String to, String text) {
        return "[" + translator + ":" + to + "] " + text;
    }

    /** The overlay's lines: tesseract's words grouped by block, paragraph and line. */
    private static List<Map<String, Object>> lines(List<DebianTesseract.Word> words) {
        Map<String, List<Map<String, Object>>> lines = new LinkedHashMap<>();
        for (DebianTesseract.Word word : words) {
            lines.computeIfAbsent(word.block + "/" + word.paragraph + "/" + word.line, key -> new ArrayList<>())
                    .add(Map.of("WordText", word.text, "Left", word.left, "Top", word.top,
                            "Height", word.height, "Width", word.width));
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (List<Map<String, Object>> line : lines.values()) {
            result.add(Map.of("Words", line));
        }
        return result;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", StandardCharsets.UTF_8));
        }
        return query;
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        for (String part : body.split(boundary)) {
            int headersEnd = part.indexOf("\r\n\r\n");
            int nameStart = part.indexOf("name=\"");
            if (headersEnd < 0 || nameStart < 0 || nameStart > headersEnd) {
                continue;
            }
            String name = part.substring(nameStart + 6, part.indexOf('"', nameStart + 6));
            String content = part.substring(headersEnd + 4, part.length() - 2);
            parts.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static void json(HttpExchange exchange, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

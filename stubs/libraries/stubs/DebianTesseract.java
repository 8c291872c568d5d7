/*
 * Helper of the stand-ins for tess-two, Firebase ML Kit text recognition and the OCR.space
 * server: runs Debian's tesseract command on an image file.
 */
package stubs;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class DebianTesseract {

    /** One recognised word of tesseract's TSV output. */
    public static final class Word {
        public final int block, paragraph, line, left, top, width, height;
        public final String text;

        Word(String[] columns) {
            block = Integer.parseInt(columns[2]);
            paragraph = Integer.parseInt(columns[3]);
            line = Integer.parseInt(columns[4]);
            left = Integer.parseInt(columns[6]);
            top = Integer.parseInt(columns[7]);
            width = Integer.parseInt(columns[8]);
            height = Integer.parseInt(columns[9]);
            text = columns[11];
        }
    }

    private DebianTesseract() {
    }

    /** The folder of the language data that Debian's tesseract-ocr-* packages install. */
    public static String systemTessdata() {
        File[] versions = new File("/usr/share/tesseract-ocr").listFiles();
        if (versions != null) {
            for (File version : versions) {
                if (new File(version, "tessdata").isDirectory()) {
                    return new File(version, "tessdata").getPath();
                }
            }
        }
        return "/usr/share/tesseract-ocr/tessdata";
    }

    /** Writes the picture to a temporary PNG file for tesseract. */
    public static File png(Bitmap bitmap) {
        try {
            File file = File.createTempFile("ocr", ".png");
            file.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The plain text of the image. */
    public static String text(File image, String tessdataDir, String language) {
        return run(image, tessdataDir, language, "txt").trim();
    }

    /** The words of the image with their boxes, in reading order. */
    public static List<Word> words(File image, String tessdataDir, String language) {
        List<Word> words = new ArrayList<>();
        for (String row : run(image, tessdataDir, language, "tsv").split("\n")) {
            String[] columns = row.split("\t");
            // Level 5 rows are words; the others are pages, blocks, paragraphs and lines.
            if (columns.length == 12 && columns[0].equals("5") && !columns[11].trim().isEmpty()) {
                words.add(new Word(columns));
            }
        }
        return words;
    }

    private static String run(File image, String tessdataDir, String language, String format) {
        try {
            Process process = new ProcessBuilder("tesseract", image.getPath(), "stdout",
                    "--tessdata-dir", tessdataDir, "-l", language, format)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(out);
            }
            if (process.waitFor() != 0) {
                throw new IOException("tesseract failed for language " + language);
            }
            return out.toString(StandardCharsets.UTF_8);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

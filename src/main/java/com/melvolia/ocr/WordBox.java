package com.melvolia.ocr;

/**
 * A recognised word and its box, in pixels; line is the reading line it was given.
 */
public class WordBox {
    private final String text;
    private final int x;
    private final int y;
    private final int height;
    private final int width;
    private int line;

    public WordBox(String text, int x, int y, int height, int width) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.height = height;
        this.width = width;
    }

    public String getText() {
        return text;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getHeight() {
        return height;
    }

    public void setLine(int line) {
        this.line = line;
    }
}

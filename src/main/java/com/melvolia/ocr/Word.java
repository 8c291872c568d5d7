/*
 * Gson model of one overlay word: its text plus its box position and size. These values are kept
 * as the strings Gson reads, so callers need to parse them before using them as numbers.
 */
package com.melvolia.ocr;

import com.google.gson.annotations.SerializedName;

public class Word {

	@SerializedName("WordText")
	private String wordText;

	@SerializedName("Left")
	private String left;

	@SerializedName("Top")
	private String top;

	@SerializedName("Height")
	private String height;

	@SerializedName("Width")
	private String width;

	public String getHeight() {
		return height;
	}

	public String getLeft() {
		return left;
	}

	public String getTop() {
		return top;
	}

	public String getWidth() {
		return width;
	}

	public String getWordText() {
		return wordText;
	}
}

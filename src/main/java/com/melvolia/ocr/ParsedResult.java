/*
 * Gson model of one parsed page: the recognized plain text and, when overlay was requested, its
 * line layout.
 */
package com.melvolia.ocr;

import com.google.gson.annotations.SerializedName;

public class ParsedResult {
 	@SerializedName("ParsedText")
	private String parsedText;

	@SerializedName("TextOverlay")
	private TextOverlay textOverlay;

	public String getParsedText() {
		return parsedText;
	}

	public TextOverlay getTextOverlay() {
		return textOverlay;
	}
}

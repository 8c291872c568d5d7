/*
 * Gson model of one overlay line, holding the words read from its Words field.
 */
package com.melvolia.ocr;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LineResult  {
	@SerializedName("Words")
	private List<Word> words;

	public List<Word> getWords() {
		return words;
	}
}

/*
 * Gson model of the overlay section, listing the recognized lines from its Lines field.
 */
package com.melvolia.ocr;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TextOverlay {

	@SerializedName("Lines")
	private List<LineResult> lines;

	public List<LineResult> getLines() {
		return lines;
	}
}

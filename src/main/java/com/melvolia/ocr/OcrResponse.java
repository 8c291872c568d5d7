/*
 * Gson model of the OCR.space reply. OcrCallback reads only the first entry of ParsedResults.
 */
package com.melvolia.ocr;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OcrResponse {
	@SerializedName("ParsedResults")
	private List<ParsedResult> parsedResults;

	public List<ParsedResult> getParsedResults() {
		return parsedResults;
	}
}

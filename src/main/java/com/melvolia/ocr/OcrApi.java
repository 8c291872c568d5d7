/*
 * Retrofit definition of the OCR.space image parse endpoint. Both methods post a multipart image
 * with a language code, and the overlay variant also sends isOverlayRequired so the reply includes
 * line and word layout.
 */
package com.melvolia.ocr;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface OcrApi {
    @POST("parse/image")
    @Headers("apikey: YOUR_OCR_SPACE_API_KEY")
    @Multipart
    Call<OcrResponse> parseImage(
        @Part MultipartBody.Part img,
        @Part("language") RequestBody language);

    @POST("parse/image")
    @Headers("apikey: YOUR_OCR_SPACE_API_KEY")
    @Multipart
    Call<OcrResponse> parseImageWithOverlay(
        @Part MultipartBody.Part img,
        @Part("language") RequestBody language,
    	@Part("isOverlayRequired") RequestBody isOverlayRequired);
}

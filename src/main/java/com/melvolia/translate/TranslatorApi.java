/*
 * Declares the four translator endpoints for Retrofit, together with the Gson classes their JSON
 * answers map to. Each response class digs its translated text out of its own nesting through
 * Answer.getText, which lets one generic callback serve all four. An answer that lacks the
 * expected object or list entry makes getText throw a NullPointerException or an
 * IndexOutOfBoundsException rather than return a value. Baidu requests also carry a signature
 * built by BaiduResponse.sign from the same text and salt.
 */
package com.melvolia.translate;

import com.google.gson.annotations.SerializedName;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit interface of the four translators' web APIs, each with its own request and response
 * shape. Every response gives its translated text through Answer.
 */
public interface TranslatorApi {

    interface Answer {
        String getText();
    }

    @GET("language/translate/v2?key=YOUR_GOOGLE_API_KEY&format=text")
    Call<GoogleResponse> google(@Query("q") String text, @Query("source") String from, @Query("target") String to);

    @GET("get")
    Call<MyMemoryResponse> myMemory(@Query("q") String text, @Query("langpair") String langPair);

    @GET("api/v1.5/tr.json/translate?key=YOUR_YANDEX_API_KEY")
    Call<YandexResponse> yandex(@Query("text") String text, @Query("lang") String lang);

    /**
     * sign is the MD5 of app id, text, salt and secret key, as the API asks.
     */
    @GET("api/trans/vip/translate?appid=" + BaiduResponse.APP_ID)
    Call<BaiduResponse> baidu(@Query("q") String text, @Query("from") String from, @Query("to") String to,
                              @Query("salt") String salt, @Query("sign") String sign);

    class GoogleResponse implements Answer {
        @SerializedName("data")
        Data data;

        static class Data {
            @SerializedName("translations")
            List<Translation> translations;
        }

        static class Translation {
            @SerializedName("translatedText")
            String translatedText;
        }

        @Override
        public String getText() {
            // Only the first translation in the list is used.
            return data.translations.get(0).translatedText;
        }
    }

    class MyMemoryResponse implements Answer {
        @SerializedName("responseData")
        ResponseData responseData;

        static class ResponseData {
            @SerializedName("translatedText")
            String translatedText;
        }

        @Override
        public String getText() {
            return responseData.translatedText;
        }
    }

    class YandexResponse implements Answer {
        @SerializedName("text")
        List<String> text;

        @Override
        public String getText() {
            return text.get(0);
        }
    }

    class BaiduResponse implements Answer {
        public static final String APP_ID = "YOUR_BAIDU_APP_ID";
        public static final String SECRET_KEY = "YOUR_BAIDU_SECRET_KEY";

        @SerializedName("trans_result")
        List<Result> transResult;

        static class Result {
            @SerializedName("dst")
            String dst;
        }

        /**
         * Hashes app id, text, salt and secret key, in that order, as UTF-8. The format %032x pads
         * the positive BigInteger to 32 hex digits, so a digest that starts with zero bytes keeps
         * its leading zeros.
         */
        public static String sign(String text, String salt) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest((APP_ID + text + salt + SECRET_KEY).getBytes(StandardCharsets.UTF_8));
                return String.format("%032x", new BigInteger(1, digest));
            } catch (NoSuchAlgorithmException e) {
                // Every Java platform must provide MD5, so this branch only wraps the checked
                // exception.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String getText() {
            return transResult.get(0).dst;
        }
    }
}

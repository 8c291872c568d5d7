package com.melvolia;

import com.melvolia.translate.TranslatorApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows a translator's answer on the main screen. An error status, an answer without text or a
 * failed call shows the failure message instead.
 */
class TranslateCallback<T extends TranslatorApi.Answer> implements Callback<T> {
    final MainActivity activity;

    TranslateCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            activity.showTranslation(response.body().getText());
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            activity.showTranslation(null);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        activity.showTranslation(null);
    }
}

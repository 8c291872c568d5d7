package com.melvolia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubs.StubServers;

/**
 * Test rule: a fresh app state with the stub servers (translators, OCR.space, language data) for
 * each test; and helpers to read a picture and to wait for asynchronous results.
 */
public final class TestApp extends ExternalResource {
    public HttpServer[] servers;

    /** Resets the process-wide state the app keeps, then starts the servers the app uses. */
    @Override
    protected void before() throws Exception {
        Field prefs = TranslateUtils.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
        TranslateUtils.sourceLanguage = "English";
        TranslateUtils.targetLanguage = "Vietnamese";
        MainApplication.tessLanguage = null;
        servers = StubServers.pointPreferences(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    /** Opens the main screen in the given source language and picks the picture from its control. */
    public static MainActivity readPicture(String sourceLanguage, String image) {
        TranslateUtils.getPrefs(RuntimeEnvironment.getApplication()).putString("sourceText", sourceLanguage);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.picture_button).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        if (!Intent.ACTION_GET_CONTENT.equals(request.getAction()) || !"image/*".equals(request.getType())) {
            throw new AssertionError("not a picture request: " + request);
        }
        Uri picture = Uri.fromFile(new File("src/test/resources/images", image));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picture));
        return activity;
    }

    /** Lays the list out on a 480 x 800 screen, so that its rows exist. */
    public static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** Runs the main looper until the condition holds, for 20 s at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}

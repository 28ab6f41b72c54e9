package com.solnotor.lorlalia.sdk.android.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import java.lang.reflect.Field;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import testsupport.AppTestRunner;

/**
 * Job #90, the spoken workout cues: TtsManager hands the text to TgTTSService by intent; the
 * service starts the text-to-speech engine and speaks it once the engine is ready, in the
 * device language.
 */
@RunWith(AppTestRunner.class)
public class TtsManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aCueIsSpokenByTheServiceOnceTheEngineIsReady() throws Exception {
        // a manager kept from an earlier test would hold that test's application
        Field instance = TtsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        TtsManager.getInstance(app).speak("Ten seconds left");

        // the first cue also starts the service up
        Intent init = shadowOf(app).getNextStartedService();
        assertEquals(TgTTSService.ACTION_INIT, init.getAction());
        Intent speak = shadowOf(app).getNextStartedService();
        assertEquals(TgTTSService.ACTION_SPEAK, speak.getAction());

        TgTTSService service = Robolectric.buildService(TgTTSService.class, init).create().startCommand(0, 1).get();
        service.onStartCommand(speak, 0, 2);
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // the engine knows the device language (another country's variant of it)
        Locale device = Locale.getDefault();
        ShadowTextToSpeech.addLanguageAvailability(new Locale(device.getLanguage(), "GB".equals(device.getCountry()) ? "US" : "GB"));
        assertNull(shadowOf(engine).getLastSpokenText());
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        assertEquals("Ten seconds left", shadowOf(engine).getLastSpokenText());
    }
}

/*
 * Keeps the TTS service's settings and pause state in a private SharedPreferences file, reached
 * through one lazily created shared instance. TgTTSService reads pitch and rate before each
 * utterance and writes the paused text, utterance id and speaking status. TtsProgressListener
 * clears the pause state when an utterance finishes. Each write uses commit, so it finishes
 * synchronously before the caller continues.
 */
package com.solnotor.lorlalia.sdk.android.tts;

import android.content.Context;
import android.content.SharedPreferences;

class TtsPreferences {
    private static final String KEY_PAUSE_STRING = "key_pause_string";
    private static final String KEY_PAUSE_UTTERANCE = "key_pause_utterance_id";
    private static final String KEY_PITCH_VALUE = "key_pitch_value";
    private static final String KEY_SPEAKING_STATUS = "key_tg_tts_speaking_status";
    private static final String KEY_SPEECH_RATE = "key_speech_rate";
    private static final String PREFERENCES_FILENAME = "tg-tts.pref";
    private static TtsPreferences instance;
    private Context context;
    private SharedPreferences preferences;

    TtsPreferences(Context context) {
        // Storing the application context keeps the singleton from holding on to the service or
        // activity that first asked for it.
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences(PREFERENCES_FILENAME, 0);
    }

    static final synchronized TtsPreferences getInstance(Context context) {
        TtsPreferences ttsPreferences;
        synchronized (TtsPreferences.class) {
            if (instance == null) {
                instance = new TtsPreferences(context);
            }
            ttsPreferences = instance;
        }
        return ttsPreferences;
    }

    /**
     * Both pause keys are removed in one commit, so the text and its utterance id are never left
     * half cleared.
     */
    void clearPauseState() {
        this.preferences.edit().remove(KEY_PAUSE_STRING).remove(KEY_PAUSE_UTTERANCE).commit();
    }

    /**
     * Returns an empty string, not null, when no pause was ever saved or it has been cleared.
     */
    String getPauseString() {
        return this.preferences.getString(KEY_PAUSE_STRING, "");
    }

    String getPauseUtteranceId() {
        return this.preferences.getString(KEY_PAUSE_UTTERANCE, "");
    }

    /**
     * Pitch and speech rate both default to 1.0. This class only reads them and provides no
     * setter.
     */
    float getPitch() {
        return this.preferences.getFloat(KEY_PITCH_VALUE, 1.0f);
    }

    float getSpeechRate() {
        return this.preferences.getFloat(KEY_SPEECH_RATE, 1.0f);
    }

    void setPauseString(String str) {
        this.preferences.edit().putString(KEY_PAUSE_STRING, str).commit();
    }

    void setPauseUtteranceId(String str) {
        this.preferences.edit().putString(KEY_PAUSE_UTTERANCE, str).commit();
    }

    // 0 while speaking, 1 when paused or stopped
    void setSpeakingStatus(int i) {
        this.preferences.edit().putInt(KEY_SPEAKING_STATUS, i).commit();
    }
}

/*
 * Gives app code one entry point for speech. It builds explicit intents for TgTTSService and
 * starts the service with them, using startForegroundService on API 26 and above. The first start
 * of any kind is preceded by an ACTION_INIT intent, so the service receives INIT before the
 * requested action.
 */
package com.solnotor.lorlalia.sdk.android.tts;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class TtsManager {
    public static final String ACTION_END_SPEAK = "com.solnotor.lorlalia.sdk.android.tts.END_SPEAK";
    /**
     * Created with the Context from the first getInstance call; contexts passed in later calls are
     * ignored.
     */
    private static TtsManager instance;
    private Context context;
    private boolean initialized = false;
    static String TAG = "DEBUG";
    private static final String UTTERANCE_DEFAULT = "utterance_default_id";

    private TtsManager(Context context) {
        this.context = context;
    }

    public static synchronized TtsManager getInstance(Context context) {
        TtsManager ttsManager;
        synchronized (TtsManager.class) {
            if (instance == null) {
                instance = new TtsManager(context);
            }
            ttsManager = instance;
        }
        return ttsManager;
    }

    private void startServiceIntent(Intent intent) {
        // On the first call, initialize sets the flag before calling back into this method. The
        // nested call therefore skips this branch and does not recurse, and ACTION_INIT is sent
        // before the caller's intent.
        if (!this.initialized) {
            initialize();
        }
        if (Build.VERSION.SDK_INT >= 26) {
            this.context.startForegroundService(intent);
        } else {
            this.context.startService(intent);
        }
    }

    /**
     * ACTION_INIT is sent on every call to initialize, even when the flag is already true.
     */
    public void initialize() {
        if (!this.initialized) {
            this.initialized = true;
        }
        Intent intent = new Intent(this.context, TgTTSService.class);
        intent.setAction(TgTTSService.ACTION_INIT);
        startServiceIntent(intent);
    }

    /**
     * Every plain speak call shares the same utterance id, so receivers of ACTION_END_SPEAK cannot
     * tell these utterances apart.
     */
    public void speak(String str) {
        speakWithUtteranceId(str, UTTERANCE_DEFAULT);
    }

    public void speakWithUtteranceId(String str, String str2) {
        Intent intent = new Intent(this.context, TgTTSService.class);
        intent.setAction(TgTTSService.ACTION_SPEAK);
        intent.putExtra("message", str);
        intent.putExtra("utterance_id", str2);
        startServiceIntent(intent);
    }
}

/*
 * Runs text-to-speech as a started service. Intents carrying one of the ACTION_* strings arrive in
 * onStartCommand, and handleAction routes them to speak, resume, pause, stop or shut down. The
 * TextToSpeech engine is created lazily on the first speak or resume request. Until its
 * asynchronous onInit callback fires, the text waits in currentMessage and currentUtteranceId and
 * is spoken from there. Pause text and speaking status go to TtsPreferences, so a resume handled
 * by a later service instance can replay the paused text.
 */
package com.solnotor.lorlalia.sdk.android.tts;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class TgTTSService extends Service implements TextToSpeech.OnInitListener {
    /**
     * Holds the last requested text. onInit speaks it once the engine is ready, and ACTION_PAUSE
     * saves it to preferences.
     */
    private String currentMessage = "";
    private String currentUtteranceId = "";
    /**
     * Built in onCreate, but attached to the engine only in onInit after the language is set
     * successfully.
     */
    private TtsProgressListener progressListener;
    private TextToSpeech textToSpeech;
    private static final int NOTIFICATION_ID = -1000758219;
    public static final String ACTION_INIT = "com.solnotor.lorlalia.sdk.android.tts.INIT";
    public static final String ACTION_SPEAK = "com.solnotor.lorlalia.sdk.android.tts.SPEAK";
    public static final String ACTION_PAUSE = "com.solnotor.lorlalia.sdk.android.tts.PAUSE_SPEAK";
    public static final String ACTION_RESUME = "com.solnotor.lorlalia.sdk.android.tts.RESUME_SPEAK";
    public static final String ACTION_STOP = "com.solnotor.lorlalia.sdk.android.tts.STOP_SPEAK";
    public static final String ACTION_DESTROY = "com.solnotor.lorlalia.sdk.android.tts.ACTION_DESTROY";

    /**
     * stopForeground(true) also removes the notification that showForegroundNotification posted.
     */
    private void hideForegroundNotification() {
        if (Build.VERSION.SDK_INT >= 26) {
            stopForeground(true);
        }
    }

    /**
     * Runs from both onCreate and onStartCommand. On API 26 and above TtsManager starts the
     * service with startForegroundService, and this startForeground call is what that start
     * requires. Exceptions are caught and printed, so a command is still handled if the
     * notification cannot be posted.
     */
    private void showForegroundNotification() {
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
                NotificationChannel notificationChannel = new NotificationChannel("BackgroundServices", "BackgroundServices", 1);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setShowBadge(false);
                notificationManager.createNotificationChannel(notificationChannel);
                // The notification's action sends ACTION_DESTROY back to this service
                PendingIntent service = PendingIntent.getService(this, 0,
                        new Intent(this, TgTTSService.class).setAction(ACTION_DESTROY), 134217728);
                Notification.Action action = new Notification.Action.Builder(
                        Icon.createWithResource(this, R.drawable.stop_action_icon),
                        getString(R.string.tts_stop_action), service).build();
                Notification build = new Notification.Builder(this, "BackgroundServices")
                        .setSmallIcon(Icon.createWithResource(this, R.drawable.notification_icon)).addAction(action)
                        .setContentTitle(getString(R.string.tts_notification_title))
                        .setContentText(getString(R.string.tts_notification_text)).setAutoCancel(true).build();
                startForeground(NOTIFICATION_ID, build);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * ACTION_INIT, and any action not listed here, does nothing beyond the notification that
     * onStartCommand already showed.
     */
    private void handleAction(Intent intent, String str) {
        if (!ACTION_INIT.equals(str)) {
            if (ACTION_SPEAK.equals(str) || ACTION_RESUME.equals(str)) {
                if (ACTION_RESUME.equals(str)) {
                    // Resume replays the saved text from its beginning, not from where playback
                    // stopped. If nothing was saved, both values are empty strings.
                    this.currentMessage = TtsPreferences.getInstance(this).getPauseString();
                    this.currentUtteranceId = TtsPreferences.getInstance(this).getPauseUtteranceId();
                } else {
                    // getStringExtra returns null when an extra is absent. A null utterance id is
                    // replaced by "" before speaking, but the message is passed on as it is.
                    this.currentMessage = intent.getStringExtra("message");
                    this.currentUtteranceId = intent.getStringExtra("utterance_id");
                }
                TextToSpeech textToSpeech = this.textToSpeech;
                if (textToSpeech != null) {
                    speakText(this.currentMessage, this.currentUtteranceId == null ? "" : this.currentUtteranceId);
                } else {
                    // Speaking starts in onInit once the engine is ready
                    this.textToSpeech = new TextToSpeech(this, this);
                }
            } else if (ACTION_PAUSE.equals(str)) {
                // Stopping the engine drops the text queued in it. The message stays in memory and
                // in preferences so that ACTION_RESUME can speak it again.
                TextToSpeech textToSpeech2 = this.textToSpeech;
                if (textToSpeech2 != null) {
                    textToSpeech2.stop();
                }
                TtsPreferences.getInstance(this).setPauseString(this.currentMessage);
                TtsPreferences.getInstance(this).setPauseUtteranceId(this.currentUtteranceId);
                TtsPreferences.getInstance(this).setSpeakingStatus(1);
            } else if (ACTION_STOP.equals(str)) {
                TextToSpeech textToSpeech3 = this.textToSpeech;
                if (textToSpeech3 != null) {
                    textToSpeech3.stop();
                }
                // Clearing the pause state means a later resume reads empty strings for the text
                // and utterance id.
                TtsPreferences.getInstance(this).clearPauseState();
                TtsPreferences.getInstance(this).setSpeakingStatus(1);
                stopSelf();
            } else if (ACTION_DESTROY.equals(str)) {
                // Unlike ACTION_STOP, this leaves the saved pause state and speaking status
                // untouched.
                stopSelf();
            }
        }
    }

    /**
     * Pitch and rate are read from preferences on every call, so a changed value applies from the
     * next utterance. The speaking status is written before the call-state check, so it reads 0
     * even when that check returns without speaking.
     */
    private void speakText(String str, String str2) {
        this.textToSpeech.setPitch(TtsPreferences.getInstance(this).getPitch());
        this.textToSpeech.setSpeechRate(TtsPreferences.getInstance(this).getSpeechRate());
        TtsPreferences.getInstance(this).setSpeakingStatus(0);
        Bundle bundle = new Bundle();
        bundle.putString("utteranceId", str2);
        bundle.putInt("streamType", 3);
        bundle.putFloat("volume", 1.0f);
        // Do not speak while a phone call is active
        if (((TelephonyManager) getSystemService("phone")).getCallState() == 2) {
            return;
        }
        // From API 21 the Bundle overload is used and the utterance id is also passed as its own
        // argument. Older versions use the HashMap form, whose values must be strings. In both
        // branches the queue mode depends on whether the engine is already speaking.
        if (Build.VERSION.SDK_INT >= 21) {
            this.textToSpeech.speak(str, this.textToSpeech.isSpeaking() ? 1 : 0, bundle, str2);
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("utteranceId", str2);
        hashMap.put("streamType", String.valueOf(3));
        hashMap.put("volume", "1");
        this.textToSpeech.speak(str, this.textToSpeech.isSpeaking() ? 1 : 0, hashMap);
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        Log.i("TgTTSService", "TgTTSService -> onCreate()");
        showForegroundNotification();
        this.progressListener = new TtsProgressListener(this);
    }

    @Override // android.app.Service
    public void onDestroy() {
        Log.i("TgTTSService", "TgTTSService -> onDestroy()");
        hideForegroundNotification();
        // stop drops pending speech, and shutdown then releases the engine's resources.
        TextToSpeech textToSpeech = this.textToSpeech;
        if (textToSpeech != null) {
            textToSpeech.stop();
            this.textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    @Override // android.speech.tts.TextToSpeech.OnInitListener
    public void onInit(int i) {
        Locale locale = Locale.getDefault();
        if (i == 0 && this.textToSpeech.isLanguageAvailable(locale) == 0) {
            int language = this.textToSpeech.setLanguage(locale);
            if (language != -1 && language != -2) {
                this.textToSpeech.setOnUtteranceProgressListener(this.progressListener);
                speakText(this.currentMessage, this.currentUtteranceId == null ? "" : this.currentUtteranceId);
                return;
            } else {
                if (Log.isLoggable(TtsManager.TAG, 2)) {
                    Log.v(TtsManager.TAG, "Solnotor_tg-tts Language is not supported");
                }
                // When setLanguage returns either of the two rejected values, the system screen
                // for installing TTS data is opened instead, and the pending message is not
                // spoken.
                Intent intent = new Intent();
                intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
                intent.setFlags(268435456);
                startActivity(intent);
                return;
            }
        }
        if (Log.isLoggable(TtsManager.TAG, 2)) {
            Log.v(TtsManager.TAG, "Solnotor_tg-tts Initilization Failed");
        }
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int i, int i2) {
        showForegroundNotification();
        if (intent != null) {
            handleAction(intent, intent.getAction());
            return 2;
        }
        return 2;
    }
}

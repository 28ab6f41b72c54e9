/*
 * Reports finished utterances. When the engine calls onDone, a local broadcast with
 * ACTION_END_SPEAK and the utterance id is sent, and the saved pause state is cleared. The start
 * and error callbacks are empty, so an utterance that fails sends no broadcast.
 */
package com.solnotor.lorlalia.sdk.android.tts;

import android.content.Context;
import android.content.Intent;
import android.speech.tts.UtteranceProgressListener;

class TtsProgressListener extends UtteranceProgressListener {
    private Context context;

    TtsProgressListener(Context context) {
        this.context = context;
    }

    @Override // android.speech.tts.UtteranceProgressListener
    public void onDone(String str) {
        Intent intent = new Intent(TtsManager.ACTION_END_SPEAK);
        intent.putExtra("utterance_id", str);
        // LocalBroadcastManager delivers the broadcast only to receivers registered with it inside
        // this app process.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        TtsPreferences.getInstance(this.context).clearPauseState();
    }

    @Override // android.speech.tts.UtteranceProgressListener
    public void onError(String str) {
    }

    @Override // android.speech.tts.UtteranceProgressListener
    public void onStart(String str) {
    }
}

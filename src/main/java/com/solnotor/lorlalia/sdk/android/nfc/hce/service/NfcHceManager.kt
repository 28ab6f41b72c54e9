package com.solnotor.lorlalia.sdk.android.nfc.hce.service

import android.content.Context

/**
 * Keeps the id the phone answers with when it is held against equipment over NFC (card
 * emulation): the user profile's NFC advertise id, saved in private preferences.
 */
class NfcHceManager(context: Context) {
    private val preferences = context.applicationContext.getSharedPreferences("nfc_hce", Context.MODE_PRIVATE)

    fun setAdvertiseId(advertiseId: String?) {
        preferences.edit().putString("advertise_id", advertiseId).apply()
    }
}

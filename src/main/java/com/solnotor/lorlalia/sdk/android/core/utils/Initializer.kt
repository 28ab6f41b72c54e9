/*
 * Registers as a content provider, which Android creates when the app process starts, and uses
 * only onCreate as a startup hook. onCreate runs ApplicationInitializer and then
 * StyleHelper.loadStyle, both with the application context. attachInfo stops startup when the
 * manifest gives the provider a fixed authority string. The query, type, insert, delete and update
 * methods hold no data: they return null or zero rows.
 */
package com.solnotor.lorlalia.sdk.android.core.utils

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ProviderInfo
import android.net.Uri
import startup.ApplicationInitializer
import style.StyleHelper

class Initializer : ContentProvider() {

    companion object {}

    /**
     * The check runs before super.attachInfo, so a provider declared under the literal authority
     * throws at startup and is never attached.
     */
    override fun attachInfo(context: Context, info: ProviderInfo) {
        if ("com.github.nitrico.fontbinder.Initializer" == info.authority) {
            throw IllegalStateException("Incorrect provider authority in manifest. Most likely due to a missing applicationId variable in application's build.gradle.")
        }
        super.attachInfo(context, info)
    }

    override fun onCreate(): Boolean {
        // Nothing is initialized when context is null, yet onCreate still returns true.
        context?.let {
            // ApplicationInitializer is called first, and StyleHelper.loadStyle only afterwards.
            ApplicationInitializer.initialize(it.applicationContext)
            StyleHelper.loadStyle(it.applicationContext)
        }
        return true
    }

    override fun query(uri: Uri, proj: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Nothing? = null

    override fun getType(uri: Uri): Nothing? = null

    override fun insert(uri: Uri, values: ContentValues?): Nothing? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0

}

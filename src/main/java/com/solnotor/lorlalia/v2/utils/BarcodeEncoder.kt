/*
 * Turns a string into a black-and-white barcode bitmap with ZXing. encode is the public entry
 * point: it calls encodeBitmap and turns any exception into a logged error and a null result.
 * encodeBitmap asks getCharacterSetHint whether to add a UTF-8 hint, renders a BitMatrix, then
 * copies each module into an ARGB_8888 pixel array.
 */
package com.solnotor.lorlalia.v2.utils

import android.graphics.Bitmap
import android.graphics.Color
import app.ext.Logger
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import java.util.EnumMap

object BarcodeEncoder {

    @Throws(WriterException::class)
    private fun encodeBitmap(
        contents: String?,
        format: BarcodeFormat,
        width: Int,
        height: Int
    ): Bitmap? {

        // Null content returns null without calling the writer.
        if (contents == null) {
            return null
        }

        // The hint map stays null when every character is in 0..255, so the writer then gets no
        // hints at all.
        val encodeHint = getCharacterSetHint(contents)?.let {
            EnumMap<EncodeHintType, Any>(EncodeHintType::class.java).apply {
                put(EncodeHintType.CHARACTER_SET, it)
            }
        }

        // An IllegalArgumentException from the writer returns null here and never reaches the
        // catch in encode.
        val result: BitMatrix = try {
            MultiFormatWriter().encode(contents, format, width, height, encodeHint)
        } catch (e: IllegalArgumentException) {
            return null
        }

        val w = result.width
        val h = result.height
        // Pixels are stored row by row at y * w + x; for a 3-wide matrix, module (x=1, y=2) lands
        // at index 7.
        val pixels = IntArray(w * h)

        for (y in 0 until h) {
            for (x in 0 until w) {
                pixels[y * w + x] = if (result.get(x, y)) Color.BLACK else Color.WHITE
            }
        }

        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)

        return bitmap
    }

    private fun getCharacterSetHint(contents: CharSequence): String? {
        for (element in contents) {
            // For example, "é" (233) adds no hint, while "€" (8364) makes the hint UTF-8.
            if (element.toInt() > 255) {
                return "UTF-8"
            }
        }
        return null
    }

    fun encode(contents: String?, barcodeFormat: BarcodeFormat, width: Int, height: Int): Bitmap? {
        return try {
            encodeBitmap(contents, barcodeFormat, width, height)
        } catch (e: Exception) {
            // An exception without a message is logged as an empty string.
            Logger.logError(this, e.message ?: "")
            null
        }
    }

}

/*
 * Wraps an OkHttp RequestBody so that upload progress is reported while it is written. Each
 * writeTo call wraps the sink in a new ProgressSink, which counts the bytes passing through and
 * calls the listener with the running total and the content length. writeCount counts the write
 * passes. With skipInitial set, the first pass stays silent and only later passes report progress.
 */
package com.solnotor.lorlalia.v2.utils

import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.Buffer
import okio.ForwardingSink
import okio.Sink
import okio.buffer

class ProgressRequestBody(private val delegate: RequestBody, private val listener: ProgressListener,private val skipInitial: Boolean) : RequestBody() {

    interface ProgressListener {
        fun onProgress(bytesWritten: Long, contentLength: Long)
    }

    private var writeCount = 0

    override fun contentLength(): Long {
        return try {
            delegate.contentLength()
        } catch (ex: Exception) {
            ex.printStackTrace()
            -1
        }
    }

    override fun contentType(): MediaType? {
        return delegate.contentType()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // Incremented before writing, so ProgressSink sees 1 throughout the first pass and 2
        // throughout the second.
        writeCount++
        val countingSink = ProgressSink(sink)
        // The delegate writes through a buffer over the counting sink, and flush pushes the
        // remaining buffered bytes through ProgressSink.
        val bufferedSink = countingSink.buffer()
        delegate.writeTo(bufferedSink)
        bufferedSink.flush()
    }


    fun getWriteCount(): Int {
        return this.writeCount
    }


    inner class ProgressSink(delegate: Sink) : ForwardingSink(delegate) {
        /**
         * Starts at zero for each pass, because writeTo creates a new ProgressSink each time.
         */
        private var bytesWritten = 0L

        @Throws(IOException::class)
        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            bytesWritten += byteCount
            // When skipInitial is set, progress of the first write pass is not reported
            if (!skipInitial||getWriteCount()>1) {
                // For example, with skipInitial true, pass 1 reports nothing, and pass 2 might
                // report 8192 of 20000 and then 20000 of 20000. The content length is asked of the
                // delegate again on each call.
                listener.onProgress(bytesWritten, contentLength())
            }
        }
    }
}

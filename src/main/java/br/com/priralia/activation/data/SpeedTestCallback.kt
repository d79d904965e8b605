/*
 * Measures download speed for an OkHttp call. When the response arrives, it drains the body,
 * reading the device's total received bytes and the clock before and after, and reports kilobits
 * per second to onSuccess. A coroutine on the main dispatcher caps the read at five seconds: it
 * times out and cancels the call, then ends the measurement itself. So either the finished read or
 * the timer closes the window.
 */
package br.com.priralia.activation.data

import android.net.TrafficStats
import java.io.BufferedInputStream
import java.net.SocketException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class SpeedTestCallback(
    private val call: Call,
    private val onSuccess: (measuredSpeed: Int) -> Unit,
    private val onError: () -> Unit
) : Callback {

    private var startTime: Long = 0
    private var endTime: Long = 0

    private var startBytes: Long = 0
    private var endBytes: Long = 0

    private var bufferedInputStream: BufferedInputStream? = null

    override fun onFailure(call: Call, e: IOException) {
        onError()
    }

    override fun onResponse(call: Call, response: Response) {
        bufferedInputStream = BufferedInputStream(response.body?.byteStream())

        val job = launchTimeOutJob()

        startBytes = TrafficStats.getTotalRxBytes()
        startTime = System.currentTimeMillis()

        try {
            // read the whole body until the end of the stream
            while (bufferedInputStream?.read() != EOF) {
            }
        } catch (e: SocketException) {
            // call was canceled by timeoutJob - ignore
            return
        }

        // Cancelling the timer first keeps it from ending the measurement a second time.
        job.cancel()
        finishMeasurement()
    }

    // to avoid possible long duration we kill the call after the desired timeout
    private fun launchTimeOutJob() = CoroutineScope(Dispatchers.Main).launch {
        delay(TIMEOUT_IN_MILLIS)
        call.timeout()
        call.cancel()
        delay(50)
        finishMeasurement()
    }

    private fun finishMeasurement() {
        endTime = System.currentTimeMillis()
        endBytes = TrafficStats.getTotalRxBytes()
        bufferedInputStream?.close()
        setupResult()
    }

    private fun setupResult() {
        // TrafficStats counts all bytes the device received in the window, not only this body.
        val downloadedBytesCount = endBytes - startBytes
        val downloadDuration = endTime - startTime

        // Dividing by 1024 as whole numbers and then by seconds gives KB/s, and multiplying by
        // eight gives kbps; for example, 2,560,000 bytes in 5000 ms is 2500 / 5.0 = 500.0,
        // reported as 4000.
        val megaByteDownloaded = (downloadedBytesCount / BYTES_TO_KILO_PROPORTION /
                (downloadDuration.toDouble() / SECOND_TO_MILLI_PROPORTION))

        onSuccess((megaByteDownloaded * BYTE_TO_BIT_PROPORTION).toInt())
    }

    companion object {
        private const val TIMEOUT_IN_MILLIS = 5000L
        private const val BYTES_TO_KILO_PROPORTION = 1024
        private const val SECOND_TO_MILLI_PROPORTION = 1000.0
        private const val EOF = -1
        private const val BYTE_TO_BIT_PROPORTION = 8
    }
}

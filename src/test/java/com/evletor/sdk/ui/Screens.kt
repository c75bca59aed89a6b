package com.evletor.sdk.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.evletor.common.Config
import com.sun.net.httpserver.HttpServer
import com.zenrolin.mycommon.prefrences.PreferencesRepository
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO
import kotlin.reflect.KMutableProperty0
import org.robolectric.Shadows.shadowOf

/** Shared pieces of the picture-screen tests: a made-up photo, waiting, login, gallery and gate. */
object Screens {
    val context: Context get() = ApplicationProvider.getApplicationContext()

    /** A w x h photo: white around a red block, which the cut-out keeps. */
    fun photo(dir: File, w: Int = 40, h: Int = 40): File {
        val img = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until h) for (x in 0 until w) {
            img.setRGB(x, y, if (x in w / 4 until w * 3 / 4 && y in h / 5 until h * 4 / 5) 0xC81E1E else 0xFFFFFF)
        }
        return File(dir, "photo${System.nanoTime()}.png").also { ImageIO.write(img, "png", it) }
    }

    /** A picture read in plain Java (not through the Android decoders other threads may be using). */
    fun read(file: String): BufferedImage = ImageIO.read(File(file))

    fun read(bytes: ByteArrayOutputStream): BufferedImage = ImageIO.read(bytes.toByteArray().inputStream())

    /** Runs the main looper (animations, delays, Glide) until cond holds, for at most 30 s (the cloud calls run on their own threads). */
    @JvmStatic
    fun await(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (cond()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    fun login() {
        PreferencesRepository.getDefaultInstance().setString("PREFERENCE_USER_DATA", "{\"id\":\"u8\",\"vip\":true}")
    }

    /** The bytes written to the next n gallery pictures. */
    fun gallery(n: Int): List<ByteArrayOutputStream> {
        val resolver = shadowOf(context.contentResolver)
        resolver.setNextDatabaseIdForInserts(0)
        return (1..n).map { i ->
            ByteArrayOutputStream().also { resolver.registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/$i"), it) }
        }
    }

    fun isPng(bytes: ByteArrayOutputStream) = bytes.size() > 8 && bytes.toByteArray()[1] == 'P'.code.toByte()

    /** The login/VIP broadcasts sent from now on (delivered when the main looper runs). */
    fun gateBroadcasts(): MutableList<Intent> {
        val sent = ArrayList<Intent>()
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                sent.add(intent)
            }
        }, IntentFilter(Config.LOGIN_VIP_BROAD))
        return sent
    }

    /** A content-server reply cut off in the middle: Base64 of the start of a list. */
    val CUT_OFF: String = Base64.getEncoder().encodeToString("{\"statusCode\":1,\"data\":[{\"id\":".toByteArray())

    /**
     * Runs block with address (a MeijConfig setting) on a local server that answers each request with
     * answer(its path) (HTTP 200), as a failing server may; the paths asked go to asked.
     */
    fun answering(address: KMutableProperty0<String>, answer: (String) -> String, asked: MutableList<String> = CopyOnWriteArrayList(), block: () -> Unit) {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            exchange.requestBody.readBytes()
            val body = answer(exchange.requestURI.path).toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
            asked.add(exchange.requestURI.path)
        }
        server.start()
        val was = address.get()
        address.set("http://127.0.0.1:${server.address.port}/")
        try { block() } finally { address.set(was); server.stop(0) }
    }

    /** Waits until a path ending in end was answered, then lets the answer reach the main thread. */
    fun answered(asked: List<String>, end: String) {
        await("the answer to $end") { asked.any { it.endsWith(end) } }
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}

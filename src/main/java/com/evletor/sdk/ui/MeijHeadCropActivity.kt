package com.evletor.sdk.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.evletor.sdk.base.MeijConfig
import com.evletor.sdk.util.DownloadImgUtil
import com.evletor.sdk.util.FileUtils
import com.evletor.sdk.util.MBase64
import java.io.IOException
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Avatar making (extra "path"): the person cut out by the cloud service and cropped to a square
 * around them. Started from a festival card of the home page ("typePos": the head type's place in
 * heandimg/u/typeList, "pos": the card's place in its festivalTypeByList), that festival frame is
 * drawn over the avatar.
 */
class MeijHeadCropActivity : MeijEffectActivity() {

    override fun onPicture(path: String) {
        binding.aliTitle.tvTitle.text = "头像制作"
        offerEffects("头像" to "segment")
    }

    override fun finishResult(file: String): String? {
        val avatar = square(BitmapFactory.decodeFile(file) ?: return null)
        val pos = intent.getIntExtra("pos", -1)
        if (pos >= 0) {
            val frame = festivalFrame(intent.getIntExtra("typePos", 0), pos)
                ?.let { DownloadImgUtil.getImage(it, null) } ?: return null
            Canvas(avatar).drawBitmap(frame, null, Rect(0, 0, avatar.width, avatar.height), null)
        }
        return FileUtils.saveBitmapCache(this, avatar)
    }

    /** The largest needed square around the opaque pixels (the whole width or height at most). */
    private fun square(cut: Bitmap): Bitmap {
        val w = cut.width
        val h = cut.height
        val pixels = IntArray(w * h)
        cut.getPixels(pixels, 0, w, 0, 0, w, h)
        var left = w
        var top = h
        var right = -1
        var bottom = -1
        for (y in 0 until h) for (x in 0 until w) {
            if (pixels[y * w + x] ushr 24 != 0) {
                left = minOf(left, x); right = maxOf(right, x); top = minOf(top, y); bottom = maxOf(bottom, y)
            }
        }
        if (right < 0) { left = 0; top = 0; right = w - 1; bottom = h - 1 }
        val side = maxOf(right - left + 1, bottom - top + 1).coerceAtMost(minOf(w, h))
        val x = ((left + right + 1 - side) / 2).coerceIn(0, w - side)
        val y = ((top + bottom + 1 - side) / 2).coerceIn(0, h - side)
        return Bitmap.createBitmap(cut, x, y, side, side).copy(Bitmap.Config.ARGB_8888, true)
    }

    /** The frame picture of the festival card, as the home page lists them; null if it can't be had. */
    private fun festivalFrame(typePos: Int, pos: Int): String? {
        val types = list(Request.Builder().url(MeijConfig.BASE_URL + "app/heandimg/u/typeList").build())
        val typeId = (types?.getOrNull(typePos) as? JSONObject)?.getString("id") ?: return null
        val heads = list(Request.Builder().url(MeijConfig.BASE_URL + "app/heandimg/u/festivalTypeByList")
            .post(FormBody.Builder().add("typeId", typeId).build()).build())
        return (heads?.getOrNull(pos) as? JSONObject)?.getString("heandImg")
    }

    private fun list(request: Request): JSONArray? = try {
        OkHttpClient().newCall(request).execute().use { response ->
            MBase64.decode(response.body!!.string())?.let { JSON.parseObject(String(it, Charsets.UTF_8)).getJSONArray("data") }
        }
    } catch (e: IOException) {
        null
    }
}

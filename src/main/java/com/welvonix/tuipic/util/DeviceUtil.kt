/*
 * Groups stateless device helpers on a singleton object: screen size, dp/px conversion from the
 * system density, file renaming that replaces the target, random ids, bitmap scaling, clipboard
 * copy and the brand name. The only shared state is one SecureRandom, which randomId reads.
 */
package com.welvonix.tuipic.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import java.io.File
import java.math.BigInteger
import java.security.SecureRandom

object DeviceUtil {
    /**
     * A single SecureRandom instance is reused by every randomId read.
     */
    private val RANDOM = SecureRandom()

    /**
     * 获取屏幕的宽度px
     *
     * @param context 上下文
     * @return 屏幕宽px
     */
    @JvmStatic
    fun getWidth(context: Context): Int {//获取屏幕的宽度px
        // Values come from the display's current metrics, so width and height swap when the device
        // rotates.
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    /**
     * 获取屏幕的高度px
     *
     * @param context 上下文
     * @return 屏幕高px
     */
    @JvmStatic
    fun getHeight(context: Context): Int {//获取屏幕的高度px
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.heightPixels
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     *
     * @param dpValue dp值
     * @return px值
     */
    @JvmStatic
    fun dip2px(dpValue: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.0, so the result is 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     *
     * @param dpValue dp值
     * @return px值
     */
    @JvmStatic
    fun dip2pxF(dpValue: Float): Float {
        val scale = Resources.getSystem().displayMetrics.density
        // This is the unrounded variant, for callers that need fractional pixels.
        return dpValue * scale
    }

    /**
     * 根据手机的分辨率从px(像素)的单位转化为dp
     *
     * @param pxValue px值
     * @return dp值
     */
    @JvmStatic
    fun px2dip(pxValue: Float): Float {
        val scale: Float = Resources.getSystem().displayMetrics.density
        // This is the inverse of dip2pxF: 30px at density 3.0 gives 10.0dp.
        return pxValue / scale
    }

    @JvmStatic
    fun renameFile(oldFile: String, newFile: String): Boolean {
        val oldF = File(oldFile)
        val newF = File(newFile)
        // An existing target is deleted first so the rename can replace it. The delete result is
        // ignored, so a failed delete only shows up as a false return.
        if (newF.exists()) {
            newF.delete()
        }
        return oldF.renameTo(newF)
    }

    @JvmStatic
    val randomId: String
        get() = BigInteger(130, RANDOM).toString(32)

    /**
     * 缩放图片
     */
    @JvmStatic
    fun scaleBitmap(origin: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        val height = origin.height
        val width = origin.width
        // The x and y factors are independent, so the aspect ratio is not kept. For example,
        // scaling 200x100 to 100x100 gives factors of 0.5 and 1.0.
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        val newBitmap = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false)
        // The source is recycled, so callers must not use origin after this returns.
        if (!origin.isRecycled) {
            origin.recycle()
        }
        return newBitmap
    }

    fun copyText(context: Context, text: CharSequence) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip replaces whatever is currently on the primary clipboard.
        val clipData = ClipData.newPlainText("text", text)
        clipboard.setPrimaryClip(clipData)
    }

    @JvmStatic
    fun getDeviceName(): String {
        val name = StringBuilder()
        try {
            // Only Build.BRAND is returned; if an exception occurs, the result is an empty string.
            name.append(Build.BRAND)
        } catch (e: Exception) {
            Log.e("TAG_getDeviceNo", "设备ID获取失败")
        }
        return name.toString()
    }

    @JvmStatic
    fun getChannel(activity: Activity): String {
        return ""
    }

}

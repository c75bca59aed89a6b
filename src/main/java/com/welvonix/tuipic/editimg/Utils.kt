/*
 * Formats timestamps as dates in the GMT+8 zone, and resolves a content Uri to a readable file
 * path. getFilePathFromContentUri queries the provider and returns its data column when one is
 * exposed. Otherwise it takes the display name, may add an extension, and has
 * getPathFromInputStreamUri and createTemporalFileFrom copy the stream into the external cache
 * directory, then returns the copy's path. isInsideDir checks the copy target before anything is
 * written.
 */
package com.welvonix.tuipic.editimg

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.JvmStatic

object Utils {
    /**
     * Formats as yyyy-MM-dd in GMT+8. For example, time 0 gives 1970-01-01, because 00:00 UTC is
     * 08:00 there. If formatting throws, the current time is formatted instead.
     */
    @JvmStatic
    fun getDate(time: Long): String {
        val sdf = SimpleDateFormat(
            "yyyy-MM-dd"
        )
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"))
        try {
            return sdf.format(time)
        } catch (e: Exception) {
            return sdf.format(System.currentTimeMillis())
        }
    }

    /**
     * Same as getDate but includes the time, so time 0 gives 1970-01-01 08:00:00.
     */
    fun getDateString(time: Long): String {
        val sdf = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.CHINA
        )
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"))
        try {
            return sdf.format(time)
        } catch (e: Exception) {
            return sdf.format(System.currentTimeMillis())
        }
    }

    /**
     * 从本地系统提供者中获取文件路径
     */
    fun getFilePathFromContentUri(context: Context, uri: Uri, type: String?): String? {
        // DATA is tried first. The display name is used only when the provider does not report
        // DATA.
        val filePath: String?
        val filePathColumn =
            arrayOf(MediaStore.Images.Media.DATA, OpenableColumns.DISPLAY_NAME)
        val cursor = context.contentResolver
            .query(uri, filePathColumn, null, null, null)
        // A null cursor or an empty result gives null. use closes the cursor once the path, and
        // any copy, has been produced, or when reading them throws.
        filePath = if (null != cursor) cursor.use {
            if (cursor.moveToFirst()) {
                // getColumnIndex returns -1 when the provider has no DATA column. In that case the
                // content is copied instead of read from a path.
                var columnIndex = cursor.getColumnIndex(filePathColumn[0])
                if (columnIndex > -1) {
                    cursor.getString(columnIndex)
                } else {
                    columnIndex = cursor.getColumnIndex(filePathColumn[1])
                    var filename = cursor.getString(columnIndex)
                    // An extension is added only when the name has no dot and type is non-empty.
                    // For example, "IMG_1" with "image/png" becomes "IMG_1.jpeg", and with
                    // "video/mp4" it becomes "IMG_1.mp4". Any type that does not contain "image"
                    // gets ".mp4".
                    if (!filename.contains(".")) {
                        if (!TextUtils.isEmpty(type)) {
                            filename += if (type?.contains("image") == true) {
                                ".jpeg"
                            } else {
                                ".mp4"
                            }
                        }
                    }
                    getPathFromInputStreamUri(context, uri, filename)
                }
            } else {
                null
            }
        } else {
            null
        }
        return filePath
    }


    private fun getPathFromInputStreamUri(context: Context, uri: Uri, fileName: String): String? {
        var inputStream: InputStream? = null
        var filePath: String? = null
        // Only a Uri with an authority is copied. A Uri without one returns null.
        if (uri.authority != null) {
            try {
                inputStream = context.contentResolver.openInputStream(uri) // 获取uri对应的InputStream
                val file =
                    createTemporalFileFrom(context, inputStream, fileName) // 从InputStream中获取文件
                // A null stream makes createTemporalFileFrom return null, so this throws. The
                // catch then leaves filePath null, as it does for any open or copy error.
                filePath = file!!.path
            } catch (e: Exception) {
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close()
                    } catch (e: Exception) {
                    }
                }
            }
        }
        return filePath
    }

    private fun createTemporalFileFrom(
        context: Context,
        inputStream: InputStream?,
        fileName: String
    ): File? {
        var targetFile: File? = null
        if (inputStream != null) {
            var read: Int
            val buffer = ByteArray(8 * 1024)
            targetFile = File(context.externalCacheDir, fileName)
            var index = 0
            // Existing files are never overwritten. If "a.jpeg" exists, the names "0a.jpeg",
            // "1a.jpeg" and so on are tried until one is free.
            while (targetFile!!.exists()) {
                targetFile = File(context.externalCacheDir, index.toString() + fileName)
                index++
            }
            // A name such as "../x" resolves outside the cache directory and is rejected. The
            // caller catches the IOException and returns null.
            if (!isInsideDir(context.externalCacheDir, targetFile)) {
                throw IOException("Invalid file name: $fileName")
            }
            FileOutputStream(targetFile).use { outputStream ->
                while (inputStream.read(buffer).also { read = it } != -1) {
                    outputStream.write(buffer, 0, read) // 写入文件
                }
                outputStream.flush()
            }
        }
        return targetFile
    }

    private fun isInsideDir(dir: File?, file: File): Boolean {
        // Canonical paths resolve ".." segments before the comparison. Appending the separator
        // stops a sibling such as "/cache2/x" from matching the base "/cache".
        val basePath = (dir ?: File("")).canonicalPath
        val filePath = file.canonicalPath
        return filePath.startsWith(basePath + File.separator)
    }
}

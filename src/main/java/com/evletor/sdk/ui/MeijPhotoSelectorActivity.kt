package com.evletor.sdk.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.exifinterface.media.ExifInterface
import com.evletor.sdk.util.FileUtils

/**
 * Picks one picture from the gallery for a processing screen and hands it back (request code 25)
 * with: type (as given), path (a file path, or the content:// Uri the gallery gave), rotatePath
 * (an upright copy when the picture's EXIF turns it, else none), width, height and imageType
 * (MIME type). Leaving the gallery cancels.
 */
class MeijPhotoSelectorActivity : AppCompatActivity() {

    companion object {
        const val REQUEST_CODE = 25
        private const val PICK = 1

        @JvmStatic
        fun startForResult(activity: Activity?, type: Int) {
            activity?.startActivityForResult(
                Intent(activity, MeijPhotoSelectorActivity::class.java).putExtra("type", type), REQUEST_CODE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            startActivityForResult(Intent(Intent.ACTION_PICK)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), PICK)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        uri?.let { contentResolver.openInputStream(it)?.use { input -> BitmapFactory.decodeStream(input, null, bounds) } }
        if (resultCode != RESULT_OK || uri == null || bounds.outWidth <= 0) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        setResult(RESULT_OK, Intent().putExtra("type", intent.getIntExtra("type", -1))
            .putExtra("path", if (uri.scheme == "file") uri.path else uri.toString())
            .putExtra("rotatePath", upright(uri))
            .putExtra("width", bounds.outWidth).putExtra("height", bounds.outHeight)
            .putExtra("imageType", bounds.outMimeType ?: contentResolver.getType(uri)))
        finish()
    }

    /** A copy turned upright, in the cache, when the EXIF orientation asks for it; else null. */
    private fun upright(uri: Uri): String? {
        val degrees = contentResolver.openInputStream(uri)?.use { ExifInterface(it).rotationDegrees } ?: 0
        if (degrees == 0) return null
        val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return null
        val turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height,
            Matrix().apply { postRotate(degrees.toFloat()) }, true)
        return FileUtils.saveBitmapCache(this, turned)
    }
}

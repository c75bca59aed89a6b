package com.evletor.sdk.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.evletor.sdk.util.GetFilePathFromUri

/**
 * Style conversion started without a picture (the tools page): the user picks one first
 * (MeijPhotoSelectorActivity); leaving the picker closes the screen.
 */
class MeijImageStyleActivity : MeijImageStyleActivityNew() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (path == null && savedInstanceState == null) {
            MeijPhotoSelectorActivity.startForResult(this, 9)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val picked = data?.getStringExtra("path")
        if (resultCode != RESULT_OK || picked == null) {
            finish()
            return
        }
        setPicture(if (picked.startsWith("content://")) GetFilePathFromUri.getFileAbsolutePath(this, Uri.parse(picked)) else picked)
    }
}

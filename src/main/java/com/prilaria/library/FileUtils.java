/*
 * Opens a file in a system viewer app, choosing the MIME type from the file's extension and
 * passing a content URI with read permission.
 */
package com.prilaria.library;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.tool.Str;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens a file in an app of the system that views its type (shared through the app's
 * FileProvider, authority &lt;package&gt;.documents, see AndroidManifest.xml).
 */
public class FileUtils {

    public static void openFile(Context context, File file) {
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".documents", file);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(Str.getFileExtName(file.getName()).toLowerCase());
        // NEW_TASK allows a non-Activity context, and the read flag lets the viewer open the
        // content URI.
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}

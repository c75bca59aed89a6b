package com.welvonix.tuipic;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

/**
 * Asks for the storage (photo) permission before a job that reads the album. Already granted: the
 * job runs at once. Otherwise a dialog says why; OK asks the system, and the job runs once the
 * user grants it (cancel or refusal: nothing runs). The system's answer comes back to a headless
 * fragment added to the activity for the request, so any activity can ask.
 */
public class PermissionDialog extends Fragment {
    private static final String TAG = "PermissionDialog";
    private static final int REQUEST_STORAGE = 31;

    private Runnable onGranted;

    public static void getStoragePermission(androidx.fragment.app.Fragment fragment, Runnable onGranted) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            getStoragePermission(activity, onGranted);
        }
    }

    public static void getStoragePermission(Activity activity, Runnable onGranted) {
        if (isGranted(activity)) {
            onGranted.run();
            return;
        }
        new AlertDialog.Builder(activity).setTitle("权限说明")
                .setMessage("选择图片需要访问您的相册，请在接下来的提示中允许。")
                .setPositiveButton("确定", (dialog, which) -> {
                    PermissionDialog request = new PermissionDialog();
                    request.onGranted = onGranted;
                    activity.getFragmentManager().beginTransaction().add(request, TAG).commitAllowingStateLoss();
                })
                .setNegativeButton("取消", null).show();
    }

    private static String[] storagePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    private static boolean isGranted(Activity activity) {
        for (String permission : storagePermissions()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(storagePermissions(), REQUEST_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Activity activity = getActivity();
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (requestCode != REQUEST_STORAGE || activity == null || onGranted == null) {
            return;
        }
        if (isGranted(activity)) {
            onGranted.run();
        } else {
            Toast.makeText(activity, "未获得相册权限", Toast.LENGTH_SHORT).show();
        }
    }
}

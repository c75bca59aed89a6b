package com.welvonix.tuipic;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * The storage permission the picture screens need (Android 13+: the pictures permission). When it
 * is granted the action runs at once; otherwise a dialog says why, asks the system, and the action
 * runs once the user grants it.
 */
public class PermissionDialog {

    public static void getStoragePermission(Fragment fragment, Runnable onGranted) {
        getStoragePermission(fragment.requireActivity(), onGranted);
    }

    public static void getStoragePermission(Activity activity, Runnable onGranted) {
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (granted(activity, permissions)) {
            onGranted.run();
            return;
        }
        new AlertDialog.Builder(activity).setTitle("需要存储权限")
                .setMessage("用于读取相册中的图片，并把做好的图片保存到相册。")
                .setNegativeButton("取消", null)
                .setPositiveButton("去授权", (dialog, which) -> {
                    Request request = new Request();
                    request.permissions = permissions;
                    request.onGranted = onGranted;
                    activity.getFragmentManager().beginTransaction().add(request, "storage-permission").commitAllowingStateLoss();
                }).show();
    }

    private static boolean granted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** A fragment without a view that asks the system, so the answer comes back here on any activity. */
    public static class Request extends android.app.Fragment {
        String[] permissions;
        Runnable onGranted;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            else requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (granted(getActivity(), this.permissions)) onGranted.run();
        }
    }
}

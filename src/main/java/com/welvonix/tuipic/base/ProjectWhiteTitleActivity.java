package com.welvonix.tuipic.base;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.attach.Call;
import android.support.custom.TitleActivity;
import android.view.View;

/**
 * The poster screens' base: the framework's title screen with a white status bar, its title area
 * also reached as layoutTitle, and a runtime permission request.
 */
public class ProjectWhiteTitleActivity extends TitleActivity {
    private static final int PERMISSION_REQUEST = 0x7a1;
    public TitleLayout layoutTitle;
    private Call<Boolean> onPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutTitle = titleLayout;
        getWindow().setStatusBarColor(Color.WHITE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Asks for the permissions not granted yet; call gets true when all of them are granted.
     */
    public void getPermission(String[] permissions, Call<Boolean> call) {
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                onPermission = call;
                requestPermissions(permissions, PERMISSION_REQUEST);
                return;
            }
        }
        call.run(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST || onPermission == null) return;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
        Call<Boolean> call = onPermission;
        onPermission = null;
        call.run(granted);
    }
}

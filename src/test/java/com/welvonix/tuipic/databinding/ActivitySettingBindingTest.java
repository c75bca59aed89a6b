package com.welvonix.tuipic.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import androidx.test.core.app.ApplicationProvider;
import com.welvonix.tuipic.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingBindingTest {
    @Test
    public void inflatesTheSettingLayoutAndFindsEveryBoundView() {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme));
        ActivitySettingBinding b = ActivitySettingBinding.inflate(inflater);
        assertSame(b.getRoot(), b.scroll);
        for (Object v : new Object[]{b.btnOutLogin, b.llVersion, b.tvAgreement, b.tvCacheSize, b.tvClear,
                b.tvMingan, b.tvPrivacy, b.tvQingdan, b.tvVersion, b.zhuxiao}) {
            assertNotNull(v);
        }
    }
}

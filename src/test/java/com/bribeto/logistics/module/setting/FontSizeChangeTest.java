/*
 * Robolectric tests for the FontSizeChange screen, where a seek bar picks a font scale and a
 * preview shows it at that scale. Confirming saves the scale to userPrefs under
 * Constants.fontSizeKey and restarts the app; the static confirm helper taps the toolbar button
 * and accepts the restart dialog, and ConfigSettingsTest.relaunch then relaunches before the saved
 * value and a new screen's configuration are checked.
 */
package com.bribeto.logistics.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.bribeto.logistics.JobTest;
import com.bribeto.logistics.MyApplication;
import com.bribeto.logistics.R;
import com.bribeto.logistics.module.config.ConfigSettingsActivity;
import com.bribeto.logistics.module.config.ConfigSettingsTest;
import com.bribeto.logistics.utils.Constants;
import com.bribeto.logistics.widget.RaeSeekBar;

import org.junit.Test;

/** The font size. */
public class FontSizeChangeTest extends JobTest {

    private static void confirm(FontSizeChange font) {
        // Both tests must see the restart warning before the change is kept.
        click(font.findViewById(R.id.toolbar_right));
        assertEquals("修改字体大小后，即将重启应用", message());
        confirm();
    }

    @Test
    public void chosenScaleIsSavedAndEveryScreenUsesItAfterTheRestart() {
        FontSizeChange font = start(FontSizeChange.class, new Intent());
        RaeSeekBar bar = font.findViewById(R.id.rae_seek_bar);
        TextView preview = font.findViewById(R.id.tv_preview);
        // The bar starts at step 1 when no scale is saved.
        assertEquals(1, bar.getProgress());
        bar.setProgress(4);
        // Step 4 is a scale of 1.375, so the 14-unit preview text is 19.25.
        assertEquals(14 * 1.375f, preview.getTextSize(), 0.01f);
        confirm(font);
        ConfigSettingsTest.relaunch();
        assertEquals(1.375f, MyApplication.userPrefs.getFloat(Constants.fontSizeKey, 0), 0);

        ConfigSettingsActivity next = start(ConfigSettingsActivity.class, new Intent());
        // After the relaunch, each new activity's configuration carries the saved fontScale.
        assertEquals(1.375f, next.getResources().getConfiguration().fontScale, 0);
        // its 16sp button text is drawn larger than 16
        assertTrue(((TextView) next.findViewById(R.id.btn_save)).getTextSize() > 16 * 1.2f);
    }

    @Test
    public void barAndPreviewStartFromTheSavedScaleAndConfirmingKeepsIt() {
        MyApplication.userPrefs.edit().putFloat(Constants.fontSizeKey, 1.25f).commit();
        FontSizeChange font = start(FontSizeChange.class, new Intent());
        // A saved 1.25 puts the bar at step 3, one step below 1.375.
        assertEquals(3, ((RaeSeekBar) font.findViewById(R.id.rae_seek_bar)).getProgress());
        // 14 at 1.25, not scaled a second time by the current scale
        assertEquals(14 * 1.25f, ((TextView) font.findViewById(R.id.tv_preview)).getTextSize(), 0.01f);
        confirm(font);
        ConfigSettingsTest.relaunch();
        // Confirming without moving the bar keeps 1.25.
        assertEquals(1.25f, MyApplication.userPrefs.getFloat(Constants.fontSizeKey, 0), 0);
    }
}

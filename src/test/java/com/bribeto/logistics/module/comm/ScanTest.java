/*
 * Tests ScanActivity without decoding camera frames: the analyze callback of the CaptureFragment
 * in the activity's container is called directly. The activity's result code and result intent are
 * then read through Robolectric's activity shadow. The second test also toggles the torch through
 * the flash layout, before and after the shadow package manager reports a camera flash.
 */
package com.bribeto.logistics.module.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bribeto.logistics.JobTest;
import com.bribeto.logistics.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Scanning a code: the stand-in scanner is handed the decoded text. */
public class ScanTest extends JobTest {

    /**
     * Finds the scanner in the activity's container; the cast fails if another kind of fragment
     * sits there.
     */
    private static CaptureFragment scanner(ScanActivity scan) {
        return (CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.fl_zxing_container);
    }

    @Test
    public void aScannedCodeIsReturned() {
        ScanActivity scan = start(ScanActivity.class, new Intent());
        // The bitmap argument is null; only the decoded text is checked, which comes back under
        // the "result" extra with RESULT_OK.
        scanner(scan).getAnalyzeCallback().onAnalyzeSuccess(null, "SF1234567890");
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("SF1234567890", shadowOf(scan).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void theTorchNeedsAFlashAndAFailedScanCloses() {
        ScanActivity scan = start(ScanActivity.class, new Intent());
        // No FEATURE_CAMERA_FLASH is declared yet, so the tap shows only the toast checked next.
        click(scan.findViewById(R.id.flash_layout));
        assertEquals("您的手机不支持闪光灯!", ShadowToast.getTextOfLatestToast());

        // Once the feature is declared, each tap flips the label, so two taps bring it back to its
        // first text.
        shadowOf(scan.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        click(scan.findViewById(R.id.flash_layout));
        assertEquals("关闭照明", text(scan.findViewById(R.id.light_title)));
        click(scan.findViewById(R.id.flash_layout));
        assertEquals("开启照明", text(scan.findViewById(R.id.light_title)));

        // A failed decode shows a toast and finishes with RESULT_CANCELED.
        scanner(scan).getAnalyzeCallback().onAnalyzeFailed();
        assertEquals("scan failed", toast());
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
    }
}

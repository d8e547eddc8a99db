/*
 * Checks the privacy menu and the system permission screen. The menu's permission row opens
 * SystemPermissionManagerActivity, and each of five page rows opens WebActivity, which must load
 * the URL constant paired with that row. The permission screen's status labels, colours and arrows
 * follow the permissions granted through Robolectric. Tapping a row either requests a permission,
 * answered with AccountTest.answer, or opens the app's page in the system settings.
 */
package com.bribeto.logistics.module.user;

import static com.bribeto.logistics.module.user.AccountTest.answer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bribeto.logistics.JobTest;
import com.bribeto.logistics.MyApplication;
import com.bribeto.logistics.R;
import com.bribeto.logistics.module.web.WebActivity;
import com.bribeto.logistics.utils.Constants;

import org.junit.Test;

/** The privacy menu, the permission screen and the web pages. */
public class PrivacyTest extends JobTest {

    @Test
    public void privacyMenuOpensThePermissionScreenAndThePages() throws Exception {
        PrivacyManagerActivity privacy = start(PrivacyManagerActivity.class, new Intent());
        click(privacy.findViewById(R.id.ll_permission_manage));
        assertEquals(SystemPermissionManagerActivity.class.getName(), opened(privacy));
        // The two arrays pair by index: the row at position i must open a page that loads the URL
        // at position i.
        int[] rows = {R.id.ll_user_agreement, R.id.ll_privacy_policy, R.id.ll_children_policy, R.id.ll_third_party_list, R.id.ll_personal_info};
        String[] pages = {Constants.userAgreementUrl, Constants.privacyPolicyUrl, Constants.permissionListUrl, Constants.otherSdkUrl, Constants.personalInfoUrl};
        for (int i = 0; i < rows.length; i++) {
            click(privacy.findViewById(rows[i]));
            WebActivity web = (WebActivity) next(privacy);
            // Reads the URL the page's WebView last loaded, as recorded by Robolectric.
            assertEquals(pages[i], shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }

    @Test
    public void permissionScreenShowsEachStateAndAsks() {
        // location counts as allowed only with both its permissions
        shadowOf(MyApplication.instance).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        SystemPermissionManagerActivity screen = start(SystemPermissionManagerActivity.class, new Intent());
        TextView location = screen.findViewById(R.id.tv_location_status), storage = screen.findViewById(R.id.tv_storage_status);
        assertEquals("未允许", location.getText().toString());
        // A permission that is not allowed is shown in the alert red colour.
        assertEquals(screen.getColor(R.color.aleart_red), location.getCurrentTextColor());
        assertEquals("已允许", text(screen.findViewById(R.id.tv_camera_status)));
        assertEquals(View.GONE, screen.findViewById(R.id.iv_camera_right).getVisibility());
        // The arrow appears only on rows that are not allowed yet, like location here, and is
        // hidden on allowed rows like camera.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_location_right).getVisibility());

        click(screen.findViewById(R.id.ll_storage_permission));
        // Storage is granted before the request is answered, so the screen finds it allowed when
        // it checks again.
        shadowOf(MyApplication.instance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer(screen, PackageManager.PERMISSION_GRANTED);
        assertEquals("已允许", storage.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_storage_right).getVisibility());

        click(screen.findViewById(R.id.ll_concat_permission));
        answer(screen, PackageManager.PERMISSION_DENIED);
        // A denied answer to the contacts row ends in this toast rather than a second request.
        assertEquals("该权限以被您设置为拒绝且不在询问，请在设置手动开启", toast());

        // notifications: the app's page in the system settings
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + screen.getPackageName()));
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "AppDetails";
        // Registers a settings activity for this package's details intent, so the package manager
        // can resolve it when the row is tapped.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(details, settings);
        click(screen.findViewById(R.id.ll_notification_permission));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        while (opened != null && !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(opened.getAction())) opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(details.getData(), opened.getData());
    }
}

/*
 * Checks the screen that picks which API base address the app talks to. The choice is kept under
 * APP_DEFAULT_API in MyApplication.publicPrefs, saving restarts the app through relaunch, and
 * RetrofitUtils builds its single Retrofit from the kept value. The test clears the preference,
 * works the radio list, and then resets RetrofitUtils' static mRetrofit by reflection. The next
 * get call then rebuilds it as a fresh process would. It ends by pointing the preference back at
 * the test server.
 */
package com.bribeto.logistics.module.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.bribeto.logistics.JobTest;
import com.bribeto.logistics.MyApplication;
import com.bribeto.logistics.R;
import com.bribeto.logistics.api.ApiService;
import com.bribeto.logistics.api.RetrofitUtils;
import com.bribeto.logistics.module.main.SplashActivity;

import org.junit.Test;

import java.lang.reflect.Field;

import retrofit2.Retrofit;

/** The API-address setting. */
public class ConfigSettingsTest extends JobTest {

    /**
     * Waits out a screen's 2 s restart timer: AppUtils.relaunchApp starts the launcher screen in a
     * new task and ends the process (its System.exit is stopped here).
     */
    public static void relaunch() {
        assertEquals(0, exitStatus(() -> { }));
        Intent launch = shadowOf(MyApplication.instance).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // The relaunch must both start a new task and clear the old one; the mask keeps only those
        // two flags, so other flags on the intent do not affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, launch.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    private static boolean ticked(RecyclerView list, int row) {
        // Each row of the list is itself a RadioButton, so the child view is cast directly.
        return ((RadioButton) list.getChildAt(row)).isChecked();
    }

    @Test
    public void chosenAddressIsSavedAndTheRelaunchedAppTalksToIt() throws Exception {
        // Without a saved value the screen falls back to its default address, which row 0 holds.
        MyApplication.publicPrefs.edit().remove("APP_DEFAULT_API").commit();
        ConfigSettingsActivity config = start(ConfigSettingsActivity.class, new Intent());
        RecyclerView list = config.findViewById(R.id.rv_list);
        assertEquals(5, list.getChildCount());
        // nothing saved: the default address is ticked and is the one that would be saved
        assertTrue(ticked(list, 0));
        click(config.findViewById(R.id.btn_save));
        assertEquals("是否确认修改为：https://api.primary-service.example/", message());
        // Cancelling the confirm dialog must leave the preference empty: nothing is stored until
        // the change is confirmed.
        click(dialog().findViewById(R.id.textCancel));
        assertEquals("", MyApplication.publicPrefs.getString("APP_DEFAULT_API", ""));

        click(list.getChildAt(2));
        assertTrue(ticked(list, 2));
        assertFalse(ticked(list, 0));
        click(config.findViewById(R.id.btn_save));
        confirm();
        // Saving confirmed runs the restart timer, after which the preference holds row 2's
        // address.
        relaunch();
        assertEquals("http://node-a.backup-service.example/", MyApplication.publicPrefs.getString("APP_DEFAULT_API", ""));
        // the setting shows it ticked
        RecyclerView again = start(ConfigSettingsActivity.class, new Intent()).findViewById(R.id.rv_list);
        assertTrue(ticked(again, 2));
        assertFalse(ticked(again, 0));

        // the restarted process builds its one Retrofit from the saved address
        Field retrofit = RetrofitUtils.class.getDeclaredField("mRetrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
        try {
            RetrofitUtils.getInstance().get(ApiService.class);
            assertEquals("http://node-a.backup-service.example/", ((Retrofit) retrofit.get(null)).baseUrl().toString());
        } finally {
            // The finally block puts the test server's address back and clears the cache again, so
            // later tests build their Retrofit against the server even when an assertion above
            // failed.
            MyApplication.publicPrefs.edit().putString("APP_DEFAULT_API", server.url()).commit();
            retrofit.set(null, null);
        }
    }
}

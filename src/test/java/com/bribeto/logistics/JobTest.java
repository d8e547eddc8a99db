package com.bribeto.logistics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.bribeto.logistics.server.StandInServer;
import com.bribeto.logistics.utils.CommUtil;
import com.bribeto.logistics.utils.SDKUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import rx.Observable;

/**
 * Base of the job tests: the app runs against the stand-in server on this machine, pointed at it
 * by its own API-address setting, as a user who has agreed to the terms.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected static StandInServer server;
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Also a later start of an agreed app (MyApplication starts the SDKs, utilcode among them, only
     * when the terms were agreed before), with no screen of an earlier test on the event bus.
     */
    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            server = StandInServer.start();
        }
        server.reset();
        MyApplication.publicPrefs.edit().putString("APP_DEFAULT_API", server.url())
                .putBoolean("isAgreePermission", true).commit();
        SDKUtils.init(MyApplication.instance);
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The screens the test started are left as a user leaves them: their requests and timers end. */
    @After
    public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).close();
        screens.clear();
    }

    /** A user the server knows, signed in as LoginActivity leaves one; returns the uid. */
    protected static int signIn(String phone, String name) {
        int uid = server.addUser(phone, name);
        CommUtil.getInstance().saveLoginInfo(String.valueOf(uid), name, phone);
        return uid;
    }

    /**
     * Runs the main looper, its clock moving with real time (the refresh layouts' animations start
     * the loads), until the condition holds: answers come on worker threads.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long clock = System.currentTimeMillis(), end = clock + 10000;
        while (true) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock));
            clock = now;
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The answer of a request through the app's own ApiModel, as another screen would make it. */
    @SuppressWarnings("unchecked")
    protected static <T> T call(Observable<T> request) {
        List<Object> answer = new java.util.Vector<>();
        request.subscribe(answer::add, answer::add);
        waitFor(() -> !answer.isEmpty());
        if (answer.get(0) instanceof Throwable) throw new AssertionError((Throwable) answer.get(0));
        return (T) answer.get(0);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The screen that from opened last, started with the intent it sent. */
    protected static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The class of the screen that from opened last. */
    protected static String opened(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** What a picking screen handed back (as answerScreen hands it). */
    @SuppressWarnings("unchecked")
    protected static <T> T picked(Activity screen) {
        return (T) shadowOf(screen).getResultIntent().getBundleExtra("bundle").getSerializable("data");
    }

    /** Answers the screen that from opened last for a result, checking which it is, with the data it picked. */
    protected static void answerScreen(Activity from, Class<?> screen, Serializable data) {
        Intent sent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), sent.getComponent().getClassName());
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        shadowOf(from).receiveResult(sent, Activity.RESULT_OK, new Intent().putExtra("bundle", bundle));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A user's tap. The main looper runs after it, so ButterKnife's click debouncer is enabled
     * again for the next tap (it stays off while its re-enabling runnable waits).
     */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast; utilcode's toasts carry it in their own view. */
    protected static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        List<TextView> texts = views(toast.getView(), TextView.class);
        return texts.isEmpty() ? null : text(texts.get(0));
    }

    /** Whether a toast of the test showed this text (utilcode's toasts carry it in their own view). */
    protected static boolean toasted(String text) {
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .anyMatch(t -> t.getView() != null && views(t.getView(), TextView.class).stream().anyMatch(v -> text.equals(text(v))));
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The views of the type in the tree, in drawing order. */
    protected static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** The first text on screen in the tree that reads so, or null. */
    protected static TextView find(View root, String text) {
        for (TextView view : views(root, TextView.class)) if (view.isShown() && text.equals(text(view))) return view;
        return null;
    }

    /** The row at this position, once the list has laid it out (all rows fit on its tall page). */
    protected static View row(RecyclerView list, int position) {
        waitFor(() -> {
            if (list.findViewHolderForAdapterPosition(position) == null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 8000);
            }
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view with this id in the row at this position. */
    protected static View row(RecyclerView list, int position, int id) {
        return row(list, position).findViewById(id);
    }

    /** The rows the list's adapter holds (its empty view aside). */
    protected static int count(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    protected static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The message of the confirm dialog shown last. */
    protected static String message() {
        return text(dialog().findViewById(R.id.textMessage));
    }

    /** Taps the confirm button of the dialog shown last. */
    protected static void confirm() {
        click(dialog().findViewById(R.id.textConfirm));
    }

    /** Sets the wheels of the picker shown last and taps its 确定. */
    protected static void pick(int... values) {
        List<NumberPicker> wheels = views(dialog(), NumberPicker.class);
        for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
        click(find(dialog(), "确定"));
    }

    /** The GPS fix the location stand-in hands every client from now on. */
    protected static BDLocation gpsFix(double latitude, double longitude) {
        BDLocation fix = new BDLocation();
        fix.setLocType(BDLocation.TypeGpsLocation);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        LocationClient.setFix(fix);
        return fix;
    }

    /** Runs the steps and waits for the app to end its process; System.exit only throws here. Returns its status. */
    protected static int exitStatus(Runnable steps) {
        int[] exit = {-1};
        SecurityManager system = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            steps.run();
            waitFor(() -> exit[0] >= 0);
        } finally {
            System.setSecurityManager(system);
        }
        return exit[0];
    }

    /** The phone's media store as the media picker reads it, holding these photos. */
    protected static void photos(String... paths) {
        Photos.paths = paths;
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
    }

    public static class Photos extends Provider {
        static String[] paths = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE});
            for (String path : paths) cursor.addRow(new Object[]{path, "image/jpeg"});
            return cursor;
        }
    }

    /** A content provider of the phone (its contacts, its media store) that only answers queries. */
    public abstract static class Provider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

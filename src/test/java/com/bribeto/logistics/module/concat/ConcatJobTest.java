package com.bribeto.logistics.module.concat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribeto.logistics.JobTest;
import com.bribeto.logistics.R;
import com.bribeto.logistics.api.ApiModel;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Contacts made through the app's own request, and the taps the contact screens share. */
abstract class ConcatJobTest extends JobTest {

    /**
     * What lasts from one test to the next in this JVM: utilcode's application (SMS intents go to
     * this test's), and the screens of earlier tests on the event bus (nothing destroys them).
     */
    @Before
    @After
    public void freshProcess() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** As waitFor, with the main looper's clock moving too: the refresh layout's animations start the loads. */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A contact in the signed-in user's book, as AddConcatActivity saves one. */
    static void addContact(String name, String company, String telJson) {
        boolean[] done = {false};
        ApiModel.getInstance().editConcat(0, name, company, "", "", "", telJson, "", "[]", "", "")
                .subscribe(entity -> done[0] = true);
        waitFor(() -> done[0]);
    }

    static String mobile(String... numbers) {
        StringBuilder json = new StringBuilder("[");
        for (String number : numbers) json.append(json.length() > 1 ? "," : "").append("{\"type\":\"mobile\",\"value\":\"").append(number).append("\"}");
        return json.append("]").toString();
    }

    /** The row at this position, once the list has laid it out. */
    static View row(RecyclerView list, int position) {
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view with this id in the row at this position. */
    static View row(RecyclerView list, int position, int id) {
        return row(list, position).findViewById(id);
    }

    /** The rows the list's adapter holds (its empty view aside). */
    static int count(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Sets the wheels of the picker shown last and taps its 确定. */
    static void pick(int... values) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = views(root, NumberPicker.class);
        for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
        for (TextView button : views(root, TextView.class)) {
            if ("确定".contentEquals(button.getText())) click(button);
        }
    }

    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** Taps the confirm button of the dialog shown last. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.textConfirm));
    }
}

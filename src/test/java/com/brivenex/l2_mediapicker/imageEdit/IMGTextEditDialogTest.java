/*
 * Shows the image editor's text dialog on a plain activity, types a text, picks the third colour
 * swatch and presses done. The callback must receive one IMGText carrying that text and colour,
 * and the dialog must close.
 */
package com.brivenex.l2_mediapicker.imageEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.brivenex.l2_mediapicker.R;
import com.brivenex.l2_mediapicker.imageEdit.core.IMGText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The image editor's text tool hands the typed text and the chosen colour to its callback. */
@RunWith(RobolectricTestRunner.class)
public class IMGTextEditDialogTest {

    @Test
    public void typedTextComesBackInTheChosenColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<IMGText> results = new ArrayList<>();
        // Each text the dialog hands back is collected in results.
        IMGTextEditDialog dialog = new IMGTextEditDialog(activity, results::add);
        // The dialog starts from an empty white text, so both the text and the colour seen by the
        // callback come from the test's input.
        dialog.setPendingText(new IMGText("", Color.WHITE));
        dialog.show();
        ((EditText) dialog.findViewById(R.id.et_text)).setText("已签收");
        RadioGroup colors = dialog.findViewById(R.id.cg_colors);
        // The third swatch in the group is expected to give #FF3B30.
        colors.getChildAt(2).performClick();
        dialog.findViewById(R.id.tv_done).performClick();

        assertEquals(1, results.size());
        assertEquals("已签收", results.get(0).getText());
        assertEquals(Color.parseColor("#FF3B30"), results.get(0).getColor());
        assertFalse(dialog.isShowing());
    }
}

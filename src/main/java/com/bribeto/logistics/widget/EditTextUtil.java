/*
 * Trims numeric text in an EditText after each change so it keeps at most integerDigits before the
 * point and two digits after it. It rewrites the text and restores the cursor. The working text
 * and cursor position live in static fields shared by every call.
 */
package com.bribeto.logistics.widget;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * 输入框控制符助手
 */

public class EditTextUtil {
    /**
     * 现在的内容
     */
    private static String currentText;
    /**
     * 光标位置
     */
    private static int selectionEnd;

    /**
     * 控制输入数据的整数位数和小数位数，方便金额、重量等输入
     *
     * @param editText
     * @param integerDigits
     */
    @SuppressLint("SetTextI18n")
    public static void limitDecimalInput(EditText editText, int integerDigits) {
        //获取现在的内容
        currentText = editText.getText().toString();

        //小数点为首
        if (currentText.length() == 1 && TextUtils.equals(currentText.substring(0, 1), ".")) {
            editText.setText("");
            return;
        }

        //0*****
        if (currentText.length() > 1 && TextUtils.equals(currentText.substring(0, 1), "0") && !TextUtils.equals(currentText.substring(1, 2), ".")) {
            // A leading zero followed by anything but a point collapses to the zero alone, so '05'
            // becomes '0'.
            editText.setText(currentText.substring(0, 1));
            editText.setSelection(editText.length());
            return;
        }

        String[] parts = currentText.split("\\.");
        if (parts.length == 2) {
            //设置小数点后两位 (小数点后保留两位)
            int decimalDigits = 2;
            if (parts[1].length() > decimalDigits) {
                selectionEnd = editText.getSelectionEnd();
                // Cuts after two decimals: '12.345' splits into '12' and '345', and substring(0,
                // 2+1+2) keeps '12.34'.
                editText.setText(currentText.substring(0, parts[0].length() + 1 + decimalDigits));
                editText.setSelection(Math.min(selectionEnd, currentText.length()));
            }

            //设置整数 限定最高[integerDigits]位
            if (parts[0].length() > integerDigits) {
                selectionEnd = editText.getSelectionEnd();
                // Drops the character at index integerDigits: with 2 digits, '123.4' becomes '12'
                // + '.4' = '12.4'.
                editText.setText(currentText.substring(0, integerDigits) + currentText.substring(integerDigits + 1));
                editText.setSelection(Math.min(selectionEnd, integerDigits));
            }
        } else {
            if (editText.length() > integerDigits) {
                // A trailing point, as in '12.', splits into one part because split drops trailing
                // empty strings, so that text is left alone here.
                if (currentText.contains(".")) {
                    return;
                }
                selectionEnd = editText.getSelectionEnd();
                editText.setText(currentText.substring(0, integerDigits));
                editText.setSelection(Math.min(selectionEnd, integerDigits));
            }
        }
    }
}

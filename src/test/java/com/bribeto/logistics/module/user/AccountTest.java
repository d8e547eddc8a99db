/*
 * Drives the account screen, the cancellation screen and the refusal list against the test server
 * after signing in. The avatar test picks, crops and uploads a photo, then measures the stored
 * image. The logout and cancellation tests check the login state and the restart intent. The edits
 * counter is fed by EventBus only while this test object is registered, which happens around the
 * avatar upload alone. answer() is shared with PrivacyTest for replying to permission requests.
 */
package com.bribeto.logistics.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bribeto.logistics.JobTest;
import com.bribeto.logistics.MyApplication;
import com.bribeto.logistics.R;
import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.entity.CancellationAccountBean;
import com.bribeto.logistics.entity.EventModel;
import com.bribeto.logistics.utils.CommUtil;
import com.brivenex.l2_mediapicker.imageEdit.IMGMultiClipActivity;
import com.brivenex.l2_mediapicker.mediaPicker.PictureSelectorActivity;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;

/** The account screen, its avatar, logout and cancellation. */
public class AccountTest extends JobTest {
    /**
     * Number of EditMyInfoSuccess events received while this object is registered with EventBus.
     */
    private int edits;

    @Subscribe
    public void onEdit(EventModel.EditMyInfoSuccess event) {
        edits++;
    }

    /** Answers the permission request the screen made last. */
    static void answer(Activity activity, int result) {
        // Robolectric records permission requests but never answers them, so the most recent one
        // is answered here.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // Every permission in the request gets the same result, either all granted or all denied.
        java.util.Arrays.fill(results, result);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Idles the main looper so toasts and navigation posted by the result handler happen
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarIsPickedCroppedSquareUploadedAndReloaded() throws Exception {
        signIn("13800000030", "张三");
        File photo = new File(MyApplication.instance.getExternalFilesDir(null), "photo.jpg");
        // A 300×200 landscape bitmap: a square crop keeps the shorter side, so the upload should
        // end up 200×200.
        Bitmap shot = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        photos(photo.getPath());

        UserAccountActivity account = start(UserAccountActivity.class, new Intent());
        waitFor(() -> text(account.findViewById(R.id.tvPhone)).equals("13800000030"));
        assertEquals("张三", text(account.findViewById(R.id.etvName)));
        // storage refused for good: only a message
        click(account.findViewById(R.id.ivAvatar));
        // The first tap only starts the system permission request. Robolectric shows it as an
        // activity with the request-permissions action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(account).getNextStartedActivity().getAction());
        answer(account, PackageManager.PERMISSION_DENIED);
        assertEquals("获取读写存储权限失败，请打开系统设置开启权限", toast());
        // After the refusal nothing else is started, in particular no picker.
        assertNull(shadowOf(account).getNextStartedActivity());

        // With storage granted, the second tap goes straight to the picker.
        shadowOf(MyApplication.instance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(account.findViewById(R.id.ivAvatar));
        PictureSelectorActivity picker = (PictureSelectorActivity) next(account);
        click(row(picker.findViewById(R.id.rvList), 0));
        click(picker.findViewById(R.id.picture_right));
        // The picker starts the crop screen for a result, and the test builds that crop screen
        // itself from the same intent.
        ShadowActivity.IntentForResult cropping = shadowOf(picker).getNextStartedActivityForResult();
        IMGMultiClipActivity crop = start(IMGMultiClipActivity.class, cropping.intent);
        waitFor(() -> crop.findViewById(R.id.picture_right).isShown());
        click(crop.findViewById(R.id.picture_right));
        assertTrue(crop.isFinishing());
        // Registered just before the crop result is delivered, so only an edit caused by this
        // upload can be counted.
        EventBus.getDefault().register(this);
        shadowOf(picker).receiveResult(cropping.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // The test waits for the second user/info request to reach the server before checking the
        // event count.
        waitFor(() -> Collections.frequency(server.received(), "user/info") == 2);
        EventBus.getDefault().unregister(this);
        // Exactly one edit event must arrive for one upload.
        assertEquals(1, edits);
        assertTrue(picker.isFinishing());
        // the avatar now set is the uploaded photo, cropped square
        String avatar = call(ApiModel.getInstance().getMyData()).getResults().getAvatar();
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Decoding bounds only reads the width and height, without loading the pixels.
        size.inJustDecodeBounds = true;
        try (InputStream in = new URL(avatar).openStream()) {
            BitmapFactory.decodeStream(in, null, size);
        }
        assertEquals(200, size.outWidth);
        assertEquals(200, size.outHeight);
    }

    @Test
    public void logoutAsksFirstThenClearsTheLoginOnANewTask() {
        signIn("13800000031", "李四");
        UserAccountActivity account = start(UserAccountActivity.class, new Intent());
        click(account.findViewById(R.id.cancellation));
        // The cancellation and privacy rows each open their own screen before logout is tried.
        assertEquals(CancellationAccountActivity.class.getName(), opened(account));
        click(account.findViewById(R.id.privacy));
        assertEquals(PrivacyManagerActivity.class.getName(), opened(account));

        click(account.findViewById(R.id.btnExitLogin));
        assertEquals("是否确定退出登录？", message());
        // Cancelling the dialog must leave the login untouched.
        click(dialog().findViewById(R.id.textCancel));
        assertTrue(CommUtil.getInstance().isLogin());

        click(account.findViewById(R.id.btnExitLogin));
        confirm();
        assertFalse(CommUtil.getInstance().isLogin());
        // Confirming logout clears the login and empties every stored user preference.
        assertTrue(MyApplication.userPrefs.getAll().isEmpty());
        Intent login = shadowOf(account).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags are compared exactly: NEW_TASK together with CLEAR_TASK and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(account.isFinishing());
    }

    @Test
    public void cancellationChecksTheCodeAndSignsOut() {
        signIn("13800000032", "王五");
        CancellationAccountActivity cancel = start(CancellationAccountActivity.class, new Intent());
        EditText code = cancel.findViewById(R.id.etv_code);
        Button getCode = cancel.findViewById(R.id.btn_get_code), confirm = cancel.findViewById(R.id.btn_confirm);
        click(getCode);
        waitFor(() -> "发送成功".equals(toast()));
        waitFor(() -> getCode.getText().toString().startsWith("重新获取"));
        // After a code is sent, the button shows a countdown label and stays disabled.
        assertFalse(getCode.isEnabled());

        assertFalse(confirm.isEnabled());
        // A code of spaces alone is treated as empty and brings the same prompt as no code.
        code.setText("    ");
        click(confirm);
        assertEquals("请输入验证码", toast());
        // Picks a code certain to differ from the one sent: if the server sent 000000 the test
        // types 111111, otherwise it types 000000.
        code.setText("000000".equals(server.smsCode("13800000032")) ? "111111" : "000000");
        click(confirm);
        waitFor(() -> "验证码错误".equals(toast()));
        // A wrong code leaves the account signed in.
        assertTrue(CommUtil.getInstance().isLogin());

        code.setText(server.smsCode("13800000032"));
        click(confirm);
        waitFor(cancel::isFinishing);
        assertFalse(CommUtil.getInstance().isLogin());
        Intent login = shadowOf(cancel).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }

    @Test
    public void cancellationIsRefusedWithReasonsWhileATaskWaits() throws Exception {
        // A task model whose only field is a person field, so a submitted form names one receiver.
        int model = server.addTaskModel("{\"title\":\"运输\",\"table_fields\":[{\"type\":\"person\",\"name\":\"p\",\"title\":\"接收人\"}]}");
        signIn("13800000033", "甲");
        int b = server.addUser("13800000034", "乙");
        // Signed in as 甲, the test submits a form that names 乙, which leaves a task waiting for 乙
        // to receive it.
        call(ApiModel.getInstance().submitTaskForm(model, 0, "[{\"type\":\"person\",\"name\":\"p\",\"field_ext\":[{\"user_id\":" + b + "}]}]",
                "", "", "", "", "", "", "0", ""));
        // Switches the stored login to 乙 directly, without going through the login screen.
        CommUtil.getInstance().saveLoginInfo(String.valueOf(b), "乙", "13800000034");

        CancellationAccountActivity cancel = start(CancellationAccountActivity.class, new Intent());
        click(cancel.findViewById(R.id.btn_get_code));
        // The code is sent asynchronously, so the test waits until the server holds a code for 乙's
        // phone.
        waitFor(() -> server.smsCode("13800000034") != null);
        ((EditText) cancel.findViewById(R.id.etv_code)).setText(server.smsCode("13800000034"));
        click(cancel.findViewById(R.id.btn_confirm));
        waitFor(cancel::isFinishing);
        // The request is refused: 乙 stays signed in and a result screen opens with the reasons.
        assertTrue(CommUtil.getInstance().isLogin());
        CancellationAccountResultActivity result = (CancellationAccountResultActivity) next(cancel);
        assertEquals("您还有1个待接收的任务", text(row(result.findViewById(R.id.rv_list), 0).findViewById(R.id.tv_error_msg)));
        click(result.findViewById(R.id.btn_know));
        assertTrue(result.isFinishing());
    }

    @Test
    public void flaggedReasonsOpenTheMiniProgram() {
        // The refusal is parsed from JSON, so no server is involved. It lists two reasons, flagged
        // fc and task.
        CancellationAccountBean refused = new Gson().fromJson("{\"status\":0,\"error_list\":[{\"msg\":\"有未结清的费用\",\"flag\":\"fc\"},"
                + "{\"msg\":\"您还有1个未完成的任务\",\"flag\":\"task\"}]}", CancellationAccountBean.class);
        // The reasons reach the result screen as the list extra.
        CancellationAccountResultActivity result = start(CancellationAccountResultActivity.class, new Intent().putExtra("list", refused.getError_list()));
        RecyclerView list = result.findViewById(R.id.rv_list);
        // The task-flagged reason at row 1 does nothing visible when tapped.
        click(row(list, 1));
        assertNull(toast());
        // WeChat is not installed here
        click(row(list, 0));
        // Tapping the fc-flagged reason tries WeChat and ends in this toast.
        assertEquals("手机未安装微信或微信版本分享功能不支持", toast());
    }
}

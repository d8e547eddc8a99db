/*
 * Collects app-wide helpers around two SharedPreferences stores on MyApplication. publicPrefs
 * holds location, SMS send time and generic key-value pairs, while userPrefs holds login state and
 * uid. Other methods read device data from Build, Base64-encode files, turn bitmaps into bytes,
 * pick a cache directory, detect double clicks, copy text to the clipboard and confirm phone calls
 * through ConfirmDialogUtil. saveLocation and getLocation share one comma-joined string, and
 * saveSendSmsTime feeds getSmsRemainingSeconds.
 */
package com.bribeto.logistics.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.TimeUtils;
import com.bribeto.logistics.MyApplication;
import com.bribeto.logistics.module.user.LoginActivity;
import com.socks.library.KLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * @CLassName: [CommUtil]
 * @Description: [含系统基础信息获取]
 */
public class CommUtil {

    private static CommUtil instance;
    /**
     * Static and starting at 0, so the first isDoubleClick call always returns false.
     */
    private static long lastClickTime;

    private CommUtil() {
    }

    public static CommUtil getInstance() {
        if (instance == null) {
            synchronized (CommUtil.class) {
                if (instance == null) {
                    instance = new CommUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 根据Build信息生成设备标识
     *
     */
    private String buildDeviceCode() {
        // After "86", each Build field adds one digit, its length mod 10, so the code is always 15
        // characters; a 6-letter BRAND adds "6" and a 12-character MODEL adds "2". The same device
        // always gets the same code, while different devices can share one.
        return "86" +
                Build.BOARD.length() % 10 +
                Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 +
                Build.DEVICE.length() % 10 +
                Build.DISPLAY.length() % 10 +
                Build.HOST.length() % 10 +
                Build.ID.length() % 10 +
                Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10 +
                Build.TAGS.length() % 10 +
                Build.TYPE.length() % 10 +
                Build.USER.length() % 10;
    }

    public String readFileBase64(String filePath) throws Exception {
        File fs =new File(filePath);
        FileInputStream fis =new FileInputStream(fs);
        // The whole file is read into one array sized from File.length cast to int.
        byte[] buf =new byte[(int) fs.length()];
        try {
            fis.read(buf);
        } finally {
            fis.close();
        }
        return Base64.encode(buf);
    }

    public File getCacheFile(Context context, String fileName) {
        Context appContext = context.getApplicationContext();
        String cacheDir;
        // External cache is used when storage is mounted or not removable; otherwise the internal
        // cache directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            cacheDir = appContext.getExternalCacheDir().getPath();
        } else {
            cacheDir = appContext.getCacheDir().getPath();
        }
        return new File(cacheDir + File.separator + fileName);
    }

    public long getSmsRemainingSeconds() {
        long remainingSeconds;
        long currentTime = TimeUtils.getNowMills() / 1000;
        // The stored send time is in seconds, plus a 60-second cooldown: sent at 1000 and now 1030
        // gives 1060 - 1030 = 30 remaining, and at 1061 gives 0. With nothing stored the target is
        // 60, so the result is 0.
        long sendTime = MyApplication.publicPrefs.getLong("sendSmsTime", 0) + 60;
        if (currentTime > sendTime) {
            remainingSeconds = 0;
        } else {
            long margin = sendTime - currentTime;
            remainingSeconds = Math.abs(margin);
        }
        LogUtil.logInfo("发送验证码时间差", remainingSeconds + "");
        return remainingSeconds;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getUid() {
        return MyApplication.userPrefs.getString("uid", "");
    }

    public boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        // The interval is measured from the previous call, whatever its result: calls at 0, 1000
        // and 2000 ms after a first one make both later calls double clicks.
        long aInterval = currentTime - lastClickTime;
        lastClickTime = currentTime;
        return aInterval < 1500;
    }

    public boolean isLogin() {
        return MyApplication.userPrefs.getBoolean("isLogin", false);
    }

    public void saveLocation(String latAndLong) {
        MyApplication.publicPrefs.edit().putString("myLocation", latAndLong).apply();
    }

    public void saveLocationCity(String city) {
        MyApplication.publicPrefs.edit().putString("myLocationCity",city).apply();
    }

    public void saveSendSmsTime() {
        MyApplication.publicPrefs.edit().putLong("sendSmsTime", TimeUtils.getNowMills() / 1000).apply();
    }

    public String[] getLocation() {
        String location = MyApplication.publicPrefs.getString("myLocation", "");
        String[] resultArr;
        if (StringUtil.isEmpty(location)) {
            // An empty stored location yields two empty strings, so callers can always read [0]
            // and [1].
            resultArr = new String[]{"", ""};
        } else {
            resultArr = location.split(",");
        }
        return resultArr;
    }

    public String getLocationCity(){
        return MyApplication.publicPrefs.getString("myLocationCity","");
    }

    public String getPreference(String key) {
        // Unlike the other getters, a missing key returns null here, not "".
        return MyApplication.publicPrefs.getString(key, null);
    }

    /**
     * BitMap转数组
     *
     * @param recycleIsNeeded 是否需要回收
     */
    public byte[] bitmapToBytes(Bitmap bmp, boolean recycleIsNeeded) {
        byte[] result = null;
        if (bmp != null) {
            ByteArrayOutputStream outPutStream = new ByteArrayOutputStream();
            // quality为100表示不压缩
            bmp.compress(Bitmap.CompressFormat.PNG, 100, outPutStream);
            if (recycleIsNeeded) {
                // Recycling comes after compress has written the bytes into the stream, and result
                // stays null when bmp is null.
                bmp.recycle();
            }
            result = outPutStream.toByteArray();
            try {
                outPutStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            KLog.e("bmp == null");
        }
        return result;

    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getLastSegment(String url) {
        LogUtil.logInfo("地址", url);
        // Splits on a literal dot, so "photo.v2.jpg" gives "jpg", and a string with no dot comes
        // back whole.
        String[] aSegments = url.split("\\.");
        return aSegments[aSegments.length - 1];
    }

    public String getDeviceCode() {
        return buildDeviceCode();
    }

    //如果未登录则跳转登录页
    public void loginIfNeeded(Context context) {
        // Login is judged by an empty uid, not by the isLogin flag.
        if (StringUtil.isEmpty(getUid())) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }

    public void saveLoginInfo(String uid, String username, String mobile) {
        SharedPreferences.Editor editor = MyApplication.userPrefs.edit();
        // One editor is shared, and each apply saves every put made on it so far, so all four
        // values end up stored.
        editor.putBoolean("isLogin", true).apply();
        editor.putString("uid", uid).apply();
        editor.putString("username", username).apply();
        editor.putString("mobile", mobile).apply();
    }

    public void savePreference(String key, String info) {
        MyApplication.publicPrefs.edit().putString(key, info).apply();
    }

    /**
     * 复制内容到剪切板
     */
    public void copyToClipboard(Context context, String orderNo,CommUtil.OnCopyListener aListener) {
        try {
            // The copied text is also saved under "daoGouSearch" in userPrefs before it goes to
            // the clipboard.
            MyApplication.userPrefs.edit().putString("daoGouSearch",orderNo).apply();
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(null, orderNo));
            if (aListener != null){
                aListener.success();
            }else{
                // Without a listener a toast confirms success, and a failure is only printed.
                ToastUtils.showToast("复制成功");
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (aListener != null){
                aListener.onFailure(e);
            }
        }
    }

    public interface OnCopyListener{
        void success();

        void onFailure(Exception e);
    }

    /**
     * 拨打电话
     */
    public void callPhone(Context context, String phone) {
        if (StringUtil.isEmpty(phone)) {
            return;
        }
        ConfirmDialogUtil.show(context, "系统提示", "是否拨打电话：" + phone, "取消", "确定", new ConfirmDialogUtil.OnClickListener() {
            @Override
            public void onConfirm() {
                if (!StringUtil.isEmpty(phone)) {
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    context.startActivity(intent);
                }

            }

            @Override
            public void onCancel() {

            }
        });

    }
}

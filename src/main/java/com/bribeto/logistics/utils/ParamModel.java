/*
 * Builds the common request parameters and an MD5 signature for API calls. init must run first: it
 * creates the shared sorted params map and fixes a timestamp in seconds. Every later signature and
 * "_" value reuses that timestamp until init runs again. getSignedParams fills the shared map,
 * while signParams stamps and signs a map supplied by the caller, keeping any uid the caller
 * already set.
 */
package com.bribeto.logistics.utils;

import com.blankj.utilcode.util.AppUtils;
import com.bribeto.logistics.MyApplication;

import java.util.Map;
import java.util.TreeMap;

public class ParamModel {
    public static Map<String,Object> params;
    private static String  timestamp;
    public static void init(){
        // Keys sort in natural string order. A null key compares as equal to whatever key it
        // meets.
        params = new TreeMap<String, Object>((o1, o2) -> {
            if (o1 != null && o2 != null) {
                return o1.compareTo(o2);
            } else {
                return 0;
            }
        });
        timestamp = String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static Map<String,Object> getSignedParams(){
        // Only uid and the timestamp are signed here: sign is the MD5 of the salt followed by
        // "uid=<uid>&_=<timestamp>". The other fields are not covered by it.
        String mobileType = "uid=" + CommUtil.getInstance().getUid() + "&_=" + timestamp;
        String sign = MD5Util.md5("YOUR_SIGN_SALT" + mobileType);
        params.put("wxtype", "2");
        params.put("uid", StringUtil.isEmpty(CommUtil.getInstance().getUid()) ? "" : CommUtil.getInstance().getUid());
        params.put("apiversion", "1.1");
        params.put("clientfrom", "Android");
        params.put("uuid",StringUtil.isEmpty(CommUtil.getInstance().getDeviceCode()) ? "" : CommUtil.getInstance().getDeviceCode());
        params.put("model", CommUtil.getInstance().getManufacturer() + "-" + CommUtil.getInstance().getDeviceModel());//设备型号
        params.put("imei", StringUtil.isEmpty(CommUtil.getInstance().getDeviceCode()) ? "" : CommUtil.getInstance().getDeviceCode());
        params.put("v", StringUtil.isEmpty(AppUtils.getAppVersionName())? "" : AppUtils.getAppVersionName());

        params.put("ip", IpUtil.getIpAddress(MyApplication.instance));//ip
        params.put("Verification", true);
        params.put("_", timestamp);
        params.put("sign",sign);
        return params;
    }



    public static Map<String,Object> signParams(Map<String,Object> rawParams){
        rawParams.put("wxtype", "2");
        if (!rawParams.containsKey("uid")) {
            rawParams.put("uid", StringUtil.isEmpty(CommUtil.getInstance().getUid()) ? "" : CommUtil.getInstance().getUid());
        }
        rawParams.put("v", StringUtil.isEmpty(AppUtils.getAppVersionName()) ? "" : AppUtils.getAppVersionName());
        rawParams.put("uuid",StringUtil.isEmpty(CommUtil.getInstance().getDeviceCode()) ? "" : CommUtil.getInstance().getDeviceCode());
        rawParams.put("model", CommUtil.getInstance().getManufacturer() + "-" + CommUtil.getInstance().getDeviceModel());
        rawParams.put("imei", StringUtil.isEmpty(CommUtil.getInstance().getDeviceCode()) ? "" : CommUtil.getInstance().getDeviceCode());
        rawParams.put("ip", StringUtil.isEmpty(IpUtil.getIpAddress(MyApplication.instance)) ? "" : IpUtil.getIpAddress(MyApplication.instance));
        StringBuilder builder = new StringBuilder();
        // Each entry is written as key=value& in the map's iteration order, so a TreeMap gives
        // key-sorted order. For example, entries a=1 then b=2 contribute "a=1&b=2&", and the
        // string ends with "_=" plus the timestamp.
        for (String key : rawParams.keySet()) {
            builder.append(key).append("=").append(rawParams.get(key)).append("&");
        }
        builder = new StringBuilder("YOUR_SIGN_SALT" + builder + "_=" + timestamp);
        String sign = MD5Util.md5(builder.toString());
        // These four keys are added after hashing, so the signature does not cover them.
        rawParams.put("apiversion", "1.1");
        rawParams.put("clientfrom", "Android");
        rawParams.put("_", timestamp);
        rawParams.put("sign",sign);
        return rawParams;
    }

}

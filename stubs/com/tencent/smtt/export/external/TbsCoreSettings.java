// Stand-in for Tencent X5's TbsCoreSettings (served as com.tencent.tbs:tbssdk, which can't run
// here: see TbsReaderView).
package com.tencent.smtt.export.external;

public class TbsCoreSettings {
    public static final String TBS_SETTINGS_USE_SPEEDY_CLASSLOADER = "use_speedy_classloader";
    public static final String TBS_SETTINGS_USE_DEXLOADER_SERVICE = "use_dexloader_service";
}

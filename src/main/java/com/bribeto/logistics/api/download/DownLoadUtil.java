/*
 * Builds a temporary file name from the current local time to the second followed by a random
 * number from 100 to 999.
 */
package com.bribeto.logistics.api.download;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DownLoadUtil {

    public static String getTempFileName() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return dateFormat.format(new Date()) + (int) (Math.random() * 900 + 100);
    }

}

package com.bribeto.logistics.utils;

/**
 * Base64 text of file contents for the upload requests.
 */
public class Base64 {

    /** Standard alphabet with padding, no line breaks. */
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}

/*
 * Holds one static string map shared by all callers; initFormData replaces it with an empty map,
 * and getFormData returns null before the first call.
 */
package com.bribeto.logistics.utils;

import java.util.HashMap;
import java.util.Map;

public class FileFormDataUtils {

	public static Map<String, String> formData;

	public static Map<String, String> getFormData() {
		return formData;
	}

	public static void initFormData() {
		formData = new HashMap<>();
	}

}

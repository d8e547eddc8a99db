/*
 * Reads the initial density of display 0 by calling, through reflection, the window manager
 * service obtained from WindowManagerGlobal; any failure is printed and -1 is returned.
 */
package com.bribeto.logistics.utils;

import java.lang.reflect.Method;

public final class DispUtility

{
	public static int getDisplayDensity() {
		try {
			Class<?> wmgGlob = Class.forName("android.view.WindowManagerGlobal");
			Method getInst = wmgGlob.getMethod("getWindowManagerService");
			getInst.setAccessible(true);
			Object invoGlob = getInst.invoke(wmgGlob);
			Method getDensity = invoGlob.getClass().getMethod("getInitialDisplayDensity",int.class);
			getDensity.setAccessible(true);
			return (Integer)getDensity.invoke(invoGlob,0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
}

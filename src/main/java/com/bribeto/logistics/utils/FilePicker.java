/*
 * Sets up a file selector from the FileManager library for one activity, allowing at most nine
 * files in selection mode 1 by default. Callers can narrow the file types and then start it.
 * create stores each new picker in the static instance, and start passes the parameters to the
 * shared FileManager before launching it and attaching the listener.
 */
package com.bribeto.logistics.utils;

import android.app.Activity;

import com.brivenex.libfilesel.FileManager;
import com.brivenex.libfilesel.bean.FileSelParams;
import com.brivenex.libfilesel.bean.FileType;

import java.util.ArrayList;
import java.util.Collections;

public class FilePicker {
	public static FilePicker instance;
	private FileManager fileManager;
	private FileSelParams selParams;
	private Activity activity;

	private FilePicker(Activity activity) {
		this.activity = activity;
		fileManager = FileManager.getInstance();
		selParams = new FileSelParams();
		selParams.setMaxCount(9);
		selParams.setSelectMode(1);
	}


	public static FilePicker create(Activity activity) {
		return instance = new FilePicker(activity);
	}

	public FilePicker setFileTypes(FileType... types) {
		ArrayList<FileType> list = new ArrayList<>();
		Collections.addAll(list, types);
		selParams.setTypes(list);
		return instance;
	}

	public void start(FileManager.onSelFileListener listener) {
		fileManager.setSelParams(selParams);
		fileManager.start(activity);
		fileManager.setListener(listener);
	}
}

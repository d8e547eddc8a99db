/*
 * Downloads a document from a path passed in the intent and shows it inside a TBS reader view.
 * initViews reads the "filePath" and "fileName" extras and sets the toolbar title. initData needs
 * filePath already set: it finishes at once on an empty path, and otherwise adds the reader view
 * to the page and asks for storage permission. Only a full grant starts the download through the
 * shared DownLoadTask, whose callbacks show and hide a loading dialog; on success the file is
 * moved into a tempFile directory and opened. onDestroy stops the reader and aborts any running
 * download.
 */
package com.bribeto.logistics.module.comm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.bribeto.logistics.R;
import com.bribeto.logistics.api.download.DownLoadTask;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.utils.ConfirmDialogUtil;
import com.bribeto.logistics.utils.LogUtil;
import com.bribeto.logistics.utils.StringUtil;
import com.bribeto.logistics.utils.ToastUtils;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.util.List;

public class FileReaderActivity extends BaseActivity {
	@BindView(R.id.page)
	LinearLayout page;

	/**
	 * Kept so onDestroy can abort the transfer; stays null if permission is never fully granted.
	 */
	private DownLoadTask downloadTask;

	private String filePath = "";
	private String fileName = "";

	/**
	 * Created in initData; openFile uses it without a null check, relying on downloads starting
	 * only after that creation.
	 */
	private TbsReaderView tbsReaderView;

	private void startDownload() {
		downloadTask = DownLoadTask.getInstance();
		// UI work in each callback is posted with runOnUiThread, so it runs on the main thread
		// whichever thread DownLoadTask calls back on.
		downloadTask.downloadFile(filePath, "", new DownLoadTask.DownLoadListener() {
			@Override
			public void onProgress(int progress)
			{
			}

			@Override
			public void onStart() {
				FileReaderActivity.this.runOnUiThread(() -> {
					FileReaderActivity.this.showLoadingDialog("下载中...");
				});
			}

			@Override
			public void onSuccess(String destFileDir, String destFileName)
			{
				FileReaderActivity.this.runOnUiThread(() -> {
					FileReaderActivity.this.dismissLoadingDialog();
				});
				ToastUtils.showToast("下载完成");

				// 移到 tempFile 目录下并使用原文件名
				File file = new File(destFileDir);
				// The first callback argument is treated as the downloaded file and moved under
				// tempFile in the external app files path. It keeps the name passed in the intent,
				// and when that is empty it uses the name DownLoadTask reported.
				File newName = new File(PathUtils.getExternalAppFilesPath() + "/tempFile/" + StringUtil.defaultIfEmpty(fileName, destFileName));
				FileUtils.move(file, newName);

				FileUtils.getFileExtension(newName);
				// Opening is posted to the UI thread because it works on tbsReaderView.
				FileReaderActivity.this.runOnUiThread(() -> {
					FileReaderActivity.this.openFile(newName.getAbsolutePath(), newName.getName());
				});
			}

			@Override
			public void onFailed()
			{
				FileReaderActivity.this.runOnUiThread(() -> {
					FileReaderActivity.this.dismissLoadingDialog();
				});
			}

			@Override
			public void onCanceled()
			{
				FileReaderActivity.this.runOnUiThread(() -> {
					FileReaderActivity.this.dismissLoadingDialog();
				});
			}
		});
	}



	// 取文件扩展名（不含点）
	public String getFileExtension(String path) {
		if (TextUtils.isEmpty(path)) return "";
		// The last dot wins: "report.v2.pdf" gives "pdf", while "README" or "notes." give an empty
		// string.
		int lastDot = path.lastIndexOf('.');
		if (lastDot > -1) {
			return path.substring(lastDot + 1);
		}
		return "";
	}

	private void openFile(String aFileStr, String aFileName) {
		// The reader gets a scratch directory under the external app cache path. mkdir creates
		// only this last level, so a failure is just logged and the open still goes ahead.
		String tbsReaderTemp = PathUtils.getExternalAppCachePath() + "/TbsReaderTemp";
		File bsReaderTemp = new File(tbsReaderTemp);

		if (!bsReaderTemp.exists()) {
			LogUtil.logInfo("预览文件", "准备创建/TbsReaderTemp！！");
			boolean mkdir = bsReaderTemp.mkdir();
			if (!mkdir) {
				LogUtil.logInfo("预览文件", "创建/TbsReaderTemp失败！！！！！");
			}
		}
		Bundle localBundle = new Bundle();
		localBundle.putString("filePath", aFileStr);
		localBundle.putString("tempPath", tbsReaderTemp);

		// preOpen gets only the extension of aFileName, so the name and not the contents decides
		// whether the reader accepts the file; when it returns false nothing is shown and only the
		// log line records it.
		boolean result = tbsReaderView.preOpen(getFileExtension(aFileName), false);
		LogUtil.logInfo("预览文件", "查看文档---" + result);
		if (result) {
			tbsReaderView.openFile(localBundle);
		}
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_file_reader;
	}

	@Override
	protected void initData()
	{
		// An empty path ends the activity.
		if(StringUtil.isEmpty(filePath)) {
			finish();
			return;
		}

		TbsReaderView.ReaderCallback readerCallback = new TbsReaderView.ReaderCallback() {
			@Override
			public void onCallBackAction(Integer num, Object obj1, Object obj2) {
			}
        };

		// The callback ignores every action the reader reports.
		tbsReaderView = new TbsReaderView(this, readerCallback);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Index 1 places the reader after the page's first child, so the layout must already hold
		// at least one child here or addView throws.
		page.addView(tbsReaderView, 1, params);


		requestStoragePermission();
	}

	private void requestStoragePermission() {
		XXPermissions.with(this)
				.permission(Permission.Group.STORAGE)
				.request(new OnPermissionCallback() {
					@Override
					public void onGranted(List<String> permissions, boolean all) {
						// A partial grant returns silently, leaving the activity open with no
						// download.
						if (!all) {
							return;
						}
						startDownload();
					}

					@Override
					public void onDenied(List<String> permissions, boolean never) {
						// With never set, confirming finishes the activity and calls
						// PermissionUtils.launchAppDetailsSettings() instead of asking again. Otherwise confirming
						// repeats the request.
						if (never) {
							ConfirmDialogUtil.show(FileReaderActivity.this,
									"系统提示",
									"您已拒绝过读写权限，没有这些权限无法提供选择文件功能",
									"取消",
									"去授权",
									new ConfirmDialogUtil.OnClickListener() {
										@Override
										public void onConfirm() {
											finish();
											PermissionUtils.launchAppDetailsSettings();
										}
										@Override
										public void onCancel() {
											finish();
										}
									});
						} else {
							ConfirmDialogUtil.show(FileReaderActivity.this,
									"系统提示",
									"您已拒绝过读写权限，没有这些权限无法提供选择文件功能",
									"取消",
									"去授权",
									new ConfirmDialogUtil.OnClickListener() {
										@Override
										public void onConfirm() {
											requestStoragePermission();
										}
										@Override
										public void onCancel() {
											finish();
										}
									});
						}
					}
				});
	}

	@Override
	protected void initViews()
	{
		initStatusBar();
		setTransparentNavigationBar();

		if (getIntent() != null) {
			// Either extra may be absent, leaving the field null; the emptiness check in initData
			// is what ends the activity when no path arrives.
			filePath = getIntent().getStringExtra("filePath");
			fileName = getIntent().getStringExtra("fileName");
			LogUtil.logInfo("预览文件", "路径：" + filePath);
		}
		setToolbarTitle(fileName);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both checks are needed because initData can finish before it creates the reader or
		// starts a download.
		if(tbsReaderView != null) {
			tbsReaderView.onStop();
		}
		if(downloadTask != null) {
			downloadTask.abort();
		}
	}
}

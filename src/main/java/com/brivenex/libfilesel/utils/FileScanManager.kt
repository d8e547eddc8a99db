/*
 * Singleton that starts one of three file scans, each given a FinishCallback that, when the scan
 * finishes, hands the listener a copy of the matching FileScanInfo list, or passes on an error
 * message. cancel raises a shared flag and stops coroutine scans; release drops the listener and
 * shuts down the thread pools.
 */
package com.brivenex.libfilesel.utils

import android.content.Context
import android.os.Environment
import com.brivenex.libfilesel.api.FinishCallback
import com.brivenex.libfilesel.bean.FileInfo
import com.brivenex.libfilesel.bean.FileScanInfo
import com.brivenex.libfilesel.thread.FileCoroutineScan
import com.brivenex.libfilesel.thread.FileDatabaseScanRunnable
import com.brivenex.libfilesel.thread.FileLocalScanParentRun
import com.brivenex.libfilesel.thread.FileThreadManager

/**
 * 扫描管理：按模式驱动 thread 包中的扫描，完成后把结果列表交给监听
 */
class FileScanManager {

    var context: Context? = null

    private var listener: ScanFileListener? = null

    interface ScanFileListener {
        fun onFilesScanned(files: List<FileInfo>)
        fun onScanError(error: String)
    }

    fun init(context: Context) {
        this.context = context
    }

    fun setScanListener(listener: ScanFileListener) {
        this.listener = listener
    }

    /**
     * 模式 1：协程扫描外部存储
     */
    fun scanMode1() {
        // Only mode 1 clears FileScanInfo before it starts; the other modes start without a reset.
        FileScanInfo.reset()
        FileCoroutineScan.getInstance().startScan(rootPath(), finishCallback { FileScanInfo.scannedFiles })
    }

    /**
     * 模式 3：本地目录分块扫描
     */
    fun scanMode3() {
        FileThreadManager.getInstance().executeAuto(3, FileLocalScanParentRun(rootPath(), finishCallback { FileScanInfo.localFiles }))
    }

    /**
     * 全部：媒体库查询全部文件
     */
    fun scanAll() {
        FileThreadManager.getInstance().executeAuto(2, FileDatabaseScanRunnable(finishCallback { FileScanInfo.allFiles }))
    }

    fun cancel() {
        // Raises the flag shared through FileScanInfo; only coroutine jobs are cancelled directly
        // here.
        FileScanInfo.cancelled.set(true)
        FileCoroutineScan.getInstance().cancelAll()
    }

    fun release() {
        listener = null
        // With listener null, a scan that finishes later reports nothing.
        FileThreadManager.getInstance().shutdownAll()
    }

    private fun rootPath(): String = Environment.getExternalStorageDirectory().absolutePath

    /**
     * 扫描完成时回调结果副本，失败时回调错误信息
     */
    private fun finishCallback(result: () -> List<FileInfo>) = object : FinishCallback {
        override fun onStart() {
        }

        override fun onFinish() {
            // Hands out a new ArrayList, so the listener never holds the shared FileScanInfo list
            // itself.
            listener?.onFilesScanned(ArrayList(result()))
        }

        override fun onError(errorMessage: String?) {
            // A null message becomes a fixed default text.
            listener?.onScanError(errorMessage ?: "扫描失败")
        }
    }

    /**
     * Holder object initialised on first access, giving one lazily created manager.
     */
    object SingleHolder {
        val manager = FileScanManager()
    }

    companion object {
        fun getInstance(): FileScanManager {
            return SingleHolder.manager
        }
    }
}

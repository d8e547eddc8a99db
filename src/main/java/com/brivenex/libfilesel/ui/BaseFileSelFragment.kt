/*
 * Base fragment that drives the shared FileScanManager and hands its results to overridable hooks.
 * startScan gives the scanner the application context and a listener that forwards results and
 * errors to onFilesScanned and onScanError. startScanByType picks the scan from selectMode, and
 * stopScan cancels and then releases the scanner.
 */
package com.brivenex.libfilesel.ui

import androidx.fragment.app.Fragment
import com.brivenex.libfilesel.FileManager
import com.brivenex.libfilesel.bean.FileInfo
import com.brivenex.libfilesel.utils.FileScanManager

abstract class BaseFileSelFragment : Fragment() {


    /**
     * 开始扫描
     */
    fun startScan() {
        // Throws if the fragment is not attached, because context is null then.
        FileScanManager.getInstance().init(context!!.applicationContext)
        FileScanManager.getInstance().setScanListener(object : FileScanManager.ScanFileListener {
            override fun onFilesScanned(files: List<FileInfo>) {
                this@BaseFileSelFragment.onFilesScanned(files)
            }

            override fun onScanError(error: String) {
                this@BaseFileSelFragment.onScanError(error)
            }
        })
    }

    /**
     * 根据不同的类型扫描
     */
    fun startScanByType() {
        // Modes 1 and 3 have their own scans. Any other value, or missing params, scans
        // everything.
        when (FileManager.getInstance().getSelParams()?.selectMode) {
            1 -> {
                FileScanManager.getInstance().scanMode1()
            }
            3 -> {
                FileScanManager.getInstance().scanMode3()
            }
            else -> {
                FileScanManager.getInstance().scanAll()
            }
        }
    }

    /**
     * 终止扫描
     */
    fun stopScan() {
        FileScanManager.getInstance().cancel()
        FileScanManager.getInstance().release()
    }


    /**
     * 扫描到文件
     */
    open fun onFilesScanned(files: List<FileInfo>) {

    }

    /**
     * 扫描失败
     */
    open fun onScanError(error: String) {

    }

    /**
     * 点击确定按钮
     */
    open fun onConfirm() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

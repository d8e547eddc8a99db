/*
 * Scans one chunk of root entries on the thread that runs it, recursing into every directory and
 * adding files that pass FileManager's extension and size filters to FileScanInfo.localFiles.
 * onStart is called from the constructor, before run. run reports onFinish after the chunk or
 * onError on an exception, then drops the callback.
 */
package com.brivenex.libfilesel.thread

import com.brivenex.libfilesel.FileManager
import com.brivenex.libfilesel.api.FinishCallback
import com.brivenex.libfilesel.bean.FileInfo
import com.brivenex.libfilesel.bean.FileScanInfo
import java.io.File
import java.util.Locale

class FileLocalScanRunnable(private val files: List<File>, private val path: String, listener: FinishCallback) :
    Runnable {
    private var callback: FinishCallback? = listener

    init {
        listener.onStart()
    }

    private fun scanFiles(file: File, path: String) {
        if (FileScanInfo.cancelled.get()) { // 立即停止操作
            return
        }
        // For a plain file listFiles gives null, so a chunk entry that is itself a file adds
        // nothing; only files inside directories are matched.
        val files = file.listFiles() // 列出目录下的子项
        files?.forEach {
            if (it.isDirectory) {
                scanFiles(it, path)
            } else {
                val selParams = FileManager.getInstance().getSelParams()
                // Text after the last dot is the extension, or the whole name if it has no dot.
                val i = it.name.lastIndexOf(".")
                val tailName = it.name.substring(i + 1)
                val lowerCase = tailName.lowercase(Locale.getDefault())
                if (selParams != null && selParams.extensions.contains(lowerCase)) {
                    // A bound of 0 means no limit; return@forEach skips only this entry, not the
                    // rest of the directory.
                    if (selParams.minSize != 0L && selParams.minSize > it.length()) {
                        return@forEach
                    }
                    if (selParams.maxSize != 0L && selParams.maxSize < it.length()) {
                        return@forEach
                    }
                    val fileInfo = FileInfo()
                    fileInfo.name = it.name
                    fileInfo.path = it.absolutePath
                    fileInfo.lastModified = it.lastModified()
                    fileInfo.size = it.length()
                    fileInfo.folder = it.parent
                    FileScanInfo.localFiles.add(fileInfo)
                }
            }
        }
    }

    override fun run() {
        try {
            for(item in files) {
                // The cancelled flag is checked per chunk entry here and per directory in
                // scanFiles; stopping this way still ends in onFinish.
                if (FileScanInfo.cancelled.get()) { // 立即停止操作
                    break
                }
                scanFiles(item, path)
            }
            callback?.onFinish()
        } catch (e: Exception) {
            callback?.onError(e.message)
        } finally {
            callback = null
        }
    }
}

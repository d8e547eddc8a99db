/*
 * Scans a directory tree on coroutines for files whose extension and size match FileManager's
 * selection parameters, adding each match to FileScanInfo.allFiles and FileScanInfo.scannedFiles.
 * startScan first cancels earlier jobs. One coroutine then reads the root and its immediate
 * subdirectories, calls onStart, and launches a Dispatchers.Default coroutine per deeper
 * directory, which recurses through scanDirectory. A shared counter lets the last of those
 * coroutines call onFinish, and every job is kept in scanJobs so cancelAll can stop it.
 */
package com.brivenex.libfilesel.thread

import android.util.Log
import com.brivenex.libfilesel.FileManager
import com.brivenex.libfilesel.api.FinishCallback
import com.brivenex.libfilesel.bean.FileInfo
import com.brivenex.libfilesel.bean.FileScanInfo
import java.io.File
import java.io.Serializable
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class FileCoroutineScan : Serializable {
    /**
     * Keyed by the Job's toString text; the outer job and each directory job are stored separately
     * because jobs from GlobalScope.launch have no parent, so cancelling the outer one does not
     * stop the others.
     */
    private val scanJobs = ConcurrentHashMap<String, Job>()

    fun cancelAll() { // 取消所有任务
        for (entry in scanJobs.entries) {
            try {
                entry.value.cancel()
                // ConcurrentHashMap iterators tolerate removal during the loop, so removing each
                // entry here does not throw ConcurrentModificationException.
                scanJobs.remove(entry.key)
            } catch (_: Exception) {
            }
        }
    }

    fun startScan(path: String, callback: FinishCallback?) {
        try {
            cancelAll()
            val scanJob = GlobalScope.launch {
                // Cleared inside the coroutine, so it empties only once the new scan starts
                // running; allFiles is not cleared here.
                FileScanInfo.scannedFiles.clear()
                val files = File(path).listFiles()?.toList() // 扫描根目录
                val directories = mutableListOf<File>()
                files.orEmpty().forEach { file ->
                    ensureActive()
                    if (file.isDirectory) {
                        // Files in the root and in each root directory are matched at once, while
                        // directories one level further down are only collected for the parallel
                        // phase.
                        val subFiles = file.listFiles()?.toList()
                        if (!subFiles.isNullOrEmpty()) {
                            subFiles.forEach {
                                if (it.isDirectory) {
                                    directories.add(it)
                                } else {
                                    scanFile(it)
                                }
                            }
                        }
                    } else {
                        scanFile(file)
                    }
                }
                // onStart fires only after the first two levels are read, not when startScan is
                // called.
                callback?.onStart()
                val fileSize = directories.size
                val currentSize = AtomicInteger(0)
                for (directory in directories) {
                    ensureActive()
                    val job = GlobalScope.launch(Dispatchers.Default) {
                        scanDirectory(directory)
                        // Example: with three collected directories fileSize is 3, and only the
                        // coroutine whose increment returns 3 calls onFinish, whichever ends last;
                        // a coroutine stopped by cancellation throws before reaching this line.
                        if (currentSize.incrementAndGet() == fileSize) {
                            callback?.onFinish()
                        }
                    }
                    scanJobs[job.toString()] = job
                    job.start()
                }
                // With no second-level directories there is no directory coroutine to report.
                if (fileSize == 0) callback?.onFinish()
            }
            scanJobs[scanJob.toString()] = scanJob
            scanJob.start()
        } catch (e: Exception) {
            callback?.onError(e.message)
        }
    }

    private fun scanFile(file: File) { // 处理符合条件文件
        try {
            val selParams = FileManager.getInstance().getSelParams()
            if (selParams != null) {
                Log.i("扫描到文件", file.name + "    ///   " + file.absolutePath)
                // The last dot wins: "a.tar.gz" gives "gz". A name without a dot (index -1)
                // is compared whole.
                val nameIndex = file.name.lastIndexOf(".")
                val nameTail = file.name.substring(nameIndex + 1) //截取后缀
                val selExtension = nameTail.lowercase(Locale.getDefault())
                if (selParams.extensions.contains(selExtension)) { // 后缀名符合要求
                    // A bound of 0 means no limit. Example: minSize 1024 rejects a 500-byte file,
                    // and maxSize 0 accepts any size.
                    if (selParams.minSize != 0L && selParams.minSize > file.length()) {
                        return
                    }
                    if (selParams.maxSize != 0L && selParams.maxSize < file.length()) {
                        return
                    }
                    val data = FileInfo().apply {
                        this.name = file.name
                        this.path = file.absolutePath
                        this.lastModified = file.lastModified()
                        this.size = file.length()
                        this.folder = file.parent
                    }
                    FileScanInfo.allFiles.add(data)
                    FileScanInfo.scannedFiles.add(data)
                }
            }
        } catch (_: Exception) {
        }
    }

    // 递归扫描目录中的文件
    private suspend fun scanDirectory(
        directory: File,
    ) {
        // The shared cancelled flag ends recursion by returning normally, so the caller still
        // counts this directory as done; coroutine cancellation instead throws from ensureActive
        // below.
        if (FileScanInfo.cancelled.get()) {
            return
        }
        // 处理文件
        directory.listFiles()?.forEach {
            currentCoroutineContext().ensureActive()
            if (it.isDirectory) {
                Log.i("扫描到目录", "${it.absolutePath}下有${it.listFiles()?.size ?: 0}个文件或目录")
                scanDirectory(it) // 递归处理子目录
            } else {
                scanFile(it)
            }
        }
    }

    object SingleHolder {
        /**
         * The single instance, created when SingleHolder is first accessed; its scanJobs map is
         * shared by every caller of getInstance.
         */
        private val sharedScan = FileCoroutineScan()

        fun getSharedScan(): FileCoroutineScan {
            return sharedScan
        }
    }

    companion object {
        fun getInstance(): FileCoroutineScan {
            return SingleHolder.getSharedScan()
        }
    }
}

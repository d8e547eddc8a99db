/*
 * Splits the root directory's entries with ListSpilt and hands each chunk to a
 * FileLocalScanRunnable through FileThreadManager, keeping at most maxActive chunks in flight. A
 * dispatcher loop on the SCAN_PARENT executor submits one chunk per pass. The child's onStart,
 * fired from its constructor, sets ready again so the loop can move on, and each child onFinish
 * frees a slot and counts completion. The outer callback gets onFinish when the completed count
 * equals the number of chunks.
 */
package com.brivenex.libfilesel.thread

import com.brivenex.libfilesel.api.FinishCallback
import com.brivenex.libfilesel.bean.FileScanInfo
import com.brivenex.libfilesel.utils.ListSpilt
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 扫描本地使用，限制并发数执行
 */
class FileLocalScanParentRun(
    private val path: String,
    listener: FinishCallback,
) : Runnable {

    private var callback: FinishCallback? = listener
    private val activeCount = AtomicInteger(0)
    private val completedCount = AtomicInteger(0)
    /**
     * Handshake flag: cleared before each submission and set again by the child's onStart, so only
     * one chunk is being built at a time.
     */
    private val ready = AtomicBoolean(true)
    private val nextIndex = AtomicInteger(0)
    private val splitCount = 2
    private val maxActive = 15

    override fun run() {
        FileThreadManager.getInstance().reset()
        FileScanInfo.reset()
        val files = File(path).listFiles() // 扫描根目录
        val list = files?.toList()
        val splits = ListSpilt.split(list, splitCount)
        completedCount.set(0)
        activeCount.set(0)
        nextIndex.set(0)
        ready.set(true)
        // With no root entries there is no chunk to report onFinish.
        if (splits.isEmpty()) {
            callback?.onFinish()
            return
        }
        // Dispatcher loop on its own executor. It exits once every chunk is submitted or
        // FileScanInfo.cancelled is set.
        FileThreadManager.getInstance().getExecutor("SCAN_PARENT").execute {
            while (!FileScanInfo.cancelled.get()) {
                // While activeCount is at maxActive the loop keeps spinning without sleeping until
                // a child onFinish lowers it.
                if (activeCount.get() < maxActive && ready.get()) {
                    ready.set(false)
                    activeCount.incrementAndGet()
                    if (nextIndex.get() == splits.size) {
                        break
                    }
                    FileThreadManager.getInstance().executeAuto(
                        nextIndex.get(), FileLocalScanRunnable(
                            splits[nextIndex.getAndIncrement()]!!,
                            path,
                            object : FinishCallback {
                                override fun onError(e: String?) {
                                    callback?.onError(e)
                                }

                                override fun onStart() {
                                    ready.set(true)
                                }

                                override fun onFinish() {
                                    activeCount.decrementAndGet()
                                    // Example: with 3 chunks, the child finishing third makes
                                    // completedCount 3 and triggers the outer onFinish.
                                    if (completedCount.incrementAndGet() == splits.size) {
                                        callback?.onFinish()
                                    }
                                }

                            })
                    )
                }
            }
        }
    }
}

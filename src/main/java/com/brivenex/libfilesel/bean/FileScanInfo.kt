package com.brivenex.libfilesel.bean

import android.text.TextUtils
import java.io.Serializable
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class FileScanInfo : Serializable {

    companion object {
        // 缓存内容 key, 例如 local, 用于区别缓存列表
        private val cache = ConcurrentHashMap<String, MutableList<FileInfo>>()

        // 扫描状态标记，默认 false
        private var flag: AtomicBoolean = AtomicBoolean(false)

        fun getCache(): ConcurrentHashMap<String, MutableList<FileInfo>> {
            return cache
        }

        fun getFlag(): AtomicBoolean {
            return flag
        }

        /**
         * Replaces the flag object itself; callers still holding the earlier AtomicBoolean do not
         * see later changes.
         */
        fun setFlag(flag: AtomicBoolean) {
            this.flag = flag
        }

        fun getCorFiles(): MutableList<FileInfo> {
            return getOrCreateFiles("cor")
        }

        fun getDatabaseFiles(): MutableList<FileInfo> {
            return getOrCreateFiles("database")
        }

        fun getLocalFiles(): MutableList<FileInfo> {
            return getOrCreateFiles("local")
        }

        /**
         * An empty key yields a new list that is not stored. An existing list, even an empty one,
         * is kept, so lists handed out earlier stay the cached ones.
         */
        private fun getOrCreateFiles(key: String): MutableList<FileInfo> {
            if (TextUtils.isEmpty(key)) {
                return ArrayList()
            }
            return cache.getOrPut(key) { ArrayList() }
        }

        fun clearCache() {
            cache.clear()
        }

        // 取消标记
        val cancelled = AtomicBoolean(false)

        // 扫描结果（线程安全）：all 为协程与媒体库扫描累计，scanned 为本次协程扫描，local 为本地目录扫描
        val allFiles: MutableList<FileInfo> = Collections.synchronizedList(ArrayList())
        val scannedFiles: MutableList<FileInfo> = Collections.synchronizedList(ArrayList())
        @get:JvmName("getLocalScanFiles") // getLocalFiles() is the "local" cache list above
        val localFiles: MutableList<FileInfo> = Collections.synchronizedList(ArrayList())

        /**
         * 清除取消标记与全部扫描结果
         */
        fun reset() {
            cancelled.set(false)
            allFiles.clear()
            scannedFiles.clear()
            localFiles.clear()
        }
    }

}

/*
 * Keeps named cached thread pools in a map, creating each one lazily the first time getExecutor
 * asks for its key. executeAuto spreads tasks over pools keyed by type. shutdownAll and reset stop
 * the pools and empty the map, so later requests build new ones. getInstance returns the one
 * shared instance held by SingleHolder.
 */
package com.brivenex.libfilesel.thread

import android.text.TextUtils
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class FileThreadManager : Serializable {

    private val defaultKey = "DEFAULT"

    //线程池集合
    private val executors = ConcurrentHashMap<String, ExecutorService>()


    /**
     * description: 全部中断
     */
    fun shutdownAll() {
        for ((s, executorService) in executors) {
            try {
                executorService.shutdown()
                // Waits just one millisecond for tasks to end, then interrupts whatever is still
                // running through shutdownNow.
                if (!executorService.awaitTermination(1, TimeUnit.MILLISECONDS)) {
                    executorService.shutdownNow()
                }
            } catch (e: InterruptedException) {
                println("awaitTermination interrupted: $e")
                executorService.shutdownNow()
            } finally {
                executors.remove(s)
            }
        }
    }

    /**
     * description: 执行 runnable
     */
    fun executeAuto(type: Int, runnable: Runnable) {
        // Type 4 goes to "auto1". A negative type such as -1 yields "auto-1", which is an extra
        // pool beyond the usual three.
        getExecutor("auto" + type % 3).execute(runnable)
    }

    /**
     * description: 重置，关闭已有线程池（正在执行的任务继续完成），之后按需新建
     */
    fun reset() {
        // Tasks already running are allowed to finish, but clearing the map means the next
        // getExecutor call creates a fresh pool.
        executors.values.forEach { it.shutdown() }
        executors.clear()
    }

    /**
     * description: 获取的线程池
     */
    fun getExecutor(key: String): ExecutorService {
        var keyTemp = key
        // An empty key falls back to the shared key "DEFAULTCACHE".
        if (TextUtils.isEmpty(keyTemp)) {
            keyTemp = defaultKey + "CACHE"
        }
        if (executors[keyTemp] == null) {
            val cachedThreadPool: ExecutorService = Executors.newCachedThreadPool()
            executors[keyTemp] = cachedThreadPool
        }
        return executors[keyTemp]!!
    }


    object SingleHolder {
        val manager = FileThreadManager()
    }

    companion object {
        fun getInstance(): FileThreadManager {
            return SingleHolder.manager
        }
    }
}

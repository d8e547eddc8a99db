/*
 * Cuts a file list into consecutive groups of fixed size.
 */
package com.brivenex.libfilesel.utils

import java.io.File

/**
 * 列表切分
 */
object ListSpilt {

    /**
     * 按 splitCount 个一组切分，最后一组可不足；null 得到空列表
     */
    fun split(list: List<File>?, splitCount: Int): List<List<File>?> {
        // chunked throws for a splitCount of zero or less.
        return list.orEmpty().chunked(splitCount)
    }
}

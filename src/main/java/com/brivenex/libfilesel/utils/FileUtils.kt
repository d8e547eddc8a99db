/*
 * Renders a byte count as text in 1024-based steps, one decimal place from KB upward.
 */
package com.brivenex.libfilesel.utils

import java.util.Locale

object FileUtils {

    /**
     * 文件大小文字，例如 512B、12.3KB、4.5MB、1.2GB
     */
    fun formatSize(size: Long): String {
        val kb = 1024.0
        return when {
            size < kb -> "${size}B"
            // Example: 1536 gives 1536 / 1024 = 1.5, so "1.5KB"; the default locale picks the
            // decimal mark.
            size < kb * kb -> String.format(Locale.getDefault(), "%.1fKB", size / kb)
            size < kb * kb * kb -> String.format(Locale.getDefault(), "%.1fMB", size / kb / kb)
            else -> String.format(Locale.getDefault(), "%.1fGB", size / kb / kb / kb)
        }
    }
}

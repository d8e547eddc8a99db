/*
 * Holds one file row for the adapter: the FileInfo fields plus a numeric type and a checked flag.
 * detectType maps the name to a code by lowercasing it and testing for substrings, not suffixes.
 * The tests run in a fixed order, so the first match wins.
 */
package com.brivenex.libfilesel.bean

import java.io.Serializable

@Suppress("DEPRECATION_ERROR")
class FileAdapterInfo : Serializable {

    var name: String? = null
    // parent
    var folder: String? = null
    var path: String? = null
    var lastModified: Long = 0
    var size: Long = 0
    // 文件类型
    var type: Int = 0

    // 是否被选中
    var checked: Boolean = false

    /**
     * 类型值：1 音频，2 视频，3 pdf，4 word，5 excel，6 图片，7 ppt，0 其他
     */
    fun detectType(): Int {
        // Order decides overlaps: song.mp3.pdf contains mp3 and returns 1 before the pdf check
        // runs, and report_pdf.txt returns 3 because pdf appears anywhere in the name.
        return when {
            isAudio() -> {
                1
            }
            isVideo() -> {
                2
            }
            isPdf() -> {
                3
            }
            isWord() -> {
                4
            }
            isExcel() -> {
                5
            }
            isImage() -> {
                6
            }
            isPpt() -> {
                7
            }
            else -> {
                0
            }
        }
    }

    /**
     * The safe calls turn a null name into false here and in every check below, so a file with no
     * name gets type 0.
     */
    private fun isWord(): Boolean {
        if (name?.toLowerCase()?.contains("doc") == true) {
            return true
        }
        if (name?.toLowerCase()?.contains("docx") == true) {
            return true
        }
        return false
    }

    private fun isAudio(): Boolean {
        // Only mp3 counts as audio; other audio names fall through to later checks or to 0.
        if (name?.toLowerCase()?.contains("mp3") == true) {
            return true
        }
        return false
    }

    private fun isVideo(): Boolean {
        if (name?.toLowerCase()?.contains("mp4") == true) {
            return true
        }
        if (name?.toLowerCase()?.contains("avi") == true) {
            return true
        }
        if (name?.toLowerCase()?.contains("rmvb") == true) {
            return true
        }
        return false
    }

    private fun isExcel(): Boolean {
        if (name?.toLowerCase()?.contains("xls") == true) {
            return true
        }
        if (name?.toLowerCase()?.contains("xlsx") == true) {
            return true
        }
        return false
    }

    private fun isPpt(): Boolean {
        if (name?.toLowerCase()?.contains("ppt") == true) {
            return true
        }
        if (name?.toLowerCase()?.contains("pptx") == true) {
            return true
        }
        return false
    }

    /**
     * Names with jpg or jpeg both match, and a name like photo.JPG also matches after lowercasing.
     */
    private fun isImage(): Boolean {
        if (name?.toLowerCase()?.contains("png") == true) {
            return true
        }
        if (name?.toLowerCase()?.contains("jpg") == true) {
            return true
        }
        if (name?.toLowerCase()?.contains("jpeg") == true) {
            return true
        }
        return false
    }

    private fun isPdf(): Boolean {
        if (name?.toLowerCase()?.contains("pdf") == true) {
            return true
        }
        return false
    }

}

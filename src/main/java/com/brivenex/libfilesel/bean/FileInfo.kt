package com.brivenex.libfilesel.bean

import java.io.Serializable

/**
 * 文件的简单信息
 * PackageName:com.brivenex.libfilesel.bean
 */
class FileInfo : Serializable {

    // 最后一次被修改的时间
    var lastModified: Long = 0

    // 文件大小
    var size: Long = 0

    // 文件名
    var name: String? = null

    // 给定 parent
    var folder: String? = null

    // 文件路径
    var path: String? = null

    // 文件类型（按最后一个点后的后缀匹配 FileType，无匹配为 null）
    fun getFileType() = FileType.values().find { it.getExtensions().contains(name?.substringAfterLast(".")?.lowercase()) }

}

/*
 * Holds the picker's options: size bounds, selectable FileTypes, a selection limit and a mode.
 * extensions flattens the types' extension arrays into a new list on each read, in types order.
 */
package com.brivenex.libfilesel.bean

import java.io.Serializable

class FileSelParams : Serializable {

    /**
     * 最小文件尺寸，默认为 0
     */
    var minSize: Long = 0

    /**
     * 最大文件尺寸，默认为 0
     */
    var maxSize: Long = 0

    /**
     * 文件类型列表
     */
    var types: MutableList<FileType> = ArrayList()

    /**
     * 选择的文件数量上限，默认为 1
     */
    var maxCount: Int = 1

    /**
     * 选择模式，默认为 1
     */
    var selectMode: Int = 1

    val extensions: MutableList<String> get() {
        val list: MutableList<String> = ArrayList()
        types.forEach {
            list.addAll(it.getExtensions())
        }
        return list
    }

}

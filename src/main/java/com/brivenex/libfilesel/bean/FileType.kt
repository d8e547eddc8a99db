/*
 * Lists the selectable document kinds, each with the lowercase extensions that
 * FileInfo.getFileType and FileSelParams.extensions match against.
 */
package com.brivenex.libfilesel.bean

enum class FileType {

    WORD (1, arrayOf("doc", "docx")),

    EXCEL (2, arrayOf("xls", "xlsx")),

    PPT (3, arrayOf("ppt", "pptx")),

    PDF (4, arrayOf("pdf"))
    
    ;

    private var extensions: Array<String>

    fun getExtensions(): Array<String>{
        return extensions
    }

    constructor(code: Int, extensions: Array<String>) {
        this.extensions = extensions
    }

}

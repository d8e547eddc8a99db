/*
 * Reads every row of the external MediaStore Files table on whatever thread runs it, and adds rows
 * whose file matches FileManager's extension and size limits to FileScanInfo.allFiles. onStart is
 * called from the constructor, before run. run ends with onFinish on success or onError with the
 * exception message. The callback is then dropped, so a second run reports nothing.
 */
package com.brivenex.libfilesel.thread

import android.provider.MediaStore
import com.brivenex.libfilesel.FileManager
import com.brivenex.libfilesel.api.FinishCallback
import com.brivenex.libfilesel.bean.FileInfo
import com.brivenex.libfilesel.bean.FileScanInfo
import com.brivenex.libfilesel.utils.FileScanManager
import java.io.File
import java.util.Locale

class FileDatabaseScanRunnable(
    listener: FinishCallback,
) : Runnable {

    private var callback: FinishCallback? = listener

    init {
        listener.onStart()
    }


    override fun run() {
        try {
            val context = FileScanManager.getInstance().context
            val recordArray = arrayOf( // 查询特定字段，包括ID、文件类型、大小、更新时间和文件路径
                MediaStore.Files.FileColumns._ID,               // 文件 ID
                MediaStore.Files.FileColumns.MIME_TYPE,     // 文件类型 (如 "image/jpeg")
                MediaStore.Files.FileColumns.SIZE,              // 大小 (字节)
                MediaStore.Files.FileColumns.DATE_MODIFIED,     // 最后修改时间
                MediaStore.Files.FileColumns.DATA  // 文件路径
            )
            val contentUri = MediaStore.Files.getContentUri("external") // 统一查询所有媒体
            val contentResolver = context?.contentResolver
            val cursor = contentResolver?.query(contentUri, recordArray, null, null, null)
            val columnIndex = cursor?.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
            // FileScanInfo.reset runs only once a cursor exists, and the cancelled flag is checked
            // before each row, so setting it stops the loop and still leads to onFinish.
            if (cursor != null) cursor.use {
                FileScanInfo.reset()
                while (cursor.moveToNext() && !FileScanInfo.cancelled.get()) {
                    // columnIndex is non-null whenever cursor is, since both come from the same
                    // query result; getColumnIndexOrThrow throws if the DATA column is missing,
                    // which ends in onError.
                    val itemPath = cursor.getString(columnIndex!!)
                    val file = File(itemPath)
                    if(file.isDirectory) {
                        continue
                    }
                    val selParams = FileManager.getInstance().getSelParams()
                    if (selParams != null) {
                        val nameIndex = file.name.lastIndexOf(".")
                        val nameTail = file.name.substring(nameIndex + 1) //截取后缀
                        val selExtension = nameTail.lowercase(Locale.getDefault())
                        if (selParams.extensions.contains(selExtension)) { // 后缀名符合要求
                            // A limit of 0 disables that bound; failing a bound skips only this
                            // row.
                            if (selParams.minSize != 0L && selParams.minSize > file.length()) {
                                continue
                            }
                            if (selParams.maxSize != 0L && selParams.maxSize < file.length()) {
                                continue
                            }
                            val data = FileInfo().apply {
                                this.name = file.name
                                this.path = file.absolutePath
                                this.lastModified = file.lastModified()
                                this.size = file.length()
                                this.folder = file.parent
                            }
                            FileScanInfo.allFiles.add(data)
                        }
                    }
                }
            }
            // When the query gives no cursor, or there is no context, this !! throws a
            // NullPointerException, which the catch reports through onError instead of onFinish.
            cursor!!.close()
            callback?.onFinish()
        } catch (e: Exception) {
            callback?.onError(e.message)
        }
        callback = null
    }
}

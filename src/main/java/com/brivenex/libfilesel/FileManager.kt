/*
 * Holds one shared selection setup for the file picker: callers get the singleton, store a
 * FileSelParams with setSelParams, register a listener, then call start, which opens
 * FileSelActivity only when types is non-empty. Results and errors come back through deliverResult
 * and deliverError to whichever listener was set last. The listener should therefore be set before
 * start, or a parameter error reaches no one.
 */
package com.brivenex.libfilesel

import android.app.Activity
import android.content.Intent
import com.brivenex.libfilesel.bean.FileInfo
import com.brivenex.libfilesel.bean.FileSelParams
import com.brivenex.libfilesel.ui.FileSelActivity
import java.io.Serializable

/**
 * <p>
 *     使用说明：
 *     通过 getInstance 获取实例，再通过 [setSelParams] 设置选择参数，再通过 [start] 启动页面。
 *     选择结果通过观察者模式回调。
 *
 * </p>
 * PackageName:com.brivenex.libfilesel
 */
class FileManager : Serializable {

    /**
     * 选择参数
     */
    private var selParams: FileSelParams? = null

    companion object{

        @JvmStatic
        fun getInstance(): FileManager = SingleHolder.getManager()

    }

    object SingleHolder : Serializable {
        /**
         * Created once, when SingleHolder is first accessed, so every getInstance call returns
         * this same object and its state.
         */
        private val manager: FileManager = FileManager()
        fun getManager(): FileManager = manager
    }


    /**
     * 启动选择页面，会在此方法进行选择参数的校验
     */
    fun start(activity: Activity?){
        if (activity == null) return
        // Null params and an empty type list both fail here: the safe call yields null or true,
        // and neither of them equals false.
        if (getSelParams()?.types?.isEmpty() != false) {
            deliverError("传入参数错误")
            return
        }
        activity.startActivity(Intent(activity, FileSelActivity::class.java))
    }

    fun getSelParams(): FileSelParams? {
        return selParams
    }

    fun setSelParams(selParams: FileSelParams): FileManager {
        this.selParams = selParams
        return this
    }

    /**
     * 回调文件列表
     */
    interface onSelFileListener{
        fun onSelected(files: List<FileInfo>)
        fun onError(msg: String?)
    }

    /**
     * 文件选择结果回调，异常统一通过失败进行回调。
     */
    private var listener: onSelFileListener? = null

    fun deliverResult(files: List<FileInfo>?) {
        try {
            // A null list is delivered as an empty one; an exception thrown by onSelected is passed
            // to onError with its message.
            listener?.onSelected(files ?: ArrayList())
        } catch (e: Exception) {
            listener?.onError(e.message)
        }
    }

    fun deliverError(msg: String?){
        listener?.onError(msg)
    }


    /**
     * 观察者模式设置回调
     */
    fun setListener(onSelFileListener: onSelFileListener) {
        this.listener = onSelFileListener
    }

}

/*
 * Shows files in a RecyclerView with a type icon, a name, a formatted size and a check box, and
 * tracks which rows are checked. setItems wraps each FileInfo in a FileAdapterInfo that holds the
 * detected type and a checked flag. A row tap toggles that flag within the maxCount read from
 * FileManager's shared params and reports the new total through OnClickListener. getSelectedFiles
 * turns the checked rows back into FileInfo objects.
 */
package com.brivenex.libfilesel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivenex.libfilesel.FileManager
import com.brivenex.libfilesel.bean.FileAdapterInfo
import com.brivenex.libfilesel.bean.FileInfo
import com.brivenex.libfilesel.utils.FileUtils
import com.north.light.libfilesel.R

class FileInfoAdapter(context: Context) : RecyclerView.Adapter<FileInfoAdapter.InfoHolder>() {

    private var context: Context = context
    /**
     * 列表数据
     */
    private var items: MutableList<FileAdapterInfo> = ArrayList()
    /**
     * 列表点击事件
     */
    private var clickListener: OnClickListener? = null

    /**
     * Looks up its views once for each created holder; onBindViewHolder dereferences them with !!,
     * so each id must exist in the item layout.
     */
    inner class InfoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: TextView? = null
        var sizeView: TextView? = null
        var picView: ImageView? = null
        var checkBox: CheckBox? = null
        var itemLayout: LinearLayout? = null

        init {
            itemLayout = itemView.findViewById(R.id.ll_item)
            nameView = itemView.findViewById(R.id.recy_fragment_file_sel_item_name)
            sizeView = itemView.findViewById(R.id.recy_fragment_file_sel_item_size)
            checkBox = itemView.findViewById(R.id.recy_fragment_file_sel_item_check)
            picView = itemView.findViewById(R.id.recy_fragment_file_sel_item_pic)
        }
    }

    interface OnClickListener {
        /**
         * 选中数量变换就触发该方法
         * @param selCount 选择总数
         */
        fun onSelectedCountChanged(selCount: Int)

        /**
         * 提示消息
         */
        fun onMessage(msg: String)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: InfoHolder, position: Int) {
        val info = items[position]
        // 类型值：3 pdf，5 excel，4 word，7 ppt
        val imageRes = when (info.type) {
            3 -> R.drawable.icon_file_type_pdf
            5 -> R.drawable.icon_file_type_excel
            4 -> R.drawable.icon_file_type_word
            7 -> R.drawable.icon_file_type_ppt
            else -> R.drawable.ic_file_other
        }
        holder.picView!!.setImageResource(imageRes)
        holder.nameView!!.text = info.name ?: "暂无名字"
        holder.sizeView!!.text = FileUtils.formatSize(info.size)
        holder.checkBox!!.isChecked = info.checked
        holder.itemLayout!!.setOnClickListener {
            // The count is taken before the toggle, and the limit is read from the shared params
            // at tap time. With no params set, max is 0, so no unchecked row can be selected.
            val size = items.filter { it.checked }.size
            val max = FileManager.getInstance().getSelParams()?.maxCount ?: 0
            // Below the limit a tap toggles the row, and a checked row can always be deselected.
            // At the limit, e.g. 3 of 3 selected, a tap on an unchecked row shows the limit message.
            if (size < max || info.checked) {
                info.checked = !info.checked
                val selCount = items.filter { it.checked }.size
                clickListener?.onSelectedCountChanged(selCount)
                // A full refresh rebinds every row, so all check boxes match their checked flags.
                notifyDataSetChanged()
            } else {
                // This branch is only reached for an unchecked row, so the flag stays false and
                // the reported count does not change.
                info.checked = false
                notifyItemChanged(position)
                val selCount = items.filter {it.checked }.size
                clickListener?.onSelectedCountChanged(selCount)
                clickListener?.onMessage("只能选择${max}个文件")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoHolder {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.recy_fragment_file_sel_item, parent, false)
        return InfoHolder(itemView)
    }

    /**
     * Copies name, path, folder, size and lastModified of each checked row, in list order; type
     * and checked are not carried over into FileInfo.
     */
    fun getSelectedFiles(): List<FileInfo> {
        val res = items.filter { it.checked }
        val list = ArrayList<FileInfo>(res.size)
        res.forEach { list.add(FileInfo().apply {
            size = it.size
            lastModified = it.lastModified
            name = it.name
            path = it.path
            folder = it.folder
        }) }
        return list.toList()
    }

    /**
     * 回收时移除选中状态监听
     */
    override fun onViewRecycled(holder: InfoHolder) {
        super.onViewRecycled(holder)
        holder.checkBox?.setOnCheckedChangeListener(null)
    }

    /**
     * 设置数据
     */
    fun setItems(infos: List<FileInfo>?) {
        // Null input and empty input both leave the list empty.
        if (infos == null || infos.isEmpty()) {
            items = ArrayList()
            notifyDataSetChanged()
        } else {
            items.clear()
            val list = ArrayList<FileAdapterInfo>(infos.size)
            infos.forEach {
                list.add(FileAdapterInfo().apply {
                    size = it.size
                    lastModified = it.lastModified
                    name = it.name
                    path = it.path
                    folder = it.folder
                    // Called on the new object inside apply, after name has been set, because
                    // detectType reads only name.
                    type = detectType()
                })
            }
            // Assigns a fresh list, so the items cleared above are replaced rather than refilled,
            // and any earlier checked state is lost.
            items = list.toMutableList()
            notifyDataSetChanged()
        }
    }

    /**
     * 设置适配器的点击监听事件
     */
    fun setClickListener(clickListener: OnClickListener) {
        this.clickListener = clickListener
    }

}

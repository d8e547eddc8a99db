/*
 * Lists the files found by a scan in a RecyclerView and reports the selected ones through
 * FileManager. Scan results and errors are posted with runOnUiThread before they touch the adapter
 * or show a toast. The selected count is pushed to FileSelActivity's confirm button, onConfirm
 * delivers the selection and finishes the activity, and scanning stops when the view is destroyed.
 */
package com.brivenex.libfilesel.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivenex.libfilesel.FileManager
import com.brivenex.libfilesel.adapter.FileInfoAdapter
import com.brivenex.libfilesel.bean.FileInfo
import com.north.light.libfilesel.R

/**
 * 文件列表：扫描结果勾选后确定回传
 */
class FileSelFragment : BaseFileSelFragment() {

    private var adapter: FileInfoAdapter? = null

    companion object {
        fun newInstance(): FileSelFragment = FileSelFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_file_sel, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.fragment_file_sel_recy)!!
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = FileInfoAdapter(requireContext())
        adapter!!.setClickListener(object : FileInfoAdapter.OnClickListener {
            override fun onSelectedCountChanged(selCount: Int) {
                (activity as FileSelActivity).updateConfirmButton(selCount)
            }

            override fun onMessage(msg: String) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            }
        })
        recyclerView.adapter = adapter
        startScan()
        startScanByType()
        return view
    }

    override fun onFilesScanned(files: List<FileInfo>) {
        // Once the fragment is detached, activity is null and the result is dropped.
        activity?.runOnUiThread { adapter?.setItems(files) }
    }

    override fun onScanError(error: String) {
        activity?.runOnUiThread { Toast.makeText(context, error, Toast.LENGTH_SHORT).show() }
    }

    override fun onConfirm() {
        // Passes null when the adapter was never created.
        FileManager.getInstance().deliverResult(adapter?.getSelectedFiles())
        activity?.finish()
    }

    override fun onDestroyView() {
        stopScan()
        super.onDestroyView()
    }
}

/*
 * Screen that hosts FileSelFragment between a back button and a confirm button. onCreate sets the
 * layout and status bar styling, then initViews places the fragment and wires both buttons.
 * Confirm calls onConfirm on every attached BaseFileSelFragment, and updateConfirmButton reflects
 * the current selection count.
 */
package com.brivenex.libfilesel.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.north.light.libfilesel.R
import android.view.View
import android.widget.TextView

internal class FileSelActivity : AppCompatActivity() {

    /**
     * These views are looked up on first use, so they must not be read before setContentView runs
     * in onCreate.
     */
    private val toolBar by lazy { findViewById<View>(R.id.toolBar)!! }
    private val activity_file_sel_back by lazy { findViewById<View>(R.id.activity_file_sel_back)!! }
    private val activity_file_sel_confirm by lazy { findViewById<TextView>(R.id.activity_file_sel_confirm)!! }

    private fun initViews() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.activity_file_sel_content, FileSelFragment.newInstance())
            .commitAllowingStateLoss()
        activity_file_sel_back.setOnClickListener {
            finish()
        }
        activity_file_sel_confirm.setOnClickListener {
            for (fragment in supportFragmentManager.fragments) {
                if (fragment is BaseFileSelFragment) {
                    fragment.onConfirm()
                }
            }
        }
    }

    /**
     * A count of 3 enables the button with the theme color and the text "确定(3)". A count of 0
     * disables it, applies the inactive color and shows just "确定".
     */
    fun updateConfirmButton(selCount: Int) {
        activity_file_sel_confirm.isEnabled = selCount > 0
        activity_file_sel_confirm.setTextColor(
            ContextCompat.getColor(
                this@FileSelActivity,
                if (selCount > 0) R.color.file_theme_content_color else R.color.file_theme_content_tx_inactive_color
            )
        )
        activity_file_sel_confirm.text =
            "确定${if (selCount > 0) "($selCount)" else ""}"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_sel)
        ImmersionBar.with(this)
            .titleBar(toolBar)
            .statusBarColor(R.color.file_theme_content_color)//顶部状态栏 颜色
            .statusBarDarkFont(true, 0.2f) //状态栏深色字体
            .transparentNavigationBar() //透明导航栏
            .init()

        // Runs after setContentView so the lazy view lookups find their views.
        initViews()
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}

/*
 * Shows the configured degree types as a three-column grid and, on confirm, turns the checked
 * names back into config values. The checked list is handed to the adapter and read again on
 * confirm, so the selection lives in that one list. An empty selection shows a toast and keeps the
 * dialog open.
 */
package com.app.xijiexiangqin.ui.dialog

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.xijiexiangqin.constant.AppConfig
import com.app.xijiexiangqin.ui.adapter.DegreeSelectAdapter
import com.app.xijiexiangqin.utils.ToastUtil

/** Picks degrees from the config; confirm gives their values joined by commas, e.g. "1,3". */
class DegreeSelectDialog(context: Context, onSelect: (String) -> Unit) : BaseTipDialog(context) {
    init {
        texts("学历要求", null, "取消", "确定")
        val degrees = AppConfig.getConfig()?.degreeType.orEmpty()
        val checked = mutableListOf<String>()
        body.addView(RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = DegreeSelectAdapter(degrees.map { it.name.orEmpty() }.toMutableList(), checked)
        })
        btnCancel.setOnClickListener { dismiss() }
        btnConfirm.setOnClickListener {
            if (checked.isEmpty()) {
                ToastUtil.show("请选择学历")
                return@setOnClickListener
            }
            dismiss()
            // Matching goes by name, so every config entry with a checked name is sent, and values
            // keep config order rather than click order.
            onSelect(degrees.filter { it.name in checked }.joinToString(",") { "${it.value}" })
        }
    }
}

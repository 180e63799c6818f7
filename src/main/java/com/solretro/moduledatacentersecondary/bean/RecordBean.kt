/*
 * Record list row base: type marks a title or data row, and groupTag groups the rows.
 */
package com.solretro.moduledatacentersecondary.bean

/**
 * 数据记录的 列表类
 */
open class RecordBean(val type: Int, val groupTag: String) {

    companion object {
        //标题
        const val TYPE_TITLE = 0

        //数据
        const val TYPE_CONTENT = 1
    }
}

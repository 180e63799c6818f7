/*
 * Title row of the record list; expend holds whether its group is open.
 */
package com.solretro.moduledatacentersecondary.bean

//标题类
class RecordTitleBean(val title: String, groupTag: String) : RecordBean(TYPE_TITLE, groupTag) {
    var expend = true //是否展开 默认是展开的
}

package com.solretro.moduledatacentersecondary.bean

import com.normevik.greendaolib.bean.UserDataGlu

//血糖记录 item bean
class RecordBloodGlucoseItemBean(groupTag: String, val userDataGlu: UserDataGlu) :
    RecordBean(TYPE_CONTENT, groupTag)

package com.normevik.elink.activity.data;

/**
 * 数据页 (旧版) 的数据类型设置: 同编辑数据卡片
 */
public class DataTypeActivity extends NewEditCardActivity {
}

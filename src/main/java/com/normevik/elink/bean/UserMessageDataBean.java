package com.normevik.elink.bean;

/**
 * 消息列表的一条消息
 */
public class UserMessageDataBean {
}

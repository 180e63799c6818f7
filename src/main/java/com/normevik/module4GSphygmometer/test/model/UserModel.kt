package com.normevik.module4GSphygmometer.test.model

/**
 * 成员数据 of the blood-pressure pages; the presenters create it and call nothing on it yet.
 */
class UserModel

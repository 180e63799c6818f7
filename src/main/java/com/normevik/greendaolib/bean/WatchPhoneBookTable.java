package com.normevik.greendaolib.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * 手表手机号对应表
 */
@Entity(nameInDb = "WATCH_PHONE_BOOK_TABLE")
public class WatchPhoneBookTable {

    @Id()
    @Property(nameInDb = "PHONE_NUMBER")
    private String phoneNumber;//手机号

    @Property(nameInDb = "PHONE_NUMBER_TYPE")
    private Integer phoneNumberType;//号码类型

    @Property(nameInDb = "NAME")
    private String Name;//名字

    @Property(nameInDb = "AVATAR")
    private String Avatar;//头像

    @Generated(hash = 272703422)
    public WatchPhoneBookTable() {
    }

    @Generated(hash = 1322759332)
    public WatchPhoneBookTable(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Generated(hash = 347394737)
    public WatchPhoneBookTable(String phoneNumber, Integer phoneNumberType,
            String Name, String Avatar) {
        this.phoneNumber = phoneNumber;
        this.phoneNumberType = phoneNumberType;
        this.Name = Name;
        this.Avatar = Avatar;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Integer getPhoneNumberType() {
        return phoneNumberType;
    }

    public void setPhoneNumberType(Integer phoneNumberType) {
        this.phoneNumberType = phoneNumberType;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }
}

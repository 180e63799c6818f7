package com.normevik.httplib;

/**
 * Fields every answer of the server carries: code (200 is success) and msg.
 */
public class BaseHttpBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "BaseHttpBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}

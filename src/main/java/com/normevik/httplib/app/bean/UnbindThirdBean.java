package com.normevik.httplib.app.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class UnbindThirdBean extends BaseHttpBean {
}

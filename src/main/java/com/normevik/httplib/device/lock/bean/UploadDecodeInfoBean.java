package com.normevik.httplib.device.lock.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class UploadDecodeInfoBean extends BaseHttpBean {
}

package com.normevik.httplib.device.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class DeleteDeviceBean extends BaseHttpBean {
}

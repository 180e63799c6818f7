package com.normevik.httplib.device.watch.bean;

import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoBean;

/**
 * A dial the user installed; the same fields as a dial of the product list.
 */
public class HttpWatchUserDialInfoBean extends HttpWatchDialInfoBean {
}

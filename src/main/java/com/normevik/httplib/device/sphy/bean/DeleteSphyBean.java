/*
 * Response type for a delete call; adds nothing to BaseHttpBean's fields.
 */
package com.normevik.httplib.device.sphy.bean;

import com.normevik.httplib.BaseHttpBean;

public class DeleteSphyBean extends BaseHttpBean {
}

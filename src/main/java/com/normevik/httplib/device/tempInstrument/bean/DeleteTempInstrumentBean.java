/*
 * Declares no members of its own, so it carries only what BaseHttpBean holds.
 */
package com.normevik.httplib.device.tempInstrument.bean;

import com.normevik.httplib.BaseHttpBean;

public class DeleteTempInstrumentBean extends BaseHttpBean {

}

package com.normevik.httplib.device.Thermometer;

import com.normevik.httplib.BaseHttpBean;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class TempHumidityDelBean extends BaseHttpBean {
}

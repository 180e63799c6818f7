/*
 * Holds the shared parameter map that subclass builders fill before a request.
 */
package com.normevik.httplib.userdata;

import java.util.HashMap;
import java.util.Map;

/**
 *     desc   : 上传属性
 */

public class BaseBuilder {

    protected Map<String, Object> mMap = new HashMap<>();

}

/*
 * Download listener that adds a progress hook, schedule, which does nothing by default.
 */
package com.normevik.httplib.download;

import com.normevik.httplib.OnHttpNewListener;

public interface OnResponseDownloadListener extends OnHttpNewListener {
    default <T> void schedule(float schedule){

    }
}

package com.normevik.httplib.device.temp;

/**
 * Temperature endpoints; TempAPIServiceIm, which has no caller, only builds it.
 */
interface TempAPIService {
}

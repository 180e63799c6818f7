/*
 * Declares an empty class with no members, fields or behaviour.
 */
package com.callatro.moduleblebloodoxygen.bean

class `BleBloodOxygenDataBean$$ExternalSyntheticBackport0`

/*
 * Declares an empty utility class with no fields or methods.
 */
package com.normevik.moduleropeskipping.Utils;

public class SaveDataToUserUtil {
}

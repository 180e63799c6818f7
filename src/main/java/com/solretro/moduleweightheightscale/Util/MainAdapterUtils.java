/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.solretro.moduleweightheightscale.Util;

public class MainAdapterUtils {
}

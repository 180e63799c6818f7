/*
 * Holds the module's version name as one string constant.
 */
package com.solretro.moduleleapwatch.config;

public class ModuleConfig {
    public static final String VERSION_NAME = "1.1";

}

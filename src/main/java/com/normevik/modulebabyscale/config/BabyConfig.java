package com.normevik.modulebabyscale.config;

/**
 * Keys and broadcasts of the baby scale module.
 */
public class BabyConfig {
    /** Argument: which value a record chart shows (1 weight, 4 BMI). */
    public static final String RECORD_TYPE = "record_type";
    /** Local broadcast: records were deleted. */
    public static final String BABY_RECORD_DELETE = "baby_record_delete";
}

package com.besthealth.bhBodyComposition120;

/**
 * Stand-in for the BestHealth body-composition library (vendor library, not served): the result of
 * BhBodyComposition.getBodyComposition(), returned as its ordinal.
 */
public enum BhErrorType {
    NONE, AGE, HEIGHT, WEIGHT, SEX, IMPEDANCE
}

package com.besthealth.bhBodyComposition120;

/**
 * Stand-in for the BestHealth body-composition library (vendor library, not served): the sex, given
 * to BhBodyComposition.bhSex by its ordinal.
 */
public enum BhSex {
    FEMALE, MALE
}

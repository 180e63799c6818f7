package com.solretro.excellib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One row of an exported sheet, its cells in the order of the sheet's titles.
 */
public class ProjectBean {

    private final List<String> values;

    public ProjectBean(String... values) {
        this.values = new ArrayList<>(Arrays.asList(values));
    }

    public List<String> getValues() {
        return values;
    }
}

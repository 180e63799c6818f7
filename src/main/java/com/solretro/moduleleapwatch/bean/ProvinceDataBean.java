package com.solretro.moduleleapwatch.bean;

/**
 * One entry of the assets' cityList.json, as the city picker lists it.
 */
public class ProvinceDataBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * Reads an answer carrying an integer status and a nested result whose one field is
 * formatted_address. The underscore in that field and in its accessors keeps the name equal to the
 * JSON key Gson matches.
 */
package com.normevik.httplib.device.Scooter;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class LocationBean {
    private int status;
    private Result result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        private String formatted_address;

        public String getFormatted_address() {
            return formatted_address;
        }

        public void setFormatted_address(String formatted_address) {
            this.formatted_address = formatted_address;
        }
    }
}

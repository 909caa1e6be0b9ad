/*
 * Keeps a zip code string and its ZipCodeResponse in one shared instance, so one part of the app
 * can set them and another can read them later.
 */
package com.syrato.user.myclassroomproject.util;

import com.syrato.user.myclassroomproject.data.model.area.ZipCodeResponse;

public class WelcomeHelper {
    /**
     * Both values live only in memory and are gone once the process ends.
     */
    private static WelcomeHelper helper;
    private ZipCodeResponse zipCodeResponse;
    private String zipCode;

    private WelcomeHelper() {
    }

    public static WelcomeHelper getInstance() {
        if (helper == null) {
            helper = new WelcomeHelper();
        }
        return helper;
    }

    public ZipCodeResponse getZipCodeResponse() {
        return zipCodeResponse;
    }

    public void setZipCodeResponse(ZipCodeResponse zipCodeResponse) {
        this.zipCodeResponse = zipCodeResponse;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}

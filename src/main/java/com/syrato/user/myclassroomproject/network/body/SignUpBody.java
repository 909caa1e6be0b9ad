/*
 * Gson request body for creating an account; the four values are fixed by the constructor and have
 * no getters.
 */
package com.syrato.user.myclassroomproject.network.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Registration form sent to /api/v1/account/register; carries the zip code checked on the
 * welcome screen.
 */
public class SignUpBody {

    @SerializedName("fullName")
    @Expose
    private String fullName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("zipCode")
    @Expose
    private String zipCode;

    /**
     * Argument order is fullName, email, password, zipCode; swapping two strings still compiles
     * but sends them under the wrong keys.
     */
    public SignUpBody(String fullName, String email, String password, String zipCode) {
        this.fullName = fullName;
        this.email = email;
        this.password = password;
        this.zipCode = zipCode;
    }
}

/*
 * Gson request body serialized under the keys email, code and password; all three are fixed by the
 * constructor and none has a getter.
 */
package com.syrato.user.myclassroomproject.network.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sets a new password with the code the forgot-password mail carried.
 */
public class ResetPasswordBody {

    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("password")
    @Expose
    private String password;

    public ResetPasswordBody(String email, String code, String password) {
        this.email = email;
        this.code = code;
        this.password = password;
    }
}

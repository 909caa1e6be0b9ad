/*
 * Gson request body for a password change: both passwords are sent together under the keys
 * oldPassword and newPassword, fixed by the constructor with no getters.
 */
package com.syrato.user.myclassroomproject.network.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangePasswordBody {

    @SerializedName("oldPassword")
    @Expose
    private String oldPassword;
    @SerializedName("newPassword")
    @Expose
    private String newPassword;

    public ChangePasswordBody(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}

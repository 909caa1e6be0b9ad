/*
 * Gson request body wrapping one email address under the JSON key "recoverEmail"; the constructor
 * and setter store the value as given, with no checks.
 */
package com.syrato.user.myclassroomproject.network.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotPasswordBody {

    @SerializedName("recoverEmail")
    @Expose
    private String recoverEmail;

    public ForgotPasswordBody(String recoverEmail) {
        super();
        this.recoverEmail = recoverEmail;
    }

    /**
     * @return The recoverEmail
     */
    public String getRecoverEmail() {
        return recoverEmail;
    }

    /**
     * @param recoverEmail The recoverEmail
     */
    public void setRecoverEmail(String recoverEmail) {
        this.recoverEmail = recoverEmail;
    }

}

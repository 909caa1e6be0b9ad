package com.syrato.user.myclassroomproject.network.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Names a child's request to join a class; the same body approves or declines it.
 */
public class ApproveChildBody {

    @SerializedName("classId")
    @Expose
    private String classId;
    @SerializedName("childId")
    @Expose
    private String childId;

    /**
     * Both ids are sent as given. Gson leaves a null one out of the JSON.
     */
    public ApproveChildBody(String classId, String childId) {
        this.classId = classId;
        this.childId = childId;
    }
}

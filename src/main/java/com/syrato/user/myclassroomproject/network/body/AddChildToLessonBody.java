/*
 * Request body that Gson turns into JSON carrying a list of child ids and one class id. Only
 * fields marked @Expose are written when the Gson instance honours that annotation.
 */
package com.syrato.user.myclassroomproject.network.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddChildToLessonBody {

    /**
     * Serialized under the key "childrensId" rather than the field name, so renaming the Java
     * field leaves the JSON unchanged.
     */
    @SerializedName("childrensId")
    @Expose
    private List<String> childrenId;
    @SerializedName("classId")
    @Expose
    private String classId;

    public AddChildToLessonBody(List<String> childrenId, String classId) {
        this.childrenId = childrenId;
        this.classId = classId;
    }

    public List<String> getChildrenId() {
        return childrenId;
    }

    public void setChildrenId(List<String> childrenId) {
        this.childrenId = childrenId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

}

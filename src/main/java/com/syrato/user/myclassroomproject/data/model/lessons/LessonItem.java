package com.syrato.user.myclassroomproject.data.model.lessons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One teacher with the classes they host, as listed by the friends' and area class endpoints.
 */
public class LessonItem {

    @SerializedName("teacherId")
    @Expose
    private String teacherId;
    @SerializedName("teacherName")
    @Expose
    private String teacherName;
    /**
     * A list despite the singular key: one entry per class the teacher hosts; null when missing.
     */
    @SerializedName("lessonInfo")
    @Expose
    private List<LessonInfo> lessonInfo;

    /**
     * No args constructor for use in serialization
     */
    public LessonItem() {
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public List<LessonInfo> getLessonInfo() {
        return lessonInfo;
    }
}

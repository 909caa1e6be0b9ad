/*
 * Describes one scheduled lesson as a Realm object that Gson can also fill from JSON. Every field
 * carries @Expose and @SerializedName, so a Gson that honors @Expose reads and writes exactly
 * these keys. Students are kept in a RealmList: setStudents copies into a new one, while
 * getStudents returns the stored list.
 */
package com.syrato.user.myclassroomproject.data.model.lessons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrato.user.myclassroomproject.data.model.Child;
import com.syrato.user.myclassroomproject.data.model.photo.Photo;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class CalendarLessonItem extends RealmObject {

    @Expose
    @SerializedName("classId")
    private String classId;

    @Expose
    @SerializedName("hostId")
    private String hostId;

    @Expose
    @SerializedName("className")
    private String className;

    @Expose
    @SerializedName("date")
    private String date;

    /**
     * This is a boxed Integer, so a key missing from the JSON leaves it null, and unboxing it into
     * an int would then throw a NullPointerException. The same holds for startTime and endTime.
     */
    @Expose
    @SerializedName("dayOfWeek")
    private Integer dayOfWeek;

    @Expose
    @SerializedName("startTime")
    private Integer startTime;

    @Expose
    @SerializedName("endTime")
    private Integer endTime;

    /**
     * Realm can persist only a RealmList here, which is why setStudents converts a plain List.
     */
    @Expose
    @SerializedName("students")
    private RealmList<Child> students;

    @Expose
    @SerializedName("hostName")
    private String hostName;

    @Expose
    @SerializedName("hostAddress")
    private String hostAddress;

    /**
     * The JSON key is "image" even though the field is named photo, so changing the annotation
     * would break parsing while renaming the field would not.
     */
    @Expose
    @SerializedName("image")
    private Photo photo;

    /**
     * Gson and Realm build instances through this constructor, and students starts null, so
     * getStudents returns null until the list is parsed or set.
     */
    public CalendarLessonItem() {
        this.students = null;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(Integer dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public Integer getStartTime() {
        return startTime;
    }

    public void setStartTime(Integer startTime) {
        this.startTime = startTime;
    }

    public Integer getEndTime() {
        return endTime;
    }

    public void setEndTime(Integer endTime) {
        this.endTime = endTime;
    }

    public List<Child> getStudents() {
        return students;
    }

    /**
     * Copies the elements into a fresh RealmList, so later edits to the caller's list are not seen
     * here.
     */
    public void setStudents(List<Child> students) {
        RealmList<Child> childrenList = new RealmList<>();
        childrenList.addAll(students);
        this.students = childrenList;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostAddress() {
        return hostAddress;
    }

    public void setHostAddress(String hostAddress) {
        this.hostAddress = hostAddress;
    }

    public Photo getPhoto() {
        return photo;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }
}

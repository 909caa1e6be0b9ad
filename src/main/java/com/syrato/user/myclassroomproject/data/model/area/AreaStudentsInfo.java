package com.syrato.user.myclassroomproject.data.model.area;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * The students part of a ZipCodeResponse; a RealmObject because the response is stored in Realm.
 */
public class AreaStudentsInfo extends RealmObject {

    /**
     * Primitive int: a missing or null key leaves 0, the same as a real zero.
     */
    @SerializedName("studentsCount")
    @Expose
    private int studentsCount;

    /**
     * No args constructor for use in serialization
     */
    public AreaStudentsInfo() {
    }

    public int getStudentsCount() {
        return studentsCount;
    }
}

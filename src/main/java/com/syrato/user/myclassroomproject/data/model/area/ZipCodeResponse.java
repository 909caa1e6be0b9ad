package com.syrato.user.myclassroomproject.data.model.area;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Counts for one zip code area, from GET /api/v1/users/areainfo/{zipCode}. Primitive counts, so a
 * missing key reads as 0.
 */
public class ZipCodeResponse extends RealmObject {

    /**
     * An object, so unlike the counts below it is null when the key is missing; check it before
     * getStudentsCount().
     */
    @SerializedName("areaStudentsInfo")
    @Expose
    private AreaStudentsInfo areaStudentsInfo;
    /**
     * A missing key reads 0, the same as an area with none.
     */
    @SerializedName("hostFamilies")
    @Expose
    private int hostFamilies;
    @SerializedName("communitySeats")
    @Expose
    private int communitySeats;

    /**
     * No args constructor for use in serialization
     */
    public ZipCodeResponse() {
    }

    public AreaStudentsInfo getAreaStudentsInfo() {
        return areaStudentsInfo;
    }

    public int getHostFamilies() {
        return hostFamilies;
    }

    public int getCommunitySeats() {
        return communitySeats;
    }
}

package com.syrato.user.myclassroomproject.data.model;

/**
 * A child avatar in a calendar row; the image path may be null or empty.
 */
public class ChildParticipant {

    private String image;

    private String name;

    /**
     * Both values are stored as given, with no checks.
     */
    public ChildParticipant(String image, String name) {
        this.image = image;
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}

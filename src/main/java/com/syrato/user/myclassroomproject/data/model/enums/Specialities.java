package com.syrato.user.myclassroomproject.data.model.enums;

/**
 * Teaching specialities. The ordinal is the id the server stores in Profile's "specialties", so
 * constants may only be added at the end; the name is the label shown.
 */
public enum Specialities {
    /**
     * ArtsAndCrafts is id 0 and Gymnastics, the last, is id 27.
     */
    ArtsAndCrafts,
    Business,
    Coding,
    Cooking,
    Dance,
    Engineering,
    Finance,
    Gardening,
    Geography,
    Guitar,
    HealthAndWellness,
    LifeSkills,
    Math,
    Meditation,
    Music,
    Nature,
    Painting,
    Philosophy,
    Piano,
    Running,
    Science,
    Sport,
    Technology,
    Violin,
    Woodwork,
    Swimming,
    Yoga,
    /**
     * New constants go after Gymnastics; reordering changes the stored ids.
     */
    Gymnastics
}

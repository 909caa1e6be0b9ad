package com.syrato.user.myclassroomproject.data.model.enums;

/**
 * Languages a user speaks. The ordinal is the id the server stores in Profile.languages, so
 * constants may only be added at the end; the name is the label shown.
 */
public enum Language {
    English,
    Spanish,
    Portuguese,
    Mandarin,
    Tagalog,
    /**
     * New constants go after Arabic; reordering changes the stored ids.
     */
    Arabic
}

package com.syrato.user.myclassroomproject.data.model.enums;

/**
 * Education backgrounds. The ordinal is the id the server stores in Profile.educationBackground,
 * so constants may only be added at the end; the name is the label shown.
 */
public enum EducationType {
    Associates,
    Bachelors,
    Masters,
    Professional,
    TeacherCertification,
    /**
     * New constants go after this one; reordering changes the stored ids.
     */
    TradeDegree
}

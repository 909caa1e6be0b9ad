/*
 * Plain holder, not a Realm object, that groups two LessonItem lists with a list of LessonInfo
 * entries under myClasses.
 */
package com.syrato.user.myclassroomproject.data.model.lessons;

import java.util.List;

public class LessonsViewModel {

    private List<LessonItem> friendsLessons;

    private List<LessonItem> communityLessons;

    private List<LessonInfo> myClasses;

    public List<LessonItem> getFriendsLessons() {
        return friendsLessons;
    }

    public void setFriendsLessons(List<LessonItem> friendsLessons) {
        this.friendsLessons = friendsLessons;
    }

    public List<LessonItem> getCommunityLessons() {
        return communityLessons;
    }

    public void setCommunityLessons(List<LessonItem> communityLessons) {
        this.communityLessons = communityLessons;
    }

    public List<LessonInfo> getMyClasses() {
        return myClasses;
    }

    public void setMyClasses(List<LessonInfo> myClasses) {
        this.myClasses = myClasses;
    }

    /**
     * Stores the given lists themselves, unlike the Realm models that copy into a RealmList, so
     * later changes to a caller's list show through the getters. Null arguments are stored as
     * given.
     */
    public LessonsViewModel(List<LessonItem> friendsLessons, List<LessonItem> communityLessons, List<LessonInfo> myClasses) {
        this.friendsLessons = friendsLessons;
        this.communityLessons = communityLessons;
        this.myClasses = myClasses;
    }
}

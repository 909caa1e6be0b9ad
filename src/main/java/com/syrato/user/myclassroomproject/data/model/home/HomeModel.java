/*
 * Bundles a profile, a zip-code lookup result, an unread notification count, and lists of friends,
 * children, guardians, participant records, skills, lessons and reviews into one Realm-storable
 * object. Each constructor and setter that takes a list copies its elements into a new RealmList,
 * the list type Realm persists, so later changes to the caller's list do not reach this model.
 * Getters return that stored RealmList itself, so edits made through a getter do change the model.
 * Any field a constructor does not take stays null until its setter runs.
 */
package com.syrato.user.myclassroomproject.data.model.home;

import com.syrato.user.myclassroomproject.data.model.Child;
import com.syrato.user.myclassroomproject.data.model.Review;
import com.syrato.user.myclassroomproject.data.model.area.ZipCodeResponse;
import com.syrato.user.myclassroomproject.data.model.friends.Friend;
import com.syrato.user.myclassroomproject.data.model.lessons.CalendarLessonItem;
import com.syrato.user.myclassroomproject.data.model.participant.Participant;
import com.syrato.user.myclassroomproject.data.model.profile.Profile;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class HomeModel extends RealmObject {

    private Profile profile;

    private ZipCodeResponse zipCodeResponse;

    private RealmList<Friend> friends;

    private RealmList<Child> children;

    /**
     * No constructor sets this, so it is null until setChildrenParticipants is called.
     */
    private RealmList<Participant> childrenParticipants;

    /**
     * Like childrenParticipants, this is null until its setter runs.
     */
    private RealmList<Participant> friendsParticipants;

    /**
     * No constructor fills this, so callers must call setSkillList before reading it.
     */
    private RealmList<SkillItem> skillList;

    private Integer unreadNotifications;

    /**
     * Realm needs a public no-argument constructor to create instances, and every field starts
     * null here.
     */
    public HomeModel() {
    }

    private RealmList<Friend> guardians;

    /**
     * This is set only through setGuardianParticipants and is null before that.
     */
    private RealmList<Participant> guardianParticipants;

    private RealmList<CalendarLessonItem> lessons;

    private RealmList<Review> reviews;

    /**
     * Each of the five given lists is copied into its own new RealmList, and the participant lists
     * and skillList stay null. For example, with a friends list of 3 items getFriends() has size
     * 3, and adding a fourth item to the caller's list afterward still leaves it at 3.
     */
    public HomeModel(Profile profile, ZipCodeResponse zipCodeResponse, List<Friend> friends, List<Child> children, Integer unreadNotifications, List<Friend> guardians, List<CalendarLessonItem> lessons, List<Review> reviews) {
        this.profile = profile;
        this.zipCodeResponse = zipCodeResponse;
        this.unreadNotifications = unreadNotifications;
        RealmList<Friend> friendsList = new RealmList<>();
        friendsList.addAll(friends);
        this.friends = friendsList;
        RealmList<Child> childrenList = new RealmList<>();
        childrenList.addAll(children);
        this.children = childrenList;
        RealmList<Friend> realmGuardians = new RealmList<>();
        realmGuardians.addAll(guardians);
        this.guardians = realmGuardians;
        RealmList<CalendarLessonItem> realmLessons = new RealmList<>();
        realmLessons.addAll(lessons);
        this.lessons = realmLessons;
        RealmList<Review> realmReviews = new RealmList<>();
        realmReviews.addAll(reviews);
        this.reviews = realmReviews;
    }

    /**
     * Matches the full constructor except that profile and unreadNotifications are not taken and
     * remain null.
     */
    public HomeModel(ZipCodeResponse zipCodeResponse, List<Friend> friends, List<Child> children, List<Friend> guardians, List<CalendarLessonItem> lessons, List<Review> reviews) {
        this.zipCodeResponse = zipCodeResponse;
        RealmList<Friend> friendsList = new RealmList<>();
        friendsList.addAll(friends);
        this.friends = friendsList;
        RealmList<Child> childrenList = new RealmList<>();
        childrenList.addAll(children);
        this.children = childrenList;
        RealmList<Friend> realmGuardians = new RealmList<>();
        realmGuardians.addAll(guardians);
        this.guardians = realmGuardians;
        RealmList<CalendarLessonItem> realmLessons = new RealmList<>();
        realmLessons.addAll(lessons);
        this.lessons = realmLessons;
        RealmList<Review> realmReviews = new RealmList<>();
        realmReviews.addAll(reviews);
        this.reviews = realmReviews;
    }

    /**
     * Only the zip-code result, lessons and reviews are set, so for a model built this way
     * getFriends, getChildren and getGuardians return null rather than an empty list.
     */
    public HomeModel(ZipCodeResponse zipCodeResponse, List<CalendarLessonItem> lessons, List<Review> reviews) {
        this.zipCodeResponse = zipCodeResponse;
        RealmList<CalendarLessonItem> realmLessons = new RealmList<>();
        realmLessons.addAll(lessons);
        this.lessons = realmLessons;
        RealmList<Review> realmReviews = new RealmList<>();
        realmReviews.addAll(reviews);
        this.reviews = realmReviews;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public ZipCodeResponse getZipCodeResponse() {
        return zipCodeResponse;
    }

    public void setZipCodeResponse(ZipCodeResponse zipCodeResponse) {
        this.zipCodeResponse = zipCodeResponse;
    }

    public List<Friend> getFriends() {
        // Returns the stored RealmList, not a copy, so adding to it changes this model.
        return friends;
    }

    /**
     * Stores a copy in a fresh RealmList instead of the caller's list.
     */
    public void setFriends(List<Friend> friends) {
        RealmList<Friend> friendsList = new RealmList<>();
        friendsList.addAll(friends);
        this.friends = friendsList;
    }

    public List<Child> getChildren() {
        return children;
    }

    public void setChildren(List<Child> children) {
        RealmList<Child> childrenList = new RealmList<>();
        childrenList.addAll(children);
        this.children = childrenList;
    }

    public List<Participant> getChildrenParticipants() {
        return childrenParticipants;
    }

    public void setChildrenParticipants(List<Participant> childrenParticipants) {
        RealmList<Participant> list = new RealmList<>();
        list.addAll(childrenParticipants);
        this.childrenParticipants = list;
    }

    public List<Participant> getFriendsParticipants() {
        return friendsParticipants;
    }

    public void setFriendsParticipants(List<Participant> friendsParticipants) {
        RealmList<Participant> list = new RealmList<>();
        list.addAll(friendsParticipants);
        this.friendsParticipants = list;
    }

    public List<SkillItem> getSkillList() {
        return skillList;
    }

    public void setSkillList(List<SkillItem> skillList) {
        // The new RealmList holds the same SkillItem objects; only the list container is new.
        RealmList<SkillItem> realmSkillList = new RealmList<>();
        realmSkillList.addAll(skillList);
        this.skillList = realmSkillList;
    }

    /**
     * The value may be null when a constructor did not set it.
     */
    public Integer getUnreadNotifications() {
        return unreadNotifications;
    }

    public void setUnreadNotifications(Integer unreadNotifications) {
        this.unreadNotifications = unreadNotifications;
    }

    public List<Friend> getGuardians() {
        return guardians;
    }

    public void setGuardians(List<Friend> guardians) {
        RealmList<Friend> guardianList = new RealmList<>();
        guardianList.addAll(guardians);
        this.guardians = guardianList;
    }

    public List<Participant> getGuardianParticipants() {
        return guardianParticipants;
    }

    public void setGuardianParticipants(List<Participant> guardianParticipants) {
        RealmList<Participant> list = new RealmList<>();
        list.addAll(guardianParticipants);
        this.guardianParticipants = list;
    }

    public List<CalendarLessonItem> getLessons() {
        // Null when the model came from the no-argument constructor and setLessons was never
        // called.
        return lessons;
    }

    public void setLessons(List<CalendarLessonItem> lessons) {
        RealmList<CalendarLessonItem> realmLessons = new RealmList<>();
        realmLessons.addAll(lessons);
        this.lessons = realmLessons;
    }

    public List<Review> getReviews() {
        return reviews;
    }

    /**
     * Replacing the list drops the old RealmList reference, and any list obtained earlier from
     * getReviews is no longer this model's list.
     */
    public void setReviews(List<Review> reviews) {
        RealmList<Review> realmReviews = new RealmList<>();
        realmReviews.addAll(reviews);
        this.reviews = realmReviews;
    }
}

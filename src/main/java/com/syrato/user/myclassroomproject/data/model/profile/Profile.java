/*
 * Holds a user profile that Gson fills from JSON keys given by the SerializedName annotations and
 * that Realm stores. Each public getter and setter goes through a matching realmGet$ or realmSet$
 * method of ProfileRealmProxyInterface, and those methods read or assign the field directly. The
 * three list setters copy the caller's elements into a new RealmList before storing it. The Parcel
 * constructor fills only four string fields, so every other field keeps its default.
 */
package com.syrato.user.myclassroomproject.data.model.profile;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrato.user.myclassroomproject.data.model.Video;
import com.syrato.user.myclassroomproject.data.model.photo.Photo;

import io.realm.ProfileRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class Profile extends RealmObject implements ProfileRealmProxyInterface {

    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("zipCode")
    @Expose
    private String zipCode;
    /**
     * Stored as an integer code whose meaning is not defined in this class; it stays null when the
     * JSON lacks the key.
     */
    @SerializedName("maritalStatus")
    @Expose
    private Integer maritalStatus;
    @SerializedName("gender")
    @Expose
    private Integer gender;
    @SerializedName("about")
    @Expose
    private String about;
    /**
     * Starts as an empty list, so a newly built profile returns an empty list from getLanguages
     * rather than null until a setter or Gson replaces it.
     */
    @SerializedName("languages")
    @Expose
    private RealmList<Integer> languages = new RealmList<>();
    /**
     * The JSON key is "image", while the field and its accessors are named photo.
     */
    @SerializedName("image")
    @Expose
    private Photo photo;
    @SerializedName("educationBackground")
    @Expose
    private RealmList<Integer> educationBackground = new RealmList<>();
    /**
     * The JSON key is spelled "specialties" while the field is specialities.
     */
    @SerializedName("specialties")
    @Expose
    private RealmList<Integer> specialities = new RealmList<>();
    /**
     * Latitude and longitude are boxed, so either can be null when the JSON omits it.
     */
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    @SerializedName("video")
    @Expose
    private Video video;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Boxed Boolean, so it has three states: true, false, and null when the key is absent.
     */
    @SerializedName("privatize")
    @Expose
    private Boolean privatize;
    @SerializedName("isNotificationOn")
    @Expose
    private Boolean isNotificationOn;
    /**
     * Unlike the Boolean fields this one is primitive, so it defaults to false and is never null.
     */
    @SerializedName("isFriend")
    @Expose
    private boolean isFriend;

    /**
     * No args constructor for use in serialization
     *
     */
    public Profile() {
    }

    /**
     * Reads address, email, fullName, then about, in that order; anything writing the Parcel must
     * use the same order. Lists stay empty, boxed fields stay null and isFriend stays false.
     */
    protected Profile(Parcel in) {
        realmSet$address(in.readString());
        realmSet$email(in.readString());
        realmSet$fullName(in.readString());
        realmSet$about(in.readString());
    }

    /**
     * Sets only the contact fields; the rest keep their defaults, for example an empty languages
     * list and a null userId.
     */
    public Profile(String email, String phoneNumber, String zipCode) {
        this.realmSet$email(email);
        this.realmSet$phoneNumber(phoneNumber);
        this.realmSet$zipCode(zipCode);
    }

    public String getAddress() {
        return realmGet$address();
    }

    public void setAddress(String address) {
        realmSet$address(address);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public String getFullName() {
        return realmGet$fullName();
    }

    public void setFullName(String fullName) {
        realmSet$fullName(fullName);
    }

    public String getAbout() {
        return realmGet$about();
    }

    public void setAbout(String about) {
        realmSet$about(about);
    }

    /**
     * Returns the stored RealmList itself, not a copy, so a caller that changes the returned list
     * changes this profile.
     */
    public List<Integer> getLanguages() {
        return realmGet$languages();
    }

    /**
     * Copies the elements into a fresh RealmList and swaps it in, so later changes to the caller's
     * list do not reach the profile. For example, passing [1, 2] and then adding 3 to the original
     * list still leaves [1, 2] stored.
     */
    public void setLanguages(List <Integer> languages) {
        RealmList<Integer> list = new RealmList<>();
        list.addAll(languages);
        realmSet$languages(list);
    }

    public Photo getPhoto() {
        return realmGet$photo();
    }

    public void setPhoto(Photo photo) {
        realmSet$photo(photo);
    }

    public List<Integer> getEducationBackground() {
        return realmGet$educationBackground();
    }

    /**
     * Uses the same copy-then-replace steps as setLanguages.
     */
    public void setEducationBackground(List<Integer> educations) {
        RealmList<Integer> list = new RealmList<>();
        list.addAll(educations);
        realmSet$educationBackground(list);
    }

    /**
     * The id accessors read and write the userId field, which Gson fills from the JSON key
     * "userId".
     */
    public String getId() {
        return realmGet$userId();
    }

    public void setId(String id) {
        realmSet$userId(id);
    }

    public String getPhoneNumber() {
        return realmGet$phoneNumber();
    }

    public void setPhoneNumber(String phoneNumber) {
        realmSet$phoneNumber(phoneNumber);
    }

    public String getZipCode() {
        return realmGet$zipCode();
    }

    public void setZipCode(String zipCode) {
        realmSet$zipCode(zipCode);
    }

    public Boolean getPrivatize() {
        return realmGet$privatize();
    }

    public void setPrivatize(Boolean privatize) {
        realmSet$privatize(privatize);
    }

    public Integer getMaritalStatus() {
        return realmGet$maritalStatus();
    }

    public void setMaritalStatus(Integer maritalStatus) {
        realmSet$maritalStatus(maritalStatus);
    }

    public Integer getGender() {
        return realmGet$gender();
    }

    public void setGender(Integer gender) {
        realmSet$gender(gender);
    }

    /**
     * Reads the isNotificationOn field, filled from the JSON key of the same name; it may return
     * null.
     */
    public Boolean getNotificationOn() {
        return realmGet$isNotificationOn();
    }

    public void setNotificationOn(Boolean notificationOn) {
        realmSet$isNotificationOn(notificationOn);
    }

    public List<Integer> getSpecialities() {
        return realmGet$specialities();
    }

    /**
     * Uses the same copy-then-replace steps as setLanguages, storing into specialities.
     */
    public void setSpecialities(List<Integer> tags) {
        RealmList<Integer> list = new RealmList<>();
        list.addAll(tags);
        realmSet$specialities(list);
    }

    public Double getLongitude() {
        return realmGet$longitude();
    }

    public void setLongitude(Double longitude) {
        realmSet$longitude(longitude);
    }

    public Double getLatitude() {
        return realmGet$latitude();
    }

    public void setLatitude(Double latitude) {
        realmSet$latitude(latitude);
    }

    public Video getVideo() {
        return realmGet$video();
    }

    public void setVideo(Video video) {
        realmSet$video(video);
    }

    /**
     * Returns the primitive field, so it yields false when the profile was never marked as a
     * friend.
     */
    public boolean isFriend() {
        return realmGet$isFriend();
    }

    public void setFriend(boolean friend) {
        realmSet$isFriend(friend);
    }

    /**
     * Each realmGet$ method returns its field unchanged, and each public getter delegates here
     * instead of reading the field.
     */
    @Override
    public String realmGet$about() {
        return about;
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    /**
     * Declared with the raw RealmList type; getEducationBackground widens it to List<Integer>
     * without checking element types.
     */
    @Override
    public RealmList realmGet$educationBackground() {
        return educationBackground;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public String realmGet$fullName() {
        return fullName;
    }

    @Override
    public Integer realmGet$gender() {
        return gender;
    }

    @Override
    public boolean realmGet$isFriend() {
        return isFriend;
    }

    @Override
    public Boolean realmGet$isNotificationOn() {
        return isNotificationOn;
    }

    @Override
    public RealmList realmGet$languages() {
        return languages;
    }

    @Override
    public Double realmGet$latitude() {
        return latitude;
    }

    @Override
    public Double realmGet$longitude() {
        return longitude;
    }

    @Override
    public Integer realmGet$maritalStatus() {
        return maritalStatus;
    }

    @Override
    public String realmGet$phoneNumber() {
        return phoneNumber;
    }

    @Override
    public Photo realmGet$photo() {
        return photo;
    }

    @Override
    public Boolean realmGet$privatize() {
        return privatize;
    }

    @Override
    public RealmList realmGet$specialities() {
        return specialities;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public Video realmGet$video() {
        return video;
    }

    @Override
    public String realmGet$zipCode() {
        return zipCode;
    }

    /**
     * Each realmSet$ method assigns its argument directly, with no null check or copy.
     */
    @Override
    public void realmSet$about(String about) {
        this.about = about;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    /**
     * Stores the given list as is, unlike setEducationBackground, which copies first; a list
     * passed here stays shared with the caller.
     */
    @Override
    public void realmSet$educationBackground(RealmList educationBackground) {
        this.educationBackground = educationBackground;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$fullName(String fullName) {
        this.fullName = fullName;
    }

    @Override
    public void realmSet$gender(Integer gender) {
        this.gender = gender;
    }

    @Override
    public void realmSet$isFriend(boolean friend) {
        this.isFriend = friend;
    }

    @Override
    public void realmSet$isNotificationOn(Boolean notificationOn) {
        this.isNotificationOn = notificationOn;
    }

    /**
     * Stores the given list without copying; setLanguages always passes a list it has just built.
     */
    @Override
    public void realmSet$languages(RealmList languages) {
        this.languages = languages;
    }

    @Override
    public void realmSet$latitude(Double latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$longitude(Double longitude) {
        this.longitude = longitude;
    }

    @Override
    public void realmSet$maritalStatus(Integer maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    @Override
    public void realmSet$phoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void realmSet$photo(Photo photo) {
        this.photo = photo;
    }

    @Override
    public void realmSet$privatize(Boolean privatize) {
        this.privatize = privatize;
    }

    /**
     * Stores the given list without copying; setSpecialities passes a freshly built list.
     */
    @Override
    public void realmSet$specialities(RealmList specialities) {
        this.specialities = specialities;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public void realmSet$video(Video video) {
       this.video = video;
    }

    @Override
    public void realmSet$zipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}

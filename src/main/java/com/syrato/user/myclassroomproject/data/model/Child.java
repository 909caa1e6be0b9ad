package com.syrato.user.myclassroomproject.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrato.user.myclassroomproject.data.model.photo.Origin;
import com.syrato.user.myclassroomproject.data.model.photo.Photo;
import com.syrato.user.myclassroomproject.data.model.photo.Preview;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

/**
 * A user's child: sent as the body of childrens/add and received in children lists, lesson
 * attendees and class students. Stored by Realm and handed to dialogs as a Parcelable; selected is
 * the pick state of the child-pick dialog.
 */
public class Child extends RealmObject implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    /**
     * Filled by the server; a child built with the constructor has none until it is sent.
     */
    @SerializedName("fullName")
    @Expose
    private String fullName;
    @SerializedName("gender")
    @Expose
    private int gender;
    @SerializedName("allergies")
    @Expose
    private RealmList<String> allergies = new RealmList<>();
    @SerializedName("dateOfBirth")
    @Expose
    private String dateOfBirth;
    @SerializedName("image")
    @Expose
    private Photo photo;

    private boolean selected;

    /**
     * No args constructor for use in serialization
     */
    public Child() {
    }

    /**
     * Copies the allergies into a RealmList; dateOfBirth may be null when no date was picked.
     */
    public Child(String firstName, String lastName, int gender, List<String> allergies, String dateOfBirth) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        // A null list throws here; pass an empty list for a child with no allergies.
        this.allergies.addAll(allergies);
        this.dateOfBirth = dateOfBirth;
    }

    /**
     * Reads the fields in the order writeToParcel writes them. The photo travels as its two paths.
     */
    protected Child(Parcel in) {
        id = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        fullName = in.readString();
        gender = in.readInt();
        // Reads into the list the field initializer already created, which runs before this
        // constructor body.
        in.readStringList(allergies);
        dateOfBirth = in.readString();
        String previewPath = in.readString();
        String originPath = in.readString();
        // Photo stays null when neither path was written, as for a child parcelled without one.
        if (previewPath != null || originPath != null) {
            photo = new Photo();
            if (previewPath != null) {
                Preview preview = new Preview();
                preview.setPath(previewPath);
                photo.setPreview(preview);
            }
            if (originPath != null) {
                Origin origin = new Origin();
                origin.setPath(originPath);
                photo.setOrigin(origin);
            }
        }
        // Written last and read last; any change to the order in one method must be made in the
        // other, or every later field reads wrong.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(fullName);
        dest.writeInt(gender);
        dest.writeStringList(allergies);
        dest.writeString(dateOfBirth);
        // Only the preview and origin paths are written, so other Photo fields are lost across the
        // parcel.
        dest.writeString(photo != null && photo.getPreview() != null ? photo.getPreview().getPath() : null);
        dest.writeString(photo != null && photo.getOrigin() != null ? photo.getOrigin().getPath() : null);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this by the exact name CREATOR, so it must stay public static final.
     */
    public static final Creator<Child> CREATOR = new Creator<Child>() {
        @Override
        public Child createFromParcel(Parcel in) {
            return new Child(in);
        }

        @Override
        public Child[] newArray(int size) {
            return new Child[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public Photo getPhoto() {
        return photo;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

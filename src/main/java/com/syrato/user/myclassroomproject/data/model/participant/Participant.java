/*
 * Holds a participant's id, name and optional image path as a Realm-persisted object that can also
 * travel through an Android Parcel. writeToParcel and the Parcel constructor move the three
 * strings in one fixed order, and CREATOR rebuilds instances through that constructor.
 */
package com.syrato.user.myclassroomproject.data.model.participant;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

public class Participant extends RealmObject implements Parcelable {

    private String id;
    private String name;
    private String imagePath;

    /**
     * imagePath is left null here, and writeToParcel still writes that null, which reads back as
     * null.
     */
    public Participant(String id, String name){
        setId(id);
        setName(name);
    }

    public Participant(String id, String name, String imagePath){
        setId(id);
        setName(name);
        setImagePath(imagePath);
    }

    /**
     * Reads id, name then imagePath, the same order writeToParcel writes them; reordering either
     * side swaps the fields.
     */
    protected Participant(Parcel in) {
        id = in.readString();
        name = in.readString();
        imagePath = in.readString();
    }

    /**
     * Realm needs a public no-argument constructor on its model classes; all three fields start as
     * null.
     */
    public Participant (){
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(imagePath);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only plain strings are written and no file descriptors are involved.
        return 0;
    }

    /**
     * Receivers call createFromParcel, which goes through the protected constructor, so that
     * constructor's read order must match writeToParcel.
     */
    public static final Creator<Participant> CREATOR = new Creator<Participant>() {
        @Override
        public Participant createFromParcel(Parcel in) {
            return new Participant(in);
        }

        @Override
        public Participant[] newArray(int size) {
            return new Participant[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

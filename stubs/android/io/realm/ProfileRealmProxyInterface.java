// Stand-in for the io.realm.ProfileRealmProxyInterface that Realm's annotation processor
// generates: the field accessors Profile implements. The in-memory store does not use them.
package io.realm;

import com.syrato.user.myclassroomproject.data.model.Video;
import com.syrato.user.myclassroomproject.data.model.photo.Photo;

public interface ProfileRealmProxyInterface {

    String realmGet$userId();

    void realmSet$userId(String value);

    String realmGet$fullName();

    void realmSet$fullName(String value);

    String realmGet$email();

    void realmSet$email(String value);

    String realmGet$phoneNumber();

    void realmSet$phoneNumber(String value);

    String realmGet$zipCode();

    void realmSet$zipCode(String value);

    Integer realmGet$maritalStatus();

    void realmSet$maritalStatus(Integer value);

    Integer realmGet$gender();

    void realmSet$gender(Integer value);

    String realmGet$about();

    void realmSet$about(String value);

    RealmList<Integer> realmGet$languages();

    void realmSet$languages(RealmList<Integer> value);

    Photo realmGet$photo();

    void realmSet$photo(Photo value);

    RealmList<Integer> realmGet$educationBackground();

    void realmSet$educationBackground(RealmList<Integer> value);

    RealmList<Integer> realmGet$specialities();

    void realmSet$specialities(RealmList<Integer> value);

    Double realmGet$latitude();

    void realmSet$latitude(Double value);

    Double realmGet$longitude();

    void realmSet$longitude(Double value);

    Video realmGet$video();

    void realmSet$video(Video value);

    String realmGet$address();

    void realmSet$address(String value);

    Boolean realmGet$privatize();

    void realmSet$privatize(Boolean value);

    Boolean realmGet$isNotificationOn();

    void realmSet$isNotificationOn(Boolean value);

    boolean realmGet$isFriend();

    void realmSet$isFriend(boolean value);
}

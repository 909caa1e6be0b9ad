// Stand-in for the io.realm.HomeModelRealmProxyInterface that Realm's annotation processor
// generates, declared so the generated HomeModelRealmProxy compiles; the in-memory store does not use it.
package io.realm;

import com.syrato.user.myclassroomproject.data.model.Child;
import com.syrato.user.myclassroomproject.data.model.Review;
import com.syrato.user.myclassroomproject.data.model.area.ZipCodeResponse;
import com.syrato.user.myclassroomproject.data.model.friends.Friend;
import com.syrato.user.myclassroomproject.data.model.home.SkillItem;
import com.syrato.user.myclassroomproject.data.model.lessons.CalendarLessonItem;
import com.syrato.user.myclassroomproject.data.model.participant.Participant;
import com.syrato.user.myclassroomproject.data.model.profile.Profile;

public interface HomeModelRealmProxyInterface {

    Profile realmGet$profile();

    void realmSet$profile(Profile value);

    ZipCodeResponse realmGet$zipCodeResponse();

    void realmSet$zipCodeResponse(ZipCodeResponse value);

    RealmList<Friend> realmGet$friends();

    void realmSet$friends(RealmList<Friend> value);

    RealmList<Child> realmGet$children();

    void realmSet$children(RealmList<Child> value);

    RealmList<Friend> realmGet$guardians();

    void realmSet$guardians(RealmList<Friend> value);

    Integer realmGet$unreadNotifications();

    void realmSet$unreadNotifications(Integer value);

    RealmList<CalendarLessonItem> realmGet$lessons();

    void realmSet$lessons(RealmList<CalendarLessonItem> value);

    RealmList<Review> realmGet$reviews();

    void realmSet$reviews(RealmList<Review> value);

    RealmList<Participant> realmGet$childrenParticipants();

    void realmSet$childrenParticipants(RealmList<Participant> value);

    RealmList<Participant> realmGet$friendsParticipants();

    void realmSet$friendsParticipants(RealmList<Participant> value);

    RealmList<Participant> realmGet$guardianParticipants();

    void realmSet$guardianParticipants(RealmList<Participant> value);

    RealmList<SkillItem> realmGet$skillList();

    void realmSet$skillList(RealmList<SkillItem> value);
}

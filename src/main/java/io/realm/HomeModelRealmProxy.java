/*
 * Backs the HomeModel entity with one row of a Realm table. Each realmGet$/realmSet$ accessor
 * reads or writes a column of that row through the shared ProxyState, whose Realm and Row are
 * injected by realm$injectObjectContext before the constructor marks construction finished.
 * HomeModelColumnInfo resolves the twelve column indices by name from the schema, and the static
 * schema builder and field-name list declare the same twelve properties. The static helpers move
 * data into and out of the database: JSON objects and streams become managed objects, copy and
 * insert write unmanaged graphs, and createDetachedCopy reads a depth-limited unmanaged copy back
 * out. Identity-keyed caches passed through these recursive helpers let a source object reached
 * again through another link reuse its first result, so shared or cyclic references are written
 * once.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.syrato.user.myclassroomproject.data.model.Child;
import com.syrato.user.myclassroomproject.data.model.Review;
import com.syrato.user.myclassroomproject.data.model.area.ZipCodeResponse;
import com.syrato.user.myclassroomproject.data.model.friends.Friend;
import com.syrato.user.myclassroomproject.data.model.home.HomeModel;
import com.syrato.user.myclassroomproject.data.model.home.SkillItem;
import com.syrato.user.myclassroomproject.data.model.lessons.CalendarLessonItem;
import com.syrato.user.myclassroomproject.data.model.participant.Participant;
import com.syrato.user.myclassroomproject.data.model.profile.Profile;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses HomeModel so that, on a managed instance, property access goes through the accessors
 * below. Those accessors read and write the row held in proxyState rather than the inherited Java
 * fields, and the only per-instance data kept here are the column info, the proxy state and the
 * lazily built list wrappers.
 */
public class HomeModelRealmProxy extends HomeModel
        implements RealmObjectProxy, HomeModelRealmProxyInterface {

    /**
     * Holds the column index of each HomeModel property in the table of one schema. Every accessor
     * reads its index from here, so a wrong or stale index makes reads and writes land in the
     * wrong column.
     */
    static final class HomeModelColumnInfo extends ColumnInfo {
        /**
         * Each field is the column index of the property whose name, without the Index suffix, is
         * passed to addColumnDetails in the schema constructor; the values only hold for the
         * schema they were read from.
         */
        long profileIndex;
        long zipCodeResponseIndex;
        long friendsIndex;
        long childrenIndex;
        long guardiansIndex;
        /**
         * The only column that is not a link: it stores a nullable integer, while the other eleven
         * indices point at single object links or link lists.
         */
        long unreadNotificationsIndex;
        long lessonsIndex;
        long reviewsIndex;
        long childrenParticipantsIndex;
        long friendsParticipantsIndex;
        long guardianParticipantsIndex;
        long skillListIndex;

        /**
         * Looks up the HomeModel object schema by its class name and resolves each of the twelve
         * columns by property name, so these names must match the ones in
         * createExpectedObjectSchemaInfo and FIELD_NAMES exactly.
         */
        HomeModelColumnInfo(OsSchemaInfo schemaInfo) {
            // The count passed to the base class is twelve, one per addColumnDetails call below.
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("HomeModel");
            this.profileIndex = addColumnDetails("profile", objectSchemaInfo);
            this.zipCodeResponseIndex = addColumnDetails("zipCodeResponse", objectSchemaInfo);
            this.friendsIndex = addColumnDetails("friends", objectSchemaInfo);
            this.childrenIndex = addColumnDetails("children", objectSchemaInfo);
            this.guardiansIndex = addColumnDetails("guardians", objectSchemaInfo);
            this.unreadNotificationsIndex = addColumnDetails("unreadNotifications", objectSchemaInfo);
            this.lessonsIndex = addColumnDetails("lessons", objectSchemaInfo);
            this.reviewsIndex = addColumnDetails("reviews", objectSchemaInfo);
            this.childrenParticipantsIndex = addColumnDetails("childrenParticipants", objectSchemaInfo);
            this.friendsParticipantsIndex = addColumnDetails("friendsParticipants", objectSchemaInfo);
            this.guardianParticipantsIndex = addColumnDetails("guardianParticipants", objectSchemaInfo);
            this.skillListIndex = addColumnDetails("skillList", objectSchemaInfo);
        }

        /**
         * Builds a copy of another column info with the chosen mutability; the base constructor
         * takes the shared part, and copy(src, this) then moves over all twelve indices.
         */
        HomeModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets the base ColumnInfo duplicate this object without knowing its concrete type; the
         * result carries the same twelve indices.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new HomeModelColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to HomeModelColumnInfo, so passing column info of another model
         * class throws ClassCastException. Each of the twelve indices has to be listed here; a
         * field left out would keep its previous value in the destination, which is zero for an
         * instance just built by the copy constructor.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final HomeModelColumnInfo src = (HomeModelColumnInfo) rawSrc;
            final HomeModelColumnInfo dst = (HomeModelColumnInfo) rawDst;
            dst.profileIndex = src.profileIndex;
            dst.zipCodeResponseIndex = src.zipCodeResponseIndex;
            dst.friendsIndex = src.friendsIndex;
            dst.childrenIndex = src.childrenIndex;
            dst.guardiansIndex = src.guardiansIndex;
            dst.unreadNotificationsIndex = src.unreadNotificationsIndex;
            dst.lessonsIndex = src.lessonsIndex;
            dst.reviewsIndex = src.reviewsIndex;
            dst.childrenParticipantsIndex = src.childrenParticipantsIndex;
            dst.friendsParticipantsIndex = src.friendsParticipantsIndex;
            dst.guardianParticipantsIndex = src.guardianParticipantsIndex;
            dst.skillListIndex = src.skillListIndex;
        }
    }

    /**
     * Assigned only in realm$injectObjectContext from the object context; it stays null until that
     * method has run.
     */
    private HomeModelColumnInfo columnInfo;
    /**
     * Carries the Realm, the Row and the construction flags for this object. Every accessor starts
     * from it, so it has to be injected before any accessor, toString, hashCode or equals is
     * called.
     */
    private ProxyState<HomeModel> proxyState;
    /**
     * Filled on first use by realmGet$friends and returned on every later call; the eight list
     * fields below work the same way for the other link-list columns.
     */
    private RealmList<Friend> friendsRealmList;
    private RealmList<Child> childrenRealmList;
    private RealmList<Friend> guardiansRealmList;
    private RealmList<CalendarLessonItem> lessonsRealmList;
    private RealmList<Review> reviewsRealmList;
    private RealmList<Participant> childrenParticipantsRealmList;
    private RealmList<Participant> friendsParticipantsRealmList;
    private RealmList<Participant> guardianParticipantsRealmList;
    private RealmList<SkillItem> skillListRealmList;

    /**
     * Built once at class load from createExpectedObjectSchemaInfo and handed out by
     * getExpectedObjectSchemaInfo, so every caller gets the same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Package-private, so managed instances are built from inside the io.realm package rather than
     * by application code.
     */
    HomeModelRealmProxy() {
        // proxyState has no initializer, so it must already have been set by
        // realm$injectObjectContext when this line runs, or it throws NullPointerException.
        // Clearing the construction flag ends the window in which the setters treat writes as
        // default values and honour the excluded field set.
        proxyState.setConstructionFinished();
    }

    /**
     * Returns at once when proxyState is already set, so a second call never replaces the Realm or
     * Row of an object. Otherwise it copies the Realm, Row, column info, default-value flag and
     * excluded field names from BaseRealm.objectContext, which the caller must have filled before
     * building this proxy.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context carries HomeModelColumnInfo; a context prepared for another
        // model class makes it throw ClassCastException.
        this.columnInfo = (HomeModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<HomeModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks that the Realm is still usable, returns null for an empty link, and otherwise
     * resolves the linked row index to a Profile of the same Realm. The false flag and empty list
     * mean that Profile is built without default values or excluded fields.
     */
    @SuppressWarnings("cast")
    public Profile realmGet$profile() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.profileIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Profile.class, proxyState.getRow$realm().getLink(columnInfo.profileIndex), false, Collections.<String>emptyList());
    }

    /**
     * Has two paths. While the object is under construction the write is a default value: it is
     * dropped when defaults are not accepted or when profile is in the excluded set, and an
     * unmanaged Profile is first copied into the Realm so there is a row index to link to. After
     * construction the value must already be managed, since it goes straight to checkValidObject
     * and the cast to RealmObjectProxy.
     */
    public void realmSet$profile(Profile value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("profile")) {
                return;
            }
            // Only the construction path copies an unmanaged value. The cast to Realm assumes the
            // typed Realm rather than another BaseRealm subtype.
            if (value != null && !RealmObject.isManaged(value)) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.profileIndex);
            } else {
                proxyState.checkValidObject(value);
                // Writes through the Table with this row index, the target row index and the
                // trailing true flag used on the construction path, instead of through Row.setLink
                // as the path below does.
                row.getTable().setLink(columnInfo.profileIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            // Returning here skips the checkIfValid call and the second write below.
            return;
        }

        // A closed or otherwise invalid Realm is rejected before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.profileIndex);
        } else {
            proxyState.checkValidObject(value);
            // Stores only the row index of the target; the Profile object passed in is not kept by
            // this proxy.
            proxyState.getRow$realm().setLink(columnInfo.profileIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Same flow as realmGet$profile for the zipCodeResponse link: null when the link column is
     * empty, otherwise a ZipCodeResponse bound to the linked row.
     */
    @SuppressWarnings("cast")
    public ZipCodeResponse realmGet$zipCodeResponse() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.zipCodeResponseIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(ZipCodeResponse.class, proxyState.getRow$realm().getLink(columnInfo.zipCodeResponseIndex), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$profile for the zipCodeResponse column, with the same default-value and
     * excluded-field rules while under construction. A value set after construction must already
     * be managed in this Realm, and null clears the link without deleting the linked object.
     */
    public void realmSet$zipCodeResponse(ZipCodeResponse value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("zipCodeResponse")) {
                return;
            }
            // An unmanaged ZipCodeResponse gets a row here so that its index can be linked below;
            // a managed one is linked as it is.
            if (value != null && !RealmObject.isManaged(value)) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.zipCodeResponseIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.zipCodeResponseIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.zipCodeResponseIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.zipCodeResponseIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Builds the RealmList over the row's link list once and then returns the same instance. It is
     * a live view, so changes made through realmSet$friends or through the list itself show in
     * every reference already handed out.
     */
    public RealmList<Friend> realmGet$friends() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (friendsRealmList != null) {
            return friendsRealmList;
        } else {
            // getModelList wraps the native link list for this row and column; the RealmList
            // created from it reads and writes that list directly.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.friendsIndex);
            friendsRealmList = new RealmList<Friend>(Friend.class, osList, proxyState.getRealm$realm());
            return friendsRealmList;
        }
    }

    /**
     * Replaces the whole friends link list. Under construction the default-value checks apply, and
     * an unmanaged input list is rebuilt so that its unmanaged items are copied into the Realm.
     * Unlike the single-link setters, this path does not return; it falls through to the same
     * write as a normal call.
     */
    public void realmSet$friends(RealmList<Friend> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("friends")) {
                return;
            }
            // A managed input list is used as it is. An unmanaged one is only iterated, and a new
            // list is built in its place, so the caller's list is not changed here.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Friend> original = value;
                value = new RealmList<Friend>();
                for (Friend item : original) {
                    // Null items and already managed items are kept as they are; any other item is
                    // copied into the Realm. For example, a list with one managed friend and two
                    // unmanaged ones yields the same managed object plus two fresh copies, in the
                    // original order.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.friendsIndex);
        // Equal sizes let each slot be overwritten in place with setRow. For example, with three
        // stored links and a three-item value, slots 0, 1 and 2 are re-pointed and nothing is
        // removed.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // Each item must be a managed proxy, because only its row index is written into
                // the list.
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Different sizes, or a null value, clear the stored list first, so null ends as an
            // empty list rather than a null one. For example, three stored links and a two-item
            // value become removeAll followed by two addRow calls.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same lazy, cached live view as realmGet$friends, here over the children link list of Child
     * objects.
     */
    public RealmList<Child> realmGet$children() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (childrenRealmList != null) {
            return childrenRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.childrenIndex);
            childrenRealmList = new RealmList<Child>(Child.class, osList, proxyState.getRealm$realm());
            return childrenRealmList;
        }
    }

    /**
     * Same replacement rules as realmSet$friends for the children column: setRow in place when the
     * lengths match, otherwise clear and append, with null ending as an empty list.
     */
    public void realmSet$children(RealmList<Child> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("children")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Child> original = value;
                value = new RealmList<Child>();
                for (Child item : original) {
                    // Only items without a row are copied; a null item is carried over unchanged
                    // and then reaches checkValidObject in the write below.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.childrenIndex);
        // Matching lengths keep the existing list entries and only change which Child row each
        // slot points to.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // A length change rebuilds the list from scratch, so the stored order ends up equal to
            // the order of value.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Guardians are stored as Friend objects, the same target class as friends, but in a separate
     * link-list column with its own cached wrapper.
     */
    public RealmList<Friend> realmGet$guardians() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (guardiansRealmList != null) {
            return guardiansRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.guardiansIndex);
            guardiansRealmList = new RealmList<Friend>(Friend.class, osList, proxyState.getRealm$realm());
            return guardiansRealmList;
        }
    }

    /**
     * Replaces the guardians link list with the rules of realmSet$friends. Since both lists link
     * Friend rows, one managed Friend can appear in both and is then linked twice to a single row.
     */
    public void realmSet$guardians(RealmList<Friend> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("guardians")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Friend> original = value;
                value = new RealmList<Friend>();
                for (Friend item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.guardiansIndex);
        // For example, two stored guardians and a two-item value become two setRow calls at slots
        // 0 and 1.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Any other length, or null, clears the list before appending; null then returns with
            // the list empty.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Returns null when the column holds null; otherwise the stored long is narrowed with an int
     * cast, so a stored 7 comes back as Integer 7.
     */
    public Integer realmGet$unreadNotifications() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.unreadNotificationsIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.unreadNotificationsIndex);
    }

    /**
     * Unlike the link setters, the construction path here checks only the default-value flag and
     * not the excluded field set, so a default is written even when JSON input supplies this
     * field; createOrUpdateUsingJsonObject then writes the JSON value afterwards.
     */
    public void realmSet$unreadNotifications(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Uses the Table-level write with the trailing true flag, as the link setters do
                // while under construction.
                row.getTable().setNull(columnInfo.unreadNotificationsIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.unreadNotificationsIndex, row.getIndex(), (int) value, true);
            }
            return;
        }

        // After construction, null clears the column and any other value is stored as its int
        // value widened to long; for example, 3 is stored as 3L.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.unreadNotificationsIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.unreadNotificationsIndex, (int) value);
        }
    }

    /**
     * Cached live view over the lessons link list of CalendarLessonItem rows, built on first call
     * as in realmGet$friends.
     */
    public RealmList<CalendarLessonItem> realmGet$lessons() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (lessonsRealmList != null) {
            return lessonsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.lessonsIndex);
            lessonsRealmList = new RealmList<CalendarLessonItem>(CalendarLessonItem.class, osList, proxyState.getRealm$realm());
            return lessonsRealmList;
        }
    }

    /**
     * Replaces the lessons link list with the rules of realmSet$friends; under construction,
     * unmanaged CalendarLessonItem entries are copied into the Realm first.
     */
    public void realmSet$lessons(RealmList<CalendarLessonItem> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("lessons")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<CalendarLessonItem> original = value;
                value = new RealmList<CalendarLessonItem>();
                for (CalendarLessonItem item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.lessonsIndex);
        // For example, four stored lessons and a four-item value keep the list length and re-point
        // each of the four slots.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Otherwise the old entries are dropped and value is appended in order; the linked
            // CalendarLessonItem rows themselves are not deleted.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Cached live view over the reviews link list of Review rows, created on first access.
     */
    public RealmList<Review> realmGet$reviews() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (reviewsRealmList != null) {
            return reviewsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.reviewsIndex);
            reviewsRealmList = new RealmList<Review>(Review.class, osList, proxyState.getRealm$realm());
            return reviewsRealmList;
        }
    }

    /**
     * Replaces the reviews link list with the rules of realmSet$friends: in place for equal
     * lengths, clear and append otherwise, empty for null.
     */
    public void realmSet$reviews(RealmList<Review> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("reviews")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Review> original = value;
                value = new RealmList<Review>();
                for (Review item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.reviewsIndex);
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // A null value stops right after clearing, leaving no reviews linked.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Cached live view over the childrenParticipants link list of Participant rows.
     */
    public RealmList<Participant> realmGet$childrenParticipants() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (childrenParticipantsRealmList != null) {
            return childrenParticipantsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.childrenParticipantsIndex);
            childrenParticipantsRealmList = new RealmList<Participant>(Participant.class, osList, proxyState.getRealm$realm());
            return childrenParticipantsRealmList;
        }
    }

    /**
     * Replaces the childrenParticipants list with the rules of realmSet$friends; the two other
     * Participant lists are separate columns and are not affected.
     */
    public void realmSet$childrenParticipants(RealmList<Participant> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("childrenParticipants")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Participant> original = value;
                value = new RealmList<Participant>();
                for (Participant item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.childrenParticipantsIndex);
        // Equal sizes, for example one stored and one new participant, mean a single setRow at
        // slot 0.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Cached live view over the friendsParticipants link list of Participant rows.
     */
    public RealmList<Participant> realmGet$friendsParticipants() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (friendsParticipantsRealmList != null) {
            return friendsParticipantsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.friendsParticipantsIndex);
            friendsParticipantsRealmList = new RealmList<Participant>(Participant.class, osList, proxyState.getRealm$realm());
            return friendsParticipantsRealmList;
        }
    }

    /**
     * Replaces the friendsParticipants list with the rules of realmSet$friends; its excluded-field
     * key is the string friendsParticipants.
     */
    public void realmSet$friendsParticipants(RealmList<Participant> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("friendsParticipants")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Participant> original = value;
                value = new RealmList<Participant>();
                for (Participant item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.friendsParticipantsIndex);
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // A length mismatch, such as zero stored and two new participants, clears the list and
            // appends both.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Cached live view over the guardianParticipants link list of Participant rows.
     */
    public RealmList<Participant> realmGet$guardianParticipants() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (guardianParticipantsRealmList != null) {
            return guardianParticipantsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.guardianParticipantsIndex);
            guardianParticipantsRealmList = new RealmList<Participant>(Participant.class, osList, proxyState.getRealm$realm());
            return guardianParticipantsRealmList;
        }
    }

    /**
     * Replaces the guardianParticipants list with the rules of realmSet$friends; the same managed
     * Participant may also sit in the other two Participant lists.
     */
    public void realmSet$guardianParticipants(RealmList<Participant> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("guardianParticipants")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Participant> original = value;
                value = new RealmList<Participant>();
                for (Participant item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.guardianParticipantsIndex);
        // For equal lengths each slot is re-pointed; a null value never takes this branch because
        // of the null check.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Cached live view over the skillList link list of SkillItem rows.
     */
    public RealmList<SkillItem> realmGet$skillList() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (skillListRealmList != null) {
            return skillListRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.skillListIndex);
            skillListRealmList = new RealmList<SkillItem>(SkillItem.class, osList, proxyState.getRealm$realm());
            return skillListRealmList;
        }
    }

    /**
     * Replaces the skillList link list with the rules of realmSet$friends, copying unmanaged
     * SkillItem entries only while under construction.
     */
    public void realmSet$skillList(RealmList<SkillItem> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("skillList")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<SkillItem> original = value;
                value = new RealmList<SkillItem>();
                for (SkillItem item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.skillListIndex);
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Clearing first makes the stored list match value exactly, including its order; null
            // leaves it empty.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Declares the table layout this class expects: the class name, twelve persisted properties
     * and zero computed ones. Two properties are single object links, nine are link lists and
     * unreadNotifications is a plain integer; the target names given here must match the names the
     * linked classes register.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("HomeModel", 12, 0);
        builder.addPersistedLinkProperty("profile", RealmFieldType.OBJECT, "Profile");
        builder.addPersistedLinkProperty("zipCodeResponse", RealmFieldType.OBJECT, "ZipCodeResponse");
        builder.addPersistedLinkProperty("friends", RealmFieldType.LIST, "Friend");
        builder.addPersistedLinkProperty("children", RealmFieldType.LIST, "Child");
        builder.addPersistedLinkProperty("guardians", RealmFieldType.LIST, "Friend");
        // The three false flags mark the integer as not a primary key, not indexed and not
        // required, which lets it hold null and lets the Integer accessors return null.
        builder.addPersistedProperty("unreadNotifications", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedLinkProperty("lessons", RealmFieldType.LIST, "CalendarLessonItem");
        builder.addPersistedLinkProperty("reviews", RealmFieldType.LIST, "Review");
        builder.addPersistedLinkProperty("childrenParticipants", RealmFieldType.LIST, "Participant");
        builder.addPersistedLinkProperty("friendsParticipants", RealmFieldType.LIST, "Participant");
        builder.addPersistedLinkProperty("guardianParticipants", RealmFieldType.LIST, "Participant");
        builder.addPersistedLinkProperty("skillList", RealmFieldType.LIST, "SkillItem");
        return builder.build();
    }

    /**
     * Returns the instance built at class load; every caller shares it.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column indices against the schema passed in; a new instance is built per call,
     * since indices belong to the table that schema describes.
     */
    public static HomeModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new HomeModelColumnInfo(schemaInfo);
    }

    /**
     * The name under which the table and schema entries for this class are found; it matches the
     * string used in the schema builder and in the column info constructor.
     */
    public static String getSimpleClassName() {
        return "HomeModel";
    }

    /**
     * Lists the twelve persisted properties in declaration order; it is wrapped as unmodifiable so
     * callers cannot change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Capacity twelve matches the twelve add calls below.
        List<String> field_names = new ArrayList<String>(12);
        field_names.add("profile");
        field_names.add("zipCodeResponse");
        field_names.add("friends");
        field_names.add("children");
        field_names.add("guardians");
        field_names.add("unreadNotifications");
        field_names.add("lessons");
        field_names.add("reviews");
        field_names.add("childrenParticipants");
        field_names.add("friendsParticipants");
        field_names.add("guardianParticipants");
        field_names.add("skillList");
        FIELD_NAMES = Collections.unmodifiableList(field_names);
    }

    /**
     * Returns the shared unmodifiable list; callers must not try to add to it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a managed HomeModel from a JSON object and fills each property present in it.
     * HomeModel has no primary key, so a new row is created on each call, and the update flag is
     * only passed on to the linked classes. Keys absent from the JSON keep whatever defaults were
     * applied at creation, and no step here removes the row if a JSONException is thrown part way.
     */
    @SuppressWarnings("cast")
    public static HomeModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the link fields the JSON will supply, so createObjectInternal does not write
        // constructor defaults into columns about to be overwritten. Sized for the eleven link
        // fields checked below; unreadNotifications is not listed. For example, JSON with only
        // profile and friends gives a two-entry list.
        final List<String> excludeFields = new ArrayList<String>(11);
        if (json.has("profile")) {
            excludeFields.add("profile");
        }
        if (json.has("zipCodeResponse")) {
            excludeFields.add("zipCodeResponse");
        }
        if (json.has("friends")) {
            excludeFields.add("friends");
        }
        if (json.has("children")) {
            excludeFields.add("children");
        }
        if (json.has("guardians")) {
            excludeFields.add("guardians");
        }
        if (json.has("lessons")) {
            excludeFields.add("lessons");
        }
        if (json.has("reviews")) {
            excludeFields.add("reviews");
        }
        if (json.has("childrenParticipants")) {
            excludeFields.add("childrenParticipants");
        }
        if (json.has("friendsParticipants")) {
            excludeFields.add("friendsParticipants");
        }
        if (json.has("guardianParticipants")) {
            excludeFields.add("guardianParticipants");
        }
        if (json.has("skillList")) {
            excludeFields.add("skillList");
        }
        // The true flag lets default values from the HomeModel constructor be applied to each
        // column not named in excludeFields.
        HomeModel obj = realm.createObjectInternal(HomeModel.class, true, excludeFields);

        // The created object is a proxy, so the cast gives access to the realmSet$ and realmGet$
        // accessors used below.
        final HomeModelRealmProxyInterface objProxy = (HomeModelRealmProxyInterface) obj;
        if (json.has("profile")) {
            // An explicit JSON null clears the link; a nested object is created or updated through
            // the Profile proxy, with update forwarded, and then linked.
            if (json.isNull("profile")) {
                objProxy.realmSet$profile(null);
            } else {
                Profile profileObj = ProfileRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("profile"), update);
                objProxy.realmSet$profile(profileObj);
            }
        }
        // Same handling as profile: null clears the link, an object is imported through
        // ZipCodeResponseRealmProxy and then linked.
        if (json.has("zipCodeResponse")) {
            if (json.isNull("zipCodeResponse")) {
                objProxy.realmSet$zipCodeResponse(null);
            } else {
                ZipCodeResponse zipCodeResponseObj = ZipCodeResponseRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("zipCodeResponse"), update);
                objProxy.realmSet$zipCodeResponse(zipCodeResponseObj);
            }
        }
        if (json.has("friends")) {
            if (json.isNull("friends")) {
                objProxy.realmSet$friends(null);
            } else {
            // The list is cleared before appending, so it ends with exactly the array items in
            // array order. An explicit null instead goes through the setter, which after
            // construction also leaves an empty list.
            objProxy.realmGet$friends().clear();
            JSONArray array = json.getJSONArray("friends");
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws JSONException when an array element is not an object, so an
                // array containing null or a number stops the import at that item.
                JSONObject item = array.getJSONObject(i);
                Friend friendsItem = FriendRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                // realmGet$friends returns the cached list wrapper, so each add goes straight into
                // the stored link list.
                objProxy.realmGet$friends().add(friendsItem);
            }
            }
        }
        if (json.has("children")) {
            if (json.isNull("children")) {
                objProxy.realmSet$children(null);
            } else {
            // Rebuilds children from the JSON array, one Child imported per element, in array
            // order.
            objProxy.realmGet$children().clear();
            JSONArray array = json.getJSONArray("children");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Child childrenItem = ChildRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                objProxy.realmGet$children().add(childrenItem);
            }
            }
        }
        if (json.has("guardians")) {
            if (json.isNull("guardians")) {
                objProxy.realmSet$guardians(null);
            } else {
            // Rebuilds guardians from the array; each element is imported as a Friend, the same as
            // the friends list.
            objProxy.realmGet$guardians().clear();
            JSONArray array = json.getJSONArray("guardians");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Friend guardiansItem = FriendRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                objProxy.realmGet$guardians().add(guardiansItem);
            }
            }
        }
        if (json.has("unreadNotifications")) {
            if (json.isNull("unreadNotifications")) {
                objProxy.realmSet$unreadNotifications(null);
            } else {
                // getInt throws JSONException when the value cannot be read as a number; a JSON
                // null is handled above and stored as null.
                objProxy.realmSet$unreadNotifications((int) json.getInt("unreadNotifications"));
            }
        }
        if (json.has("lessons")) {
            if (json.isNull("lessons")) {
                objProxy.realmSet$lessons(null);
            } else {
            // Rebuilds lessons from the array, one CalendarLessonItem per element.
            objProxy.realmGet$lessons().clear();
            JSONArray array = json.getJSONArray("lessons");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                CalendarLessonItem lessonsItem = CalendarLessonItemRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                objProxy.realmGet$lessons().add(lessonsItem);
            }
            }
        }
        if (json.has("reviews")) {
            if (json.isNull("reviews")) {
                objProxy.realmSet$reviews(null);
            } else {
            // Rebuilds reviews from the array, one Review per element.
            objProxy.realmGet$reviews().clear();
            JSONArray array = json.getJSONArray("reviews");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Review reviewsItem = ReviewRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                objProxy.realmGet$reviews().add(reviewsItem);
            }
            }
        }
        if (json.has("childrenParticipants")) {
            if (json.isNull("childrenParticipants")) {
                objProxy.realmSet$childrenParticipants(null);
            } else {
            // Rebuilds childrenParticipants from the array, one Participant per element.
            objProxy.realmGet$childrenParticipants().clear();
            JSONArray array = json.getJSONArray("childrenParticipants");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Participant childrenParticipantsItem = ParticipantRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                objProxy.realmGet$childrenParticipants().add(childrenParticipantsItem);
            }
            }
        }
        if (json.has("friendsParticipants")) {
            if (json.isNull("friendsParticipants")) {
                objProxy.realmSet$friendsParticipants(null);
            } else {
            // Rebuilds friendsParticipants from the array, one Participant per element.
            objProxy.realmGet$friendsParticipants().clear();
            JSONArray array = json.getJSONArray("friendsParticipants");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Participant friendsParticipantsItem = ParticipantRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                objProxy.realmGet$friendsParticipants().add(friendsParticipantsItem);
            }
            }
        }
        if (json.has("guardianParticipants")) {
            if (json.isNull("guardianParticipants")) {
                objProxy.realmSet$guardianParticipants(null);
            } else {
            // Rebuilds guardianParticipants from the array, one Participant per element.
            objProxy.realmGet$guardianParticipants().clear();
            JSONArray array = json.getJSONArray("guardianParticipants");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Participant guardianParticipantsItem = ParticipantRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                objProxy.realmGet$guardianParticipants().add(guardianParticipantsItem);
            }
            }
        }
        if (json.has("skillList")) {
            if (json.isNull("skillList")) {
                objProxy.realmSet$skillList(null);
            } else {
            // Rebuilds skillList from the array, one SkillItem per element.
            objProxy.realmGet$skillList().clear();
            JSONArray array = json.getJSONArray("skillList");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                SkillItem skillListItem = SkillItemRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                objProxy.realmGet$skillList().add(skillListItem);
            }
            }
        }
        // The object returned is managed and already carries every link written above.
        return obj;
    }

    /**
     * Reads the JSON object token by token into a plain unmanaged HomeModel and copies the
     * finished graph into the Realm only after the closing brace is consumed. Nested objects are
     * read through the matching proxies' stream methods, and values under unlisted names are
     * skipped, so extra keys do not break parsing.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static HomeModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Starts from an unmanaged HomeModel, so the setters below are HomeModel's own, not the
        // column writers of this class.
        HomeModel obj = new HomeModel();
        final HomeModelRealmProxyInterface objProxy = (HomeModelRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("profile")) {
                // A JSON null has to be consumed with skipValue before moving on; otherwise the
                // next nextName call would find the null token instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$profile(null);
                } else {
                    Profile profileObj = ProfileRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$profile(profileObj);
                }
            } else if (name.equals("zipCodeResponse")) {
                // Null is consumed and stored as a null link; an object is read by the
                // ZipCodeResponse proxy's stream method.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$zipCodeResponse(null);
                } else {
                    ZipCodeResponse zipCodeResponseObj = ZipCodeResponseRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$zipCodeResponse(zipCodeResponseObj);
                }
            } else if (name.equals("friends")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$friends(null);
                } else {
                    // A fresh list is installed first so that the loop can append to it through
                    // realmGet$friends.
                    objProxy.realmSet$friends(new RealmList<Friend>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Friend item = FriendRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$friends().add(item);
                    }
                    // endArray must balance the beginArray above; each loop pass consumes exactly
                    // one array element through the nested reader.
                    reader.endArray();
                }
            } else if (name.equals("children")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$children(null);
                } else {
                    // Same array handling as friends: install an empty list, read each Child, then
                    // close the array.
                    objProxy.realmSet$children(new RealmList<Child>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Child item = ChildRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$children().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("guardians")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$guardians(null);
                } else {
                    // Guardians are read as Friend objects, like friends, into their own list.
                    objProxy.realmSet$guardians(new RealmList<Friend>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Friend item = FriendRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$guardians().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("unreadNotifications")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt throws when the token is not a number; null is consumed and stored
                    // as null in the branch below.
                    objProxy.realmSet$unreadNotifications((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$unreadNotifications(null);
                }
            } else if (name.equals("lessons")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lessons(null);
                } else {
                    // Lessons are read element by element into a fresh list of CalendarLessonItem.
                    objProxy.realmSet$lessons(new RealmList<CalendarLessonItem>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        CalendarLessonItem item = CalendarLessonItemRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$lessons().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("reviews")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$reviews(null);
                } else {
                    // Reviews are read element by element into a fresh list of Review.
                    objProxy.realmSet$reviews(new RealmList<Review>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Review item = ReviewRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$reviews().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("childrenParticipants")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$childrenParticipants(null);
                } else {
                    // childrenParticipants are read into a fresh list of Participant.
                    objProxy.realmSet$childrenParticipants(new RealmList<Participant>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Participant item = ParticipantRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$childrenParticipants().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("friendsParticipants")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$friendsParticipants(null);
                } else {
                    // friendsParticipants are read into a fresh list of Participant.
                    objProxy.realmSet$friendsParticipants(new RealmList<Participant>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Participant item = ParticipantRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$friendsParticipants().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("guardianParticipants")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$guardianParticipants(null);
                } else {
                    // guardianParticipants are read into a fresh list of Participant.
                    objProxy.realmSet$guardianParticipants(new RealmList<Participant>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Participant item = ParticipantRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$guardianParticipants().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("skillList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$skillList(null);
                } else {
                    // skillList is read into a fresh list of SkillItem.
                    objProxy.realmSet$skillList(new RealmList<SkillItem>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        SkillItem item = SkillItemRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$skillList().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // An unknown name has its whole value consumed, nested or not, so the reader stays
                // aligned on the next name.
                reader.skipValue();
            }
        }
        // endObject must balance the beginObject above; the loop has read every name and value by
        // this point.
        reader.endObject();
        // copyToRealm copies the whole graph into the Realm and returns the managed counterpart;
        // the unmanaged object built above is not itself attached.
        return realm.copyToRealm(obj);
    }

    /**
     * Copies one HomeModel into the Realm. A proxy managed by a Realm on the same path is returned
     * as it is, one from another thread is rejected, an object already copied in this operation
     * comes from the cache, and anything else goes to copy. HomeModel has no primary key, so
     * update only reaches the linked classes.
     */
    public static HomeModel copyOrUpdate(Realm realm, HomeModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Checked before the path comparison, so an object from the same file opened on
                // another thread is refused too.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same path means the object already lives in this database, so no copy is
                // made; a managed object from a different file falls through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to copies made earlier in the same operation, so an object
        // reached twice through links yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (HomeModel) cachedRealmObject;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a fresh row, then copies each property, recursing into the linked proxies'
     * copyOrUpdate for targets not yet in the cache. The copied object is returned managed.
     */
    public static HomeModel copy(Realm realm, HomeModel newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (HomeModel) cachedRealmObject;
        }

        // rejecting default values
        HomeModel realmObject = realm.createObjectInternal(HomeModel.class, false, Collections.<String>emptyList());
        // The false flag on createObjectInternal keeps constructor defaults out, since every
        // column is set below. The copy is put in the cache before any link is followed, so a
        // cycle that leads back to newObject resolves to this row; moving this line below the
        // links would send a cyclic graph into unbounded recursion.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        final HomeModelRealmProxyInterface realmObjectSource = (HomeModelRealmProxyInterface) newObject;
        final HomeModelRealmProxyInterface realmObjectCopy = (HomeModelRealmProxyInterface) realmObject;

        // A null link is written as null; a cached target is reused; otherwise the Profile graph
        // is copied recursively with the same cache and update flag.
        Profile profileObj = realmObjectSource.realmGet$profile();
        if (profileObj == null) {
            realmObjectCopy.realmSet$profile(null);
        } else {
            Profile cacheprofile = (Profile) cache.get(profileObj);
            if (cacheprofile != null) {
                realmObjectCopy.realmSet$profile(cacheprofile);
            } else {
                realmObjectCopy.realmSet$profile(ProfileRealmProxy.copyOrUpdate(realm, profileObj, update, cache));
            }
        }

        // Same three cases as profile: null, a cached copy, or a recursive copy through the
        // ZipCodeResponse proxy.
        ZipCodeResponse zipCodeResponseObj = realmObjectSource.realmGet$zipCodeResponse();
        if (zipCodeResponseObj == null) {
            realmObjectCopy.realmSet$zipCodeResponse(null);
        } else {
            ZipCodeResponse cachezipCodeResponse = (ZipCodeResponse) cache.get(zipCodeResponseObj);
            if (cachezipCodeResponse != null) {
                realmObjectCopy.realmSet$zipCodeResponse(cachezipCodeResponse);
            } else {
                realmObjectCopy.realmSet$zipCodeResponse(ZipCodeResponseRealmProxy.copyOrUpdate(realm, zipCodeResponseObj, update, cache));
            }
        }

        // For a non-null source list, the copy's list is cleared and rebuilt in order. Items
        // already in the cache reuse their copies, others are copied recursively; a null source
        // list leaves the copy's list as created.
        RealmList<Friend> friendsList = realmObjectSource.realmGet$friends();
        if (friendsList != null) {
            RealmList<Friend> friendsRealmList = realmObjectCopy.realmGet$friends();
            friendsRealmList.clear();
            for (int i = 0; i < friendsList.size(); i++) {
                Friend friendsItem = friendsList.get(i);
                Friend cachefriends = (Friend) cache.get(friendsItem);
                if (cachefriends != null) {
                    friendsRealmList.add(cachefriends);
                } else {
                    friendsRealmList.add(FriendRealmProxy.copyOrUpdate(realm, friendsItem, update, cache));
                }
            }
        }

        // Rebuilds the children list in source order, reusing cached Child copies.
        RealmList<Child> childrenList = realmObjectSource.realmGet$children();
        if (childrenList != null) {
            RealmList<Child> childrenRealmList = realmObjectCopy.realmGet$children();
            childrenRealmList.clear();
            for (int i = 0; i < childrenList.size(); i++) {
                Child childrenItem = childrenList.get(i);
                Child cachechildren = (Child) cache.get(childrenItem);
                if (cachechildren != null) {
                    childrenRealmList.add(cachechildren);
                } else {
                    childrenRealmList.add(ChildRealmProxy.copyOrUpdate(realm, childrenItem, update, cache));
                }
            }
        }

        // Rebuilds the guardians list; because it shares the cache with friends, a Friend in both
        // lists is copied once and linked from both.
        RealmList<Friend> guardiansList = realmObjectSource.realmGet$guardians();
        if (guardiansList != null) {
            RealmList<Friend> guardiansRealmList = realmObjectCopy.realmGet$guardians();
            guardiansRealmList.clear();
            for (int i = 0; i < guardiansList.size(); i++) {
                Friend guardiansItem = guardiansList.get(i);
                Friend cacheguardians = (Friend) cache.get(guardiansItem);
                if (cacheguardians != null) {
                    guardiansRealmList.add(cacheguardians);
                } else {
                    guardiansRealmList.add(FriendRealmProxy.copyOrUpdate(realm, guardiansItem, update, cache));
                }
            }
        }

        // The Integer is passed through unchanged, so null stays null.
        realmObjectCopy.realmSet$unreadNotifications(realmObjectSource.realmGet$unreadNotifications());

        // Rebuilds the lessons list in source order, reusing cached CalendarLessonItem copies.
        RealmList<CalendarLessonItem> lessonsList = realmObjectSource.realmGet$lessons();
        if (lessonsList != null) {
            RealmList<CalendarLessonItem> lessonsRealmList = realmObjectCopy.realmGet$lessons();
            lessonsRealmList.clear();
            for (int i = 0; i < lessonsList.size(); i++) {
                CalendarLessonItem lessonsItem = lessonsList.get(i);
                CalendarLessonItem cachelessons = (CalendarLessonItem) cache.get(lessonsItem);
                if (cachelessons != null) {
                    lessonsRealmList.add(cachelessons);
                } else {
                    lessonsRealmList.add(CalendarLessonItemRealmProxy.copyOrUpdate(realm, lessonsItem, update, cache));
                }
            }
        }

        // Rebuilds the reviews list in source order, reusing cached Review copies.
        RealmList<Review> reviewsList = realmObjectSource.realmGet$reviews();
        if (reviewsList != null) {
            RealmList<Review> reviewsRealmList = realmObjectCopy.realmGet$reviews();
            reviewsRealmList.clear();
            for (int i = 0; i < reviewsList.size(); i++) {
                Review reviewsItem = reviewsList.get(i);
                Review cachereviews = (Review) cache.get(reviewsItem);
                if (cachereviews != null) {
                    reviewsRealmList.add(cachereviews);
                } else {
                    reviewsRealmList.add(ReviewRealmProxy.copyOrUpdate(realm, reviewsItem, update, cache));
                }
            }
        }

        // Rebuilds childrenParticipants, reusing cached Participant copies.
        RealmList<Participant> childrenParticipantsList = realmObjectSource.realmGet$childrenParticipants();
        if (childrenParticipantsList != null) {
            RealmList<Participant> childrenParticipantsRealmList = realmObjectCopy.realmGet$childrenParticipants();
            childrenParticipantsRealmList.clear();
            for (int i = 0; i < childrenParticipantsList.size(); i++) {
                Participant childrenParticipantsItem = childrenParticipantsList.get(i);
                Participant cachechildrenParticipants = (Participant) cache.get(childrenParticipantsItem);
                if (cachechildrenParticipants != null) {
                    childrenParticipantsRealmList.add(cachechildrenParticipants);
                } else {
                    childrenParticipantsRealmList.add(ParticipantRealmProxy.copyOrUpdate(realm, childrenParticipantsItem, update, cache));
                }
            }
        }

        // Rebuilds friendsParticipants; a Participant already copied for another list comes from
        // the cache.
        RealmList<Participant> friendsParticipantsList = realmObjectSource.realmGet$friendsParticipants();
        if (friendsParticipantsList != null) {
            RealmList<Participant> friendsParticipantsRealmList = realmObjectCopy.realmGet$friendsParticipants();
            friendsParticipantsRealmList.clear();
            for (int i = 0; i < friendsParticipantsList.size(); i++) {
                Participant friendsParticipantsItem = friendsParticipantsList.get(i);
                Participant cachefriendsParticipants = (Participant) cache.get(friendsParticipantsItem);
                if (cachefriendsParticipants != null) {
                    friendsParticipantsRealmList.add(cachefriendsParticipants);
                } else {
                    friendsParticipantsRealmList.add(ParticipantRealmProxy.copyOrUpdate(realm, friendsParticipantsItem, update, cache));
                }
            }
        }

        // Rebuilds guardianParticipants with the same cache lookups.
        RealmList<Participant> guardianParticipantsList = realmObjectSource.realmGet$guardianParticipants();
        if (guardianParticipantsList != null) {
            RealmList<Participant> guardianParticipantsRealmList = realmObjectCopy.realmGet$guardianParticipants();
            guardianParticipantsRealmList.clear();
            for (int i = 0; i < guardianParticipantsList.size(); i++) {
                Participant guardianParticipantsItem = guardianParticipantsList.get(i);
                Participant cacheguardianParticipants = (Participant) cache.get(guardianParticipantsItem);
                if (cacheguardianParticipants != null) {
                    guardianParticipantsRealmList.add(cacheguardianParticipants);
                } else {
                    guardianParticipantsRealmList.add(ParticipantRealmProxy.copyOrUpdate(realm, guardianParticipantsItem, update, cache));
                }
            }
        }

        // Rebuilds skillList in source order, reusing cached SkillItem copies.
        RealmList<SkillItem> skillListList = realmObjectSource.realmGet$skillList();
        if (skillListList != null) {
            RealmList<SkillItem> skillListRealmList = realmObjectCopy.realmGet$skillList();
            skillListRealmList.clear();
            for (int i = 0; i < skillListList.size(); i++) {
                SkillItem skillListItem = skillListList.get(i);
                SkillItem cacheskillList = (SkillItem) cache.get(skillListItem);
                if (cacheskillList != null) {
                    skillListRealmList.add(cacheskillList);
                } else {
                    skillListRealmList.add(SkillItemRealmProxy.copyOrUpdate(realm, skillListItem, update, cache));
                }
            }
        }
        // Returns the managed copy, which the cache already maps from newObject.
        return realmObject;
    }

    /**
     * Writes one object graph straight into the tables without building managed proxies and
     * returns the row index of the HomeModel. An object already managed by a Realm on the same
     * path is not written again; its existing row index is returned.
     */
    public static long insert(Realm realm, HomeModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(HomeModel.class);
        long tableNativePtr = table.getNativePtr();
        HomeModelColumnInfo columnInfo = (HomeModelColumnInfo) realm.getSchema().getColumnInfo(HomeModel.class);
        // The new row index is cached before any link is written, so a cycle back to this object
        // links to this row instead of inserting it again.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        HomeModelRealmProxyInterface objectRealmProxy = (HomeModelRealmProxyInterface) object;

        // A null link is not written and the new row's column is left as created; otherwise the
        // target row comes from the cache or is inserted first, so its index is known before
        // linking.
        Profile profileObj = objectRealmProxy.realmGet$profile();
        if (profileObj != null) {
            Long cacheprofile = cache.get(profileObj);
            if (cacheprofile == null) {
                cacheprofile = ProfileRealmProxy.insert(realm, profileObj, cache);
            }
            // The trailing false flag marks this as a normal write, as on each write in these
            // insert methods.
            Table.nativeSetLink(tableNativePtr, columnInfo.profileIndex, rowIndex, cacheprofile, false);
        }

        ZipCodeResponse zipCodeResponseObj = objectRealmProxy.realmGet$zipCodeResponse();
        if (zipCodeResponseObj != null) {
            Long cachezipCodeResponse = cache.get(zipCodeResponseObj);
            if (cachezipCodeResponse == null) {
                cachezipCodeResponse = ZipCodeResponseRealmProxy.insert(realm, zipCodeResponseObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.zipCodeResponseIndex, rowIndex, cachezipCodeResponse, false);
        }

        // Items are appended in source order; a null source list leaves the stored list untouched.
        RealmList<Friend> friendsList = objectRealmProxy.realmGet$friends();
        if (friendsList != null) {
            // The list wrapper is built over the row just created, for the friends column.
            OsList friendsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.friendsIndex);
            for (Friend friendsItem : friendsList) {
                Long cacheFriend = cache.get(friendsItem);
                if (cacheFriend == null) {
                    cacheFriend = FriendRealmProxy.insert(realm, friendsItem, cache);
                }
                friendsOsList.addRow(cacheFriend);
            }
        }

        // Appends one Child row index per item, inserting Child objects not yet in the cache.
        RealmList<Child> childrenList = objectRealmProxy.realmGet$children();
        if (childrenList != null) {
            OsList childrenOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.childrenIndex);
            for (Child childrenItem : childrenList) {
                Long cacheChild = cache.get(childrenItem);
                if (cacheChild == null) {
                    cacheChild = ChildRealmProxy.insert(realm, childrenItem, cache);
                }
                childrenOsList.addRow(cacheChild);
            }
        }

        // Appends Friend row indices for guardians; a Friend already inserted for friends is found
        // in the cache.
        RealmList<Friend> guardiansList = objectRealmProxy.realmGet$guardians();
        if (guardiansList != null) {
            OsList guardiansOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.guardiansIndex);
            for (Friend guardiansItem : guardiansList) {
                Long cacheFriend = cache.get(guardiansItem);
                if (cacheFriend == null) {
                    cacheFriend = FriendRealmProxy.insert(realm, guardiansItem, cache);
                }
                guardiansOsList.addRow(cacheFriend);
            }
        }

        // Only a non-null value is written; the Integer is unboxed for the native call.
        Integer unreadNotifications = objectRealmProxy.realmGet$unreadNotifications();
        if (unreadNotifications != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.unreadNotificationsIndex, rowIndex, unreadNotifications, false);
        }

        // Appends CalendarLessonItem row indices for lessons, inserting missing ones first.
        RealmList<CalendarLessonItem> lessonsList = objectRealmProxy.realmGet$lessons();
        if (lessonsList != null) {
            OsList lessonsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.lessonsIndex);
            for (CalendarLessonItem lessonsItem : lessonsList) {
                Long cacheCalendarLessonItem = cache.get(lessonsItem);
                if (cacheCalendarLessonItem == null) {
                    cacheCalendarLessonItem = CalendarLessonItemRealmProxy.insert(realm, lessonsItem, cache);
                }
                lessonsOsList.addRow(cacheCalendarLessonItem);
            }
        }

        // Appends Review row indices for reviews, inserting missing ones first.
        RealmList<Review> reviewsList = objectRealmProxy.realmGet$reviews();
        if (reviewsList != null) {
            OsList reviewsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.reviewsIndex);
            for (Review reviewsItem : reviewsList) {
                Long cacheReview = cache.get(reviewsItem);
                if (cacheReview == null) {
                    cacheReview = ReviewRealmProxy.insert(realm, reviewsItem, cache);
                }
                reviewsOsList.addRow(cacheReview);
            }
        }

        // Appends Participant row indices for childrenParticipants.
        RealmList<Participant> childrenParticipantsList = objectRealmProxy.realmGet$childrenParticipants();
        if (childrenParticipantsList != null) {
            OsList childrenParticipantsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.childrenParticipantsIndex);
            for (Participant childrenParticipantsItem : childrenParticipantsList) {
                Long cacheParticipant = cache.get(childrenParticipantsItem);
                if (cacheParticipant == null) {
                    cacheParticipant = ParticipantRealmProxy.insert(realm, childrenParticipantsItem, cache);
                }
                childrenParticipantsOsList.addRow(cacheParticipant);
            }
        }

        // Appends Participant row indices for friendsParticipants; the shared cache keeps a
        // Participant to one row across the three lists.
        RealmList<Participant> friendsParticipantsList = objectRealmProxy.realmGet$friendsParticipants();
        if (friendsParticipantsList != null) {
            OsList friendsParticipantsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.friendsParticipantsIndex);
            for (Participant friendsParticipantsItem : friendsParticipantsList) {
                Long cacheParticipant = cache.get(friendsParticipantsItem);
                if (cacheParticipant == null) {
                    cacheParticipant = ParticipantRealmProxy.insert(realm, friendsParticipantsItem, cache);
                }
                friendsParticipantsOsList.addRow(cacheParticipant);
            }
        }

        // Appends Participant row indices for guardianParticipants.
        RealmList<Participant> guardianParticipantsList = objectRealmProxy.realmGet$guardianParticipants();
        if (guardianParticipantsList != null) {
            OsList guardianParticipantsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.guardianParticipantsIndex);
            for (Participant guardianParticipantsItem : guardianParticipantsList) {
                Long cacheParticipant = cache.get(guardianParticipantsItem);
                if (cacheParticipant == null) {
                    cacheParticipant = ParticipantRealmProxy.insert(realm, guardianParticipantsItem, cache);
                }
                guardianParticipantsOsList.addRow(cacheParticipant);
            }
        }

        // Appends SkillItem row indices for skillList.
        RealmList<SkillItem> skillListList = objectRealmProxy.realmGet$skillList();
        if (skillListList != null) {
            OsList skillListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.skillListIndex);
            for (SkillItem skillListItem : skillListList) {
                Long cacheSkillItem = cache.get(skillListItem);
                if (cacheSkillItem == null) {
                    cacheSkillItem = SkillItemRealmProxy.insert(realm, skillListItem, cache);
                }
                skillListOsList.addRow(cacheSkillItem);
            }
        }
        // The returned index is the one cached for object above.
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, native pointer and column info are looked up once for the
     * whole batch. Objects already in the cache are skipped, objects managed by a Realm on the
     * same path are recorded with their existing row index, and each other object gets a new row
     * with its links inserted as in the single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(HomeModel.class);
        long tableNativePtr = table.getNativePtr();
        HomeModelColumnInfo columnInfo = (HomeModelColumnInfo) realm.getSchema().getColumnInfo(HomeModel.class);
        HomeModel object = null;
        while (objects.hasNext()) {
            object = (HomeModel) objects.next();
            // An object reached earlier, either earlier in the iterator or as a link of an earlier
            // object, is not inserted again.
            if(cache.containsKey(object)) {
                continue;
            }
            // Recording the existing index lets later objects that link to this one find it in the
            // cache.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = OsObject.createRow(table);
            // Cached before its links are written, so a cycle back to this object reuses this row.
            cache.put(object, rowIndex);
            HomeModelRealmProxyInterface objectRealmProxy = (HomeModelRealmProxyInterface) object;

            Profile profileObj = objectRealmProxy.realmGet$profile();
            if (profileObj != null) {
                Long cacheprofile = cache.get(profileObj);
                if (cacheprofile == null) {
                    cacheprofile = ProfileRealmProxy.insert(realm, profileObj, cache);
                }
                // Uses Table.setLink where the single-object insert calls the native setter
                // directly; the trailing false flag is the same.
                table.setLink(columnInfo.profileIndex, rowIndex, cacheprofile, false);
            }

            ZipCodeResponse zipCodeResponseObj = objectRealmProxy.realmGet$zipCodeResponse();
            if (zipCodeResponseObj != null) {
                Long cachezipCodeResponse = cache.get(zipCodeResponseObj);
                if (cachezipCodeResponse == null) {
                    cachezipCodeResponse = ZipCodeResponseRealmProxy.insert(realm, zipCodeResponseObj, cache);
                }
                table.setLink(columnInfo.zipCodeResponseIndex, rowIndex, cachezipCodeResponse, false);
            }

            // As in the single insert, a null source list is skipped and items are appended in
            // order.
            RealmList<Friend> friendsList = objectRealmProxy.realmGet$friends();
            if (friendsList != null) {
                OsList friendsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.friendsIndex);
                for (Friend friendsItem : friendsList) {
                    Long cacheFriend = cache.get(friendsItem);
                    if (cacheFriend == null) {
                        cacheFriend = FriendRealmProxy.insert(realm, friendsItem, cache);
                    }
                    friendsOsList.addRow(cacheFriend);
                }
            }

            RealmList<Child> childrenList = objectRealmProxy.realmGet$children();
            if (childrenList != null) {
                OsList childrenOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.childrenIndex);
                for (Child childrenItem : childrenList) {
                    Long cacheChild = cache.get(childrenItem);
                    if (cacheChild == null) {
                        cacheChild = ChildRealmProxy.insert(realm, childrenItem, cache);
                    }
                    childrenOsList.addRow(cacheChild);
                }
            }

            RealmList<Friend> guardiansList = objectRealmProxy.realmGet$guardians();
            if (guardiansList != null) {
                OsList guardiansOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.guardiansIndex);
                for (Friend guardiansItem : guardiansList) {
                    Long cacheFriend = cache.get(guardiansItem);
                    if (cacheFriend == null) {
                        cacheFriend = FriendRealmProxy.insert(realm, guardiansItem, cache);
                    }
                    guardiansOsList.addRow(cacheFriend);
                }
            }

            Integer unreadNotifications = objectRealmProxy.realmGet$unreadNotifications();
            if (unreadNotifications != null) {
                // A null count is skipped, leaving the column as created.
                Table.nativeSetLong(tableNativePtr, columnInfo.unreadNotificationsIndex, rowIndex, unreadNotifications, false);
            }

            RealmList<CalendarLessonItem> lessonsList = objectRealmProxy.realmGet$lessons();
            if (lessonsList != null) {
                OsList lessonsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.lessonsIndex);
                for (CalendarLessonItem lessonsItem : lessonsList) {
                    Long cacheCalendarLessonItem = cache.get(lessonsItem);
                    if (cacheCalendarLessonItem == null) {
                        cacheCalendarLessonItem = CalendarLessonItemRealmProxy.insert(realm, lessonsItem, cache);
                    }
                    lessonsOsList.addRow(cacheCalendarLessonItem);
                }
            }

            RealmList<Review> reviewsList = objectRealmProxy.realmGet$reviews();
            if (reviewsList != null) {
                OsList reviewsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.reviewsIndex);
                for (Review reviewsItem : reviewsList) {
                    Long cacheReview = cache.get(reviewsItem);
                    if (cacheReview == null) {
                        cacheReview = ReviewRealmProxy.insert(realm, reviewsItem, cache);
                    }
                    reviewsOsList.addRow(cacheReview);
                }
            }

            RealmList<Participant> childrenParticipantsList = objectRealmProxy.realmGet$childrenParticipants();
            if (childrenParticipantsList != null) {
                OsList childrenParticipantsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.childrenParticipantsIndex);
                for (Participant childrenParticipantsItem : childrenParticipantsList) {
                    Long cacheParticipant = cache.get(childrenParticipantsItem);
                    if (cacheParticipant == null) {
                        cacheParticipant = ParticipantRealmProxy.insert(realm, childrenParticipantsItem, cache);
                    }
                    childrenParticipantsOsList.addRow(cacheParticipant);
                }
            }

            RealmList<Participant> friendsParticipantsList = objectRealmProxy.realmGet$friendsParticipants();
            if (friendsParticipantsList != null) {
                OsList friendsParticipantsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.friendsParticipantsIndex);
                for (Participant friendsParticipantsItem : friendsParticipantsList) {
                    Long cacheParticipant = cache.get(friendsParticipantsItem);
                    if (cacheParticipant == null) {
                        cacheParticipant = ParticipantRealmProxy.insert(realm, friendsParticipantsItem, cache);
                    }
                    friendsParticipantsOsList.addRow(cacheParticipant);
                }
            }

            RealmList<Participant> guardianParticipantsList = objectRealmProxy.realmGet$guardianParticipants();
            if (guardianParticipantsList != null) {
                OsList guardianParticipantsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.guardianParticipantsIndex);
                for (Participant guardianParticipantsItem : guardianParticipantsList) {
                    Long cacheParticipant = cache.get(guardianParticipantsItem);
                    if (cacheParticipant == null) {
                        cacheParticipant = ParticipantRealmProxy.insert(realm, guardianParticipantsItem, cache);
                    }
                    guardianParticipantsOsList.addRow(cacheParticipant);
                }
            }

            RealmList<SkillItem> skillListList = objectRealmProxy.realmGet$skillList();
            if (skillListList != null) {
                OsList skillListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.skillListIndex);
                for (SkillItem skillListItem : skillListList) {
                    Long cacheSkillItem = cache.get(skillListItem);
                    if (cacheSkillItem == null) {
                        cacheSkillItem = SkillItemRealmProxy.insert(realm, skillListItem, cache);
                    }
                    skillListOsList.addRow(cacheSkillItem);
                }
            }
        }
    }

    /**
     * Like insert, but writes every column explicitly: a null link is nullified, a null
     * unreadNotifications is stored as null, and each link list is replaced rather than only
     * appended to. HomeModel has no primary key, so a new row is created on each call; linked
     * objects go through their own classes' insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, HomeModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(HomeModel.class);
        long tableNativePtr = table.getNativePtr();
        HomeModelColumnInfo columnInfo = (HomeModelColumnInfo) realm.getSchema().getColumnInfo(HomeModel.class);
        long rowIndex = OsObject.createRow(table);
        // Cached before the links, for the same cycle reason as in insert.
        cache.put(object, rowIndex);
        HomeModelRealmProxyInterface objectRealmProxy = (HomeModelRealmProxyInterface) object;

        Profile profileObj = objectRealmProxy.realmGet$profile();
        if (profileObj != null) {
            Long cacheprofile = cache.get(profileObj);
            if (cacheprofile == null) {
                cacheprofile = ProfileRealmProxy.insertOrUpdate(realm, profileObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.profileIndex, rowIndex, cacheprofile, false);
        } else {
            // Writes an explicit null link, so the column is set whether or not a target exists.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.profileIndex, rowIndex);
        }

        ZipCodeResponse zipCodeResponseObj = objectRealmProxy.realmGet$zipCodeResponse();
        if (zipCodeResponseObj != null) {
            Long cachezipCodeResponse = cache.get(zipCodeResponseObj);
            if (cachezipCodeResponse == null) {
                cachezipCodeResponse = ZipCodeResponseRealmProxy.insertOrUpdate(realm, zipCodeResponseObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.zipCodeResponseIndex, rowIndex, cachezipCodeResponse, false);
        } else {
            // As with profile, a missing target clears the link explicitly.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.zipCodeResponseIndex, rowIndex);
        }

        // The list wrapper is created before the source list is read, so its current length
        // decides between updating in place and rebuilding.
        OsList friendsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.friendsIndex);
        RealmList<Friend> friendsList = objectRealmProxy.realmGet$friends();
        // With equal lengths, for example two stored and two source items, slots 0 and 1 are
        // re-pointed with setRow.
        if (friendsList != null && friendsList.size() == friendsOsList.size()) {
            // For lists of equal lengths we're able to just update the list.
            int objects = friendsList.size();
            for (int i = 0; i < objects; i++) {
                Friend friendsItem = friendsList.get(i);
                Long cacheItemIndexFriend = cache.get(friendsItem);
                if (cacheItemIndexFriend == null) {
                    cacheItemIndexFriend = FriendRealmProxy.insertOrUpdate(realm, friendsItem, cache);
                }
                friendsOsList.setRow(i, cacheItemIndexFriend);
            }
        } else {
            // Any other length, or a null source list, clears the stored list first, so null ends
            // as an empty list.
            friendsOsList.removeAll();
            if (friendsList != null) {
                for (Friend friendsItem : friendsList) {
                    Long cacheItemIndexFriend = cache.get(friendsItem);
                    if (cacheItemIndexFriend == null) {
                        cacheItemIndexFriend = FriendRealmProxy.insertOrUpdate(realm, friendsItem, cache);
                    }
                    friendsOsList.addRow(cacheItemIndexFriend);
                }
            }
        }

        // Same length-based choice for children: setRow in place when the lengths match, otherwise
        // clear and append.
        OsList childrenOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.childrenIndex);
        RealmList<Child> childrenList = objectRealmProxy.realmGet$children();
        if (childrenList != null && childrenList.size() == childrenOsList.size()) {
            // For lists of equal lengths we're able to just update the list.
            int objects = childrenList.size();
            for (int i = 0; i < objects; i++) {
                Child childrenItem = childrenList.get(i);
                Long cacheItemIndexChild = cache.get(childrenItem);
                if (cacheItemIndexChild == null) {
                    cacheItemIndexChild = ChildRealmProxy.insertOrUpdate(realm, childrenItem, cache);
                }
                childrenOsList.setRow(i, cacheItemIndexChild);
            }
        } else {
            childrenOsList.removeAll();
            if (childrenList != null) {
                for (Child childrenItem : childrenList) {
                    Long cacheItemIndexChild = cache.get(childrenItem);
                    if (cacheItemIndexChild == null) {
                        cacheItemIndexChild = ChildRealmProxy.insertOrUpdate(realm, childrenItem, cache);
                    }
                    childrenOsList.addRow(cacheItemIndexChild);
                }
            }
        }

        // Same length-based choice for guardians, looking up Friend rows through the shared cache.
        OsList guardiansOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.guardiansIndex);
        RealmList<Friend> guardiansList = objectRealmProxy.realmGet$guardians();
        if (guardiansList != null && guardiansList.size() == guardiansOsList.size()) {
            // For lists of equal lengths we're able to just update the list.
            int objects = guardiansList.size();
            for (int i = 0; i < objects; i++) {
                Friend guardiansItem = guardiansList.get(i);
                Long cacheItemIndexFriend = cache.get(guardiansItem);
                if (cacheItemIndexFriend == null) {
                    cacheItemIndexFriend = FriendRealmProxy.insertOrUpdate(realm, guardiansItem, cache);
                }
                guardiansOsList.setRow(i, cacheItemIndexFriend);
            }
        } else {
            guardiansOsList.removeAll();
            if (guardiansList != null) {
                for (Friend guardiansItem : guardiansList) {
                    Long cacheItemIndexFriend = cache.get(guardiansItem);
                    if (cacheItemIndexFriend == null) {
                        cacheItemIndexFriend = FriendRealmProxy.insertOrUpdate(realm, guardiansItem, cache);
                    }
                    guardiansOsList.addRow(cacheItemIndexFriend);
                }
            }
        }

        Integer unreadNotifications = objectRealmProxy.realmGet$unreadNotifications();
        if (unreadNotifications != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.unreadNotificationsIndex, rowIndex, unreadNotifications, false);
        } else {
            // A null value is written as an explicit null instead of being skipped as insert does.
            Table.nativeSetNull(tableNativePtr, columnInfo.unreadNotificationsIndex, rowIndex, false);
        }

        // Same length-based choice for lessons.
        OsList lessonsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.lessonsIndex);
        RealmList<CalendarLessonItem> lessonsList = objectRealmProxy.realmGet$lessons();
        if (lessonsList != null && lessonsList.size() == lessonsOsList.size()) {
            // For lists of equal lengths we're able to just update the list.
            int objects = lessonsList.size();
            for (int i = 0; i < objects; i++) {
                CalendarLessonItem lessonsItem = lessonsList.get(i);
                Long cacheItemIndexCalendarLessonItem = cache.get(lessonsItem);
                if (cacheItemIndexCalendarLessonItem == null) {
                    cacheItemIndexCalendarLessonItem = CalendarLessonItemRealmProxy.insertOrUpdate(realm, lessonsItem, cache);
                }
                lessonsOsList.setRow(i, cacheItemIndexCalendarLessonItem);
            }
        } else {
            lessonsOsList.removeAll();
            if (lessonsList != null) {
                for (CalendarLessonItem lessonsItem : lessonsList) {
                    Long cacheItemIndexCalendarLessonItem = cache.get(lessonsItem);
                    if (cacheItemIndexCalendarLessonItem == null) {
                        cacheItemIndexCalendarLessonItem = CalendarLessonItemRealmProxy.insertOrUpdate(realm, lessonsItem, cache);
                    }
                    lessonsOsList.addRow(cacheItemIndexCalendarLessonItem);
                }
            }
        }

        // Same length-based choice for reviews.
        OsList reviewsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.reviewsIndex);
        RealmList<Review> reviewsList = objectRealmProxy.realmGet$reviews();
        if (reviewsList != null && reviewsList.size() == reviewsOsList.size()) {
            // For lists of equal lengths we're able to just update the list.
            int objects = reviewsList.size();
            for (int i = 0; i < objects; i++) {
                Review reviewsItem = reviewsList.get(i);
                Long cacheItemIndexReview = cache.get(reviewsItem);
                if (cacheItemIndexReview == null) {
                    cacheItemIndexReview = ReviewRealmProxy.insertOrUpdate(realm, reviewsItem, cache);
                }
                reviewsOsList.setRow(i, cacheItemIndexReview);
            }
        } else {
            reviewsOsList.removeAll();
            if (reviewsList != null) {
                for (Review reviewsItem : reviewsList) {
                    Long cacheItemIndexReview = cache.get(reviewsItem);
                    if (cacheItemIndexReview == null) {
                        cacheItemIndexReview = ReviewRealmProxy.insertOrUpdate(realm, reviewsItem, cache);
                    }
                    reviewsOsList.addRow(cacheItemIndexReview);
                }
            }
        }

        // Same length-based choice for childrenParticipants.
        OsList childrenParticipantsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.childrenParticipantsIndex);
        RealmList<Participant> childrenParticipantsList = objectRealmProxy.realmGet$childrenParticipants();
        if (childrenParticipantsList != null && childrenParticipantsList.size() == childrenParticipantsOsList.size()) {
            // For lists of equal lengths we're able to just update the list.
            int objects = childrenParticipantsList.size();
            for (int i = 0; i < objects; i++) {
                Participant childrenParticipantsItem = childrenParticipantsList.get(i);
                Long cacheItemIndexParticipant = cache.get(childrenParticipantsItem);
                if (cacheItemIndexParticipant == null) {
                    cacheItemIndexParticipant = ParticipantRealmProxy.insertOrUpdate(realm, childrenParticipantsItem, cache);
                }
                childrenParticipantsOsList.setRow(i, cacheItemIndexParticipant);
            }
        } else {
            childrenParticipantsOsList.removeAll();
            if (childrenParticipantsList != null) {
                for (Participant childrenParticipantsItem : childrenParticipantsList) {
                    Long cacheItemIndexParticipant = cache.get(childrenParticipantsItem);
                    if (cacheItemIndexParticipant == null) {
                        cacheItemIndexParticipant = ParticipantRealmProxy.insertOrUpdate(realm, childrenParticipantsItem, cache);
                    }
                    childrenParticipantsOsList.addRow(cacheItemIndexParticipant);
                }
            }
        }

        // Same length-based choice for friendsParticipants.
        OsList friendsParticipantsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.friendsParticipantsIndex);
        RealmList<Participant> friendsParticipantsList = objectRealmProxy.realmGet$friendsParticipants();
        if (friendsParticipantsList != null && friendsParticipantsList.size() == friendsParticipantsOsList.size()) {
            // For lists of equal lengths we're able to just update the list.
            int objects = friendsParticipantsList.size();
            for (int i = 0; i < objects; i++) {
                Participant friendsParticipantsItem = friendsParticipantsList.get(i);
                Long cacheItemIndexParticipant = cache.get(friendsParticipantsItem);
                if (cacheItemIndexParticipant == null) {
                    cacheItemIndexParticipant = ParticipantRealmProxy.insertOrUpdate(realm, friendsParticipantsItem, cache);
                }
                friendsParticipantsOsList.setRow(i, cacheItemIndexParticipant);
            }
        } else {
            friendsParticipantsOsList.removeAll();
            if (friendsParticipantsList != null) {
                for (Participant friendsParticipantsItem : friendsParticipantsList) {
                    Long cacheItemIndexParticipant = cache.get(friendsParticipantsItem);
                    if (cacheItemIndexParticipant == null) {
                        cacheItemIndexParticipant = ParticipantRealmProxy.insertOrUpdate(realm, friendsParticipantsItem, cache);
                    }
                    friendsParticipantsOsList.addRow(cacheItemIndexParticipant);
                }
            }
        }

        // Same length-based choice for guardianParticipants.
        OsList guardianParticipantsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.guardianParticipantsIndex);
        RealmList<Participant> guardianParticipantsList = objectRealmProxy.realmGet$guardianParticipants();
        if (guardianParticipantsList != null && guardianParticipantsList.size() == guardianParticipantsOsList.size()) {
            // For lists of equal lengths we're able to just update the list.
            int objects = guardianParticipantsList.size();
            for (int i = 0; i < objects; i++) {
                Participant guardianParticipantsItem = guardianParticipantsList.get(i);
                Long cacheItemIndexParticipant = cache.get(guardianParticipantsItem);
                if (cacheItemIndexParticipant == null) {
                    cacheItemIndexParticipant = ParticipantRealmProxy.insertOrUpdate(realm, guardianParticipantsItem, cache);
                }
                guardianParticipantsOsList.setRow(i, cacheItemIndexParticipant);
            }
        } else {
            guardianParticipantsOsList.removeAll();
            if (guardianParticipantsList != null) {
                for (Participant guardianParticipantsItem : guardianParticipantsList) {
                    Long cacheItemIndexParticipant = cache.get(guardianParticipantsItem);
                    if (cacheItemIndexParticipant == null) {
                        cacheItemIndexParticipant = ParticipantRealmProxy.insertOrUpdate(realm, guardianParticipantsItem, cache);
                    }
                    guardianParticipantsOsList.addRow(cacheItemIndexParticipant);
                }
            }
        }

        // Same length-based choice for skillList.
        OsList skillListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.skillListIndex);
        RealmList<SkillItem> skillListList = objectRealmProxy.realmGet$skillList();
        if (skillListList != null && skillListList.size() == skillListOsList.size()) {
            // For lists of equal lengths we're able to just update the list.
            int objects = skillListList.size();
            for (int i = 0; i < objects; i++) {
                SkillItem skillListItem = skillListList.get(i);
                Long cacheItemIndexSkillItem = cache.get(skillListItem);
                if (cacheItemIndexSkillItem == null) {
                    cacheItemIndexSkillItem = SkillItemRealmProxy.insertOrUpdate(realm, skillListItem, cache);
                }
                skillListOsList.setRow(i, cacheItemIndexSkillItem);
            }
        } else {
            skillListOsList.removeAll();
            if (skillListList != null) {
                for (SkillItem skillListItem : skillListList) {
                    Long cacheItemIndexSkillItem = cache.get(skillListItem);
                    if (cacheItemIndexSkillItem == null) {
                        cacheItemIndexSkillItem = SkillItemRealmProxy.insertOrUpdate(realm, skillListItem, cache);
                    }
                    skillListOsList.addRow(cacheItemIndexSkillItem);
                }
            }
        }
        // Returns the new row index, which the cache also maps from object.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache and same-path rules as the bulk insert.
     * Each new object gets all twelve columns written explicitly, and each list is either updated
     * in place or rebuilt depending on its length.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(HomeModel.class);
        long tableNativePtr = table.getNativePtr();
        HomeModelColumnInfo columnInfo = (HomeModelColumnInfo) realm.getSchema().getColumnInfo(HomeModel.class);
        HomeModel object = null;
        while (objects.hasNext()) {
            object = (HomeModel) objects.next();
            // Objects handled earlier in this batch, directly or as links, are skipped.
            if(cache.containsKey(object)) {
                continue;
            }
            // A managed object on the same path is recorded with its own row index and not
            // rewritten.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            // The new row is cached before any link is followed.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            HomeModelRealmProxyInterface objectRealmProxy = (HomeModelRealmProxyInterface) object;

            Profile profileObj = objectRealmProxy.realmGet$profile();
            if (profileObj != null) {
                Long cacheprofile = cache.get(profileObj);
                if (cacheprofile == null) {
                    cacheprofile = ProfileRealmProxy.insertOrUpdate(realm, profileObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.profileIndex, rowIndex, cacheprofile, false);
            } else {
                // A null profile is stored as an explicit null link.
                Table.nativeNullifyLink(tableNativePtr, columnInfo.profileIndex, rowIndex);
            }

            ZipCodeResponse zipCodeResponseObj = objectRealmProxy.realmGet$zipCodeResponse();
            if (zipCodeResponseObj != null) {
                Long cachezipCodeResponse = cache.get(zipCodeResponseObj);
                if (cachezipCodeResponse == null) {
                    cachezipCodeResponse = ZipCodeResponseRealmProxy.insertOrUpdate(realm, zipCodeResponseObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.zipCodeResponseIndex, rowIndex, cachezipCodeResponse, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.zipCodeResponseIndex, rowIndex);
            }

            // The list wrapper is read before the source list so their lengths can be compared.
            OsList friendsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.friendsIndex);
            RealmList<Friend> friendsList = objectRealmProxy.realmGet$friends();
            if (friendsList != null && friendsList.size() == friendsOsList.size()) {
                // For lists of equal lengths we're able to just update the list.
                int objectsSize = friendsList.size();
                for (int i = 0; i < objectsSize; i++) {
                    Friend friendsItem = friendsList.get(i);
                    Long cacheItemIndexFriend = cache.get(friendsItem);
                    if (cacheItemIndexFriend == null) {
                        cacheItemIndexFriend = FriendRealmProxy.insertOrUpdate(realm, friendsItem, cache);
                    }
                    friendsOsList.setRow(i, cacheItemIndexFriend);
                }
            } else {
                // A length change, or a null source list, clears the stored list; null leaves it
                // empty.
                friendsOsList.removeAll();
                if (friendsList != null) {
                    for (Friend friendsItem : friendsList) {
                        Long cacheItemIndexFriend = cache.get(friendsItem);
                        if (cacheItemIndexFriend == null) {
                            cacheItemIndexFriend = FriendRealmProxy.insertOrUpdate(realm, friendsItem, cache);
                        }
                        friendsOsList.addRow(cacheItemIndexFriend);
                    }
                }
            }

            OsList childrenOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.childrenIndex);
            RealmList<Child> childrenList = objectRealmProxy.realmGet$children();
            if (childrenList != null && childrenList.size() == childrenOsList.size()) {
                // For lists of equal lengths we're able to just update the list.
                int objectsSize = childrenList.size();
                for (int i = 0; i < objectsSize; i++) {
                    Child childrenItem = childrenList.get(i);
                    Long cacheItemIndexChild = cache.get(childrenItem);
                    if (cacheItemIndexChild == null) {
                        cacheItemIndexChild = ChildRealmProxy.insertOrUpdate(realm, childrenItem, cache);
                    }
                    childrenOsList.setRow(i, cacheItemIndexChild);
                }
            } else {
                childrenOsList.removeAll();
                if (childrenList != null) {
                    for (Child childrenItem : childrenList) {
                        Long cacheItemIndexChild = cache.get(childrenItem);
                        if (cacheItemIndexChild == null) {
                            cacheItemIndexChild = ChildRealmProxy.insertOrUpdate(realm, childrenItem, cache);
                        }
                        childrenOsList.addRow(cacheItemIndexChild);
                    }
                }
            }

            OsList guardiansOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.guardiansIndex);
            RealmList<Friend> guardiansList = objectRealmProxy.realmGet$guardians();
            if (guardiansList != null && guardiansList.size() == guardiansOsList.size()) {
                // For lists of equal lengths we're able to just update the list.
                int objectsSize = guardiansList.size();
                for (int i = 0; i < objectsSize; i++) {
                    Friend guardiansItem = guardiansList.get(i);
                    Long cacheItemIndexFriend = cache.get(guardiansItem);
                    if (cacheItemIndexFriend == null) {
                        cacheItemIndexFriend = FriendRealmProxy.insertOrUpdate(realm, guardiansItem, cache);
                    }
                    guardiansOsList.setRow(i, cacheItemIndexFriend);
                }
            } else {
                guardiansOsList.removeAll();
                if (guardiansList != null) {
                    for (Friend guardiansItem : guardiansList) {
                        Long cacheItemIndexFriend = cache.get(guardiansItem);
                        if (cacheItemIndexFriend == null) {
                            cacheItemIndexFriend = FriendRealmProxy.insertOrUpdate(realm, guardiansItem, cache);
                        }
                        guardiansOsList.addRow(cacheItemIndexFriend);
                    }
                }
            }

            Integer unreadNotifications = objectRealmProxy.realmGet$unreadNotifications();
            if (unreadNotifications != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.unreadNotificationsIndex, rowIndex, unreadNotifications, false);
            } else {
                // A null count is written as an explicit null.
                Table.nativeSetNull(tableNativePtr, columnInfo.unreadNotificationsIndex, rowIndex, false);
            }

            OsList lessonsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.lessonsIndex);
            RealmList<CalendarLessonItem> lessonsList = objectRealmProxy.realmGet$lessons();
            if (lessonsList != null && lessonsList.size() == lessonsOsList.size()) {
                // For lists of equal lengths we're able to just update the list.
                int objectsSize = lessonsList.size();
                for (int i = 0; i < objectsSize; i++) {
                    CalendarLessonItem lessonsItem = lessonsList.get(i);
                    Long cacheItemIndexCalendarLessonItem = cache.get(lessonsItem);
                    if (cacheItemIndexCalendarLessonItem == null) {
                        cacheItemIndexCalendarLessonItem = CalendarLessonItemRealmProxy.insertOrUpdate(realm, lessonsItem, cache);
                    }
                    lessonsOsList.setRow(i, cacheItemIndexCalendarLessonItem);
                }
            } else {
                lessonsOsList.removeAll();
                if (lessonsList != null) {
                    for (CalendarLessonItem lessonsItem : lessonsList) {
                        Long cacheItemIndexCalendarLessonItem = cache.get(lessonsItem);
                        if (cacheItemIndexCalendarLessonItem == null) {
                            cacheItemIndexCalendarLessonItem = CalendarLessonItemRealmProxy.insertOrUpdate(realm, lessonsItem, cache);
                        }
                        lessonsOsList.addRow(cacheItemIndexCalendarLessonItem);
                    }
                }
            }

            OsList reviewsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.reviewsIndex);
            RealmList<Review> reviewsList = objectRealmProxy.realmGet$reviews();
            if (reviewsList != null && reviewsList.size() == reviewsOsList.size()) {
                // For lists of equal lengths we're able to just update the list.
                int objectsSize = reviewsList.size();
                for (int i = 0; i < objectsSize; i++) {
                    Review reviewsItem = reviewsList.get(i);
                    Long cacheItemIndexReview = cache.get(reviewsItem);
                    if (cacheItemIndexReview == null) {
                        cacheItemIndexReview = ReviewRealmProxy.insertOrUpdate(realm, reviewsItem, cache);
                    }
                    reviewsOsList.setRow(i, cacheItemIndexReview);
                }
            } else {
                reviewsOsList.removeAll();
                if (reviewsList != null) {
                    for (Review reviewsItem : reviewsList) {
                        Long cacheItemIndexReview = cache.get(reviewsItem);
                        if (cacheItemIndexReview == null) {
                            cacheItemIndexReview = ReviewRealmProxy.insertOrUpdate(realm, reviewsItem, cache);
                        }
                        reviewsOsList.addRow(cacheItemIndexReview);
                    }
                }
            }

            OsList childrenParticipantsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.childrenParticipantsIndex);
            RealmList<Participant> childrenParticipantsList = objectRealmProxy.realmGet$childrenParticipants();
            if (childrenParticipantsList != null && childrenParticipantsList.size() == childrenParticipantsOsList.size()) {
                // For lists of equal lengths we're able to just update the list.
                int objectsSize = childrenParticipantsList.size();
                for (int i = 0; i < objectsSize; i++) {
                    Participant childrenParticipantsItem = childrenParticipantsList.get(i);
                    Long cacheItemIndexParticipant = cache.get(childrenParticipantsItem);
                    if (cacheItemIndexParticipant == null) {
                        cacheItemIndexParticipant = ParticipantRealmProxy.insertOrUpdate(realm, childrenParticipantsItem, cache);
                    }
                    childrenParticipantsOsList.setRow(i, cacheItemIndexParticipant);
                }
            } else {
                childrenParticipantsOsList.removeAll();
                if (childrenParticipantsList != null) {
                    for (Participant childrenParticipantsItem : childrenParticipantsList) {
                        Long cacheItemIndexParticipant = cache.get(childrenParticipantsItem);
                        if (cacheItemIndexParticipant == null) {
                            cacheItemIndexParticipant = ParticipantRealmProxy.insertOrUpdate(realm, childrenParticipantsItem, cache);
                        }
                        childrenParticipantsOsList.addRow(cacheItemIndexParticipant);
                    }
                }
            }

            OsList friendsParticipantsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.friendsParticipantsIndex);
            RealmList<Participant> friendsParticipantsList = objectRealmProxy.realmGet$friendsParticipants();
            if (friendsParticipantsList != null && friendsParticipantsList.size() == friendsParticipantsOsList.size()) {
                // For lists of equal lengths we're able to just update the list.
                int objectsSize = friendsParticipantsList.size();
                for (int i = 0; i < objectsSize; i++) {
                    Participant friendsParticipantsItem = friendsParticipantsList.get(i);
                    Long cacheItemIndexParticipant = cache.get(friendsParticipantsItem);
                    if (cacheItemIndexParticipant == null) {
                        cacheItemIndexParticipant = ParticipantRealmProxy.insertOrUpdate(realm, friendsParticipantsItem, cache);
                    }
                    friendsParticipantsOsList.setRow(i, cacheItemIndexParticipant);
                }
            } else {
                friendsParticipantsOsList.removeAll();
                if (friendsParticipantsList != null) {
                    for (Participant friendsParticipantsItem : friendsParticipantsList) {
                        Long cacheItemIndexParticipant = cache.get(friendsParticipantsItem);
                        if (cacheItemIndexParticipant == null) {
                            cacheItemIndexParticipant = ParticipantRealmProxy.insertOrUpdate(realm, friendsParticipantsItem, cache);
                        }
                        friendsParticipantsOsList.addRow(cacheItemIndexParticipant);
                    }
                }
            }

            OsList guardianParticipantsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.guardianParticipantsIndex);
            RealmList<Participant> guardianParticipantsList = objectRealmProxy.realmGet$guardianParticipants();
            if (guardianParticipantsList != null && guardianParticipantsList.size() == guardianParticipantsOsList.size()) {
                // For lists of equal lengths we're able to just update the list.
                int objectsSize = guardianParticipantsList.size();
                for (int i = 0; i < objectsSize; i++) {
                    Participant guardianParticipantsItem = guardianParticipantsList.get(i);
                    Long cacheItemIndexParticipant = cache.get(guardianParticipantsItem);
                    if (cacheItemIndexParticipant == null) {
                        cacheItemIndexParticipant = ParticipantRealmProxy.insertOrUpdate(realm, guardianParticipantsItem, cache);
                    }
                    guardianParticipantsOsList.setRow(i, cacheItemIndexParticipant);
                }
            } else {
                guardianParticipantsOsList.removeAll();
                if (guardianParticipantsList != null) {
                    for (Participant guardianParticipantsItem : guardianParticipantsList) {
                        Long cacheItemIndexParticipant = cache.get(guardianParticipantsItem);
                        if (cacheItemIndexParticipant == null) {
                            cacheItemIndexParticipant = ParticipantRealmProxy.insertOrUpdate(realm, guardianParticipantsItem, cache);
                        }
                        guardianParticipantsOsList.addRow(cacheItemIndexParticipant);
                    }
                }
            }

            OsList skillListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.skillListIndex);
            RealmList<SkillItem> skillListList = objectRealmProxy.realmGet$skillList();
            if (skillListList != null && skillListList.size() == skillListOsList.size()) {
                // For lists of equal lengths we're able to just update the list.
                int objectsSize = skillListList.size();
                for (int i = 0; i < objectsSize; i++) {
                    SkillItem skillListItem = skillListList.get(i);
                    Long cacheItemIndexSkillItem = cache.get(skillListItem);
                    if (cacheItemIndexSkillItem == null) {
                        cacheItemIndexSkillItem = SkillItemRealmProxy.insertOrUpdate(realm, skillListItem, cache);
                    }
                    skillListOsList.setRow(i, cacheItemIndexSkillItem);
                }
            } else {
                skillListOsList.removeAll();
                if (skillListList != null) {
                    for (SkillItem skillListItem : skillListList) {
                        Long cacheItemIndexSkillItem = cache.get(skillListItem);
                        if (cacheItemIndexSkillItem == null) {
                            cacheItemIndexSkillItem = SkillItemRealmProxy.insertOrUpdate(realm, skillListItem, cache);
                        }
                        skillListOsList.addRow(cacheItemIndexSkillItem);
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed HomeModel, following links down to maxDepth. Depth
     * counts link hops from the first object: at currentDepth equal to maxDepth, link lists are
     * set to null and single links become null through the child call at depth maxDepth + 1. The
     * cache holds each copy with the smallest depth at which it was filled.
     */
    public static HomeModel createDetachedCopy(HomeModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // For example, with maxDepth 0 the root gets its unreadNotifications, null single links
        // and null lists, while any call at depth 1 returns null at once.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache is keyed by the managed source, so objects shared through several links map to
        // one unmanaged instance.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        HomeModel unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new HomeModel();
            // The new copy is cached before its links are followed, so a link cycle returns this
            // instance rather than recursing without end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy filled at the same or a shallower depth already reaches at least as deep, so
            // it is reused. A shallower visit refills the same instance from here so it gains
            // extra levels; for example, an object first filled at depth 2 and met again at depth
            // 1 is filled again from depth 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (HomeModel) cachedObject.object;
            }
            unmanagedObject = (HomeModel) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        final HomeModelRealmProxyInterface unmanagedCopy = (HomeModelRealmProxyInterface) unmanagedObject;
        final HomeModelRealmProxyInterface realmSource = (HomeModelRealmProxyInterface) realmObject;

        // Deep copy of profile
        unmanagedCopy.realmSet$profile(ProfileRealmProxy.createDetachedCopy(realmSource.realmGet$profile(), currentDepth + 1, maxDepth, cache));

        // Deep copy of zipCodeResponse
        unmanagedCopy.realmSet$zipCodeResponse(ZipCodeResponseRealmProxy.createDetachedCopy(realmSource.realmGet$zipCodeResponse(), currentDepth + 1, maxDepth, cache));

        // Deep copy of friends
        if (currentDepth == maxDepth) {
            // At the depth limit the list is set to null rather than to an empty list.
            unmanagedCopy.realmSet$friends(null);
        } else {
            RealmList<Friend> managedfriendsList = realmSource.realmGet$friends();
            RealmList<Friend> unmanagedfriendsList = new RealmList<Friend>();
            unmanagedCopy.realmSet$friends(unmanagedfriendsList);
            // Items are copied one level deeper. This branch runs only when currentDepth is below
            // maxDepth, so nextDepth never exceeds maxDepth and no item here comes back null
            // because of depth.
            int nextDepth = currentDepth + 1;
            int size = managedfriendsList.size();
            for (int i = 0; i < size; i++) {
                Friend item = FriendRealmProxy.createDetachedCopy(managedfriendsList.get(i), nextDepth, maxDepth, cache);
                unmanagedfriendsList.add(item);
            }
        }

        // Deep copy of children
        if (currentDepth == maxDepth) {
            // At the limit children is null; below it, each Child is copied one level deeper.
            unmanagedCopy.realmSet$children(null);
        } else {
            RealmList<Child> managedchildrenList = realmSource.realmGet$children();
            RealmList<Child> unmanagedchildrenList = new RealmList<Child>();
            unmanagedCopy.realmSet$children(unmanagedchildrenList);
            int nextDepth = currentDepth + 1;
            int size = managedchildrenList.size();
            for (int i = 0; i < size; i++) {
                Child item = ChildRealmProxy.createDetachedCopy(managedchildrenList.get(i), nextDepth, maxDepth, cache);
                unmanagedchildrenList.add(item);
            }
        }

        // Deep copy of guardians
        if (currentDepth == maxDepth) {
            // At the limit guardians is null; below it, each Friend is copied one level deeper,
            // sharing the cache with friends.
            unmanagedCopy.realmSet$guardians(null);
        } else {
            RealmList<Friend> managedguardiansList = realmSource.realmGet$guardians();
            RealmList<Friend> unmanagedguardiansList = new RealmList<Friend>();
            unmanagedCopy.realmSet$guardians(unmanagedguardiansList);
            int nextDepth = currentDepth + 1;
            int size = managedguardiansList.size();
            for (int i = 0; i < size; i++) {
                Friend item = FriendRealmProxy.createDetachedCopy(managedguardiansList.get(i), nextDepth, maxDepth, cache);
                unmanagedguardiansList.add(item);
            }
        }

        // Copy of unreadNotifications
        unmanagedCopy.realmSet$unreadNotifications(realmSource.realmGet$unreadNotifications());

        // Deep copy of lessons
        if (currentDepth == maxDepth) {
            // At the limit lessons is null; below it, each CalendarLessonItem is copied one level
            // deeper.
            unmanagedCopy.realmSet$lessons(null);
        } else {
            RealmList<CalendarLessonItem> managedlessonsList = realmSource.realmGet$lessons();
            RealmList<CalendarLessonItem> unmanagedlessonsList = new RealmList<CalendarLessonItem>();
            unmanagedCopy.realmSet$lessons(unmanagedlessonsList);
            int nextDepth = currentDepth + 1;
            int size = managedlessonsList.size();
            for (int i = 0; i < size; i++) {
                CalendarLessonItem item = CalendarLessonItemRealmProxy.createDetachedCopy(managedlessonsList.get(i), nextDepth, maxDepth, cache);
                unmanagedlessonsList.add(item);
            }
        }

        // Deep copy of reviews
        if (currentDepth == maxDepth) {
            // At the limit reviews is null; below it, each Review is copied one level deeper.
            unmanagedCopy.realmSet$reviews(null);
        } else {
            RealmList<Review> managedreviewsList = realmSource.realmGet$reviews();
            RealmList<Review> unmanagedreviewsList = new RealmList<Review>();
            unmanagedCopy.realmSet$reviews(unmanagedreviewsList);
            int nextDepth = currentDepth + 1;
            int size = managedreviewsList.size();
            for (int i = 0; i < size; i++) {
                Review item = ReviewRealmProxy.createDetachedCopy(managedreviewsList.get(i), nextDepth, maxDepth, cache);
                unmanagedreviewsList.add(item);
            }
        }

        // Deep copy of childrenParticipants
        if (currentDepth == maxDepth) {
            // At the limit childrenParticipants is null; below it, each Participant is copied one
            // level deeper.
            unmanagedCopy.realmSet$childrenParticipants(null);
        } else {
            RealmList<Participant> managedchildrenParticipantsList = realmSource.realmGet$childrenParticipants();
            RealmList<Participant> unmanagedchildrenParticipantsList = new RealmList<Participant>();
            unmanagedCopy.realmSet$childrenParticipants(unmanagedchildrenParticipantsList);
            int nextDepth = currentDepth + 1;
            int size = managedchildrenParticipantsList.size();
            for (int i = 0; i < size; i++) {
                Participant item = ParticipantRealmProxy.createDetachedCopy(managedchildrenParticipantsList.get(i), nextDepth, maxDepth, cache);
                unmanagedchildrenParticipantsList.add(item);
            }
        }

        // Deep copy of friendsParticipants
        if (currentDepth == maxDepth) {
            // At the limit friendsParticipants is null; below it, each Participant is copied one
            // level deeper.
            unmanagedCopy.realmSet$friendsParticipants(null);
        } else {
            RealmList<Participant> managedfriendsParticipantsList = realmSource.realmGet$friendsParticipants();
            RealmList<Participant> unmanagedfriendsParticipantsList = new RealmList<Participant>();
            unmanagedCopy.realmSet$friendsParticipants(unmanagedfriendsParticipantsList);
            int nextDepth = currentDepth + 1;
            int size = managedfriendsParticipantsList.size();
            for (int i = 0; i < size; i++) {
                Participant item = ParticipantRealmProxy.createDetachedCopy(managedfriendsParticipantsList.get(i), nextDepth, maxDepth, cache);
                unmanagedfriendsParticipantsList.add(item);
            }
        }

        // Deep copy of guardianParticipants
        if (currentDepth == maxDepth) {
            // At the limit guardianParticipants is null; below it, each Participant is copied one
            // level deeper.
            unmanagedCopy.realmSet$guardianParticipants(null);
        } else {
            RealmList<Participant> managedguardianParticipantsList = realmSource.realmGet$guardianParticipants();
            RealmList<Participant> unmanagedguardianParticipantsList = new RealmList<Participant>();
            unmanagedCopy.realmSet$guardianParticipants(unmanagedguardianParticipantsList);
            int nextDepth = currentDepth + 1;
            int size = managedguardianParticipantsList.size();
            for (int i = 0; i < size; i++) {
                Participant item = ParticipantRealmProxy.createDetachedCopy(managedguardianParticipantsList.get(i), nextDepth, maxDepth, cache);
                unmanagedguardianParticipantsList.add(item);
            }
        }

        // Deep copy of skillList
        if (currentDepth == maxDepth) {
            // At the limit skillList is null; below it, each SkillItem is copied one level deeper.
            unmanagedCopy.realmSet$skillList(null);
        } else {
            RealmList<SkillItem> managedskillListList = realmSource.realmGet$skillList();
            RealmList<SkillItem> unmanagedskillListList = new RealmList<SkillItem>();
            unmanagedCopy.realmSet$skillList(unmanagedskillListList);
            int nextDepth = currentDepth + 1;
            int size = managedskillListList.size();
            for (int i = 0; i < size; i++) {
                SkillItem item = SkillItemRealmProxy.createDetachedCopy(managedskillListList.get(i), nextDepth, maxDepth, cache);
                unmanagedskillListList.add(item);
            }
        }

        // Returns the cached instance, whether it was just created or refilled from a shallower
        // depth.
        return unmanagedObject;
    }

    /**
     * Builds a one-line summary: single links print only the target class name or null, lists
     * print their sizes, and unreadNotifications prints its value. For example, a row with a
     * profile, no zip code and two friends begins HomeModel =
     * proxy[{profile:Profile},{zipCodeResponse:null},{friends:RealmList<Friend>[2]}.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An object that is no longer valid, such as one whose row was deleted, returns a fixed
        // text before any accessor runs.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("HomeModel = proxy[");
        stringBuilder.append("{profile:");
        stringBuilder.append(realmGet$profile() != null ? "Profile" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{zipCodeResponse:");
        stringBuilder.append(realmGet$zipCodeResponse() != null ? "ZipCodeResponse" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{friends:");
        // Only the size is printed, so the list items are not read.
        stringBuilder.append("RealmList<Friend>[").append(realmGet$friends().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{children:");
        stringBuilder.append("RealmList<Child>[").append(realmGet$children().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{guardians:");
        stringBuilder.append("RealmList<Friend>[").append(realmGet$guardians().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{unreadNotifications:");
        // A null count prints the word null; otherwise the Integer value is appended.
        stringBuilder.append(realmGet$unreadNotifications() != null ? realmGet$unreadNotifications() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lessons:");
        stringBuilder.append("RealmList<CalendarLessonItem>[").append(realmGet$lessons().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reviews:");
        stringBuilder.append("RealmList<Review>[").append(realmGet$reviews().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{childrenParticipants:");
        stringBuilder.append("RealmList<Participant>[").append(realmGet$childrenParticipants().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{friendsParticipants:");
        stringBuilder.append("RealmList<Participant>[").append(realmGet$friendsParticipants().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{guardianParticipants:");
        stringBuilder.append("RealmList<Participant>[").append(realmGet$guardianParticipants().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{skillList:");
        stringBuilder.append("RealmList<SkillItem>[").append(realmGet$skillList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy state to the static helpers and to other proxies, which read the Realm and
     * row index of this object through it.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Identity is the Realm file path, the table name and the row index, the same three values
     * equals compares, so equal proxies hash alike. The fold starts at 17 and multiplies by 31 at
     * each step; the row index is folded to an int by XOR of its high and low halves, so index 5
     * contributes 5.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in the same Realm
     * file, whether or not they are the same Java instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only instances of this exact class can compare equal, so an unmanaged HomeModel never
        // equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        HomeModelRealmProxy aHomeModel = (HomeModelRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aHomeModel.proxyState.getRealm$realm().getPath();
        // Null-tolerant path comparison: two null paths match, while a null and a non-null path do
        // not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aHomeModel.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With the same file and table, matching row indices mean the same stored object.
        if (proxyState.getRow$realm().getIndex() != aHomeModel.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}

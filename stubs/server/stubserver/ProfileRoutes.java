// Part of the stand-in for the app's backend server: the signed-in user's own profile (edit and
// settings, privacy switch), adding a child, and another user's profile.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.syrato.user.myclassroomproject.data.model.Child;
import com.syrato.user.myclassroomproject.data.model.profile.Profile;

import java.io.IOException;
import java.lang.reflect.Field;

public final class ProfileRoutes {

    private ProfileRoutes() {
    }

    public static void register(StubServer server) {
        server.put("/api/v1/profile", ProfileRoutes::updateProfile);
        server.put("/api/v1/settings/privatize", call -> {
            Profile profile = call.user().profile;
            profile.setPrivatize(!Boolean.TRUE.equals(profile.getPrivatize()));
            call.ok();
        });
        server.post("/api/v1/childrens/add", ProfileRoutes::addChild);
        server.get("/api/v1/profile", ProfileRoutes::otherProfile);
    }

    /**
     * Another user's profile as the signed-in user sees it, with isFriend set for that pair; a
     * non-friend is not shown the contact details (email, phone, address and home).
     */
    private static void otherProfile(Call call) throws IOException {
        User viewer = call.user();
        User other = HomeRoutes.known(call, call.query("userId"));
        Profile seen = call.gson().fromJson(call.gson().toJson(other.profile), Profile.class);
        seen.setFriend(other.friendIds.contains(viewer.id));
        if (!seen.isFriend() && other != viewer) {
            seen.setEmail(null);
            seen.setPhoneNumber(null);
            seen.setAddress(null);
            seen.setLatitude(null);
            seen.setLongitude(null);
        }
        call.json(seen);
    }

    /**
     * Every field the body sends with a value replaces the stored one; the user id stays. An email
     * that another user holds is refused, as sign-up refuses it, and nothing is changed.
     */
    private static void updateProfile(Call call) throws IOException {
        User user = call.user();
        Profile stored = user.profile;
        Profile body = call.body(Profile.class);
        User holder = body.getEmail() == null ? null : call.store().userByEmail(body.getEmail());
        if (holder != null && holder != user) {
            call.error("Email '" + body.getEmail() + "' is already taken.");
            return;
        }
        JsonObject sent = call.gson().fromJson(call.bodyText(), JsonObject.class);
        for (Field field : Profile.class.getDeclaredFields()) {
            SerializedName key = field.getAnnotation(SerializedName.class);
            if (key == null || key.value().equals("userId")) continue;
            JsonElement value = sent.get(key.value());
            if (value != null && !value.isJsonNull()) {
                Wire.set(stored, field.getName(), Wire.get(body, field.getName()));
            }
        }
        call.ok();
    }

    /**
     * The add-child screen sends the child's name as firstName and its description as lastName,
     * so the name alone is the full name the app shows.
     */
    private static void addChild(Call call) throws IOException {
        User parent = call.user();
        Child child = call.body(Child.class);
        Wire.set(child, "fullName", Wire.get(child, "firstName"));
        call.store().addChild(parent, child);
        call.ok();
    }
}

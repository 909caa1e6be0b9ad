// Part of the stand-in for the app's backend server: the signed-in user's profile update.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.syrato.user.myclassroomproject.data.model.profile.Profile;

import java.io.IOException;
import java.lang.reflect.Field;

public final class SettingsRoutes {

    private SettingsRoutes() {
    }

    public static void register(StubServer server) {
        server.put("/api/v1/profile", SettingsRoutes::updateProfile);
    }

    /** Body: a Profile; each field it carries with a value replaces the stored one (not the id). */
    private static void updateProfile(Call call) throws IOException {
        User user = call.user();
        Profile sent = call.body(Profile.class);
        JsonObject json = call.gson().fromJson(call.bodyText(), JsonObject.class);
        for (Field field : Profile.class.getDeclaredFields()) {
            SerializedName name = field.getAnnotation(SerializedName.class);
            if (name == null || name.value().equals("userId")) continue;
            JsonElement value = json.get(name.value());
            if (value != null && !value.isJsonNull()) Wire.set(user.profile, field.getName(), Wire.get(sent, field.getName()));
        }
        call.ok();
    }
}

// Stand-in for the Facebook and Google sign-in services, which can't be had here: it hands out
// a token that identifies this install's account, kept in the app's preferences.
package social;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class SocialSignIn {

    private SocialSignIn() {
    }

    public static String getFacebookToken(Context context) {
        return token(context, "facebook");
    }

    public static String getGoogleAuthCode(Context context) {
        return token(context, "google");
    }

    private static String token(Context context, String provider) {
        SharedPreferences prefs = context.getSharedPreferences("social_sign_in", Context.MODE_PRIVATE);
        String token = prefs.getString(provider, null);
        if (token == null) {
            // Made on the device, never issued or checked by Facebook or Google.
            token = provider + "-" + UUID.randomUUID();
            prefs.edit().putString(provider, token).apply();
        }
        return token;
    }
}

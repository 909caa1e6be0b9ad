/*
 * Checks SettingsActivity for a user created in the server's store with zip 12345 and phone
 * 555-0100, who is signed in before each test. openSettings waits for the email field as the sign
 * that the account has loaded, and save fills the three password fields and taps save. Tests cover
 * the shown fields, a refused duplicate email followed by changes reaching the store and Realm,
 * bad password input, which password signs in afterwards, profile and password saved together, and
 * destroying the screen while it loads and saves.
 */
package com.syrato.user.myclassroomproject.ui.settings;

import android.app.Activity;
import android.widget.TextView;

import com.syrato.user.myclassroomproject.AppTestSupport;
import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.database.RealmController;
import com.syrato.user.myclassroomproject.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AppTestSupport {

    private User ann;

    @Before
    public void signIn() {
        ann = server.store().createUser("ann@example.com", "secret", "Ann Lee", "12345");
        // The phone is set on the stored profile directly, since createUser takes no phone.
        ann.profile.setPhoneNumber("555-0100");
        assertTrue(awaitNext(signIn("ann@example.com", "secret")) instanceof MainActivity);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the settings screen and waits for the account's fields. */
    private static Activity openSettings() {
        Activity settings = Robolectric.setupActivity(SettingsActivity.class);
        // Zip and phone are read right after this, so the tests rely on them being filled no later
        // than the email.
        waitFor(() -> !text(settings, R.id.email_edit_text).isEmpty());
        return settings;
    }

    private static void save(Activity settings, String oldPass, String newPass, String confNewPass) {
        type(settings, R.id.old_password_edit_text, oldPass);
        type(settings, R.id.new_password_edit_text, newPass);
        type(settings, R.id.confirm_password_edit_text, confNewPass);
        click(settings, R.id.save_button);
    }

    @Test
    public void settingsShowTheAccountsZipPhoneAndEmail() {
        Activity settings = openSettings();
        assertEquals("12345", text(settings, R.id.zip_code_edit_text));
        assertEquals("555-0100", text(settings, R.id.phone_edit_text));
        assertEquals("ann@example.com", text(settings, R.id.email_edit_text));
    }

    @Test
    public void aTakenEmailIsRefusedAndANewZipPhoneAndEmailReachTheServerAndTheStoredUser() {
        User bob = server.store().createUser("bob@example.com", "secret", "Bob Ray", "12345");
        Activity settings = openSettings();
        type(settings, R.id.email_edit_text, "bob@example.com");
        click(settings, R.id.save_button);
        // The refusal is checked by its toast and by both stored emails staying as they were.
        waitFor(() -> "Email 'bob@example.com' is already taken.".equals(lastToast()));
        assertEquals("ann@example.com", ann.email());
        assertEquals("bob@example.com", bob.email());

        type(settings, R.id.zip_code_edit_text, "54321");
        type(settings, R.id.phone_edit_text, "555-0199");
        type(settings, R.id.email_edit_text, "ann.lee@example.com");
        click(settings, R.id.save_button);

        // The store's email changing marks the save as done; the full name must stay untouched,
        // and Realm's cached user info must carry the new zip.
        waitFor(() -> "ann.lee@example.com".equals(server.store().userById(ann.id).email()));
        assertEquals("54321", ann.zipCode());
        assertEquals("555-0199", ann.profile.getPhoneNumber());
        assertEquals("Ann Lee", ann.fullName());
        assertEquals("54321", RealmController.with().getUserInfo().getZipCode());
    }

    @Test
    public void aWrongOldPasswordOrMismatchedNewOnesChangeNothing() {
        Activity settings = openSettings();
        save(settings, "wrong", "better", "better");
        waitFor(() -> "Incorrect password.".equals(lastToast()));

        // The confirmation differs by one letter; after both refusals the stored password is still
        // the original.
        save(settings, "secret", "better", "bettter");
        waitFor(() -> "Passwords do not match".equals(lastToast()));
        assertEquals("secret", ann.password);
    }

    @Test
    public void aChangedPasswordIsTheOnlyOneThatSignsIn() {
        Activity settings = openSettings();
        save(settings, "secret", "better", "better");
        // The old-password field being cleared is taken as the sign that the save finished.
        waitFor(() -> text(settings, R.id.old_password_edit_text).isEmpty());

        Activity old = signIn("ann@example.com", "secret");
        waitFor(() -> "The user name or password is incorrect.".equals(lastToast()));
        // A null next activity means the failed sign-in started no other screen.
        assertNull(followNext(old));
        assertTrue(awaitNext(signIn("ann@example.com", "better")) instanceof MainActivity);
    }

    @Test
    public void aProfileAndPasswordChangedTogetherAreBothSavedAndTheLoaderEnds() {
        Activity settings = openSettings();
        type(settings, R.id.phone_edit_text, "555-0199");
        save(settings, "secret", "better", "better");

        // All three conditions are awaited together, so the test passes only once both saves have
        // landed and the latest dialog is dismissed.
        waitFor(() -> "better".equals(server.store().userById(ann.id).password)
                && "555-0199".equals(ann.profile.getPhoneNumber())
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingWhileTheSettingsLoadAndASaveRunEndsBoth() {
        assertEquals(Collections.emptyList(), crashesWhile(() -> {
            // The activity is created, edited, saved with empty passwords and destroyed while this
            // thread holds the store's lock. Afterwards openSettings must still work, and
            // crashesWhile must report no crashes.
            synchronized (server.store()) {
                ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
                type(settings.get(), R.id.zip_code_edit_text, "54321");
                type(settings.get(), R.id.phone_edit_text, "555-0100");
                type(settings.get(), R.id.email_edit_text, "ann@example.com");
                save(settings.get(), "", "", "");
                settings.pause().stop().destroy();
            }
            openSettings();
        }));
    }
}

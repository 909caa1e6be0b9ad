/*
 * Drives the account screens against the stub server: sign-up by form and by social buttons,
 * sign-in, forgot password, and the splash start. Each test seeds users or classes through
 * server.store(), taps through the screens with the AppTestSupport helpers, and then checks which
 * activity opened next, what Realm stored, what the server stored, or the latest toast.
 */
package com.syrato.user.myclassroomproject.ui;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.syrato.user.myclassroomproject.AppTestSupport;
import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.database.RealmController;
import com.syrato.user.myclassroomproject.ui.forgot_password.ForgotPasswordActivity;
import com.syrato.user.myclassroomproject.ui.main.MainActivity;
import com.syrato.user.myclassroomproject.ui.signin.SignInActivity;
import com.syrato.user.myclassroomproject.ui.signup.SignUpActivity;
import com.syrato.user.myclassroomproject.ui.splash.SplashActivity;
import com.syrato.user.myclassroomproject.util.WelcomeHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountsTest extends AppTestSupport {

    /**
     * The zip code must be set before the tap, because SignUpActivity reads it when the button is
     * clicked. The sign-up screen itself is returned, so callers can either await the next screen
     * or check that none opened.
     */
    private Activity signUp(String fullName, String email, String password) {
        WelcomeHelper.getInstance().setZipCode("12345");
        Activity activity = Robolectric.setupActivity(SignUpActivity.class);
        type(activity, R.id.full_name_edit_text, fullName);
        type(activity, R.id.email_edit_text, email);
        type(activity, R.id.password_edit_text, password);
        click(activity, R.id.sign_up_button);
        return activity;
    }

    @Test
    public void signUpWithTheFormStoresTheUserAndOpensTheMainScreen() {
        assertTrue(awaitNext(signUp("Ann Lee", "ann@example.com", "secret")) instanceof MainActivity);

        assertEquals("Ann Lee", RealmController.with().getUserInfo().getFullName());
        // The zip "12345" has to reach both the server's user record and the stored home profile.
        assertEquals("12345", server.store().userByEmail("ann@example.com").zipCode());
        assertEquals("12345", RealmController.with().getHomeModelFromDb().getProfile().getZipCode());
    }

    @Test
    public void signUpShowsTheServersObjection() {
        Activity missing = signUp("Ann Lee", "ann@example.com", "");
        waitFor(() -> "The Password field is required.".equals(lastToast()));
        // followNext only looks at that moment, so it runs after the toast has appeared, which
        // means the call has already answered.
        assertNull(followNext(missing));

        // An existing account with the same email but a different password makes the server reject
        // the second sign-up.
        server.store().createUser("ann@example.com", "other", "Ann", "12345");
        Activity taken = signUp("Ann Lee", "ann@example.com", "secret");
        waitFor(() -> "Email 'ann@example.com' is already taken.".equals(lastToast()));
        assertNull(followNext(taken));
        // Neither failed sign-up may leave a user in the local store.
        assertNull(RealmController.with().getUserInfo());
    }

    @Test
    public void signInLoadsTodaysLessonsAndOpensTheMainScreen() {
        User ann = server.store().createUser("ann@example.com", "secret", "Ann Lee", "12345");
        // The class runs today from minute 600 to minute 660, that is 10:00 to 11:00, so the
        // signed-in home data must hold exactly one lesson.
        server.store().addClass(ann, oneTimeClass("Clay", LocalDate.now(), 600, 660));

        assertTrue(awaitNext(signIn("ann@example.com", "secret")) instanceof MainActivity);

        assertEquals(ann.id, RealmController.with().getUserInfo().getId());
        assertEquals(1, RealmController.with().getHomeModelFromDb().getLessons().size());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        server.store().createUser("ann@example.com", "secret", "Ann Lee", "12345");
        Activity activity = signIn("ann@example.com", "wrong");
        waitFor(() -> "The user name or password is incorrect.".equals(lastToast()));
        assertNull(followNext(activity));
    }

    @Test
    public void facebookAndGoogleAccountsComeBackOnTheNextSignIn() {
        WelcomeHelper.getInstance().setZipCode("12345");
        Activity up = Robolectric.setupActivity(SignUpActivity.class);
        click(up, R.id.facebook_button);
        assertTrue(awaitNext(up) instanceof MainActivity);
        String facebookUser = RealmController.with().getUserInfo().getId();

        Activity in = Robolectric.setupActivity(SignInActivity.class);
        click(in, R.id.facebook_button);
        assertTrue(awaitNext(in) instanceof MainActivity);
        // Signing in with Facebook must return the account created by the Facebook sign-up, shown
        // by the same stored user id.
        assertEquals(facebookUser, RealmController.with().getUserInfo().getId());

        Activity google = Robolectric.setupActivity(SignInActivity.class);
        click(google, R.id.google_button);
        assertTrue(awaitNext(google) instanceof MainActivity);
        assertTrue(!facebookUser.equals(RealmController.with().getUserInfo().getId()));
        // The Google account must differ from the Facebook one, and zip 12345 must then hold
        // exactly these two users.
        assertEquals(2, server.store().usersInZip("12345").size());
    }

    @Test
    public void forgotPasswordTellsTheUserTheMailWentOut() {
        server.store().createUser("ann@example.com", "secret", "Ann Lee", "12345");
        Activity signIn = Robolectric.setupActivity(SignInActivity.class);
        click(signIn, R.id.forgot_password_text);
        // Opening the forgot-password screen needs no server call, so the next activity is already
        // queued and can be followed without waiting.
        Activity forgot = followNext(signIn);
        assertTrue(forgot instanceof ForgotPasswordActivity);

        type(forgot, R.id.email_edit_text, "nobody@example.com");
        click(forgot, R.id.send_button);
        waitFor(() -> "There is no account with the email 'nobody@example.com'.".equals(lastToast()));
        // An unknown email gets only the server's toast and no confirmation dialog.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof AlertDialog));

        type(forgot, R.id.email_edit_text, "ann@example.com");
        click(forgot, R.id.send_button);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertNotNull(server.store().userByEmail("ann@example.com").resetCode);
    }

    @Test
    public void aStoredUserStartsOnTheMainScreenEvenWithTheServerDown() {
        server.store().createUser("ann@example.com", "secret", "Ann Lee", "12345");
        awaitNext(signIn("ann@example.com", "secret"));

        // The stored user sends the splash screen straight to MainActivity while the server is up.
        assertTrue(awaitNext(Robolectric.setupActivity(SplashActivity.class)) instanceof MainActivity);

        // Even with the server stopped, the stored user must still reach MainActivity.
        server.stop();
        try {
            assertTrue(awaitNext(Robolectric.setupActivity(SplashActivity.class)) instanceof MainActivity);
        } finally {
            // The server is restarted so that stopServer in @After has a running server to stop.
            server = stubserver.StubServer.start(PORT);
        }
    }
}

// Part of the stand-in for the app's backend server: accounts and tokens (/api/token, register,
// the Facebook and Google logins, forgot/reset/change password).
package stubserver;

import com.google.gson.JsonObject;
import com.syrato.user.myclassroomproject.data.model.user.UserInfo;
import com.syrato.user.myclassroomproject.network.body.ChangePasswordBody;
import com.syrato.user.myclassroomproject.network.body.ForgotPasswordBody;
import com.syrato.user.myclassroomproject.network.body.ResetPasswordBody;
import com.syrato.user.myclassroomproject.network.body.SignUpBody;

import java.io.IOException;
import java.util.Map;
import java.util.Random;

public final class AccountRoutes {

    private AccountRoutes() {
    }

    public static void register(StubServer server) {
        server.post("/api/token", AccountRoutes::token);
        server.post("/api/v1/account/register", AccountRoutes::signUp);
        server.get("/api/v1/account/facebooklogin", call -> socialLogin(call, true, call.query("accessToken")));
        server.get("/api/v1/account/googlelogin", call -> socialLogin(call, false, call.query("authCode")));
        server.post("/api/v1/account/forgotpassword", AccountRoutes::forgotPassword);
        server.post("/api/v1/account/resetpassword", AccountRoutes::resetPassword);
        server.put("/api/v1/account/changepassword", AccountRoutes::changePassword);
    }

    /** Form fields grant_type, username, password, refresh_token. */
    private static void token(Call call) throws IOException {
        Map<String, String> form = call.form();
        String grant = form.get("grant_type");
        User user;
        if ("password".equals(grant)) {
            user = call.store().userByEmail(form.get("username"));
            String password = form.get("password");
            if (user == null || user.password == null || !user.password.equals(password)) {
                call.tokenError("invalid_grant", "The user name or password is incorrect.");
                return;
            }
        } else if ("refresh_token".equals(grant)) {
            user = call.store().redeemRefreshToken(form.get("refresh_token"));
            if (user == null) {
                call.tokenError("invalid_grant", "The refresh token is invalid.");
                return;
            }
        } else {
            call.tokenError("unsupported_grant_type", "The grant type is not supported.");
            return;
        }
        signedIn(call, user);
    }

    private static void signUp(Call call) throws IOException {
        SignUpBody body = call.body(SignUpBody.class);
        String fullName = required(body, "fullName", "Full name");
        String email = required(body, "email", "Email");
        String password = required(body, "password", "Password");
        String zipCode = required(body, "zipCode", "Zip code");
        if (call.store().userByEmail(email) != null) {
            call.error("Email '" + email + "' is already taken.");
            return;
        }
        signedIn(call, call.store().createUser(email, password, fullName, zipCode));
    }

    /** The provider's token is the identity: the same token signs into the same account. */
    private static void socialLogin(Call call, boolean facebook, String token) throws IOException {
        if (token == null || token.isEmpty()) {
            call.error("The token is required.");
            return;
        }
        Store store = call.store();
        User user = facebook ? store.userByFacebookToken(token) : store.userByGoogleAuthCode(token);
        if (user == null) {
            String zipCode = call.query("zipCode");
            if (zipCode == null || zipCode.isEmpty()) {
                call.error("Zip code is required to create an account.");
                return;
            }
            // The provider gives no name here; the user fills it in on the edit screen.
            user = store.createUser(null, null, "", zipCode);
            if (facebook) {
                user.facebookToken = token;
            } else {
                user.googleAuthCode = token;
            }
        }
        signedIn(call, user);
    }

    /** Body {"recoverEmail":...}: a known email gets a reset code (kept in User.resetCode). */
    private static void forgotPassword(Call call) throws IOException {
        String email = Wire.get(call.body(ForgotPasswordBody.class), "recoverEmail");
        User user = call.store().userByEmail(email);
        if (user == null) {
            call.error("There is no account with the email '" + email + "'.");
            return;
        }
        user.resetCode = String.format("%06d", new Random().nextInt(1000000));
        call.ok();
    }

    /** Body {"email","code","password"}: the code from forgotpassword sets a new password. */
    private static void resetPassword(Call call) throws IOException {
        ResetPasswordBody body = call.body(ResetPasswordBody.class);
        User user = call.store().userByEmail(Wire.get(body, "email"));
        String code = Wire.get(body, "code");
        if (user == null || user.resetCode == null || !user.resetCode.equals(code)) {
            call.error("The reset code is invalid.");
            return;
        }
        user.password = required(body, "password", "Password");
        user.resetCode = null;
        call.ok();
    }

    /** Body {"oldPassword","newPassword"} for the signed-in user. */
    private static void changePassword(Call call) throws IOException {
        User user = call.user();
        ChangePasswordBody body = call.body(ChangePasswordBody.class);
        String oldPassword = Wire.get(body, "oldPassword");
        if (user.password == null || !user.password.equals(oldPassword)) {
            call.error("Incorrect password.");
            return;
        }
        user.password = required(body, "newPassword", "New password");
        call.ok();
    }

    /** Answers the UserInfo of a signed-in user with fresh tokens. */
    private static void signedIn(Call call, User user) throws IOException {
        Store.Tokens tokens = call.store().issueTokens(user);
        UserInfo info = Wire.fill(new UserInfo(),
                "accessToken", tokens.accessToken,
                "id", user.id,
                "fullName", user.fullName(),
                "zipCode", user.zipCode());
        JsonObject json = call.gson().toJsonTree(info).getAsJsonObject();
        json.addProperty("refresh_token", tokens.refreshToken);
        call.send(200, json.toString());
    }

    private static String required(Object body, String field, String label) {
        String value = Wire.get(body, field);
        if (value == null || value.trim().isEmpty()) {
            throw new StubServer.Failure("The " + label + " field is required.");
        }
        return value;
    }
}

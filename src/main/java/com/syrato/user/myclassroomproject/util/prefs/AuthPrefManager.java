/*
 * Contract for storing, reading and clearing the signed-in user's access token and user id.
 */
package com.syrato.user.myclassroomproject.util.prefs;

public interface AuthPrefManager {

    void setAccessToken(String token);

    String getAccessToken();

    void clearAccessToken();

    void setUserId(String userId);

    String getUserId();

}

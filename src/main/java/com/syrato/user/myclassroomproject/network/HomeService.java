/*
 * Gives the rest of the app static entry points for the server calls. Each method forwards its
 * arguments to the HomeApi returned by RetrofitBuilder.getHomeApi() and returns that Observable
 * unchanged. No request is sent until the returned Observable is subscribed. A few methods rename
 * an endpoint or build its body: forgotPassword wraps the email, and the class endpoints appear
 * here as lessons.
 */
package com.syrato.user.myclassroomproject.network;

import com.syrato.user.myclassroomproject.data.model.Child;
import com.syrato.user.myclassroomproject.data.model.Review;
import com.syrato.user.myclassroomproject.data.model.Video;
import com.syrato.user.myclassroomproject.data.model.area.ZipCodeResponse;
import com.syrato.user.myclassroomproject.data.model.chat.ConversationViewModel;
import com.syrato.user.myclassroomproject.data.model.friends.AddGuardianItem;
import com.syrato.user.myclassroomproject.data.model.friends.Friend;
import com.syrato.user.myclassroomproject.data.model.friends.FriendRequest;
import com.syrato.user.myclassroomproject.data.model.lessons.CalendarLessonItem;
import com.syrato.user.myclassroomproject.data.model.lessons.LessonInfo;
import com.syrato.user.myclassroomproject.data.model.lessons.LessonItem;
import com.syrato.user.myclassroomproject.data.model.notifications.Notification;
import com.syrato.user.myclassroomproject.data.model.photo.Photo;
import com.syrato.user.myclassroomproject.data.model.profile.Profile;
import com.syrato.user.myclassroomproject.data.model.user.UserInfo;
import com.syrato.user.myclassroomproject.network.body.AddChildToLessonBody;
import com.syrato.user.myclassroomproject.network.body.ApproveChildBody;
import com.syrato.user.myclassroomproject.network.body.ChangePasswordBody;
import com.syrato.user.myclassroomproject.network.body.ForgotPasswordBody;
import com.syrato.user.myclassroomproject.network.body.ResetPasswordBody;
import com.syrato.user.myclassroomproject.network.body.SignUpBody;
import com.syrato.user.myclassroomproject.network.response.MoreMessagesResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Response;

/**
 * The class is final and holds only static methods, so callers use it without an instance, and it
 * keeps no state of its own.
 */
public final class HomeService {

    /**
     * Sign up's
     */

    public static Observable<UserInfo> signUp(SignUpBody signUpBody) {
        // Each wrapper asks RetrofitBuilder.getHomeApi() for the API at call time instead of
        // keeping it in a field.
        return RetrofitBuilder.getHomeApi().signUp(signUpBody);

    }

    public static Observable<UserInfo> signUpFacebook(String token, String zipCode) {
        return RetrofitBuilder.getHomeApi().signUpFacebook(token, zipCode);
    }

    public static Observable<UserInfo> signUpGoogle(String authCode, String zipCode) {
        return RetrofitBuilder.getHomeApi().signUpGoogle(authCode, zipCode);
    }

    /**
     * grantType selects the token flow; email, password and refresh are sent as form fields, and
     * any null among them is left out of the request.
     */
    public static Observable<UserInfo> signIn(String grantType, String email, String password,
                                              String refresh) {
        return RetrofitBuilder.getHomeApi().signIn(grantType, email, password, refresh);
    }

    public static Observable<Response<Void>> forgotPassword(String email) {
        // Builds the ForgotPasswordBody from the bare email, so callers pass a String instead of
        // the body type.
        return RetrofitBuilder.getHomeApi().forgotPassword(new ForgotPasswordBody(email));
    }

    public static Observable<Response<Void>> resetPassword(ResetPasswordBody resetPasswordBody) {
        return RetrofitBuilder.getHomeApi().resetPassword(resetPasswordBody);
    }

    /**
     * Friends
     */

    //follow user
    public static Observable<Response<Void>> followUser(String followedId) {
        // followedId goes out as a query parameter on a POST with no body.
        return RetrofitBuilder.getHomeApi().followUser(followedId);
    }

    public static Observable<Response<Void>> approveRequest(String id) {
        return RetrofitBuilder.getHomeApi().approveRequest(id);
    }

    //get friends
    public static Observable<List<Friend>> getFriends(String search, int skip, int limit) {
        // search, skip and limit pass straight through without checks, so a negative skip or a
        // zero limit reaches the server as given.
        return RetrofitBuilder.getHomeApi().getFriends(search, skip, limit);
    }

    public static Observable<List<FriendRequest>> getRequestFriends() {
        return RetrofitBuilder.getHomeApi().getRequestFriends();
    }

    public static Observable<Response<Void>> unfollow(String followedId) {
        return RetrofitBuilder.getHomeApi().unfollow(followedId);
    }

    public static Observable<List<Friend>> getOtherUserFriends(String id, int skip, int limit) {
        // getOtherUserFriends calls getFriendsOtherUser under a different name and sends id as
        // otherUserId.
        return RetrofitBuilder.getHomeApi().getFriendsOtherUser(id, skip, limit);
    }

    public static Observable<List<FriendRequest>> getGuardianRequests() {
        return RetrofitBuilder.getHomeApi().getGuardianRequest();
    }

    public static Observable<Response<Void>> approveGuardianRequest(String id) {
        // The same kind of id is sent as approvedId here but as userId by declineGuardianRequest
        // below.
        return RetrofitBuilder.getHomeApi().approveGuardianRequest(id);
    }

    public static Observable<Response<Void>> declineGuardianRequest(String userId) {
        return RetrofitBuilder.getHomeApi().declineGuardianRequest(userId);
    }

    public static Observable<List<Friend>> getGuardians(String userId) {
        return RetrofitBuilder.getHomeApi().getGuardians(userId);
    }

    public static Observable<Response<Void>> sendGuardianRequest(String userId) {
        return RetrofitBuilder.getHomeApi().sendGuardianRequest(userId);
    }

    public static Observable<List<AddGuardianItem>> getNotGuardians() {
        // Reads /api/v1/friends/my into AddGuardianItem entries rather than Friend entries.
        return RetrofitBuilder.getHomeApi().getNotGuardians();
    }

    public static Observable<List<Friend>> searchUsers(String search) {
        return RetrofitBuilder.getHomeApi().searchUsers(search);
    }

    /**
     * Notifications
     */

    public static Observable<List<Notification>> getNotifications(int skip, int limit) {
        // skip and limit page the notification list the same way getFriends pages friends.
        return RetrofitBuilder.getHomeApi().getNotifications(skip, limit);
    }

    public static Observable<Integer> getUnreadNotificationsCount() {
        // Emits one Integer parsed from the reply body.
        return RetrofitBuilder.getHomeApi().getUnreadNotificationsCount();
    }

    public static Observable<Response<Void>> deleteNotification(String id) {
        return RetrofitBuilder.getHomeApi().deleteNotification(id);
    }

    /**
     * Takes no argument: the PUT carries neither a query nor a body, so nothing the client sends
     * selects the new value.
     */
    public static Observable<Response<Void>> changePrivatize() {
        return RetrofitBuilder.getHomeApi().changePrivatize();
    }

    public static Observable<Response<Void>> updateProfile(Profile profile) {
        return RetrofitBuilder.getHomeApi().updateProfile(profile);
    }

    public static Observable<Profile> getFullProfile() {
        return RetrofitBuilder.getHomeApi().getFullProfile();
    }

    public static Observable<Profile> getProfile(String userId) {
        return RetrofitBuilder.getHomeApi().getProfile(userId);
    }

    public static Observable<Response<Void>> changePassword(ChangePasswordBody changePasswordBody) {
        return RetrofitBuilder.getHomeApi().changePassword(changePasswordBody);
    }

    public static Observable<Photo> uploadImage(MultipartBody.Part filePart) {
        // The caller builds the MultipartBody.Part, including its form name and media type, and it
        // is passed on as is.
        return RetrofitBuilder.getHomeApi().uploadImage(filePart);
    }

    public static Observable<Video> uploadVideo(MultipartBody.Part filePart) {
        return RetrofitBuilder.getHomeApi().uploadVideo(filePart);
    }

    public static Observable<List<Child>> getChildren(String userId) {
        return RetrofitBuilder.getHomeApi().getChildren(userId);
    }

    public static Observable<Response<Void>> addChild(Child child) {
        return RetrofitBuilder.getHomeApi().addChild(child);
    }

    public static Observable<ZipCodeResponse> getAreaInfo(String zipCode) {
        // The zip code becomes a path segment of the areainfo request.
        return RetrofitBuilder.getHomeApi().getAreaInfo(zipCode);
    }

    public static Observable<Response<Void>> createLesson(LessonInfo lessonInfo) {
        // The lesson methods map to class endpoints: createLesson posts LessonInfo to
        // /api/v1/classes, and editLesson PUTs to the same path.
        return RetrofitBuilder.getHomeApi().createClass(lessonInfo);

    }

    public static Observable<List<LessonItem>> getLessonsByZipCode(String zipCode){
        // The zip code goes into the path, so 12345 requests /api/v1/classes/area/12345.
        return RetrofitBuilder.getHomeApi().getClassesByZipCode(zipCode);
    }

    public static Observable<List<LessonItem>> getFriendsLessons(){
        return RetrofitBuilder.getHomeApi().getFriendsClasses();
    }

    public static Observable<Response<Void>> addChildToLesson(AddChildToLessonBody body){
        return RetrofitBuilder.getHomeApi().addChildToLesson(body);
    }

    public static Observable<List<LessonInfo>> getMyLessons(){
        return RetrofitBuilder.getHomeApi().getMyClasses();
    }

    public static Observable<LessonInfo> getLessonDetails(String classId){
        return RetrofitBuilder.getHomeApi().getLessonDetails(classId);
    }

    public static Observable<List<Child>> getLessonRequests(String classId){
        return RetrofitBuilder.getHomeApi().getLessonRequests(classId);
    }

    public static Observable<Response<Void>> approveChildToLesson(ApproveChildBody body){
        // Approve and decline send the same ApproveChildBody type and differ only in the endpoint
        // they call.
        return RetrofitBuilder.getHomeApi().approveChildToLesson(body);
    }

    public static Observable<Response<Void>> declineChildRequest(ApproveChildBody body){
        return RetrofitBuilder.getHomeApi().declineChildRequest(body);
    }

    public static Observable<Response<Void>> editLesson(LessonInfo lessonInfo){
        return RetrofitBuilder.getHomeApi().editClass(lessonInfo);
    }

    public static Observable<List<ConversationViewModel>> getConversations(){
        return RetrofitBuilder.getHomeApi().getConversations();
    }

    public static Observable<ConversationViewModel> getChatDetails(String userId){
        return RetrofitBuilder.getHomeApi().getChatDetails(userId);
    }

    public static Observable<MoreMessagesResponse> getMoreMessages(String conversationId, int page, int amount){
        // page and amount are forwarded unchanged; for example page 2 with amount 30 sends
        // ?conversationId=...&page=2&amount=30.
        return RetrofitBuilder.getHomeApi().getMoreMessages(conversationId, page, amount);
    }

    public static Observable<List<CalendarLessonItem>> getUserCalendarLessons(String date, String teacherId){
        // getUserCalendarLessons calls getMyCalendarLessons and adds the teacherId query alongside
        // the date string.
        return RetrofitBuilder.getHomeApi().getMyCalendarLessons(date, teacherId);
    }

    public static Observable<List<CalendarLessonItem>> getMyChildrenLessons(String date){
        // Only the date is sent; no user id goes with this request.
        return RetrofitBuilder.getHomeApi().getMyChildrenLesson(date);
    }

    public static Observable<List<Review>> getUserReviews(String userId){
        // The user id fills the {userId} path segment of the rating request.
        return RetrofitBuilder.getHomeApi().getUserReviews(userId);
    }
}

/*
 * Declares the REST endpoints the app calls as a Retrofit interface, each method returning an
 * RxJava Observable of the parsed reply. Annotations choose the HTTP verb, the path, and where
 * each argument goes: query string, path segment, form field, JSON body or multipart part. Calls
 * that return no data use Response<Void>, so callers read the HTTP status instead of a body.
 * Account, friends and guardians, notifications, profile, uploads, children, classes, chat,
 * calendar and rating endpoints are declared here.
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
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths begin with a slash, so Retrofit resolves them from the host root of the base URL and drops
 * any path the base URL carries.
 */
public interface HomeApi {

    @FormUrlEncoded
    @POST("/api/token")
    Observable<UserInfo> signIn(@Field("grant_type") String type,
                                @Field("username") String email,
                                @Field("password") String password,
                                @Field("refresh_token") String refresh);

    /**
     * Social sign-in sends the provider token and a zip code as query parameters on a GET and gets
     * back the same UserInfo type as password sign-in.
     */
    @GET("/api/v1/account/facebooklogin")
    Observable<UserInfo> signUpFacebook(@Query("accessToken") String token,
                                        @Query("zipCode") String zipCode);

    @GET("/api/v1/account/googlelogin")
    Observable<UserInfo> signUpGoogle(@Query("authCode") String authCode,
                                      @Query("zipCode") String zipCode);

    @POST("/api/v1/account/register")
    Observable<UserInfo> signUp(@Body SignUpBody signUpBody);

    /**
     * Response<Void> keeps non-2xx replies from turning into stream errors; the caller checks
     * isSuccessful or the status code itself.
     */
    @POST("/api/v1/account/forgotpassword")
    Observable<Response<Void>> forgotPassword(@Body ForgotPasswordBody body);

    @POST("/api/v1/account/resetpassword")
    Observable<Response<Void>> resetPassword(@Body ResetPasswordBody resetPasswordBody);

    @POST("/api/v1/friends/follow")
    Observable<Response<Void>> followUser(@Query("followedId") String id);

    @PUT("/api/v1/friends/approverequest")
    Observable<Response<Void>> approveRequest(@Query("approvedUserId") String approvedUserId);

    /**
     * skip and limit page the list; for example skip=20 and limit=10 send
     * ?search=...&skip=20&limit=10, and a null search is left out of the query.
     */
    @GET("/api/v1/friends")
    Observable<List<Friend>> getFriends(@Query("search") String search,
                                        @Query("skip") int skip,
                                        @Query("limit") int limit);

    @GET("/api/v1/friends/otheruser")
    Observable<List<Friend>> getFriendsOtherUser(@Query("otherUserId") String id,
                                        @Query("skip") int skip,
                                        @Query("limit") int limit);

    @GET("/api/v1/friends/requests")
    Observable<List<FriendRequest>> getRequestFriends();

    @POST("/api/v1/friends/unfollow")
    Observable<Response<Void>> unfollow(@Query("followedId") String followedId);

    @GET("/api/v1/friends/guardian/requests")
    Observable<List<FriendRequest>> getGuardianRequest();

    /**
     * Approve sends the id as approvedId while decline sends it as userId; each name has to match
     * the query parameter the server reads.
     */
    @PUT("/api/v1/friends/guardian/approve")
    Observable<Response<Void>> approveGuardianRequest(@Query("approvedId") String id);

    @PUT("/api/v1/friends/guardian/decline")
    Observable<Response<Void>> declineGuardianRequest(@Query("userId") String userId);

    @GET("/api/v1/friends/guardian")
    Observable<List<Friend>> getGuardians(@Query("userId") String userId);

    @PUT("/api/v1/friends/guardian/request")
    Observable<Response<Void>> sendGuardianRequest(@Query("guardianId") String userId);

    @GET("/api/v1/friends/my")
    Observable<List<AddGuardianItem>> getNotGuardians();

    @GET("/api/v1/friends/all")
    Observable<List<Friend>> searchUsers(@Query("search") String search);

    @GET("/api/v1/notifications")
    Observable<List<Notification>> getNotifications(@Query("skip") int skip,
                                                    @Query("limit") int limit);

    /**
     * The reply body is read as a bare number rather than as an object.
     */
    @GET("/api/v1/notifications/unreadcount")
    Observable<Integer> getUnreadNotificationsCount();

    @DELETE("/api/v1/notifications")
    Observable<Response<Void>> deleteNotification(@Query("id") String id);

    @PUT("/api/v1/settings/privatize")
    Observable<Response<Void>> changePrivatize();

    @PUT("/api/v1/profile")
    Observable<Response<Void>> updateProfile(@Body Profile profile);

    @GET("/api/v1/profile/full")
    Observable<Profile> getFullProfile();

    @GET("/api/v1/profile")
    Observable<Profile> getProfile(@Query("userId") String userId);

    @PUT("/api/v1/account/changepassword")
    Observable<Response<Void>> changePassword(@Body ChangePasswordBody changePasswordBody);

    @Multipart
    @POST("/api/v1/upload/image")
    Observable<Photo> uploadImage(@Part MultipartBody.Part filePart);

    @Multipart
    @POST("/api/v1/upload/video")
    Observable<Video> uploadVideo(@Part MultipartBody.Part filePart);

    @GET("/api/v1/childrens")
    Observable<List<Child>> getChildren(@Query("userId") String userId);

    @POST("/api/v1/childrens/add")
    Observable<Response<Void>> addChild(@Body Child child);

    /**
     * The zip code fills the {zipCode} segment, so 12345 requests /api/v1/users/areainfo/12345,
     * and Retrofit URL-encodes path values.
     */
    @GET("/api/v1/users/areainfo/{zipCode}")
    Observable<ZipCodeResponse> getAreaInfo(@Path("zipCode")String zipCode);

    @POST("/api/v1/classes")
    Observable<Response<Void>> createClass(@Body LessonInfo lessonInfo);

    @GET("/api/v1/classes/area/{zipCode}")
    Observable<List<LessonItem>> getClassesByZipCode(@Path("zipCode")String zipCode);

    @GET("/api/v1/classes/friends")
    Observable<List<LessonItem>> getFriendsClasses();

    @PUT("/api/v1/classes/addchild")
    Observable<Response<Void>> addChildToLesson(@Body AddChildToLessonBody body);

    @GET("/api/v1/classes/teacher")
    Observable<List<LessonInfo>> getMyClasses();

    @GET("/api/v1/classes/one/{classId}")
    Observable<LessonInfo> getLessonDetails(@Path("classId")String classId);

    @GET("/api/v1/classes/studentsrequests/{classId}")
    Observable<List<Child>> getLessonRequests(@Path("classId")String classId);

    /**
     * Approve and decline both send an ApproveChildBody as JSON and differ only in their path.
     */
    @PUT("/api/v1/classes/approverequest")
    Observable<Response<Void>> approveChildToLesson(@Body ApproveChildBody body);

    @PUT("/api/v1/classes/declinerequest")
    Observable<Response<Void>> declineChildRequest(@Body ApproveChildBody body);

    /**
     * Edits use PUT on the same path where createClass uses POST, and both send the full
     * LessonInfo.
     */
    @PUT("/api/v1/classes")
    Observable<Response<Void>> editClass(@Body LessonInfo lessonInfo);

    /**
     * The chat endpoints sit under /Conversation, outside the /api/v1 prefix the other endpoints
     * share.
     */
    @GET("/Conversation")
    Observable<List<ConversationViewModel>> getConversations();

    @GET("/Conversation/chat")
    Observable<ConversationViewModel> getChatDetails(@Query("userId")String userId);

    /**
     * Message history is paged by page number and amount per page instead of by skip and limit.
     */
    @GET("/Conversation/messanger")
    Observable<MoreMessagesResponse> getMoreMessages(@Query("conversationId") String conversationId,
                                                     @Query("page")int page,
                                                     @Query("amount")int amount);

    /**
     * dateTime goes out as the string the caller passes, with no date conversion here.
     */
    @GET("/api/v1/calendar/teacher/date")
    Observable<List<CalendarLessonItem>> getMyCalendarLessons(@Query("dateTime")String date,
                                                              @Query("teacherId")String teacherId);

    @GET("/api/v1/calendar/children/date")
    Observable<List<CalendarLessonItem>> getMyChildrenLesson(@Query("dateTime")String date);

    /**
     * The user id fills the {userId} path segment rather than a query parameter.
     */
    @GET("/api/v1/rating/user/{userId}")
    Observable<List<Review>> getUserReviews(@Path("userId") String userId);
}

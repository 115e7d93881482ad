/*
 * Declares the Retrofit interface that AppClient turns into HTTP proxies; each method is one
 * request against the endpoint of whichever adapter created the proxy. Methods that return
 * Observable send the request on subscription and emit the parsed body. The others run
 * synchronously and block the calling thread until the body is parsed. @Path values fill the URL
 * template and @Query values are appended in parameter order, with null query values left out.
 * Many endpoints are declared by several methods that differ only in name, argument order, or sync
 * versus Observable style.
 */
package com.nd.android.lesson.service.api;

import com.nd.android.lesson.model.AdditionalCourseEvaluate;
import com.nd.android.lesson.model.AddressWrapper;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.ConsumptionDetails;
import com.nd.android.lesson.model.CouponCode;
import com.nd.android.lesson.model.Coupons;
import com.nd.android.lesson.model.CourseBuyInfo;
import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.model.CourseEvaluates;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.CourseRecommended;
import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.model.CourseTotalEvaluate;
import com.nd.android.lesson.model.CourseType;
import com.nd.android.lesson.model.EditPersonalInfo;
import com.nd.android.lesson.model.EnrolmentsCourses;
import com.nd.android.lesson.model.LiveCourseDetail;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.android.lesson.model.MyCoursesWithLiveInfo;
import com.nd.android.lesson.model.OrderInfoRequest;
import com.nd.android.lesson.model.OrderInfoResponse;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.android.lesson.model.SaveCourseEvaluate;
import com.nd.android.lesson.model.SimpleCourse;
import com.nd.android.lesson.model.SpecialCourses;
import com.nd.android.lesson.model.StudyProgress;
import com.nd.android.lesson.model.ValueOfUserId;
import com.nd.android.lesson.model.WechatPayInfo;
import com.nd.android.lesson.model.WechatPayOrder;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.model.Advertisement;

import java.util.ArrayList;
import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface LessonApi {
    /**
     * Both methods build the same request; specialId 7 gives /specials/7/courseapptypes.
     */
    @GET("/specials/{special_id}/courseapptypes")
    Observable<List<CourseType>> listCourseAppTypes(
            @Path("special_id") int specialId);

    @GET("/specials/{special_id}/courseapptypes")
    Observable<List<CourseType>> getCourseTypes(@Path("special_id") int specialId);

    /**
     * Example: (7, 1, 20, 2, null, 0, 1) requests
     * /specials/7/courses?page_no=1&page_size=20&app_type=2&live_type=0&order_type=1, and
     * exam_type is dropped because it is null.
     */
    @GET("/specials/{special_id}/courses")
    Observable<CourseRecommendedList> listSpecialCourses(
            @Path("special_id") int specialId, @Query("page_no") int pageNo,
            @Query("page_size") int pageSize, @Query("app_type") int appType,
            @Query("exam_type") String examType,
            @Query("live_type") int liveType,
            @Query("order_type") int orderType);

    /**
     * Same path, query names and argument order as listSpecialCourses.
     */
    @GET("/specials/{special_id}/courses")
    Observable<CourseRecommendedList> searchRecommendedCourses(
            @Path("special_id") int specialId, @Query("page_no") int pageNo,
            @Query("page_size") int pageSize, @Query("app_type") int appType,
            @Query("exam_type") String examType,
            @Query("live_type") int liveType,
            @Query("order_type") int orderType);

    /**
     * Each element of positions becomes its own parameter, so {1, 3} sends
     * positions=1&positions=3. The reply is a BaseEntry around a list, unlike the single-position
     * search methods below, which read one Advertisement.
     */
    @GET("/carouselad/searchbatch")
    Observable<BaseEntry<List<Advertisement>>> searchAdvertisementBatch(
            @Query("type") int type, @Query("pageIndex") int pageIndex,
            @Query("page_size") int pageSize,
            @Query("enabled") boolean enabled,
            @Query("specialId") int specialId,
            @Query("positions") int[] positions,
            @Query("clientver") int clientver);

    /**
     * Identical signature and request to getMyCoursesWithLive below.
     */
    @GET("/enrolments")
    Observable<MyCoursesWithLiveInfo> listMyEnrolments(
            @Query("page_no") int pageNo, @Query("page_size") int pageSize,
            @Query("show_teacher") boolean showTeacher,
            @Query("show_live_time") boolean showLiveTime);

    @GET("/enrolments")
    Observable<MyCoursesWithLiveInfo> getMyCoursesWithLive(
            @Query("page_no") int pageNo, @Query("page_size") int pageSize,
            @Query("show_teacher") boolean showTeacher,
            @Query("show_live_time") boolean showLiveTime);

    /**
     * Takes page_size before page_no, while getLiveSchedules below takes page_no first. Both are
     * int, so switching between them with unchanged arguments compiles and silently swaps page
     * number and page size.
     */
    @GET("/specials/livecourseschedules")
    Observable<List<LiveCourseSchedules>> listLiveCourseSchedulesBySpecial(
            @Query("special_id") int specialId,
            @Query("show_teacher") boolean showTeacher,
            @Query("view_all") boolean viewAll,
            @Query("page_size") int pageSize, @Query("page_no") int pageNo);

    @GET("/specials/livecourseschedules")
    Observable<List<LiveCourseSchedules>> getLiveSchedules(
            @Query("special_id") int specialId,
            @Query("show_teacher") boolean showTeacher,
            @Query("view_all") boolean viewAll,
            @Query("page_no") int pageNo, @Query("page_size") int pageSize);

    /**
     * The Jackson converter writes the EditPersonalInfo body as JSON, and the reply is read as an
     * untyped BaseEntry.
     */
    @POST("/user/saveinformation")
    Observable<BaseEntry> saveUserInformation(@Body EditPersonalInfo personalInfo);

    /**
     * getPayAddresses and getAddresses send the same request.
     */
    @GET("/userpayaddresses")
    Observable<AddressWrapper> getPayAddresses();

    @GET("/userpayaddresses")
    Observable<AddressWrapper> getAddresses();

    /**
     * The code travels in the query. Jackson writes the String body as a JSON string literal,
     * quotes included, because StringAwareConverter overrides only reading.
     */
    @POST("/usercoupons")
    Observable<CouponCode> redeemCouponCode(
            @Query("coupon_code") String couponCode, @Body String body);

    /**
     * The /usercoupons methods that follow are synchronous and differ only in which filters they
     * send: usable, course_id with price, status with pay_price and is_mobile, or status with
     * is_late.
     */
    @GET("/usercoupons")
    Coupons listUsableUserCoupons(@Query("page_size") int pageSize,
                                  @Query("page_no") int pageNo, @Query("usable") int usable);

    @GET("/usercoupons")
    Coupons listUsableCoupons(@Query("page_size") int pageSize,
                              @Query("page_no") int pageNo, @Query("usable") int usable,
                              @Query("course_id") long courseId, @Query("price") int price);

    /**
     * Same request and argument order as listUsableCoupons.
     */
    @GET("/usercoupons")
    Coupons getUsableCoupons(@Query("page_size") int pageSize,
                             @Query("page_no") int pageNo, @Query("usable") int usable,
                             @Query("course_id") long courseId, @Query("price") int price);

    @GET("/usercoupons")
    Coupons listCouponsForPayment(@Query("page_size") int pageSize,
                                  @Query("page_no") int pageNo, @Query("course_id") long courseId,
                                  @Query("status") int status, @Query("pay_price") int payPrice,
                                  @Query("is_mobile") boolean isMobile);

    /**
     * Sends the same query names as listCouponsForPayment, but status comes first and page_size
     * fifth, so arguments cannot be copied across unchanged.
     */
    @GET("/usercoupons")
    Coupons getUserCoupons(@Query("status") int status, @Query("page_no") int pageNo,
                           @Query("course_id") long courseId, @Query("pay_price") int payPrice,
                           @Query("page_size") int pageSize, @Query("is_mobile") boolean isMobile);

    @GET("/usercoupons")
    Coupons listCouponsByStatus(@Query("page_size") int pageSize,
                                @Query("page_no") int pageNo, @Query("status") int status,
                                @Query("is_late") int isLate);

    /**
     * Same filters as listCouponsByStatus, with page_no first and status last.
     */
    @GET("/usercoupons")
    Coupons getCouponPage(@Query("page_no") int pageNo, @Query("page_size") int pageSize,
                          @Query("is_late") int isLate, @Query("status") int status);

    /**
     * Takes courseId as a long, like the other synchronous course paths, while the Observable
     * course methods take an int.
     */
    @GET("/courses/{course_id}/buy")
    CourseBuyInfo getCourseBuyInfo(@Path("course_id") long courseId,
                                   @Query("version") int version);

    @GET("/courses/{course_id}/totalevaluate")
    CourseTotalEvaluate getCourseTotalEvaluate(@Path("course_id") long courseId);

    /**
     * isSug is sent as the text true or false; listCourseEvaluates and getCourseEvaluates build
     * the same request.
     */
    @GET("/courses/{course_id}/evaluates")
    CourseEvaluates listCourseEvaluates(@Path("course_id") long courseId,
                                        @Query("page_size") int pageSize, @Query("page_no") int pageNo,
                                        @Query("isSug") boolean isSug);

    @GET("/courses/{course_id}/evaluates")
    CourseEvaluates getCourseEvaluates(@Path("course_id") long courseId,
                                       @Query("page_size") int pageSize, @Query("page_no") int pageNo,
                                       @Query("isSug") boolean isSug);

    /**
     * Takes the course id as an int, so ids above Integer.MAX_VALUE cannot be passed here, unlike
     * the long-typed course paths.
     */
    @GET("/courses/{course_id}/evaluates/findbyuser")
    CourseEvaluate getUserCourseEvaluate(@Path("course_id") int courseId,
                                         @Query("user_id") long userId);

    /**
     * Declares no body parameter. getSpecialUserInformation further down is the Observable form,
     * and it also sends special_id.
     */
    @POST("/user/getinformation")
    BaseEntry<PersonalInfo> getUserInformation();

    @POST("/user/getinformation")
    BaseEntry<PersonalInfo> getPersonalInfo();

    /**
     * The live course id is a String path value, and Retrofit rejects a null path value with an
     * IllegalArgumentException.
     */
    @GET("/livecourseschedules/{live_course_id}")
    LiveCourseDetail getLiveCourseDetail(
            @Path("live_course_id") String liveCourseId);

    /**
     * Returns a concrete ArrayList, which Jackson fills from the JSON array;
     * getCourseLiveSchedules sends the same request.
     */
    @GET("/livecourseschedules/recent")
    ArrayList<LiveCourseSchedules> listRecentLiveCourseSchedules(
            @Query("status") int status);

    @GET("/livecourseschedules/recent")
    ArrayList<LiveCourseSchedules> getCourseLiveSchedules(@Query("status") int status);

    /**
     * getChapter is overloaded on the id type. An int argument, as in getChapter(42, 1), picks the
     * Observable version because an exact int match beats widening. getChapter(42L, 1) returns a
     * Chapter synchronously.
     */
    @GET("/courses/{course_id}/catalogs")
    Chapter getCourseCatalog(@Path("course_id") long courseId,
                              @Query("version") int version);

    @GET("/courses/{course_id}/catalogs")
    Chapter getChapter(@Path("course_id") long courseId, @Query("version") int version);

    @GET("/courses/{course_id}/catalogs")
    Observable<Chapter> getCourseCatalogAsync(
            @Path("course_id") int courseId, @Query("version") int version);

    @GET("/courses/{course_id}/catalogs")
    Observable<Chapter> getChapter(@Path("course_id") int courseId, @Query("version") int version);

    /**
     * Both PUT methods send the AdditionalCourseEvaluate as the JSON body and return the
     * CourseEvaluate parsed from the reply.
     */
    @PUT("/evaluates/{evaluate_id}")
    CourseEvaluate updateCourseEvaluate(
            @Path("evaluate_id") int evaluateId,
            @Body AdditionalCourseEvaluate additionalCourseEvaluate);

    @PUT("/evaluates/{evaluate_id}")
    CourseEvaluate saveAdditionalEvaluate(
            @Path("evaluate_id") int evaluateId,
            @Body AdditionalCourseEvaluate additionalCourseEvaluate);

    /**
     * submitCourseEvaluate, saveCourseEvaluate and submitCourseEvaluateAsync all POST the same
     * body to /evaluates; only the last waits until subscription.
     */
    @POST("/evaluates")
    CourseEvaluate submitCourseEvaluate(
            @Body SaveCourseEvaluate saveCourseEvaluate);

    @POST("/evaluates")
    CourseEvaluate saveCourseEvaluate(@Body SaveCourseEvaluate saveCourseEvaluate);

    @GET("/coupons/{coupon_id}/courses")
    CourseRecommendedList listCouponCourses(@Path("coupon_id") int couponId,
                                            @Query("page_size") int pageSize, @Query("page_no") int pageNo);

    /**
     * getCourseInfo follows the getChapter pattern: the long overload here is synchronous, and the
     * int overload further down returns an Observable.
     */
    @GET("/courses/{course_id}/details")
    CourseInfo getCourseDetails(@Path("course_id") long courseId,
                                 @Query("version") int version);

    @GET("/courses/{course_id}/details")
    CourseInfo getCourseInfo(@Path("course_id") long courseId, @Query("version") int version);

    @GET("/courses/{course_id}/evaluates/findbyuser")
    Observable<CourseEvaluate> getUserCourseEvaluateAsync(
            @Path("course_id") int courseId, @Query("user_id") long userId);

    /**
     * createOrder blocks until the OrderInfoResponse arrives; createOrderAsync sends the same POST
     * only when subscribed.
     */
    @POST("/orders")
    OrderInfoResponse createOrder(@Body OrderInfoRequest orderInfoRequest);

    @POST("/orders")
    Observable<OrderInfoResponse> createOrderAsync(
            @Body OrderInfoRequest orderInfoRequest);

    @POST("/evaluates")
    Observable<CourseEvaluate> submitCourseEvaluateAsync(
            @Body SaveCourseEvaluate saveCourseEvaluate);

    /**
     * Both recommended-course methods send the same request, with the special id in the path.
     */
    @GET("/specials/{special_id}/recommended")
    Observable<List<CourseRecommended>> listRecommendedCourses(@Path("special_id") int specialId);

    @GET("/specials/{special_id}/recommended")
    Observable<List<CourseRecommended>> getRecommendedCoursesByCatalog(@Path("special_id") int specialId);

    /**
     * These four methods send one request shape with a single position value. Two block and two
     * return Observables, and all four read one Advertisement inside a BaseEntry.
     */
    @GET("/carouselad/search")
    BaseEntry<Advertisement> searchAdvertisements(@Query("type") int type,
                                                  @Query("pageIndex") int pageIndex, @Query("page_size") int pageSize,
                                                  @Query("enabled") boolean enabled, @Query("specialId") int specialId,
                                                  @Query("position") int position, @Query("clientver") int clientver);

    @GET("/carouselad/search")
    BaseEntry<Advertisement> getAdvertisement(@Query("type") int type,
                                              @Query("pageIndex") int pageIndex, @Query("page_size") int pageSize,
                                              @Query("enabled") boolean enabled, @Query("specialId") int specialId,
                                              @Query("position") int position, @Query("clientver") int clientver);

    @GET("/carouselad/search")
    Observable<BaseEntry<Advertisement>> searchAdvertisementsAsync(
            @Query("type") int type,
            @Query("pageIndex") int pageIndex, @Query("page_size") int pageSize,
            @Query("enabled") boolean enabled, @Query("specialId") int specialId,
            @Query("position") int position, @Query("clientver") int clientver);

    @GET("/carouselad/search")
    Observable<BaseEntry<Advertisement>> getAdvertisementRx(
            @Query("type") int type,
            @Query("pageIndex") int pageIndex, @Query("page_size") int pageSize,
            @Query("enabled") boolean enabled, @Query("specialId") int specialId,
            @Query("position") int position, @Query("clientver") int clientver);

    /**
     * getCourse and getSimpleCourse are the same synchronous request.
     */
    @GET("/courses/{course_id}")
    SimpleCourse getCourse(@Path("course_id") long courseId);

    @GET("/courses/{course_id}")
    SimpleCourse getSimpleCourse(@Path("course_id") long courseId);

    /**
     * Takes page_size first, while getRecommendedCourses and getRecommendedCourseList take
     * app_type first. All three parameters are int, so reordered calls still compile.
     */
    @GET("/courses/findbyapptype")
    CourseRecommendedList listRecommendedCoursesByAppType(
            @Query("page_size") int pageSize, @Query("page_no") int pageNo,
            @Query("app_type") int appType);

    @GET("/courses/findbyapptype")
    CourseRecommendedList getRecommendedCourses(@Query("app_type") int appType,
            @Query("page_no") int pageNo, @Query("page_size") int pageSize);

    @GET("/courses/findbyapptype")
    CourseRecommendedList getRecommendedCourseList(@Query("app_type") int appType,
            @Query("page_no") int pageNo, @Query("page_size") int pageSize);

    /**
     * Posts the WechatPayInfo as JSON and returns the parsed WechatPayOrder.
     */
    @POST("/weixinpay/order")
    WechatPayOrder createWechatPayOrder(@Body WechatPayInfo wechatPayInfo);

    /**
     * markExplainRead and deleteCourseEvaluate both PUT to the read_explain action, and with Void
     * the reply carries no value.
     */
    @PUT("/evaluates/{evaluate_id}/actions/read_explain")
    Observable<Void> markExplainRead(@Path("evaluate_id") int evaluateId);

    @PUT("/evaluates/{evaluate_id}/actions/read_explain")
    Observable<Void> deleteCourseEvaluate(@Path("evaluate_id") int evaluateId);

    /**
     * Observable counterpart of getCourseDetails; it and the int getCourseInfo overload below send
     * the same request.
     */
    @GET("/courses/{course_id}/details")
    Observable<CourseInfo> getCourseDetailsAsync(
            @Path("course_id") int courseId, @Query("version") int version);

    @GET("/courses/{course_id}/details")
    Observable<CourseInfo> getCourseInfo(@Path("course_id") int courseId, @Query("version") int version);

    /**
     * Three forms of one enrolment page request: two synchronous and one Observable.
     */
    @GET("/enrolments")
    EnrolmentsCourses listEnrolments(@Query("page_size") int pageSize,
                                     @Query("page_no") int pageNo);

    @GET("/enrolments")
    EnrolmentsCourses getEnrolledCourses(@Query("page_size") int pageSize,
                                         @Query("page_no") int pageNo);

    @GET("/enrolments")
    Observable<EnrolmentsCourses> listEnrolmentsAsync(
            @Query("page_size") int pageSize, @Query("page_no") int pageNo);

    /**
     * Both methods read the same uid endpoint.
     */
    @GET("/users/uid")
    Observable<ValueOfUserId> getUserId();

    @GET("/users/uid")
    Observable<ValueOfUserId> getCounselUserId();

    /**
     * Synchronous page read in which page_size comes before page_no.
     */
    @GET("/orders/flowhistorys")
    ConsumptionDetails getConsumptionDetails(@Query("page_size") int pageSize,
                                             @Query("page_no") int pageNo);

    @POST("/user/getinformation")
    Observable<BaseEntry<PersonalInfo>> getSpecialUserInformation(
            @Query("special_id") int specialId);

    /**
     * Declared as String, so StringAwareConverter returns the reply text as it is instead of
     * parsing it as JSON.
     */
    @POST("/courses/resources/progresses")
    String saveStudyProgress(@Body StudyProgress progress);

    /**
     * Jackson parses the body into a Boolean; isCourseOpen and isCoursePurchased send the same
     * request.
     */
    @GET("/courses/{course_id}/open")
    Boolean isCourseOpen(@Path("course_id") long courseId);

    @GET("/courses/{course_id}/open")
    Boolean isCoursePurchased(@Path("course_id") long courseId);

    /**
     * Declares no body parameter and reads the reply as an untyped BaseEntry.
     */
    @POST("/courses/{course_id}/actions/preview")
    BaseEntry previewCourse(@Path("course_id") long courseId);

    /**
     * These take size and special_id rather than page parameters. This getLiveSchedules overload
     * is synchronous, whereas the five-argument one above returns an Observable.
     */
    @GET("/specials/livecourseschedules")
    ArrayList<LiveCourseSchedules> listSpecialLiveCourseSchedules(@Query("size") int size,
                                                                  @Query("special_id") int specialId);

    @GET("/specials/livecourseschedules")
    ArrayList<LiveCourseSchedules> getLiveSchedules(@Query("size") int size,
                                                    @Query("special_id") int specialId);

    /**
     * The two methods put size and specialId in opposite orders. Both are int, so a swapped call
     * still compiles.
     */
    @GET("/specials/courses")
    ArrayList<SpecialCourses> listCoursesOfSpecial(@Query("size") int size,
                                                   @Query("special_id") int specialId);

    @GET("/specials/courses")
    ArrayList<SpecialCourses> getSpecialCourses(@Query("special_id") int specialId,
                                                @Query("size") int size);

    /**
     * The reply is read as a JSON array of longs.
     */
    @POST("/specials/{special_id}/gifts")
    Observable<long[]> listSpecialGifts(@Path("special_id") int specialId);

    /**
     * Jackson parses the balance reply as an int; getAccountBalance and getBalance are the same
     * call.
     */
    @GET("/accounts/balance")
    int getAccountBalance();

    @GET("/accounts/balance")
    int getBalance();

    /**
     * getExamTypes and getCourseTags send the same request and read a list of strings inside a
     * BaseEntry.
     */
    @GET("/special/getExamType")
    Observable<BaseEntry<List<String>>> getExamTypes(@Query("specialId") int specialId);

    @GET("/special/getExamType")
    Observable<BaseEntry<List<String>>> getCourseTags(@Query("specialId") int specialId);

    /**
     * Unfiltered coupon page: listUserCouponsPage takes page_size first, and getCouponList takes
     * page_no first.
     */
    @GET("/usercoupons")
    Coupons listUserCouponsPage(@Query("page_size") int pageSize,
                                @Query("page_no") int pageNo);

    @GET("/usercoupons")
    Coupons getCouponList(@Query("page_no") int pageNo, @Query("page_size") int pageSize);
}

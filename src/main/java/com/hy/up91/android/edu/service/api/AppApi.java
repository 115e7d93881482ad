/*
 * Declares the app's REST endpoints as a Retrofit 1 interface that Retrofit implements at runtime.
 * Each method's annotation gives the HTTP verb and a path relative to the adapter's base URL.
 * @Path fills {courseId}, @Query appends URL parameters, and @Body, @Field or @Part decide how a
 * request body is encoded. Methods returning BaseEntry directly run on the calling thread and
 * return the parsed envelope. Methods returning Observable send nothing until subscribed. The
 * repositories in service/verify get this interface from BaseRepository.getAppApi and unwrap each
 * BaseEntry with getDataOrError.
 */
package com.hy.up91.android.edu.service.api;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.service.model.AbilityMap;
import com.hy.up91.android.edu.service.model.Course;
import com.hy.up91.android.edu.service.model.CourseJoinedStatus;
import com.hy.up91.android.edu.service.model.CoursePackage;
import com.hy.up91.android.edu.service.model.CourseSpecial;
import com.hy.up91.android.edu.service.model.HistoryRecord;
import com.hy.up91.android.edu.service.model.Message;
import com.hy.up91.android.edu.service.model.RaceHonor;
import com.hy.up91.android.edu.service.model.ShareConfig;
import com.hy.up91.android.edu.service.model.module.ServerTime;
import com.hy.up91.android.edu.service.model.module.Simulate;
import com.hy.up91.android.edu.service.model.note.NoteQuestionList;
import com.hy.up91.android.edu.service.model.note.NoteWithCat;
import com.hy.up91.android.edu.service.model.race.FinishRaceList;
import com.hy.up91.android.edu.service.model.race.HasJoinBody;
import com.nd.android.lesson.model.EditPersonalInfo;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.hy.android.hermes.assist.model.OnlineParamItems;
import com.up91.android.exercise.service.model.CollectCataloge;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;
import com.up91.android.exercise.service.model.paper.Papers;
import com.up91.android.exercise.service.model.race.Race;

import java.util.ArrayList;
import java.util.List;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

import rx.Observable;

/**
 * Several endpoints are declared twice under different names: /special/get (getSpecial and
 * getSpecialRx), /special/list (getSpecialList and getSpecialListRx), /message/list
 * (getMessageList and getMessage) and /message/read (markMessageRead and checkStatus). Editing one
 * path does not change its twin. The methods without Observable block until the response is
 * parsed, so they must run off the Android main thread. CourseRepository calls checkCourseJoined
 * inside an Rx flatMap for that reason.
 */
public interface AppApi {

    /**
     * 获取服务器时间响应
     *
     * @return BaseEntry<ServerTime>
     */
    @GET("/race/servertime")
    BaseEntry<ServerTime> getServerTime();

    /**
     * 竞赛荣誉榜
     *
     * @param courseId 课程id
     * @return BaseEntry<RaceHonor>
     */
    @GET("/{courseId}/race/honor")
    BaseEntry<RaceHonor> getRaceHonor(@Path("courseId") int courseId);

    /**
     * 获取课程包列表
     *
     * @param pageIndex 页码
     * @param pageSize  页大小
     * @return BaseEntry<CoursePackage>
     */
    @GET("/special/list")
    BaseEntry<CoursePackage> getSpecialList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 获取［已错］精确知识点
     *
     * @param courseId       课程id
     * @param parentCalogeId 父级ID
     * @param depth          深度
     * @return BaseEntry<ErrowQuestionKnowledge>
     */
    @GET("/errorQuestion/getSpread")
    BaseEntry<ErrowQuestionKnowledge> getErrorQuestionSpread(
            @Query("courseId") int courseId,
            @Query("parentCatalogId") int parentCalogeId,
            @Query("depth") int depth);

    /**
     * 获取笔记列表
     *
     * @param courseId            课程id
     * @param mapCode             章节Id
     * @param pageIndex           页码
     * @param pageSize            页大小
     * @return BaseEntry<NoteWithCat>
     */
    @GET("/{courseId}/note/listwithcat")
    BaseEntry<NoteWithCat> getNoteWithCatList(@Path("courseId") int courseId,
                                              @Query("catalogId") int mapCode,
                                              @Query("pageIndex") int pageIndex,
                                              @Query("pageSize") int pageSize);

    /**
     * 获取消息列表
     *
     * @param terminal   终端号
     * @param readStatus 消息读取状态
     * @param msgType    消息类型
     * @param pageIndex  页码
     * @param pageSize   页大小
     * @return BaseEntry<Message>
     */
    @GET("/message/list")
    public BaseEntry<Message> getMessageList(
            @Query("terminal") int terminal,
            @Query("readStatus") int readStatus,
            @Query("msgType") int msgType,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize);

    /**
     * Same verb, path and five query parameters as getMessageList, so both methods send an
     * identical request. For example, getMessage(1, 0, 2, 1, 20) requests
     * /message/list?terminal=1&readStatus=0&msgType=2&pageIndex=1&pageSize=20. All arguments are
     * primitives, so every parameter is always present in the URL.
     */
    @GET("/message/list")
    public BaseEntry<Message> getMessage(
            @Query("terminal") int terminal,
            @Query("readStatus") int readStatus,
            @Query("msgType") int msgType,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize);

    /**
     * 获取试卷列表
     *
     * @param pageIndex 页码
     * @param pageSize  页大小
     * @return BaseEntry<Papers>
     */
    @GET("/{courseId}/paper/list")
    public BaseEntry<Papers> getPaperList(
            @Path("courseId") int courseId,
            @Query("areaId") int areaId,
            @Query("year") int year,
            @Query("bankId") int bankId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("showScore") boolean showScore,
            @Query("paperStatus") int paperStatus);

    /**
     * 搜索笔记
     *
     * @param courseId 课程id
     * @param forall   是否所有用户： false:当前用户的笔记； true:所有用户的笔记
     * @return BaseEntry<NoteWithCat>
     */
    @GET("/{courseId}/note/notesearch")
    public BaseEntry<NoteWithCat> searchNotes(
            @Path("courseId") int courseId,
            @Query("catalogId") int catalogId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("ismydigg") boolean ismydigg,
            @Query("forall") boolean forall);

    /**
     * 我的竞赛列表
     *
     * @param courseId         课程id
     * @param pageIndex        页码
     * @param pageSize         页大小
     * @param isExceptSimulate 是否去除模拟竞赛
     * @param isSortTime       是否按时间排序
     * @return BaseEntry<FinishRaceList>
     */
    @GET("/{courseId}/race/mylist")
    public BaseEntry<FinishRaceList> getMyRaceList(
            @Path("courseId") int courseId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("isExceptSimulate") boolean isExceptSimulate,
            @Query("isSortTime") boolean isSortTime);

    /**
     * 已完成竞赛列表
     *
     * @param courseId         课程id
     * @param beginTime        搜索的开始时间
     * @param endTime          搜索的结束时间
     * @param pageIndex        页码
     * @param pageSize         页大小
     * @param isSortTime       是否按时间排序
     * @param isExceptSimulate 是否去除模拟竞赛
     * @return BaseEntry<FinishRaceList>
     */
    @GET("/{courseId}/race/finishlist")
    public BaseEntry<FinishRaceList> getFinishedRaceList(
            @Path("courseId") int courseId,
            @Query("beginTime") String beginTime,
            @Query("endTime") String endTime,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("isSortTime") boolean isSortTime,
            @Query("isExceptSimulate") boolean isExceptSimulate);

    /**
     * 获取竞赛列表
     *
     * @param courseId         课程id
     * @param beginTime        搜索的开始时间
     * @param endTime          搜索的结束时间
     * @param isExceptSimulate 是否去除模拟竞赛
     * @return BaseEntry<List<Race>>
     */
    @GET("/{courseId}/race/rangelist")
    public BaseEntry<List<Race>> getRaceRangeList(
            @Path("courseId") int courseId,
            @Query("beginTime") String beginTime,
            @Query("endTime") String endTime,
            @Query("isExceptSimulate") boolean isExceptSimulate);

    /**
     * 获取课程包信息
     *
     * @param specialId           课程包ID
     * @param containCouseDetails 是否包含课程信息, true:包含
     * @return BaseEntry<CourseSpecial>
     */
    @GET("/special/get")
    BaseEntry<CourseSpecial> getSpecial(@Query("specialId") int specialId,
                                        @Query("containCouseDetail") boolean containCouseDetails);

    /**
     * Sends platCode as a long, while getJoinedCourses and thirdLogin send their platCode values
     * as String. The server's yes/no answer arrives wrapped in BaseEntry<Boolean>, so callers
     * still have to unwrap it to see errors. Because all three arguments are primitives, none of
     * them can be left out of the query.
     */
    @GET("/user/loginstat")
    BaseEntry<Boolean> getLoginStatus(@Query("platCode") long platCode,
                                      @Query("platform") int platform,
                                      @Query("solutionType") int solutionType);

    /**
     * 批量课程加入信息
     *
     * @param params bodyParam
     */
    @POST("/course/hasjoined")
    BaseEntry<ArrayList<CourseJoinedStatus>> checkCourseJoined(@Body HasJoinBody params);

    /**
     * 保存个人信息
     */
    @POST("/user/saveinformation")
    BaseEntry savePersonalInfo(@Body EditPersonalInfo info);

    /**
     * This is a POST whose body is the bare userId string, serialized by whatever converter the
     * RestAdapter uses. specialId travels separately in the query string under the snake_case key
     * special_id, unlike the camelCase keys used elsewhere in this interface.
     */
    @POST("/user/getinformation")
    BaseEntry<PersonalInfo> getPersonalInfo(@Body String userId, @Query("special_id") int specialId);

    /**
     * 保存图片到服务器上
     *
     * @param base64Img 图片的Base64格式
     * @param domain    域名
     * @param fileName  路径(名字)
     * @return 返回上传到服务器上的路径，用于显示
     */
    @FormUrlEncoded
    @POST("/user/saveimg")
    BaseEntry<String> saveImage(@Field("fileName") String fileName,
                                @Field("domain") String domain,
                                @Field("base64Img") String base64Img);

    /**
     * 批量获取课程信息
     *
     * @return BaseEntry
     */
    @GET("/course/list")
    public BaseEntry<List<Course>> getCourseList(@Query("courseIds") List<Integer> courseIds);

    /**
     * 批量获取课程加入信息
     *
     * @param courseIds course id集合
     * @return BaseEntry
     */
    @GET("/course/join")
    public BaseEntry<ArrayList<CourseJoinedStatus>> getJoinedCourses(
            @Query("courseIds") List<Integer> courseIds,
            @Query("platCode") String platCode);

    /**
     * 获取课程包信息
     *
     * @param specialId           课程包ID
     * @param containCouseDetails 是否包含课程信息, true:包含
     * @param includeFeeCourse    是否包括收费的课程, true:包括
     * @param clientId            客户端标识
     * @return BaseEntry<CourseSpecial>
     */
    @GET("/special/get")
    public Observable<BaseEntry<CourseSpecial>> getSpecialRx(@Query("specialId") int specialId,
                                                             @Query("containCouseDetail") boolean containCouseDetails,
                                                             @Query("includeFeeCourse") boolean includeFeeCourse,
                                                             @Query("clientId") String clientId);

    /**
     * 第三方登录
     *
     * @param platCode 第三方账号类型
     * @return 成功状态
     */
    @GET("/user/thirdlogin")
    public Observable<BaseEntry<Boolean>> thirdLogin(@Query("thirdAccountType") String platCode);

    /**
     * 根据渠道ID和KEY获取配置参数
     */
    @GET("/onlineparam/list")
    public Observable<BaseEntry<OnlineParamItems>> getOnlineParams(
            @Query("clientId") String clientId, @Query("key") String key);

    /**
     * 更新UC绑定
     */
    @GET("/user/updateucbind")
    public Observable<BaseEntry<Boolean>> updateUcBind(@Query("mobile") String mobile,
                                                       @Query("smscode") String smsCode,
                                                       @Query("ucOldEncrypPwd") String ucOldEncrypPwd,
                                                       @Query("ucNewEncrypPwd") String ucNewEncrypPwd,
                                                       @Query("signName") String signName);

    /**
     * 上传日志
     *
     * @param accessToken   token，请在UC那边获得。
     * @param logDate       日志的时间戳
     * @param logFileStream 日志文件
     */
    @Multipart
    @POST("/uploadlog/save")
    public Observable<BaseEntry<Boolean>> uploadLog(@Part("accessToken") String accessToken,
                                                    @Part("logdate") String logDate,
                                                    @Part("fileName") TypedFile logFileStream);

    /**
     * 获取课程对应模块信息
     *
     * @param courseId 课程ID
     */
    @GET("/{courseId}/course/module/list")
    public BaseEntry<ArrayList<Simulate>> getCourseModules(@Path("courseId") int courseId);

    /**
     * 获取收藏目录层级树
     *
     * @param courseId     课程id
     * @param pCatalogId   父节点id
     * @param markResult   结果范围
     * @return BaseEntry<ArrayList<CollectCataloge>>
     */
    @GET("/{courseId}/mark/catalogstat/list")
    public BaseEntry<ArrayList<CollectCataloge>> getCatalogStats(
            @Path("courseId") int courseId,
            @Query("pCatalogId") int pCatalogId,
            @Query("markResult") int markResult);

    /**
     * 搜索笔记Id列表
     *
     * @param courseId 课程id
     * @param forall   是否所有用户： false:当前用户的笔记； true:所有用户的笔记
     * @return BaseEntry<NoteQuestionList>
     */
    @GET("/{courseId}/note/notesearchids")
    public BaseEntry<NoteQuestionList> searchNoteIds(
            @Path("courseId") int courseId,
            @Query("catalogId") int catalogId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("ismydigg") boolean ismydigg,
            @Query("forall") boolean forall);

    /**
     * 二级认证 - 检查是否是二级认证成功
     */
    @GET("/user/ucsecondauth")
    public Observable<BaseEntry<Boolean>> verifyUcSecondAuth();

    /**
     * 获取课程包列表
     *
     * @param pageIndex 页码
     * @param pageSize  页大小
     * @return BaseEntry<CoursePackage>
     */
    @GET("/special/list")
    public Observable<BaseEntry<CoursePackage>> getSpecialListRx(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize);

    /**
     * 验证手机号
     *
     * @param mobile 手机号
     * @param sign   签名
     * @return BaseEntry<Boolean>
     */
    @GET("/user/verifymobile")
    Observable<BaseEntry<Boolean>> verifyMobile(
            @Query("mobile") String mobile,
            @Query("sign") String sign);

    /**
     * 注册
     *
     * @param mobile   手机号
     * @param password 密码
     * @param sign     签名
     */
    @FormUrlEncoded
    @POST("/user/ucreg")
    Observable<BaseEntry<Boolean>> registerUc(
            @Field("usercode") String mobile,
            @Field("password") String password,
            @Field("signName") String sign);

    /**
     * 分享配置
     *
     * @param courseId 课程id
     * @return BaseEntry<ShareConfig>
     */
    @GET("/{courseId}/course/shareconfig")
    public BaseEntry<ShareConfig> getShareConfig(@Path("courseId") int courseId);

    /**
     * 标记消息为已读
     *
     * @param terminal 终端号
     * @param msgId    消息id
     */
    @GET("/message/read")
    public BaseEntry<Boolean> markMessageRead(@Query("terminal") int terminal,
                                              @Query("msgId") int msgId);

    /**
     * Sends the same GET /message/read with terminal and msgId as markMessageRead. It is also a
     * Java overload of the no-argument checkStatus, which calls /verify/status instead. Call sites
     * pick the endpoint by argument count, so adding or dropping arguments at a call can silently
     * switch which endpoint is hit.
     */
    @GET("/message/read")
    public BaseEntry<Boolean> checkStatus(@Query("terminal") int terminal,
                                          @Query("msgId") int msgId);

    /**
     * 获取一般练习历史记录
     */
    @GET("/{courseId}/question/history")
    public BaseEntry<HistoryRecord> getQuestionHistory(@Path("courseId") int courseId,
                                                       @Query("pageIndex") int pageIndex,
                                                       @Query("pageSize") int pageSize);

    /**
     * 获取能力图
     */
    @GET("/graspQuestion/getAbilityMap")
    Observable<BaseEntry<AbilityMap>> getAbilityMap(@Query("courseId") int courseId,
                                                    @Query("bankId") int bankId);

    // 校验接口（service/verify 的各校验任务使用）

    @GET("/verify/key")
    Observable<BaseEntry<Boolean>> checkKey(@Query("key") String key);

    @GET("/verify/keypair")
    Observable<BaseEntry<Boolean>> checkKeyPair(@Query("secret") String secret, @Query("appCode") String appCode,
                                                @Query("sign") String sign);

    /**
     * Takes two String query values, validateCode and sign, so a null for either is dropped from
     * the URL rather than sent empty. The Boolean result arrives inside BaseEntry, so the
     * subscriber must check the envelope for an error as well as read the flag.
     */
    @GET("/verify/saltedkey")
    Observable<BaseEntry<Boolean>> checkSaltedKey(@Query("validateCode") String validateCode, @Query("sign") String sign);

    /**
     * All five parameters are Strings, so swapping two arguments at a call site still compiles and
     * sends the values under the wrong keys. Keep the argument order of callers in step with this
     * declaration.
     */
    @GET("/verify/fourfields")
    Observable<BaseEntry<Boolean>> checkFourFields(@Query("cardName") String cardName,
                                                   @Query("studentUname") String studentUname,
                                                   @Query("validateCode1") String validateCode1,
                                                   @Query("validateCode2") String validateCode2,
                                                   @Query("sign") String sign);

    /**
     * Takes no parameters and hits /verify/status. It is unrelated to the two-argument checkStatus
     * above, which reads /message/read, despite sharing its name.
     */
    @GET("/verify/status")
    Observable<BaseEntry<Boolean>> checkStatus();
}

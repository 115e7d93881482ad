/*
 * Declares the exercise, note, paper, ad and progress endpoints for the Retrofit proxy built in
 * AppClient, which supplies the base endpoint, the bearer header and JSON conversion. Methods
 * returning BaseEntry run the request on the calling thread and return the decoded envelope, which
 * the service classes check with throwExceptionIfError before taking its data. The four methods
 * returning Observable send only when subscribed. A renamed path, query name or body key changes
 * what the server receives.
 */
package com.up91.android.exercise.service.api;

import com.hy.up91.android.edu.service.model.race.QuestionCountResult;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.frame.action.None;
import com.up91.android.exercise.service.model.Note;
import com.up91.android.exercise.service.model.NoteListResult;
import com.up91.android.exercise.service.model.RefreshQuestion;
import com.up91.android.exercise.service.model.RequestBooleanResult;
import com.up91.android.exercise.service.model.RequestIntResult;
import com.up91.android.exercise.service.model.SaveMyNote;
import com.up91.android.exercise.service.model.ServerTime;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.UserRaceState;
import com.up91.android.exercise.service.model.ad.AdResDealResult;
import com.up91.android.exercise.service.model.brush.BrushQuestionIds;
import com.up91.android.exercise.service.model.paper.PaperInfo;
import com.up91.android.exercise.service.model.paper.PaperStatistics;
import com.up91.android.exercise.service.model.question.ExerciseSerial;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.race.RaceDetail;
import com.up91.android.exercise.service.model.race.RaceStatistics;
import com.up91.android.exercise.service.model.race.Rank;
import com.up91.android.exercise.service.model.request.RequestErrorQuestion;
import com.up91.android.exercise.service.model.smart.RefreshProcess;
import com.up91.android.exercise.service.model.smart.RefreshProcessInfo;
import com.up91.android.exercise.service.model.smart.SmartStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * REST interface of the exercise server (component property raw_api). Calls whose arguments are all
 * plain values send them as query parameters; the others post their arguments as one JSON object. A parameter is
 * named for what the callers pass in it, which the actions' own parameter names do not always tell.
 */
public interface ExerciseApi {

    /**
     * Example: ids 3, 42 and 9 give ?adId=3&userId=42&resourceId=9 after this path.
     */
    @GET("/exercise/ad/getAdResDeal")
    BaseEntry<AdResDealResult> getAdResDeal(@Query("adId") int adId, @Query("userId") int userId, @Query("resourceId") int resourceId);

    /**
     * The boolean goes into the query string as the text true or false.
     */
    @GET("/exercise/ad/getAdvertisement")
    BaseEntry<Advertisement> getAdvertisement(@Query("initialCount") int initialCount, @Query("offset") int offset, @Query("pageSize") int pageSize, @Query("showAll") boolean showAll, @Query("displayStyle") int displayStyle);

    /**
     * The body is the map AdService.submitStrings builds, holding one key, names.
     */
    @POST("/exercise/ad/submitStrings")
    BaseEntry<None> submitStrings(@Body HashMap<String, Object> body);

    /**
     * The body carries paperId, answers, scores and submitted as built by
     * PaperService.calculateScores; the reply is a list of integers.
     */
    @POST("/exercise/paper/calculateScores")
    BaseEntry<ArrayList<Integer>> calculateScores(@Body HashMap<String, Object> body);

    @POST("/exercise/paper/checkAnswers")
    BaseEntry<Boolean> checkAnswers(@Body HashMap<String, Object> body);

    @POST("/exercise/paper/checkQuestionIds")
    BaseEntry<Boolean> checkQuestionIds(@Body HashMap<String, Object> body);

    /**
     * The elements arrive untyped; PaperService.getObjectList converts the map elements into model
     * objects afterwards.
     */
    @GET("/exercise/paper/getObjectList")
    BaseEntry<ArrayList<Object>> getObjectList(@Query("paperId") int paperId, @Query("userId") int userId);

    @GET("/exercise/paper/getPaperInfo")
    BaseEntry<PaperInfo> getPaperInfo(@Query("paperId") int paperId, @Query("withDetail") boolean withDetail, @Query("userId") int userId, @Query("finished") boolean finished);

    /**
     * The posted body holds the list of paper ids under paperIds, and the reply holds one
     * statistics entry type per element.
     */
    @POST("/exercise/paper/getPaperStatistics")
    BaseEntry<ArrayList<PaperStatistics>> getPaperStatistics(@Body HashMap<String, Object> body);

    @POST("/exercise/paper/saveCollect")
    BaseEntry<None> saveCollect(@Body HashMap<String, Object> body);

    /**
     * The body holds serialId and the answer list.
     */
    @POST("/exercise/exercise/submitItems")
    BaseEntry<Boolean> submitItems(@Body HashMap<String, Object> body);

    /**
     * mode is sent as text here, unlike getRefreshQuestion, which sends an int mode.
     */
    @GET("/exercise/exercise/loadBrushQuestionIds")
    BaseEntry<BrushQuestionIds> loadBrushQuestionIds(@Query("subjectId") int subjectId, @Query("mode") String mode, @Query("count") int count, @Query("userId") int userId);

    @POST("/exercise/exercise/checkErrorQuestion")
    BaseEntry<Boolean> checkErrorQuestion(@Body HashMap<String, Object> body);

    @POST("/exercise/exercise/loadExerciseSerial")
    BaseEntry<ExerciseSerial> loadExerciseSerial(@Body HashMap<String, Object> body);

    @GET("/exercise/exercise/getIds")
    BaseEntry<ArrayList<Integer>> getIds(@Query("bankId") int bankId);

    @POST("/exercise/exercise/checkQuestion")
    BaseEntry<Boolean> checkQuestion(@Body HashMap<String, Object> body);

    /**
     * Integer map keys inside answerMap are written by Jackson as JSON string keys, for example
     * {"12":[...]}.
     */
    @POST("/exercise/exercise/refreshQuestion")
    BaseEntry<RefreshQuestion> refreshQuestion(@Body HashMap<String, Object> body);

    @GET("/exercise/exercise/requestErrorQuestion")
    BaseEntry<RequestErrorQuestion> requestErrorQuestion(@Query("catalogId") int catalogId, @Query("type") int type);

    @POST("/exercise/exercise/submitAnswers")
    BaseEntry<None> submitAnswers(@Body HashMap<String, Object> body);

    /**
     * The content travels URL-encoded inside a GET query string, so long text makes the URL long.
     */
    @GET("/exercise/exercise/submitString")
    BaseEntry<None> submitString(@Query("content") String content);

    @POST("/exercise/exercise/verifyAnswer")
    BaseEntry<Boolean> verifyAnswer(@Body HashMap<String, Object> body);

    @GET("/exercise/time/getExerciseSerial")
    BaseEntry<ExerciseSerial> getExerciseSerial(@Query("courseId") int courseId, @Query("raceId") int raceId);

    @GET("/exercise/time/getServerTime")
    BaseEntry<ServerTime> getServerTime();

    @GET("/exercise/time/getUserAnswerList")
    BaseEntry<List<UserAnswer>> getUserAnswerList(@Query("courseId") int courseId, @Query("raceId") int raceId);

    /**
     * The body is posted as JSON, and the reply has the same result type as requestBoolean.
     */
    @POST("/exercise/time/requestSubmitAnswers")
    BaseEntry<RequestBooleanResult> requestSubmitAnswers(@Body HashMap<String, Object> body);

    @GET("/exercise/time/requestBoolean")
    BaseEntry<RequestBooleanResult> requestBoolean(@Query("courseId") int courseId, @Query("raceId") int raceId);

    @GET("/exercise/time/requestBooleanResult")
    BaseEntry<RequestBooleanResult> requestBooleanResult(@Query("courseId") int courseId, @Query("raceId") int raceId);

    /**
     * The reply's data is a plain string.
     */
    @POST("/exercise/time/loadStringResult")
    BaseEntry<String> loadStringResult(@Body HashMap<String, Object> body);

    @GET("/exercise/time/getUserRaceState")
    BaseEntry<UserRaceState> getUserRaceState(@Query("courseId") int courseId, @Query("raceId") int raceId);

    /**
     * Takes the same parameters as loadNoteList but calls a different path; the two are not
     * interchangeable.
     */
    @GET("/exercise/note/fetchNoteList")
    BaseEntry<NoteListResult> fetchNoteList(@Query("courseId") int courseId, @Query("chapterId") int chapterId, @Query("pageIndex") int pageIndex);

    @GET("/exercise/note/getNoteListPage")
    BaseEntry<NoteListResult> getNoteListPage(@Query("questionId") int questionId, @Query("pageSize") int pageSize);

    @GET("/exercise/note/getQuestion")
    BaseEntry<Question> getQuestion(@Query("questionId") int questionId);

    @GET("/exercise/note/loadNoteList")
    BaseEntry<NoteListResult> loadNoteList(@Query("courseId") int courseId, @Query("chapterId") int chapterId, @Query("pageIndex") int pageIndex);

    /**
     * Both values are sent as query parameters.
     */
    @GET("/exercise/note/loadNotes")
    BaseEntry<ArrayList<Note>> loadNotes(@Query("noteType") int noteType, @Query("userId") int userId);

    @POST("/exercise/note/removeQuestions")
    BaseEntry<None> removeQuestions(@Body HashMap<String, Object> body);

    /**
     * Overloaded with the requestInt further down: Java picks by argument types, (int, String)
     * here and (int, int, String, boolean) there, each with its own path.
     */
    @GET("/exercise/note/requestInt")
    BaseEntry<RequestIntResult> requestInt(@Query("userId") int userId, @Query("name") String name);

    @POST("/exercise/question/getExerciseQuestion")
    BaseEntry<Question> getExerciseQuestion(@Body HashMap<String, Object> body);

    /**
     * serialId is text while the other ids are ints, and the flag goes out as true or false.
     */
    @GET("/exercise/question/getQuestionDetail")
    BaseEntry<Question> getQuestionDetail(@Query("courseId") int courseId, @Query("questionId") int questionId, @Query("serialId") String serialId, @Query("errorType") int errorType, @Query("subjectiveExplain") boolean subjectiveExplain);

    @POST("/exercise/question/getQuestionList")
    BaseEntry<List<Question>> getQuestionList(@Body HashMap<String, Object> body);

    @GET("/exercise/racestatistics/getRaceStatistics")
    BaseEntry<RaceStatistics> getRaceStatistics(@Query("raceId") int raceId);

    @GET("/exercise/rank/getRanks")
    BaseEntry<ArrayList<Rank>> getRanks(@Query("raceId") int raceId, @Query("pageIndex") int pageIndex);

    @GET("/exercise/smart/getSmartStatistics")
    BaseEntry<SmartStatistics> getSmartStatistics(@Query("userKey") String userKey);

    /**
     * Shares its path with saveRefreshProcess; only the HTTP method tells them apart.
     */
    @GET("/exercise/refresh/process")
    Observable<BaseEntry<RefreshProcessInfo>> getRefreshProcess(@Query("courseId") int courseId);

    /**
     * The object itself is serialized as the whole body, not wrapped in a map.
     */
    @POST("/exercise/refresh/process")
    Observable<BaseEntry<Boolean>> saveRefreshProcess(@Body RefreshProcess refreshProcess);

    /**
     * courseId fills the first path segment, outside /exercise. Example: course 12 and race 5
     * request /12/race/detail?raceId=5.
     */
    @GET("/{courseId}/race/detail")
    Observable<BaseEntry<RaceDetail>> getRaceDetail(@Path("courseId") int courseId, @Query("raceId") int raceId);

    /**
     * All six values go into the query string, with refresh sent as true or false.
     */
    @GET("/exercise/refresh/question")
    Observable<BaseEntry<RefreshQuestion>> getRefreshQuestion(@Query("courseId") int courseId,
                                                             @Query("catalogId") int catalogId,
                                                             @Query("mode") int mode,
                                                             @Query("bankId") int bankId,
                                                             @Query("refresh") boolean refresh,
                                                             @Query("clientVersion") int clientVersion);

    @GET("/exercise/api/int")
    BaseEntry<RequestIntResult> requestInt(@Query("courseId") int courseId, @Query("questionId") int questionId,
                                           @Query("noteUserId") String noteUserId, @Query("check") boolean check);

    @POST("/exercise/question/submitAnswers")
    BaseEntry<Boolean> submitQuestionAnswers(@Body HashMap<String, Object> body);

    /**
     * The note object is written whole as the JSON body.
     */
    @POST("/exercise/note/save")
    BaseEntry<Boolean> saveNote(@Body SaveMyNote note);

    /**
     * This and the calls below use /edu paths instead of /exercise.
     */
    @GET("/edu/question/count")
    BaseEntry<QuestionCountResult> getQuestionCount(@Query("catalogId") int catalogId, @Query("depth") int depth,
                                                    @Query("bankId") int bankId);

    @GET("/edu/progress/answer")
    BaseEntry<Integer> fetchAnswerProgress(@Query("userId") int userId, @Query("questionId") int questionId,
                                           @Query("answerType") int answerType, @Query("isCorrect") boolean isCorrect,
                                           @Query("isSubmitted") boolean isSubmitted);

    /**
     * courseId is text here, unlike the int courseId of the exercise calls.
     */
    @GET("/edu/progress/save")
    BaseEntry<Integer> saveProgress(@Query("userId") int userId, @Query("courseId") String courseId,
                                    @Query("name") String name, @Query("pageIndex") int pageIndex,
                                    @Query("pageSize") int pageSize, @Query("isCompleted") boolean isCompleted,
                                    @Query("isPassed") boolean isPassed);

    @GET("/edu/progress/report")
    BaseEntry<Boolean> reportProgress(@Query("taskId") int taskId, @Query("content") String content,
                                      @Query("extra") String extra, @Query("flag") boolean flag);

    @GET("/edu/progress/delete")
    BaseEntry<Boolean> deleteRecord(@Query("taskId") int taskId);

    @GET("/edu/progress/submit")
    BaseEntry<Boolean> submit(@Query("taskId") int taskId);

    @GET("/edu/text")
    BaseEntry<String> getText(@Query("key") String key);

    @FormUrlEncoded
    @POST("/edu/account/verify")
    BaseEntry<Boolean> verifyAccount(@Field("userName") String userName, @Field("password") String password,
                                     @Field("mobile") String mobile, @Field("email") String email,
                                     @Field("code") String code, @Field("nickname") String nickname,
                                     @Field("avatar") String avatar, @Field("type") int type,
                                     @Field("token") String token);
}

/*
 * Saves and restores the user's last exercise progress through the app API using RxJava.
 * saveRefreshProcess uploads which chapter, race or mock paper was last worked on, and
 * refreshProcess fetches that record and reopens the matching screen. The type code 0, 1 or 2
 * selects the chapter, race or simulate branch both when saving and when restoring. Requests are
 * subscribed on the io scheduler and results are handled on the Android main thread, where the
 * caller's callback receives status codes or error messages. getRefreshQuestion supplies the
 * chapter-question query used by the chapter branch, with getVersionCode providing the app
 * version.
 */
package com.up91.android.exercise.util;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.AssistSession;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.api.AppClient;
import com.up91.android.exercise.service.model.AnswerSpreadData;
import com.up91.android.exercise.service.model.RefreshQuestion;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.service.model.race.RaceDetail;
import com.up91.android.exercise.service.model.smart.RefreshProcess;
import com.up91.android.exercise.service.model.smart.RefreshProcessInfo;
import com.up91.android.exercise.view.activity.BrushExerciseActivity;
import com.up91.android.exercise.view.exercise.ExerciseLauncher;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.util.List;
import java.util.Observable;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Every method is static, so callers use the class without creating an instance.
 */
public class RefreshProcessUtils extends Observable{
    /**
     * Used as the log tag in the chapter branch. The save callbacks log under the class's simple
     * name, which is the same text.
     */
    private static String TAG = "RefreshProcessUtils";

    public RefreshProcessUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Implemented by callers of refreshProcess. Each call to it in this class happens inside a
     * subscriber observed on the main thread.
     */
    public static interface RefreshCallback{
        /**
         *状态回调
         * -1 启动activity
         *   1 竞赛进度未启动界面
         *   2 模拟卷进度未启动界面
         */
        void onStatus(int status);

        /**
         * 异常回调，参数为异常信息
         */
        void onError(String msg);

    }


    /**
     * 保存刷题数据，保存刷题进度
     * @param id  为对应的章节id，或```simulateid```或``raceid``
     * @param isRace 区分章节(0)、竞赛(1)或模拟卷(2)
     */
    public  static void saveRefreshProcess(int id, int bankid, int isRace){
        //刷新数据
        final RefreshProcess refreshProcess = new RefreshProcess();
        // The course id comes from the current user state, not from a parameter, so the saved
        // record belongs to the active course.
        refreshProcess.setCourseId(AssistModule.INSTANCE.getUserState().getCourseId());
        refreshProcess.setBankId(bankid);
        // Only the id field that matches the type is set. For example, isRace 1 with id 42 sets
        // raceId to 42 and leaves chapterId and simulateId unset. Any other value sets no id but
        // is still stored as oprType.
        if (isRace == 0) {
            refreshProcess.setChapterId(id);
        } else if (isRace == 1) {
            refreshProcess.setRaceId(id);
        }
        else if(isRace==2){
            refreshProcess.setSimulateId(id);
        }
        // oprType stores the same 0/1/2 code that refreshProcess later reads back to choose a
        // branch.
        refreshProcess.setOprType(isRace);

        //上传刷题进度
        AppClient.INSTANCE.getApi().saveRefreshProcess(refreshProcess).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntry<Boolean>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(BaseEntry<Boolean> booleanBaseEntry) {
                        handleSaveResult(booleanBaseEntry);
                    }

                    public void handleSaveResult(BaseEntry<Boolean> booleanBaseEntry) {
                        // An error entry throws here inside onNext, and RxJava routes that
                        // exception to the error action below, where it is only logged.
                        booleanBaseEntry.throwRuntimeExceptionIfError();
                        // getData is unboxed, so a null payload also ends in the error action.
                        // Only a true value posts the update event.
                        if (booleanBaseEntry.getData()) {
                            Log.d(RefreshProcessUtils.class.getSimpleName(),"refrsh process save success");
                            // Posted only after the server confirms the save with true.
                            EventBus2.post("UPDATE_REFRESH_PROCESS");
                        } else {
                            Log.d(RefreshProcessUtils.class.getSimpleName(),"refrsh process save failed");
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        handleSaveError(throwable);
                    }

                    public void handleSaveError(Throwable throwable) {
                        // Network failures, and errors rethrown from the success action, are only
                        // logged; saveRefreshProcess gives its caller no signal.
                        Log.d(RefreshProcessUtils.class.getSimpleName(),"refrsh process save failed," + throwable.getMessage());
                    }
                });
    }

    /**
     * 获取刷题进度信息
     */
    public static rx.Observable<RefreshProcessInfo> fetchRefreshProcess(int courseid)
    {
        // No schedulers are set here, so the caller chooses the threads; refreshProcess subscribes
        // on io and observes on main.
        return AppClient.INSTANCE.getApi().getRefreshProcess(courseid)
                .doOnNext(new Action1<BaseEntry<RefreshProcessInfo>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(BaseEntry<RefreshProcessInfo> refreshInfo) {
                handleFetchResult(refreshInfo);
            }

            public void handleFetchResult(BaseEntry<RefreshProcessInfo> refreshInfo) {
                // Turns an error entry into an exception, so it reaches the subscriber's error
                // path instead of flowing on as data.
                refreshInfo.throwRuntimeExceptionIfError();
            }
        })
                .map(new Func1<BaseEntry<RefreshProcessInfo>, RefreshProcessInfo>()
                {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public RefreshProcessInfo call(BaseEntry<RefreshProcessInfo> refreshInfo) {
                        return toProcessInfo(refreshInfo);
                    }

                    public RefreshProcessInfo toProcessInfo(BaseEntry<RefreshProcessInfo> refreshInfo) {
                        // Unwraps the payload after the error check above, so subscribers receive
                        // the RefreshProcessInfo itself.
                        return refreshInfo.getData();
                    }
                });
    }

    /**
     * 获取刷题进度，启动相应的竞赛和章节模拟
     */
    public static void refreshProcess(final FragmentActivity activity, final RefreshCallback callback){
        // The course is read from user state at call time, so changing the course afterwards does
        // not affect this request.
        int courseId = AssistModule.INSTANCE.getUserState().getCourseId();
        fetchRefreshProcess(courseId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RefreshProcessInfo>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(RefreshProcessInfo refreshProcessInfo) {
                        handleInfo(refreshProcessInfo);
                    }

                    public void handleInfo(RefreshProcessInfo refreshProcessInfo) {
                        // Dispatches on the saved type: 0 opens a chapter, 1 a race and 2 a
                        // simulate paper. Any other value calls neither callback method, and the
                        // caller gets no result.
                        int isRace = refreshProcessInfo.getOprType();
                        if (isRace == 0) {
                            openChapter(activity, refreshProcessInfo, callback);
                        } else if (isRace == 1) {
                            openRace(activity, refreshProcessInfo, callback);
                        } else if (isRace == 2) {
                            openSimulate(activity, refreshProcessInfo, callback);
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        // Reports the message of any failure while fetching or dispatching,
                        // including exceptions that the open methods throw while running inside
                        // onNext.
                        callback.onError(throwable.getMessage());
                    }
                });
    }

    private static void openSimulate(final FragmentActivity activity, final RefreshProcessInfo processInfo, final RefreshCallback callback){
        // Builds a Paper from the stored progress, so the paper screen can open without another
        // request.
        Paper paper = new Paper();
        paper.setPaperId(processInfo.getSimulateId());
        paper.setBankId(processInfo.getBankId());
        paper.setTitle(processInfo.getSimulateName());

        // equals is used instead of ==, so a null status takes the else branch. Status 1 opens the
        // paper, while 0 or null reports status 2.
        if (Integer.valueOf(1).equals(processInfo.getSimulateStatus())){ //答题报告已产生，直接打开答题报告
            // Status -1 is reported before the launch, as in the other branches.
            callback.onStatus(-1);
            ExerciseLauncher.openPaper(activity, paper, ExerciseType.RACE_CONTINUE_QUIT_NORMAL_RESPONSE);
        } else{
            callback.onStatus(2);
        }

    }

    private static void openRace(final FragmentActivity activity, final RefreshProcessInfo refreshProcessInfo, final RefreshCallback callback){

        final Integer raceStatus = refreshProcessInfo.getRaceStatus();
        // raceStatus is unboxed by these comparisons, so it must be non-null. Only 2 and 10 lead
        // to a detail request; any other value, for example 1, reports status 1.
        if (raceStatus == 2 || raceStatus ==10){ //竞赛已做完
            // The detail is requested for the current course and the stored race id.
            AppClient.INSTANCE.getApi().getRaceDetail(AssistModule.INSTANCE.getUserState().getCourseId(),refreshProcessInfo.getRaceId())
                    .flatMap(new Func1<BaseEntry<RaceDetail>, rx.Observable<RaceDetail>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public rx.Observable<RaceDetail> call(BaseEntry<RaceDetail> baseEntry) {
                            return toRaceDetail(baseEntry);
                        }

                        public rx.Observable<RaceDetail> toRaceDetail(BaseEntry<RaceDetail> raceDetailBaseEntry) {
                            // Error entries become exceptions here and end in the error action,
                            // which forwards their message to onError.
                            raceDetailBaseEntry.throwRuntimeExceptionIfError();
                            return rx.Observable.just(raceDetailBaseEntry.getData());
                        }
                    }).subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<RaceDetail>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(RaceDetail raceDetail) {
                            handleDetail(raceDetail);
                        }

                        public void handleDetail(RaceDetail raceDetail) {
                            // A null detail throws inside onNext, which RxJava hands to the error
                            // action below, so the caller gets onError with this message.
                            if(raceDetail == null){
                                throw new RuntimeException("竞赛信息获取失败");
                            }
                            callback.onStatus(-1);
                            // Status 10 opens the finished-race screen built from getFinishRace,
                            // and status 2 opens the race screen built from getRace. Each object
                            // gets the current course id and user id before launch.
                            if (raceStatus == 10){
                                // getFinishRace must be non-null for status 10, because its result
                                // is used without a check; the same holds for getRace below.
                                FinishRace finishRace = raceDetail.getFinishRace();
                                finishRace.setCourseId(AssistModule.INSTANCE.getUserState().getCourseId());
                                // Uid is the current user's uid, turned into a string.
                                finishRace.setUid(String.valueOf(AssistModule.INSTANCE.getUserState().getUid()));
                                ExerciseLauncher.openFinishRace(activity, finishRace);
                            }else{
                                Race race = raceDetail.getRace();
                                race.setCourseId(AssistModule.INSTANCE.getUserState().getCourseId());
                                race.setUid(String.valueOf(AssistModule.INSTANCE.getUserState().getUid()));
                                ExerciseLauncher.openRace(activity, race);
                            }

                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {
                            handleError(throwable);
                        }

                        public void handleError(Throwable throwable) {
                            callback.onError(throwable.getMessage());
                        }
                    });
        }else{
            //竞赛未做完，提示不能启动新竞赛
            callback.onStatus(1);
        }

    }

    private static void openChapter(final FragmentActivity activity, final RefreshProcessInfo refreshProcessInfo, final RefreshCallback callback){

        // chapterPath holds numeric ids joined by '>'. The last id is the chapter to reopen and
        // the one before it is the parent. It must be non-null because contains is called on it.
        String chapterPath = refreshProcessInfo.getChapterPath();
        final String[] chapters;
        //解析chapterpath,获取章节ID
        int parentId = 0;
        final int chapterId;
        if (chapterPath.contains(">")) {
            chapters = chapterPath.split(">");
        } else {
            chapters = new String[]{chapterPath};
        }

        int courseId = AssistModule.INSTANCE.getUserState().getCourseId();
        int version  = getVersionCode();
        int index = chapters.length;
        // Example: "3>17>42" gives parentId 17 and chapterId 42, and a plain "42" gives parentId 0
        // and chapterId 42. A non-numeric part throws NumberFormatException, which reaches
        // refreshProcess's error action.
        if (index > 1) {
            parentId = Integer.valueOf(chapters[index - 2]);
            chapterId = Integer.valueOf(chapters[index - 1]);
        } else {
            chapterId = Integer.valueOf(chapterPath);
        }

        //获取刷新题目信息
        getRefreshQuestion(refreshProcessInfo.getBankId(), parentId, 1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RefreshQuestion>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(final RefreshQuestion refreshQuestion) {
                        handleQuestion(refreshQuestion);
                    }

                    public void handleQuestion(RefreshQuestion refreshQuestion) {
                        // -1 is sent only when a matching child is found and opened; otherwise an
                        // error is reported.
                        final List<AnswerSpreadData> dataRes = refreshQuestion
                                .getAnswerSpreadData()
                                .getChildren();

                        if (dataRes != null && dataRes.size() >0) {
                            for (final AnswerSpreadData data : dataRes) {
                                // Only the first child whose catalogId equals chapterId is used,
                                // and the return below ends the search.
                                if (data.getCatalogId() == chapterId) {
                                    //设置刷题类型
                                    Log.d(TAG,"上次刷题 ："+data.getTitle());
                                    // Example: totalCount 20 with answerCount 15 gives mode 1,
                                    // while 20 with 20 or more answered gives mode 2.
                                    if (data.getTotalCount() > data.getAnswerCount()) {
                                        //未刷完
                                        data.setAnswerModle(1);
                                    } else {
                                        //已经刷完
                                        data.setAnswerModle(2);
                                    }
                                    // The bank id from the stored progress is copied onto the
                                    // item, so the exercise screen receives it inside the extra.
                                    data.setBankId(refreshProcessInfo.getBankId());
                                    Intent exerciseIntent = new Intent(activity, BrushExerciseActivity.class); // 启动做题界面
                                    // The whole item travels under the ANSWER_SPREAD_DATA key,
                                    // which the exercise screen has to read to get it.
                                    exerciseIntent.putExtra("ANSWER_SPREAD_DATA", data);
                                    callback.onStatus(-1);
                                    activity.startActivity(exerciseIntent);
                                    return;
                                }
                            }
                        }
                        // Reached when the child list is null or empty, or when no child matches
                        // chapterId.
                        callback.onError("章节信息获取失败");
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        callback.onError(throwable.getMessage());
                    }
                });
    }

    /**
     * Public alias that returns getRefreshQuestion's observable unchanged, taking the same
     * arguments in the same order.
     */
    public static rx.Observable<RefreshQuestion> fetchRefreshQuestion(int bankId, int chapterId, int mode){
        return getRefreshQuestion(bankId, chapterId, mode);
    }

    /**
     * 获取刷题目，参考刷题模块
     * @param bankId 题库编号
     * @param chapterId 父级章节编号
     * @param mode  刷题模式
     */
    public static rx.Observable<RefreshQuestion> getRefreshQuestion(int bankId, int chapterId, int mode){
        // The course id and version code are read when this method is called, not at subscription,
        // and the boolean argument is always false. No schedulers are applied, so callers choose
        // the threads.
        return AppClient.INSTANCE.getApi().getRefreshQuestion(AssistModule.INSTANCE.getUserState().getCourseId(),chapterId, mode, bankId,false,getVersionCode())
                .flatMap(new Func1<BaseEntry<RefreshQuestion>, rx.Observable<RefreshQuestion>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public rx.Observable<RefreshQuestion> call(BaseEntry<RefreshQuestion> refreshQuestionBaseEntry) {
                return toQuestion(refreshQuestionBaseEntry);
            }


            public rx.Observable<RefreshQuestion> toQuestion(BaseEntry<RefreshQuestion> questionBaseEntry){
                // Error entries throw here, so subscribers get onError instead of a wrapper.
                // Otherwise the payload is emitted as a single item.
                questionBaseEntry.throwRuntimeExceptionIfError();
                return rx.Observable.just(questionBaseEntry.getData());
            }

        });
    }
    private static int getVersionCode() {
        // Reads the version code of this app's own package through the application context that
        // AppContext2 holds.
        PackageManager manager = AppContext2.getContext().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(AppContext2.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int version = info.versionCode;
        return version;
    }

}

/*
 * Runs a timed race exercise screen. It parses the launch arguments, sets up a pager of question
 * pages and, for response types, chains requests: server time, then the user's race status, then
 * the paper, then joining or continuing, then a position request, and finally showing the
 * questions. Two saved states record begin time and question position and are shared with each
 * page through QuestionParam: continueState for quitting and resuming, and unusualState for
 * resuming after an abnormal exit. Committing uploads answer pages one at a time, then ends the
 * race and opens the result screen. isUploading, isCommitted and pendingCommitType let an
 * automatic time-out commit and a user commit share one upload.
 */
package com.up91.android.exercise.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.TimeFormatter;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.UserRaceStateAction;
import com.up91.android.exercise.action.RequestBooleanAction;
import com.up91.android.exercise.action.RequestBooleanResultAction;
import com.up91.android.exercise.action.SubmitAnswersAction;
import com.up91.android.exercise.action.GetServerTimeAction;
import com.up91.android.exercise.util.RefreshProcessUtils;
import com.up91.android.exercise.service.db.ExerciseSessionManager;
import com.up91.android.exercise.service.model.RaceContinueState;
import com.up91.android.exercise.service.model.RaceParam;
import com.up91.android.exercise.service.model.RaceUnusualState;
import com.up91.android.exercise.service.model.RequestBooleanResult;
import com.up91.android.exercise.service.model.ServerTime;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.UserRaceState;
import com.up91.android.exercise.service.model.RaceStatus;
import com.up91.android.exercise.service.model.question.ExerciseSerial;
import com.up91.android.exercise.service.model.request.RequestAnswer;
import com.up91.android.exercise.view.common.ExerciseIds;
import com.up91.android.exercise.view.exercise.CommitDialogType;
import com.up91.android.exercise.view.exercise.ExerciseLauncher;
import com.up91.android.exercise.view.exercise.ExerciseType;
import com.up91.android.exercise.view.exercise.QuestionParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fields used here but not declared, such as exerciseParam, continueState, questions, answerList,
 * countdownTimer, isCommitted and loadingDialog, come from the superclass chain, and this class
 * reads and writes them directly.
 */
public class ExerciseFragment extends BaseRaceExerciseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Snapshot used to resume after an abnormal exit; it holds the user's begin time and question
	 * position and is passed to every question page built by the adapter.
	 */
	RaceUnusualState unusualState;

    /**
     * Index of the next answer page to upload; it is reset to 0 at each new upload and raised
     * after each accepted page, and pages are looked up by this index as the map key, so keys are
     * expected to run from 0 to size minus 1.
     */
    int commitPage;

    /**
     * True from the start of an upload until the last page succeeds or any step fails; while set,
     * another commit request is queued instead of starting a second upload.
     */
    boolean isUploading;

    /**
     * Commit type that arrived during an upload; it is consumed once after an automatic time-out
     * upload completes and cleared on any commit failure.
     */
    CommitDialogType pendingCommitType;

	public static ExerciseFragment newInstance(Bundle bundle) {
		ExerciseFragment fragment = new ExerciseFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected boolean loadParams() {
		// A null result makes loadParams return false, and no refresh record is written in that
		// case.
		exerciseParam = ExerciseLauncher.parseParam(getArguments());
        if (exerciseParam != null) {
            startRaceRecord();
        }
		return exerciseParam != null;
	}

    private void startRaceRecord() {
        RefreshProcessUtils.saveRefreshProcess(exerciseParam.getRaceId(), 0, 1);
    }

    @Override
	protected void initView() {
		showLoading();
        // When offline, only an error view without a retry listener is shown; no adapter is set
        // and nothing is requested.
        if (!AssistUtils.isNetworkConnected((Context) getActivity())) {
            showErrorView(true, null);
        } else {
            // The race ids are stored before any question page is created, because the pages are
            // built later by the adapter.
            ExerciseIds.setRace(exerciseParam.getCourseId(), exerciseParam.getRaceId());
            pagerAdapter = new QuestionPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // Records the position of the page the adapter built most recently, which is
                    // not necessarily the page on screen.
                    currentPosition = position;
                    return QuestionFragment.newInstance(new QuestionParam(exerciseParam.getCourseId(), position,
                            questions, answerList, exerciseParam.getShowPolity(), unusualState, continueState, exerciseParam.getExerciseType()));
                }
            };

            viewPager.setAdapter(pagerAdapter);
            // Saved states are set up before loading because later steps such as startRace and
            // showContinueDialog read continueState and unusualState.
            if (exerciseParam.getExerciseType().isResponse()) {
                initStates();
            }
            loadQuestions();
        }
	}


    @Override
    protected void initStates() {
        // A stored continue state is reused; only when none exists is one built from the normal
        // race or the finish race and saved.
        continueState = ExerciseSessionManager.getRaceContinueState();
        if (continueState == null) {
            if (exerciseParam.getExerciseType().isNormalResponse()) {
                continueState = new RaceContinueState(exerciseParam.getRace());
            } else if (exerciseParam.getExerciseType().isFinishResponse()) {
                continueState = new RaceContinueState(exerciseParam.getFinishRace());
            }
            continueState.save();
        }
        // The continue-unusual type requires a stored unusual state and closes the activity
        // without one; otherwise it copies the begin time and position from continueState so the
        // two states agree.
        if (exerciseParam.getExerciseType().isContinueUnusualResponse()) {
            unusualState = ExerciseSessionManager.getRaceUnusualState();
            if (unusualState == null) {
                Log.i(TAG, "mRaceUnusualState is null");
                getActivity().finish();
            } else {
                unusualState.setUserBeginTime(continueState.getUserBeginTime());
                unusualState.setQuestionPosition(continueState.getQuestionPosition());
                unusualState.save();
            }
        } else {
            // Any other response type starts a fresh unusual state from the race data and saves it
            // over any earlier one.
            if (exerciseParam.getExerciseType().isNormalResponse()) {
                unusualState = new RaceUnusualState(exerciseParam.getRace());
            } else if (exerciseParam.getExerciseType().isFinishResponse()) {
                unusualState = new RaceUnusualState(exerciseParam.getFinishRace());
            }
            unusualState.save();
        }
    }

    @Override
    protected void loadQuestions() {
        // Response types start the server-time chain; other types use the local question ids when
        // present and load answers, and without ids they fetch the paper first.
        if (exerciseParam.getExerciseType().isResponse()) {
            fetchServerTime();
        } else {
            List<Integer> questionIds =  exerciseParam.getLocalQuestionIds();
            if (questionIds != null) {
                loadUserAnswers(questionIds);
            } else {
                fetchExercise();
            }
        }
    }

    /**
     * 获取服务器时间 比较服务器时间和本地时间
     */
    private void fetchServerTime() {
        postAction(new GetServerTimeAction(), new RequestCallback<ServerTime>() {
            @Override
            public void onSuccess(ServerTime data) {
                if (data != null) {
                    // The offset is server time minus local time; for example, a server time of
                    // 1,000,500 ms and a local time of 1,000,000 ms store +500.
                    long serverTime = TimeFormatter.parseToMillis(data.getTime());
                    ExerciseIds.setTimeOffset(serverTime - System.currentTimeMillis());
                    Log.i(TAG, "serverTime = " + serverTime);
                    Log.i(TAG, "systemTime = " + System.currentTimeMillis());
                    // The status check runs only after the offset is stored; a null result stops
                    // the chain without showing an error view.
                    checkUserRaceState();
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                Log.i(TAG, "getServerTime error " + error.getMessage());
                // The retry listener shows loading again and repeats the whole chain from the
                // server time.
                showErrorView(false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        fetchServerTime();
                    }
                });
            }
        });
    }

    private void checkUserRaceState() {
        postAction(new UserRaceStateAction(exerciseParam.getCourseId(), exerciseParam.getRaceId())
                , new RequestCallback<UserRaceState>() {
            @Override
            public void onSuccess(UserRaceState data) {
                if (data != null) {
                    int userRaceState = data.getStatus();
                    Log.i(TAG, "userRaceState = " + userRaceState);
                    // Not joined fetches the paper; joined either resumes the unusual race or goes
                    // through the continue dialog; finished or scored opens the result screen; any
                    // other status just closes the activity.
                    if (RaceStatus.isNotJoined(userRaceState)) {
                        //未参赛之前异常 开始读取试卷并且判断
                        fetchExercise();
                    } else if (RaceStatus.isJoined(userRaceState)) {
                        //参赛后异常
                        if (exerciseParam.getExerciseType().isContinueUnusualResponse()) {
                            resumeUnusualRace();
                        } else {
                            showContinueDialog();
                        }
                    } else if (RaceStatus.isFinished(userRaceState)|| RaceStatus.isScored(userRaceState)) {
                        ExerciseLauncher.launchResult(getActivity(), exerciseParam);
                        getActivity().finish();
                    } else {
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                Log.i(TAG, "userRaceState error " + error.getMessage());
                showLoading();
                showErrorView(false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkUserRaceState();
                    }
                });
            }
        });
    }

    /**
     * 比赛异常继续计时
     */
    private void resumeUnusualRace() {
        // The exercise type is switched to its continue-unusual variant, and the start time is
        // chosen for the countdown.
        long startTime;
        if (exerciseParam.getExerciseType().isNormalResponse()) {
            exerciseParam.setExerciseType(ExerciseType.RACE_CONTINUE_UNUSUAL_NORMAL_RESPONSE);
            // A normal race counts down from its scheduled begin time.
            startTime = TimeFormatter.parseToMillis(exerciseParam.getRace().getBeginTime());
        } else {
            exerciseParam.setExerciseType(ExerciseType.RACE_CONTINUE_UNUSUAL_FINISH_RESPONSE);
            // A finish race uses the user's saved begin time; a value of 0 or less counts as unset
            // and falls back to the begin time sent with the finish race.
            startTime = unusualState.getUserBeginTime();
            if (startTime <= 0) {
                startTime = TimeFormatter.parseToMillis(exerciseParam.getFinishRace().getUserBeginTime());
            }
        }
        startCountdown(startTime);

        // Resumes on the page after the saved one; a saved position of 4 opens page 5.
        currentPosition = unusualState.getQuestionPosition() + 1;

        // Local ids skip the paper request; without them the paper is fetched again, and the flow
        // continues under the new continue type.
        List<Integer> questionIds = exerciseParam.getLocalQuestionIds();
        if (questionIds != null) {
            showQuestions(questionIds);
        } else {
            fetchExercise();
        }
    }

    private void startCountdown(long startTime) {
        // Remaining time is the race length minus the time elapsed since start; a length of
        // 3,600,000 ms with 3,599,500 ms elapsed leaves 500 ms.
        long mills = ExerciseIds.currentTime() - startTime;
        long leftTime = exerciseParam.getRaceLengthMill() - mills;
        Log.i(TAG, "startTime = " + leftTime);
        // Less than one second left counts as a time-out, so the time-out commit dialog is shown
        // instead of starting the timer; otherwise the response is marked as started, which doBack
        // checks, and the timer runs for the remaining milliseconds.
        if (leftTime < 1000L) {
            exerciseParam.setTimeOut(true);
            exerciseParam.showCommitDialogFragment(CommitDialogType.TIME_OUT_USER_COMMIT, getActivity()
                , 0, R.string.commit, 0, R.string.tip_time_out);
        } else {
            exerciseParam.setStartResponse(true);
            countdownTimer.start(leftTime);
        }
    }

    @Override
    protected void fetchExercise() {
        // Cached exercise data is cleared before a new paper is requested.
        ExerciseSessionManager.clearExerciseCache();
        // 请求试卷
        postAction(exerciseParam.buildExerciseAction(), new RequestCallback<ExerciseSerial>() {
            @Override
            public void onSuccess(ExerciseSerial data) {
                // A null or empty paper shows an error without retry; otherwise start types join
                // the race, continue types resume, and all other types load the user's answers.
                if (data != null && data.getQuestionIds().size() != 0) {
                    if (exerciseParam.getExerciseType().isStartResponse()) {
                        startRace(data);
                    } else if (exerciseParam.getExerciseType().isContinueResponse()) {
                        continueFromSaved(data.getQuestionIds());
                    } else {
                        loadUserAnswers(data.getQuestionIds());
                    }
                } else {
                    showErrorView(false, null);
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                showErrorView(false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        fetchExercise();
                    }
                });
            }
        });
    }

    /**
     * 开始参赛
     */
    private void startRace(final ExerciseSerial exerciseSerial) {
        // Asks the server to join the race; only a true result goes on.
        postAction(new RequestBooleanAction(exerciseParam.getCourseId(), exerciseParam.getRaceId())
                , new RequestCallback<RequestBooleanResult>() {
            @Override
            public void onSuccess(RequestBooleanResult data) {
                if (data != null && data.getResult()) {
                    // After joining, the same current time is saved as the user's begin time in
                    // both states, so a later resume counts from this moment.
                    continueFromSaved(exerciseSerial.getQuestionIds());
                    continueState.setUserBeginTime(ExerciseIds.currentTime());
                    continueState.save();
                    unusualState.setUserBeginTime(ExerciseIds.currentTime());
                    unusualState.save();

                    long startTime;
                    // A normal race still counts from its scheduled begin time, while a finish
                    // race starts now and gets the full length; for example, 1,800,000 ms.
                    if (exerciseParam.getExerciseType().isNormalResponse()) {
                        startTime = TimeFormatter.parseToMillis( exerciseParam.getRace().getBeginTime());
                    } else {
                        startTime = ExerciseIds.currentTime();
                    }
                    startCountdown(startTime);
                } else {
                    showErrorView(false, null);
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                showErrorView(false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        startRace(exerciseSerial);
                    }
                });
            }
        });
    }

	/**
	 * 从保存的题目位置继续加载
	 */
	private void continueFromSaved(List<Integer> curQuestionIds) {
		// Without a continue state, questions start from position 0.
		int position = 0;
		if (continueState != null) {
			position = continueState.getQuestionPosition();
		}
		fetchRemoteQuestions(curQuestionIds, position);
	}

    /**
     * 重新获取远程题目
     */
    private void fetchRemoteQuestions(final List<Integer> curQuestionIds, final int position) {
        // The cast needs the list to really be an ArrayList, otherwise it throws
        // ClassCastException; the pages are shown only after this request succeeds.
        postAction(new SubmitAnswersAction((ArrayList<Integer>) curQuestionIds, position), new RequestCallback<None>() {
            @Override
            public void onSuccess(None data) {
                showQuestions(curQuestionIds);
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                Log.e(TAG, "getRemoteQuestions fail = " + error.getMessage());
                showErrorView(false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        fetchRemoteQuestions(curQuestionIds, position);
                    }
                });
            }
        });
    }

    /**
     * 显示继续刷题对话框
     */
	@Override
	protected void showContinueDialog() {
        // Same start-time choice as resumeUnusualRace, but it reads the begin time from
        // continueState and switches to the continue-quit variant.
        long startTime;
        if (exerciseParam.getExerciseType().isNormalResponse()) {
            exerciseParam.setExerciseType(ExerciseType.RACE_CONTINUE_QUIT_NORMAL_RESPONSE);
            startTime = TimeFormatter.parseToMillis(exerciseParam.getRace().getBeginTime());
        } else {
            exerciseParam.setExerciseType(ExerciseType.RACE_CONTINUE_QUIT_FINISH_RESPONSE);
            startTime = continueState.getUserBeginTime();
            if (startTime <= 0) {
                startTime = TimeFormatter.parseToMillis(exerciseParam.getFinishRace().getUserBeginTime());
            }
        }
        startCountdown(startTime);

        // A saved position of 0 skips the dialog and continues from the start directly.
        if (continueState.getQuestionPosition() == 0) {
            continueOrRestart(0);
        } else {
            DialogUtils.show(getActivity().getSupportFragmentManager(), new DialogUtils.DialogCreator<DialogFragment>() {
                @Override
                public DialogFragment create() {
                    // A position of 0 is shown to the user as 1.
                    int position = continueState.getQuestionPosition();
                    if (position == 0) {
                        position++;
                    }
                    return ContinueDialogFragment.newInstance(getResources().getString(R.string.tip_title), getResources().getString(R.string.dialog_continue_exercise, position), position);
                }
            }, null);
        }
	}

	/**
	 * 读取用户答案 然后读取用户的已答题信息
	 *
	 */
    @Override
    protected void loadUserAnswers(final List<Integer> questionIds) {
        // Non-null data clears the cached user answers and continues from the saved position; null
        // data or a failure offers a retry.
        postAction(exerciseParam.getUserAnswersAction(), new RequestCallback<BaseEntry<List<UserAnswer>>>() {
            @Override
            public void onSuccess(BaseEntry<List<UserAnswer>> data) {
                if (data != null && data.getData() != null) {
                    ExerciseSessionManager.clearUserAnswerCache();
                    continueFromSaved(questionIds);
                } else {
                    showRetryDialog(questionIds);
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                showRetryDialog(questionIds);
            }
        });
    }

    private void showRetryDialog(final List<Integer> questionIds) {
        showErrorView(false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                loadUserAnswers(questionIds);
            }
        });
    }

	/**
	 * 提交答案
	 *
	 * @param type Commit Type
	 */
	@Override
	protected void commitUserAnswer(final CommitDialogType type) {
        // Clears queued events under the commit key before handling this commit.
        EventBus2.clearEvents(new String[]{"COMMIT_USER_ANSWER"});
        // Already committed goes straight to ending the race; an upload in progress records this
        // type to run afterwards; otherwise a new upload starts at page 0.
        if (isCommitted) {
            endRace(type);
        } else if (isUploading) {
            // The running upload requests the race end for this commit when it completes.
            pendingCommitType = type;
            loadingDialog.show();
        } else {
            isUploading = true;
            commitPage = 0;
            HashMap<Integer, ArrayList<RequestAnswer>> commitAnswerMap = exerciseParam.getRequestAnswerMap();
            // A null map is replaced with an empty one before the first page is requested.
            if (commitAnswerMap == null) {
                commitAnswerMap = new HashMap<Integer, ArrayList<RequestAnswer>>();
            }
            commitAnswerPages(type, commitAnswerMap);
            loadingDialog.show();
        }
	}

    private void commitAnswerPages(final CommitDialogType commitDialogType, final HashMap<Integer, ArrayList<RequestAnswer>> commitAnswerMap) {
        // Uploads one page per request and sends the next only after the previous one is accepted;
        // with three pages commitPage goes 0, 1, 2, 3, and 3 equal to size ends the loop.
        postAction(exerciseParam.getCommitAnswerAction(commitAnswerMap.get(commitPage))
                , new RequestCallback<RequestBooleanResult>() {
            @Override
            public void onSuccess(RequestBooleanResult data) {
                // The loading view is hidden after each page response, while loadingDialog stays
                // up until the commit finishes or fails.
                hideLoading();
                if (data != null && data.getResult()) {
                    commitPage++;
                    if (commitPage < commitAnswerMap.size()) {
                        commitAnswerPages(commitDialogType, commitAnswerMap);
                    } else {
                        Log.i(TAG, "commitUserAnswer success");
                        // Once all pages are in, the continue state is marked committed and the
                        // saved states and answer cache are cleared, so a later session does not
                        // resume this race.
                        if (continueState != null) {
                            continueState.setCommit(true);
                            continueState.save();
                        }
                        ExerciseSessionManager.clearRaceStates();
                        ExerciseSessionManager.clearAnswerCache();
                        isCommitted = true;
                        isUploading = false;
                        // An automatic time-out commit stops after the upload unless a user commit
                        // arrived meanwhile. A later commitUserAnswer call sees isCommitted and goes
                        // straight to endRace.
                        if (commitDialogType != CommitDialogType.TIME_OUT_AUTO_COMMIT) {
                            endRace(commitDialogType);
                        } else if (pendingCommitType != null) {
                            CommitDialogType pendingType = pendingCommitType;
                            pendingCommitType = null;
                            endRace(pendingType);
                        }
                    }
                } else {
                    // Any page rejected by the server stops the upload; the next commit restarts
                    // from page 0.
                    handleCommitFail(commitDialogType, "commitUserAnswer remote return false" + " commitPage = " + commitPage);
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                handleCommitFail(commitDialogType, "commitUserAnswer error " + error.getMessage());
            }
        });
    }


    private void endRace(final CommitDialogType commitDialogType) {
        Log.i(TAG, "endRace");
        postAction(new RequestBooleanResultAction(exerciseParam.getCourseId(), exerciseParam.getRaceId())
                , new RequestCallback<RequestBooleanResult>() {
            @Override
            public void onSuccess(RequestBooleanResult data) {
                // Only a true result finishes the exercise; the join event below is posted in
                // either case and carries true only for a true result.
                if (data != null && data.getResult()) {
                    finishExercise();
                } else {
                    handleCommitFail(commitDialogType, "endRace remote return false");
                }
                EventBus2.post("USER_JOIN_RACE", new RaceParam(exerciseParam.getCourseId(), exerciseParam.getRaceId(), data != null && data.getResult()));
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                String errorMessage = error.getMessage();
                // An error message containing this text is treated as the race having already
                // ended, and the exercise finishes normally.
                if (!TextUtils.isEmpty(errorMessage) && errorMessage.contains("用户已经结束竞赛")) {
                    finishExercise();
                } else {
                    handleCommitFail(commitDialogType, "endRace error " + errorMessage);
                }
            }
        });
    }

    private void handleCommitFail(CommitDialogType commitDialogType, String logMessage) {
        // Clearing the flag lets the next commit start a fresh upload; isCommitted keeps whatever
        // value was set earlier, so after a failed end-race call a retry goes straight back to
        // endRace.
        isUploading = false;
        loadingDialog.dismiss();
        Log.e(TAG, "commitFail " + logMessage);
        // Automatic time-out commits fail without a message to the user unless a user commit
        // waits on them; the log records them.
        if (commitDialogType != CommitDialogType.TIME_OUT_AUTO_COMMIT || pendingCommitType != null)
            showMessage(getResources().getString(R.string.tip_commit_fail));
        // Any queued commit is dropped, so it cannot run after a later upload.
        pendingCommitType = null;
    }

    @Override
    protected void finishExercise() {
        loadingDialog.dismiss();
        // The success message depends on whether this is a normal race or a finish race; then the
        // result screen opens and this activity closes.
        if (exerciseParam.getExerciseType().isNormalResponse()) {
            showMessage(getResources().getString(R.string.tip_normal_commit_success));
        } else {
            showMessage(getResources().getString(R.string.tip_finish_commit_success));
        }
        ExerciseLauncher.launchResult(getActivity(), exerciseParam);
        getActivity().finish();
    }

	@Override
	protected void doBack() {
		// During a started race, going back is handed to exerciseParam with the question count;
		// otherwise the activity just closes, and the saved race states are cleared either way.
		if (exerciseParam != null
				&& exerciseParam.getExerciseType().isRaceResponse()
				&& exerciseParam.isStartResponse()) {
			exerciseParam.doBack(getActivity(), questions.size());
		} else if (getActivity() != null) {
            getActivity().finish();
        }
        ExerciseSessionManager.clearRaceStates();
	}

    @Override
    protected void showAnswerCard() {
        DialogUtils.show(getActivity().getSupportFragmentManager(), new DialogUtils.DialogCreator<DialogFragment>() {
            @Override
            public DialogFragment create() {
                // The answer card gets the type, the polity, the number of answers and the current
                // pager item, so it can mark and jump to pages.
                return AnswerCardDialogFragment.newInstance(exerciseParam.getExerciseType(), exerciseParam.getDataPolity(), answerList.size(), viewPager.getCurrentItem());
            }
        }, "answercard_dialog");
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
        // The timer is cancelled so it stops ticking after the fragment is destroyed; explain
        // types also clear the answer cache here.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
		if (exerciseParam != null && exerciseParam.getExerciseType().isExplain()) {
            ExerciseSessionManager.clearAnswerCache();
		}
	}

    /**
     * A cancel click has no effect here.
     */
    @Override
    public void onCancelClick(View view) {

    }

    @Override
    public void onTimeOut(View view) {
        // The answers are uploaded automatically first; if the user commits from the dialog while
        // that upload runs, TIME_OUT_USER_COMMIT is queued and ends the race once the upload
        // completes.
        exerciseParam.setTimeOut(true);
        if (exerciseParam != null && getActivity() != null && questions != null) {
            commitUserAnswer(CommitDialogType.TIME_OUT_AUTO_COMMIT);
            exerciseParam.showCommitDialogFragment(CommitDialogType.TIME_OUT_USER_COMMIT, getActivity()
                , questions.size(), R.string.commit, 0, R.string.tip_time_out);
        }
    }
}

/*
 * Pages through a list of noted questions, starting at a chosen one, in a ComQuestionExercise of
 * type RACE_ALL_EXPLAIN flagged as my-note. parseArguments reads the starting id, the id list and
 * an advertisement flag. loadData then sends RemoveQuestionsAction with them, and only its success
 * builds the pager through showContent. The pages use MyNoteQuestionExerciseFragment. Going back
 * sends StringSubmitAction and finishes the activity whatever the result. questionIds, exercise,
 * adapter, viewPager and the views come from BaseExerciseFragment.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.action.RemoveQuestionsAction;
import com.up91.android.exercise.action.StringSubmitAction;
import com.up91.android.exercise.view.adapter.QuestionPagerAdapter;
import com.up91.android.exercise.view.exercise.ComQuestionExercise;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.util.ArrayList;

/**
 * 我的错题本
 */
public class MyNoteExerciseFragment extends BaseExerciseFragment {

	/**
	 * The question to open first. initAdapter looks for its position in questionIds.
	 */
	private int questionId;
	/**
	 * When true, showContent skips showAdvertisement.
	 */
	private boolean hasLoadAdvertisement;

	public MyNoteExerciseFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static MyNoteExerciseFragment newInstance(Bundle bundle) {
		MyNoteExerciseFragment fragment = new MyNoteExerciseFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void initListener() {

	}

	@Override
	protected boolean parseArguments() {
		// Without arguments this returns false before any field is set. A missing "QUESTION_IDS"
		// makes addAll throw a NullPointerException, and a missing "QUESTION_ID" reads as 0.
		Bundle bundle = getArguments();
		if (bundle == null) {
			return false;
		}
		questionId = bundle.getInt("QUESTION_ID");
		questionIds.addAll((ArrayList<Integer>) bundle.getSerializable("QUESTION_IDS"));
		hasLoadAdvertisement = bundle.getBoolean("has_load_advertisement");
		exercise = new ComQuestionExercise(ExerciseType.RACE_ALL_EXPLAIN);
		exercise.setIsMyNoteType(true);
		return true;
	}

	@Override
	protected void loadData() {
		// The pager is not built until this request succeeds. On failure only the load error is
		// shown.
		RemoveQuestionsAction removeQuestionsAction = new RemoveQuestionsAction(questionId, (ArrayList) questionIds);
		request(removeQuestionsAction, new RequestCallback<None>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onSuccess(None none) {
				showContent();
			}

			@Override
			public void onFail(RequestCallback.RequestError error) {
				showLoadError();
			}
		});
	}


	@Override
	protected void showContent() {
		initAdapter();
		hideLoading();
		initFavourite(favouriteButton);
		// The ad view is hidden on each showContent, whatever the flag is.
		adView.setVisibility(View.GONE);
		// 收藏按钮
		setFavouriteBg();
		if (!hasLoadAdvertisement) {
			showAdvertisement();
		}
	}

	@Override
	protected void initAdapter() {
		// The first call builds the adapter and sets the starting page; later calls only refresh
		// it. Example: ids [5, 9, 12] with questionId 9 open at page 1. An id not in the list
		// gives -1, which ViewPager clamps to page 0.
		if(adapter == null){
			adapter = new QuestionPagerAdapter(getActivity(), getChildFragmentManager(), new MyNoteQuestionExerciseFragment(), questionIds, exercise.getShowPolity());
			questionCount = questionIds.size();
			adapter.setQuestionCount(questionCount);
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(questionIds.indexOf(questionId));
		}
		else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void doBack() {
		// The content is shown and the progress view hidden before the submit request starts.
		contentView.setVisibility(View.VISIBLE);
		progressView.setVisibility(View.GONE);
		StringSubmitAction stringSubmitAction = new StringSubmitAction();
		request(stringSubmitAction, new RequestCallback<None>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onSuccess(None none) {
				// The activity finishes on success and also on failure, after the error message,
				// so back always leaves the screen.
				getActivity().finish();
			}

			@Override
			public void onFail(RequestCallback.RequestError error) {
				showMessage(error.getMessage());
				getActivity().finish();
			}
		});
	}

	@Override
	protected void onEmptyQuestions() {

	}
}

/*
 * Shows one question inside the notebook pager. loadQuestion fetches it with GetQuestionAction and
 * renders it into exerciseView. A failure or a null result instead shows an error view; tapping it
 * hides the error, shows loading and retries with the same id. The ad area uses the static
 * advertisement in BaseExerciseFragment as a banner when it is set. Otherwise it falls back to
 * third-party ads from the static adResult. setUserVisibleHint records the time each time the page
 * becomes visible.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.hermes.assist.callback.IThirdAdListener;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.action.GetQuestionAction;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.ad.AdResDealResult;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.view.exercise.QuestionParam;

import java.util.List;

/**
 * 错题本下的习题处理fragment
 */
public class MyNoteQuestionExerciseFragment extends BaseRaceQuestionFragment {

	public MyNoteQuestionExerciseFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static MyNoteQuestionExerciseFragment newInstance(QuestionParam questionContainer) {
		MyNoteQuestionExerciseFragment fragment = new MyNoteQuestionExerciseFragment();
		Bundle args = new Bundle();
		args.putSerializable("EXERCISE_CONTAINER", questionContainer);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// visible and startTime are base-class fields. startTime is reset each time this page is
		// shown to the user.
		visible = isVisibleToUser;
		if (isVisibleToUser) {
			startTime = System.currentTimeMillis();
		}

		if(exerciseView != null && loadingView == null){
		}
	}

	@Override
	protected void onAnswerChanged(UserAnswer answer) {

	}

	@Override
	protected void showBanner() {
		// Both ad sources are static fields of BaseExerciseFragment, so every page reads the same
		// ad data. A banner is preferred over third-party ads.
		if(BaseExerciseFragment.advertisement != null) {
			bannerView.setVisibility(View.VISIBLE);
			thirdAdView.setVisibility(View.GONE);
			bannerView.bind(BaseExerciseFragment.advertisement.getItems(), 6);
			adContainer.setVisibility(View.VISIBLE);
		} else{
			bannerView.setVisibility(View.GONE);
			showThirdAd();
		}
	}

	/**
	 * 显示第三方广告
	 */
	private void showThirdAd(){
		AdResDealResult adResult = BaseExerciseFragment.adResult;
		// Null and empty lists are both skipped. In that case adContainer and thirdAdView keep
		// their current visibility.
		if(adResult != null && adResult.getAdDisplayDataList() != null && adResult.getAdDisplayDataList().size() > 0){
			thirdAdView.bind(adResult, 6);
			thirdAdView.setVisibility(View.VISIBLE);
			thirdAdView.setiThirdAdListener(new IThirdAdListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onAdShown(List<String> monitorUrl) {
					// The impression and click callbacks both pass their monitor URL list to
					// showMessage.
					showMessage(monitorUrl);
				}

				@Override
				public void onAdClicked(List<String> clickMonitorUrl) {
					showMessage(clickMonitorUrl);
				}
			});
			adContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void loadQuestion(final int questionId) {
		GetQuestionAction getQuestionAction = new GetQuestionAction(questionId);
		request(getQuestionAction, new RequestCallback<Question>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onSuccess(Question question) {
				// A successful call that returns no question shows the same retry view as a failed
				// request.
				if (question == null) {
					showErrorView(false, new View.OnClickListener() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void onClick(View view) {
							hideErrorView();
							loadingHelper.show();
							// The retry calls loadQuestion again with the captured id, so each tap
							// sends a new request.
							loadQuestion(questionId);
						}
					});
				} else {
					loadingHelper.hide();
					// "UPDATE_COLLECTION" is posted on each successful load, before the question
					// is rendered.
					EventBus2.post("UPDATE_COLLECTION");
					hideErrorView();
					renderQuestion(exerciseView, question);
				}
			}

			@Override
			public void onFail(RequestCallback.RequestError error) {
				// The loading indicator is hidden before the error view appears, and the retry tap
				// shows it again.
				loadingHelper.hide();
				showErrorView(false, new View.OnClickListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onClick(View view) {
						hideErrorView();
						loadingHelper.show();
						loadQuestion(questionId);
					}
				});
			}
		});
	}
}

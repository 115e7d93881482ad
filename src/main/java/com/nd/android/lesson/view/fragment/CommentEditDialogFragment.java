/*
 * Shows a dialog with one text field and cancel and submit buttons. initViews reads the mode and
 * ids from the arguments. Submit tidies the text, rejects it when empty, then saves it in the
 * background through one of two API calls chosen by the mode. Only success posts the update event
 * and closes the dialog; a failure shows its message and keeps the typed text for another try.
 */
package com.nd.android.lesson.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.service.api.client.CourseEvaluateSaveApi;
import com.nd.android.lesson.util.TextFormatter;
import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.RequestCallback;

/**
 * Writes the follow-up to the user's review of a course (EVALUATE_ID), or, with IS_COMMENT_EDIT,
 * a new review text for the course (COURSE_ID, keeping a full score). On success the review
 * screens are told with UPDATE_EVALUATE_DATA.
 */
public class CommentEditDialogFragment extends AssistDialogFragment implements View.OnClickListener {

    private EditText contentInput;
    private boolean commentEdit;
    private int evaluateId;
    private int courseId;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_comment_edit;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Missing arguments give the follow-up mode with both ids set to 0.
        commentEdit = args != null && args.getBoolean("IS_COMMENT_EDIT", false);
        evaluateId = args == null ? 0 : args.getInt("EVALUATE_ID", 0);
        courseId = args == null ? 0 : args.getInt("COURSE_ID", 0);
        contentInput = findView(R.id.et_comment_content);
        TextView titleText = findView(R.id.tv_comment_title);
        titleText.setText(commentEdit ? R.string.comment_edit_title : R.string.comment_additional_title);
        findView(R.id.tv_comment_cancel).setOnClickListener(this);
        findView(R.id.tv_comment_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_comment_cancel) {
            // dismissAllowingStateLoss closes the dialog even after the host's state was saved,
            // where dismiss would throw.
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.tv_comment_submit) {
            final String content = TextFormatter.format(contentInput.getText().toString());
            // For example, text of only spaces and line breaks formats to an empty string and is
            // refused with a message before any request is made.
            if (TextUtils.isEmpty(content)) {
                showMessage(getString(R.string.evaluate_wrong_input));
                return;
            }
            postAction(new Action<CourseEvaluate>() {
                @Override
                public CourseEvaluate execute() throws BizException {
                    // The edit mode saves a review for the course with the score 5; otherwise the
                    // text is added to the review with evaluateId.
                    return commentEdit ? CourseEvaluateSaveApi.saveCourseEvaluate(courseId, 5, content)
                            : CourseEvaluateSaveApi.saveAdditionalEvaluate(evaluateId, content);
                }
            }, new RequestCallback<CourseEvaluate>() {
                @Override
                public void onSuccess(CourseEvaluate result) {
                    // A plain post, not a sticky one, reaches only the screens registered at this
                    // moment.
                    EventBus2.post("UPDATE_EVALUATE_DATA");
                    dismissAllowingStateLoss();
                }

                @Override
                public void onFail(RequestError error) {
                    showMessage(error.getMessage());
                }
            });
        }
    }
}

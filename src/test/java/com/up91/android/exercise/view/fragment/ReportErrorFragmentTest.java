/*
 * Shows the report-error dialog made by newInstance(3, 901) on the home activity. It then reads
 * the error-type container's children in order as checkbox labels and checks the toast raised by
 * overlong input.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;
import com.up91.android.exercise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The report-error dialog of a question: its error types to tick and its description. */
@RunWith(AppTestRunner.class)
public class ReportErrorFragmentTest {

    @Test
    public void dialogOffersTheErrorTypesAsCheckBoxesAndWarnsOfATooLongText() {
        FragmentActivity home = (FragmentActivity) App.start();
        ReportErrorFragment dialog = ReportErrorFragment.newInstance(3, 901);
        dialog.show(home.getSupportFragmentManager(), "report_error");
        App.idle();
        ViewGroup types = (ViewGroup) dialog.getView().findViewById(R.id.fl_error_type_container);
        StringBuilder labels = new StringBuilder();
        // Every child is cast to CheckBox, and each label is followed by a bar, so the expected
        // string ends with |.
        for (int i = 0; i < types.getChildCount(); i++) {
            labels.append(((CheckBox) types.getChildAt(i)).getText()).append('|');
        }
        assertEquals("题干有误|答案有误|解析有误|选项有误|其他|", labels.toString());

        StringBuilder text = new StringBuilder();
        // 100 copies of one character exceed the allowed length. setText alone raises the warning,
        // so the check runs as the text changes.
        for (int i = 0; i < 100; i++) {
            text.append('错');
        }
        ((EditText) dialog.getView().findViewById(R.id.et_content)).setText(text);
        assertEquals("对不起，您输入的内容太长", ShadowToast.getTextOfLatestToast());
    }
}

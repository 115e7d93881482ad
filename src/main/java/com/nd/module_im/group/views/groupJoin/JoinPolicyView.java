/*
 * Shows one join policy as a radio row followed by one EditText per value its parameters hold, and
 * copies what was typed back into those parameters. setData builds the inputs in parameter order
 * and getData walks the same order, so the two stay aligned only while the policy's parameter list
 * is unchanged in between. Inputs are visible only while the radio is checked; the owner checks it
 * through setChecked, and isValid tells whether every input is filled.
 */
package com.nd.module_im.group.views.groupJoin;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamInputNumber;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamQ;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamQA;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamTip;

/**
 * One join policy as a radio row, with inputs for its parameters (question, answer, tip, price).
 * The whole row is the click target; its owner checks it.
 */
public class JoinPolicyView extends LinearLayout {

    private final RadioButton radioButton;
    /**
     * Inputs in creation order: a question-answer parameter owns two consecutive entries, and each
     * other handled parameter type owns one.
     */
    private final List<EditText> inputs = new ArrayList<>();
    private IJoinPolicy policy;

    public JoinPolicyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        radioButton = new RadioButton(context);
        radioButton.setClickable(false);
        radioButton.setFocusable(false);
        addView(radioButton);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setData(IJoinPolicy policy) {
        this.policy = policy;
        radioButton.setText(JoinTypeNames.getPolicyName(getContext(), policy.getType()));
        radioButton.setChecked(policy.isSelected());
        // Removing the previous policy's inputs keeps a re-bound row from stacking fields.
        for (EditText input : inputs) {
            removeView(input);
        }
        inputs.clear();
        List<IParam> params = policy.getParam();
        if (params != null) {
            for (IParam param : params) {
                // Each parameter type adds its fields in a fixed order. Any other type adds none
                // and is skipped again in getData.
                if (param instanceof ParamQA) {
                    addInput(R.string.im_chat_group_join_question, ((ParamQA) param).getQuestion(), false);
                    addInput(R.string.im_chat_group_join_answer, ((ParamQA) param).getAnswer(), false);
                } else if (param instanceof ParamQ) {
                    addInput(R.string.im_chat_group_join_question, ((ParamQ) param).getQuestion(), false);
                } else if (param instanceof ParamTip) {
                    addInput(R.string.im_chat_group_join_tip, ((ParamTip) param).getTip(), false);
                } else if (param instanceof ParamInputNumber) {
                    // An amount above zero is shown, so 5 appears as "5.0". Zero or less leaves
                    // the field empty so the price hint shows.
                    double amount = ((ParamInputNumber) param).getAmount();
                    addInput(R.string.im_chat_group_join_price, amount > 0 ? String.valueOf(amount) : "", true);
                }
            }
        }
        // Hides the new inputs unless the policy arrives already selected.
        updateInputs();
    }

    /**
     * Appends the field below the earlier ones. A number field accepts decimals, such as 9.99.
     */
    private void addInput(int hintRes, String value, boolean number) {
        EditText input = new EditText(getContext());
        input.setHint(hintRes);
        input.setText(value);
        if (number) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        inputs.add(input);
        addView(input);
    }

    /** The policy, with what was typed written into its parameters. */
    public IJoinPolicy getData() {
        if (policy == null) {
            return null;
        }
        // The selection is taken from the radio button's current state.
        policy.setSelected(radioButton.isChecked());
        List<IParam> params = policy.getParam();
        // For parameters [QA, Tip], setData made input 0 the question, 1 the answer and 2 the tip.
        // Here QA reads 0 and 1, and Tip reads 2.
        int index = 0;
        if (params != null) {
            for (IParam param : params) {
                if (param instanceof ParamQA) {
                    ((ParamQA) param).setQuestion(text(index++));
                    ((ParamQA) param).setAnswer(text(index++));
                } else if (param instanceof ParamQ) {
                    ((ParamQ) param).setQuestion(text(index++));
                } else if (param instanceof ParamTip) {
                    ((ParamTip) param).setTip(text(index++));
                } else if (param instanceof ParamInputNumber) {
                    // An empty price becomes 0; any other text is parsed as a double.
                    String amount = text(index++);
                    ((ParamInputNumber) param).setAmount(TextUtils.isEmpty(amount) ? 0 : Double.parseDouble(amount));
                }
            }
        }
        return policy;
    }

    private String text(int index) {
        // An index past the inputs reads as "", so a parameter added after setData gets an empty
        // value.
        return index < inputs.size() ? inputs.get(index).getText().toString().trim() : "";
    }

    /** Every parameter of the policy is filled in (a price above zero). */
    public boolean isValid() {
        // Checks every input, hidden ones included, so any empty field makes the policy invalid
        // even while it is unchecked.
        for (EditText input : inputs) {
            String value = input.getText().toString().trim();
            if (TextUtils.isEmpty(value)) {
                return false;
            }
            // Only the price input has the number class, so only it must parse to a value above
            // zero. "0" and "0.0" fail, "2.5" passes, and text that does not parse, such as ".",
            // also fails.
            if ((input.getInputType() & InputType.TYPE_CLASS_NUMBER) != 0) {
                try {
                    if (Double.parseDouble(value) <= 0) {
                        return false;
                    }
                } catch (NumberFormatException e) {
                    // not a number: the input is invalid
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isChecked() {
        return radioButton.isChecked();
    }

    public void setChecked(boolean checked) {
        radioButton.setChecked(checked);
        if (policy != null) {
            policy.setSelected(checked);
        }
        // Shows or hides the parameter inputs to match the new state.
        updateInputs();
    }

    /** Parameter inputs are shown for the checked policy only. */
    private void updateInputs() {
        for (EditText input : inputs) {
            input.setVisibility(radioButton.isChecked() ? VISIBLE : GONE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        radioButton.setEnabled(enabled);
        // Inputs follow the row's enabled state, so a disabled policy cannot be edited.
        for (EditText input : inputs) {
            input.setEnabled(enabled);
        }
    }
}

/*
 * Full-screen feedback dialog: the user types up to 200 characters of feedback and a phone number
 * or email address, and the send button submits both through the Umeng FeedbackAgent. A content
 * watcher keeps send disabled while the text is empty and updates the count label; a phone watcher
 * shows the clear button only when that field has text. The contact value is kept in
 * SharedPreferences and filled in on the next open. Sending stores the contact in the agent's user
 * info, uploads it on a background thread, and adds the content as a reply that is synced.
 */
package com.hy.up91.android.edu.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;
import com.up591.android.R;
import com.up91.android.exercise.util.InputValidator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpinionDialog extends AssistDialogFragment {
    /**
     * The one limit used by the length filter, the count label and the too-long warning.
     */
    private final int maxLength = 200;

    private EditText contentInput;
    private TextView wordCountText;
    private EditText phoneInput;
    private TextView commitButton;
    private View backButton;
    private TextView titleText;
    private ImageView clearPhoneButton;
    private SharedPreferences preferences;

    /**
     * Used as the preferences file name in populateViews and as the key written on send;
     * populateViews reads the literal "phone", which is the same string.
     */
    private final String phoneKey = "phone";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Transparent_full_screen);
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        bindViews(getView());
        bindListeners();
        populateViews();
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_opinion;
    }

    private void bindViews(View rootView) {
        contentInput = (EditText) rootView.findViewById(R.id.et_input_suggest);
        wordCountText = (TextView) rootView.findViewById(R.id.tv_words);
        phoneInput = (EditText) rootView.findViewById(R.id.et_phone);
        commitButton = (TextView) rootView.findViewById(R.id.btn_commit);
        backButton = rootView.findViewById(R.id.ib_left);
        titleText = (TextView) rootView.findViewById(R.id.tv_header_title);
        clearPhoneButton = (ImageView) rootView.findViewById(R.id.iv_clear);

        // Stays disabled until the content watcher sees text.
        commitButton.setVisibility(View.VISIBLE);
        commitButton.setEnabled(false);

        // The filter caps input at maxLength, so the length seen in afterTextChanged never goes
        // above 200.
        InputFilter[] inputFilters = new InputFilter[1];
        inputFilters[0] = new InputFilter.LengthFilter(maxLength);
        contentInput.setFilters(inputFilters);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a network, a failure toast is shown and nothing is saved or sent.
                if (!NetStateManager.isNetworkConnected()) {
                    Toast.makeText(getActivity(), "反馈提交失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                String phoneNumber = phoneInput.getText().toString().trim();
                // The contact must pass either the phone check or the email check; otherwise a
                // toast asks for a valid one and nothing is sent.
                if (!InputValidator.isValidPhone(phoneNumber.trim()) && !InputValidator.isValidEmail(phoneNumber.trim())) {
                    Toast.makeText(getActivity(), "请输入正确的电话或邮箱", Toast.LENGTH_SHORT).show();
                } else {
                    // The untrimmed text is saved here, while the trimmed value goes into the
                    // contact map; commit writes synchronously.
                    preferences.edit().putString(phoneKey, phoneInput.getText().toString()).commit();
                    final FeedbackAgent feedbackAgent = new FeedbackAgent(getActivity());

                    UserInfo info = feedbackAgent.getUserInfo();
                    if (info == null) info = new UserInfo();
                    Map<String, String> contact = info.getContact();
                    if (contact == null) contact = new HashMap<>();
                    contact.put("user_name", AssistModule.INSTANCE.getUserState().getUserName());
                    if (phoneNumber.contains("@"))
                        contact.put("email", phoneNumber);
                    else
                        contact.put("phone", phoneNumber);
                    info.setContact(contact);

                    feedbackAgent.setUserInfo(info);
                    // updateUserInfo runs on its own thread so it does not block the click
                    // handler, and nothing waits for it before the reply is synced.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            feedbackAgent.updateUserInfo();
                        }
                    }).start();

                    // The content is trimmed before it is added as a user reply to the default
                    // conversation.
                    String content = contentInput.getText().toString().trim();
                    Conversation defaultConversation = feedbackAgent.getDefaultConversation();
                    defaultConversation.addUserReply(content);
                    defaultConversation.sync(new SyncListener() {
                        @Override
                        public void onSendUserReply(List<Reply> replyList) {
                        }

                        // The input is cleared and the dialog dismissed only in onReceiveDevReply;
                        // the toast is skipped once the dialog is no longer attached to an
                        // activity.
                        @Override
                        public void onReceiveDevReply(List<Reply> replyList) {
                            contentInput.setText("");
                            if (getActivity() != null) {
                                showToast("反馈提交成功");
                            }
                            dismissAllowingStateLoss();
                        }
                    });
                }

            }
        });

        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Empty content disables send, and any text enables it.
                if (length == 0) {
                    commitButton.setEnabled(false);
                } else {
                    commitButton.setEnabled(true);
                }
                // At the 200-character cap, every further edit event shows the too-long toast.
                if (length >= maxLength) {
                    Toast.makeText(getActivity(), "对不起，您输入的内容太长", Toast.LENGTH_SHORT).show();
                }
                // The label reads, for example, 37/200.
                wordCountText.setText(length + "/" + maxLength);
            }
        });

        clearPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneInput.setText("");
            }
        });

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button appears only while the contact field has text.
                if (s.length() == 0)
                    clearPhoneButton.setVisibility(View.GONE);
                else {
                    clearPhoneButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void populateViews() {
        commitButton.setText("发送");
        titleText.setText("意见反馈");
        commitButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);

        // An empty default leaves the contact field blank until a value has been saved once.
        preferences = getActivity().getSharedPreferences(phoneKey, Context.MODE_PRIVATE);
        phoneInput.setText(preferences.getString("phone", ""));
    }
}

/*
 * Runs the account login screen. findComponents gathers settings from the component, the login
 * page properties and saved preferences before super.onCreate, and initComponents then binds and
 * wires the views. Each onResume either hands an already logged-in user to afterLogin or fetches a
 * login session into mSessionResult. The login button needs that session, and its op count decides
 * whether an image identify code must be typed. When a take-over URL is configured, the button
 * posts the credentials to that URL instead. Third-party buttons, org choice and local broadcasts
 * share the progress dialog and the static chosen-org names.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.uc.R;
import com.nd.sdp.uc.UcComponent;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.CustomRelativeLayoutView;
import com.nd.sdp.uc.ui.view.ThirdLoginViewPager;
import com.nd.sdp.uc.utils.EventAnalyzeUtil;
import com.nd.sdp.uc.utils.OnAfterLoginListener;
import com.nd.sdp.uc.utils.PreferencesConfig;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.LoginCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.accountclient.proxy.UCSessionType;
import com.nd.smartcan.accountclient.thirdLogin.common.ErrorParamException;
import com.nd.smartcan.accountclient.thirdLogin.common.ThirdLoginParam;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.selfimageloader.CsImageLoader;
import com.nd.smartcan.selfimageloader.core.CsDisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面activity
 */
public class UcLoginActivity extends UcBaseActivity implements CustomRelativeLayoutView.OnSizeChangedListener {

    private static final String TAG = "UcLoginActivity";

    /** 关闭当前登录界面Activity */
    public static final String ACTION_FINISH_ACTIVITY = "com.nd.sdp.uc.ui.activity.action.FINISH_UC_LOGIN_ACTIVITY";

    /** 关闭当前登录对话框 */
    public static final String ACTION_DISMISS_DIALOG = "com.nd.sdp.uc.ui.activity.action.DISMISS_UC_LOGIN_DIALOG";

    /** 显示登录对话框 */
    public static final String ACTION_SHOW_DIALOG = "com.nd.sdp.uc.ui.activity.action.SHOW_UC_LOGIN_DIALOG";

    /** 显示图形验证码的操作次数，在该值之前无需显示图形验证码，从该值开始及以后需要显示图形验证码 */
    public static final int OP_COUNT_NEED_IDENTIFY_CODE = 3;

    /**
     * Static, so setChooseOrgName and setChooseOrgFullName can set the chosen org before any
     * instance exists, and the value outlives a single activity. findComponents loads it from
     * preferences only while it is empty, and a successful password login saves it back.
     */
    private static String mChooseOrgName = "";
    private static String mChooseOrgFullName = "";
    private EditText mCetAccount;
    private EditText etPsw;
    private ImageView mIvShowPassword;
    private ImageView mIvLogo;
    private ImageView mIvDeleteAccount;
    private ImageView mIvDeletePsw;
    private TextView mTvForgetPsw;
    private TextView mTvRegister;
    private Button mBtnLogin;
    /**
     * Toggled by taps on mIvShowPassword; false keeps the password field masked.
     */
    private boolean mIsShowPassword = false;
    /**
     * Ends up true only when both the page property auto_login and the saved preference allow it.
     * onResume then passes true to refreshLoginSession if an account is also filled in.
     */
    private boolean mAutoLogin = false;
    /**
     * When true, successLogin loads the org node list and may route to the choose_identity page
     * instead of afterLogin.
     */
    private boolean mOpenChooseIdentity = false;
    /**
     * Set only by initThirdLoginView. onSizeChange reads it so that closing the keyboard does not
     * reveal a disabled third-party login row.
     */
    private boolean mIsShowThirdLogin;

    private InputMethodManager mInputMethodManager;
    /**
     * Created lazily by showDialog and reused for every later show; dismissDialog tolerates it
     * being null.
     */
    private ProgressDialog loginDialog;

    private LocalBroadcastManager mLocalBroadcastManager;

    private CustomRelativeLayoutView mRootLayout;
    /**
     * Static and package-visible, so the largest login button bottom that onSizeChange has seen is
     * kept across instances of this activity in the same process.
     */
    static int buttonBottom;

    /**
     * Holds the account text prefilled into mCetAccount: the page property user_name, or the saved
     * account when that is blank.
     */
    private String mUid = "";
    /**
     * mOrg is sent with a password login only when mVOrg is empty; mOrgNodeId stays -1 when no
     * numeric org_node_id is configured.
     */
    private String mOrg = "";
    private String mVOrg = "";
    private long mOrgNodeId = -1L;
    private TextView mTvChooseOrg;
    private TextView mTvLoginOrg;
    private boolean mShowUserAgreement = false;
    private String mShowUserAgreementUrl = "";
    private String mCustomerServicePhone = "";
    private boolean mShowPasswordSwitch = false;
    /**
     * Set just before the WeChat entry activity is started, so that onStop dismisses the progress
     * dialog that no LoginCallback will close on that path.
     */
    private boolean mIsGotoWeChatLogin = false;
    private boolean mShowChooseOrg = false;
    private boolean mOpenGuestMode = false;
    /**
     * Empty values make the forget-password and register links open the built-in activities
     * instead of these page URIs.
     */
    private String mForgetPasswordUri = "";
    private String mRegisterUri = "";
    private RelativeLayout mRegAndForgetLayout;
    private LinearLayout mRegisterLayout;
    private LinearLayout mThirdLoginLayout;
    private ImageView mIvQQLogin;
    private ImageView mIvWeiboLogin;
    private ImageView mIvWeChatLogin;
    private ImageView mIvTwitterLogin;
    private ImageView mIvFacebookLogin;
    private ThirdLoginViewPager mThirdLoginViewPager;
    /**
     * Only this request code, returning RESULT_OK, finishes the login screen in onActivityResult.
     */
    private static final int REQUEST_CODE_REGISTER = 1;
    private BroadcastReceiver mReceiver;
    /**
     * Taken from the runtime class, so a subclass reports its own simple name in the page start
     * and page end analytics events.
     */
    private String PAGE_NAME = getClass().getSimpleName();

    /**
     * Writes the shared static field; the login org label shows mChooseOrgFullName when
     * initComponents runs or when the select-org broadcast arrives.
     */
    public static void setChooseOrgName(String orgName) {
        mChooseOrgName = orgName;
    }
    public static void setChooseOrgFullName(String orgFullName) {
        mChooseOrgFullName = orgFullName;
    }
    /**
     * Read in findComponents, which runs in onCreate before the orientation is requested, so a
     * default of false here is overwritten by the page property first.
     */
    private boolean mIsLandscape = false;
    /**
     * Prefilled password from the page property password; initComponents clears it when the intent
     * extra is_show_password is false.
     */
    private String mPsw = "";

    /**
     * A non-empty URL switches the login button to the take-over path, which posts login name,
     * password, app key and app secret there instead of calling UCManager.login.
     */
    private String mTakeOverLoginUrl = "";
    private String mTakeOverAppKey = "";
    private String mTakeOverAppSecret = "";

    /**
     * Frame behind the logo: it gets the avatar background when a saved uid exists, is cleared
     * when a custom logo resource is found, and is hidden while the keyboard covers the form.
     */
    private View mVWLogo;

    private boolean mOpenRegisterAccountByEmail = false;

    /**
     * The order matters: findComponents must fill mIsLandscape before the orientation request, and
     * initComponents must follow setContentView because it looks up views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.i(TAG, "UcLoginActivity-------------------onCreate------------------------");
        Log.w("appPerformance", "  UcLoginActivity  onCreate ");
        findComponents();
        // Landscape is requested only when the page property uc_is_landscape is true; every other
        // case requests portrait.
        int screenOrientation = mIsLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Logger.d(TAG, "screenOrientation=" + screenOrientation);
        if(screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // super.onCreate runs after the orientation request, so the base activity already sees the
        // requested orientation.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_component_activity_main);
        setTitle(R.string.uc_component_login);
        Log.w("appPerformance", "  end UcLoginActivity  setContentView ");
        initComponents();

        UcComponentUtils.useDataAnalytics(this);
        // The receiver registered here stays in mReceiver until onDestroy unregisters it.
        initLocalBroadcast();
        Log.w("appPerformance", "  end UcLoginActivity  onCreate ");
    }


    /**
     * onPageEnd pairs with the onPageStart that onResume sends, and both use PAGE_NAME.
     */
    @Override
    public void onPause() {
        super.onPause();
        UcComponentUtils.sentDataAnalyticsEvent(this, "onPageEnd", PAGE_NAME);
        UcComponentUtils.sentDataAnalyticsEvent(this, "onpause", null);
    }

    /**
     * The WeChat branch of thirdLoginListener returns before loginThirdPlatform, so no callback
     * dismisses the dialog shown for it; it is dismissed here when the screen stops, and the flag
     * is reset.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if(mIsGotoWeChatLogin) {
            dismissDialog();
            mIsGotoWeChatLogin = false;
        }
    }

    /**
     * Releases view references and background work. Every step sits in one try block, so an
     * exception is only logged and super.onDestroy still runs.
     */
    @Override
    protected void onDestroy() {
        try {
            mBtnLogin = null;
            mTvChooseOrg = null;
            mTvLoginOrg = null;
            // The typed text is wiped from the widget before the reference is dropped, so the
            // password does not stay in the released EditText.
            if (mCetAccount != null) {
                mCetAccount.setText("");
                mCetAccount = null;
            }

            if (etPsw != null) {
                etPsw.setText("");
                etPsw = null;
            }

            mIvLogo = null;
            mIvDeleteAccount = null;
            mIvDeletePsw = null;
            mTvForgetPsw = null;
            mTvRegister = null;
            mRootLayout = null;
            mRegAndForgetLayout = null;
            mRegisterLayout = null;
            mThirdLoginLayout = null;
            mIvQQLogin = null;
            mIvWeiboLogin = null;
            mIvWeChatLogin = null;
            mIvTwitterLogin = null;
            mIvFacebookLogin = null;
            mUid = null;
            loginDialog = null;
            mOrg = null;
            mInputMethodManager = null;
            // AsyncTask.cancel(true) keeps onPostExecute of a pending session fetch from running,
            // since that method touches views released above.
            if (null != mAsyncTask) {
                mAsyncTask.cancel(true);
                mAsyncTask = null;
            }
            // Unregisters the local receiver so broadcasts no longer reach this finished activity.
            if (null != mReceiver) {
                mLocalBroadcastManager.unregisterReceiver(mReceiver);
                mReceiver = null;
            }
        } catch (Exception e) {
            Logger.w(TAG, "onDestroy:" + Log.getStackTraceString(e));
        }

        super.onDestroy();
    }

    /**
     * Collects every setting the screen needs. Component properties come first; the login page
     * properties map follows; saved preferences then fill a blank account, gate auto login and
     * restore a previously chosen org.
     */
    private void findComponents() {
        AppFactory appFactory = AppFactory.instance();
        ComponentBase component = appFactory.getComponent("com.nd.sdp.uc_component");
        if (component != null) {
            mOrg = component.getProperty("org", "");
            mVOrg = component.getProperty("v_org", "");
            // The org node id is kept as a string in the component config bean; -1 is the fallback
            // handed to the parser when it is empty or not a number.
            String orgNodeId = component.getComponentConfigBean().getProperty("org_node_id", "");
            mOrgNodeId = StringUtils.parseStringToLong(orgNodeId, -1L);
            mOpenGuestMode = component.getPropertyBool("open_guest_mode", false);
            Logger.d(TAG, "OpenGuestMode = " + mOpenGuestMode);
            mOpenChooseIdentity = component.getPropertyBool("open_choose_identity", false);
        } else {
            Logger.e(TAG, "AppFactory.instance().getComponent(\"com.nd.sdp.uc_component\")为空");
        }

        // The casts expect user_name, password and the other URI and URL entries as Strings, and
        // auto_login, show_choose_org, show_user_agreement, show_password_switch and
        // uc_is_landscape as Booleans in this map.
        Map<String, Object> properties = UcComponentUtils.getPropertiesFromLoginPage();
        mUid          = (String) properties.get("user_name");
        mPsw          = (String) properties.get("password");
        mAutoLogin    =  (Boolean) properties.get("auto_login");
        mShowChooseOrg = (Boolean) properties.get("show_choose_org");
        mForgetPasswordUri = (String) properties.get("on_reset_password_button_click");
        mRegisterUri = (String) properties.get("on_account_register_button_click");
        mShowUserAgreement = (Boolean) properties.get("show_user_agreement");
        mShowUserAgreementUrl = (String) properties.get("user_agreement_url");
        mCustomerServicePhone = (String) properties.get("customer_service_phone");
        mShowPasswordSwitch = (Boolean) properties.get("show_password_switch");
        mIsLandscape = (Boolean) properties.get("uc_is_landscape");
        // MapHelper falls back to an empty string for a missing key, which leaves the take-over
        // path off.
        mTakeOverLoginUrl = MapHelper.getStringValueByKey(properties, "take_over_login_url_android", "");
        mTakeOverAppKey = MapHelper.getStringValueByKey(properties, "take_over_app_key_android", "");
        mTakeOverAppSecret = MapHelper.getStringValueByKey(properties, "take_over_app_secret_android", "");
        // When the login page has no config bean, email registration stays false.
        IConfigBean configBean = AppFactory.instance().getConfigManager().getPageConfigBean("cmp://com.nd.sdp.uc_component/login");
        if (null != configBean) {
            mOpenRegisterAccountByEmail = configBean.getPropertyBool("open_register_account_by_email", false);
        }

        // A null or whitespace-only user_name falls back to the saved account, passing an empty
        // string to getAccount.
        if(mUid == null || TextUtils.isEmpty(mUid.trim())) {
            mUid = PreferencesConfig.getInstance(this).getAccount("");
        }

        // Both must agree: the saved auto-login preference, read with true passed as its default,
        // and the page property. A false page property always turns auto login off.
        mAutoLogin = PreferencesConfig.getInstance(this).isAutoLogin(true) && mAutoLogin;
        // The saved org choice is restored only when a virtual org exists and the chooser is
        // shown.
        if(!TextUtils.isEmpty(mVOrg) && mShowChooseOrg) {
            String preVOrg = PreferencesConfig.getInstance(this).getVOrgName();
            // Restored only if nothing was chosen in this process yet and the saved virtual org is
            // empty or equal to the current one. For example, with mVOrg "A" and a saved "B", the
            // saved choice is ignored.
            if(TextUtils.isEmpty(mChooseOrgName) && (TextUtils.isEmpty(preVOrg) || TextUtils.equals(mVOrg, preVOrg))) {
                mChooseOrgName = PreferencesConfig.getInstance(this).getChooseOrgName();
                mChooseOrgFullName = PreferencesConfig.getInstance(this).getChooseOrgFullName();
            }
        }
    }

    /**
     * Binds every view, then wires the listeners. applyPageProperties and setDeleteView must run
     * after the account and password fields are bound and prefilled, because they read those
     * fields.
     */
    private void initComponents() {
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mTvChooseOrg = (TextView) findViewById(R.id.choose_org);
        mTvLoginOrg = (TextView) findViewById(R.id.login_org);
        mTvLoginOrg.setText(mChooseOrgFullName);
        mTvLoginOrg.setVisibility(mShowChooseOrg ? View.VISIBLE : View.GONE);
        mTvChooseOrg.setVisibility(mShowChooseOrg ? View.VISIBLE : View.GONE);

        mCetAccount = (EditText) findViewById(R.id.login_account);
        // The cursor is moved to the end of the prefilled account so typing continues after it.
        if(!TextUtils.isEmpty(mUid)) {
            mCetAccount.setText(mUid);
            mCetAccount.setSelection(mCetAccount.getText().length());
        }

        etPsw = (EditText) findViewById(R.id.etPsw);
        // mPsw may be null or empty here; the is_show_password check further down may clear it
        // again.
        etPsw.setText(mPsw);

        mVWLogo = findViewById(R.id.vw_login_img);
        mIvLogo = (ImageView) findViewById(R.id.login_img);
        mIvDeleteAccount = (ImageView) findViewById(R.id.delete_account);
        mIvDeletePsw = (ImageView) findViewById(R.id.delete_psw);
        mTvForgetPsw = (TextView) findViewById(R.id.tv_forget_psw);
        mTvRegister = (TextView) findViewById(R.id.tv_register);
        mRootLayout = (CustomRelativeLayoutView) findViewById(R.id.root_layout);
        mRegAndForgetLayout = (RelativeLayout) findViewById(R.id.reg_and_forget_layout);
        mRegisterLayout = (LinearLayout) findViewById(R.id.register_layout);
        mThirdLoginLayout = (LinearLayout) findViewById(R.id.third_login_layout);
        mRootLayout.setOnSizeChangedListener(this);
        mThirdLoginViewPager = (ThirdLoginViewPager) findViewById(R.id.third_login_view_pager);
        mVWReadAndAcceptUserAgreement = findViewById(R.id.vw_read_and_accept_user_agreement);
        mCBReadAndAcceptUserAgreement = (CheckBox) findViewById(R.id.cb_read_and_accept_user_agreement);
        mTVReadAndAcceptUserAgreement = (TextView) findViewById(R.id.tv_read_and_accept_user_agreement);
        mTVCustomerServicePhone = (TextView) findViewById(R.id.tv_customer_service_phone);
        mIvShowPassword = (ImageView) findViewById(R.id.iv_show_password);
        mIdentifyCodeLayout = findViewById(R.id.identify_code_layout);
        mEdtIdentifyCode = (EditText) findViewById(R.id.edt_identify_code);
        mImgIdentifyCode = (ImageView) findViewById(R.id.img_identify_code);
        // The action bar is kept only in guest mode.
        if(getSupportActionBar() != null && !mOpenGuestMode) {
            getSupportActionBar().hide();
        }

        mBtnLogin.setOnClickListener(loginListener);
        mCetAccount.setTypeface(Typeface.DEFAULT);
        etPsw.setTypeface(Typeface.DEFAULT);
        applyPageProperties();
        // setDeleteView decides the initial visibility of the clear buttons from the text already
        // set, so it must follow the prefill.
        setDeleteView();

        mTvForgetPsw.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A configured page URI takes precedence; otherwise the built-in find-password
                // activity opens.
                if(!TextUtils.isEmpty(mForgetPasswordUri)) {
                    AppFactory.instance().goPage(UcLoginActivity.this, mForgetPasswordUri);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(UcLoginActivity.this, UcFindPasswordActivity.class);
                    UcLoginActivity.this.startActivity(intent);
                }
            }
        });

        mTvRegister.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the built-in register activity is started for a result; a configured URI
                // opens a page whose result never reaches onActivityResult.
                if(!TextUtils.isEmpty(mRegisterUri)) {
                    AppFactory.instance().goPage(UcLoginActivity.this, mRegisterUri);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(UcLoginActivity.this, UcRegisterActivity.class);

                    startActivityForResult(intent, REQUEST_CODE_REGISTER);
                }
            }
        });

        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The extra defaults to true, so the prefilled password stays unless a caller explicitly
        // passes false.
        boolean isShowHistoryPassword = getIntent().getBooleanExtra("is_show_password", true);
        if(!isShowHistoryPassword) {
            etPsw.setText("");
        }

        mTvChooseOrg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen org comes back through the IM_RETURN_SELECT_ORG local broadcast
                // handled in initLocalBroadcast.
                AppFactory.instance().triggerEvent(UcLoginActivity.this, "im_select_org", null);
            }
        });

        //初始化第三方登录视图
        initThirdLoginView();

        //是否显示用户协议
        mVWReadAndAcceptUserAgreement.setVisibility(mShowUserAgreement ? View.VISIBLE : View.GONE);
        mTVReadAndAcceptUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(v.getContext(), mShowUserAgreementUrl);
            }
        });

        // Unchecking the agreement asks for confirmation. The positive button leaves it unchecked,
        // which blocks login in loginListener; the negative button or cancelling the dialog checks
        // it again.
        mCBReadAndAcceptUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCBReadAndAcceptUserAgreement.isChecked()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(UcLoginActivity.this, android.R.style.Theme_Holo_Light_Dialog));
                    builder.setMessage(R.string.uc_component_user_agreement_tip);
                    builder.setTitle(R.string.uc_component_user_agreement);
                    builder.setPositiveButton(R.string.uc_component_yes, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(R.string.uc_component_cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mCBReadAndAcceptUserAgreement.setChecked(true);
                            dialog.dismiss();
                        }
                    });
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mCBReadAndAcceptUserAgreement.setChecked(true);
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        });

        // The customer service line is hidden when no phone number is configured.
        if (TextUtils.isEmpty(mCustomerServicePhone)) {
            mTVCustomerServicePhone.setVisibility(View.GONE);
        } else {
            mTVCustomerServicePhone.setVisibility(View.VISIBLE);

            String customerServiceLabel = getString(R.string.uc_component_customer_service);
            // Only the phone part is coloured. For a 5-character label and the phone 12345, the
            // span covers offsets 5 to 10 of the joined text.
            int customerServiceLabelLength = customerServiceLabel.length();

            String textStr = customerServiceLabel + mCustomerServicePhone;
            SpannableString str = new SpannableString(textStr);
            int length = str.length();
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.skin_uc_component_input_msg_code_get_msg_code_text_color)),
                    customerServiceLabelLength, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTVCustomerServicePhone.setText(str);

            mTVCustomerServicePhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog offers the number; ACTION_DIAL opens the dialer with it filled in
                    // and does not place the call by itself.
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(UcLoginActivity.this, android.R.style.Theme_Holo_Light_Dialog));
                    builder.setMessage(mCustomerServicePhone);
                    builder.setTitle(R.string.uc_component_customer_service_phone);
                    builder.setPositiveButton(R.string.uc_component_call, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mCustomerServicePhone));
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(R.string.uc_component_cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });
        }

        // The eye toggle appears only when configured, but setShowPassword is applied either way,
        // so the field starts masked because mIsShowPassword starts false.
        mIvShowPassword.setVisibility(mShowPasswordSwitch ? View.VISIBLE :View.GONE);
        setShowPassword(mIsShowPassword);
        mIvShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsShowPassword =  !mIsShowPassword;
                setShowPassword(mIsShowPassword);
            }
        });

        // Tapping the identify code image loads a fresh one, or fetches a new session when none is
        // needed yet.
        mImgIdentifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshIdentifyCode();
            }
        });
    }

    /**
     * Swapping the transformation method can move the cursor, so the selection is read first and
     * restored afterwards.
     */
    private void setShowPassword(boolean isShowPassword) {
        mIvShowPassword.setSelected(isShowPassword);
        int startSelection=etPsw.getSelectionStart();
        int endSelection=etPsw.getSelectionEnd();
        // A null transformation method shows the password as plain text.
        etPsw.setTransformationMethod(isShowPassword ? null: new PasswordTransformationMethod());
        etPsw.setSelection(startSelection, endSelection);
    }

    /**
     * The agreement checkbox must be checked before loginListener does anything beyond hiding the
     * keyboard.
     */
    private CheckBox mCBReadAndAcceptUserAgreement;
    private TextView mTVReadAndAcceptUserAgreement;
    private View mVWReadAndAcceptUserAgreement;
    private TextView mTVCustomerServicePhone;
    /**
     * The identify code row is shown only while the session op count is at least
     * OP_COUNT_NEED_IDENTIFY_CODE.
     */
    private View mIdentifyCodeLayout;
    private EditText mEdtIdentifyCode;
    private ImageView mImgIdentifyCode;
    /**
     * Handles both user taps and the performClick from refreshLoginSession. Checks run in order:
     * agreement, external account check, empty account, empty password. It then shows the progress
     * dialog and picks the UCManager path or the take-over URL path.
     */
    View.OnClickListener loginListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (null != mInputMethodManager) {//隐藏软键盘
                // The keyboard is hidden only when the window's soft input mode is unspecified and
                // some view holds focus.
                if ((getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED)) {
                    if (getCurrentFocus() != null) {
                        mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                }
            }

            if (!mCBReadAndAcceptUserAgreement.isChecked()) {
                GlobalToast.showToast(UcLoginActivity.this, R.string.uc_component_user_agreement_tip, Toast.LENGTH_SHORT);
                return;
            }

            final String account = mCetAccount.getText().toString().trim();
            // Listeners of uc_component_account_check can veto the account; a non-empty result is
            // their joined messages.
            String errorMessage = accountCheck(account);
            if (!TextUtils.isEmpty(errorMessage)) {
                GlobalToast.showToast(UcLoginActivity.this, errorMessage, Toast.LENGTH_SHORT);
                return;
            }

            // Runs after the external check, so listeners also see an empty account.
            if (TextUtils.isEmpty(account)) {
                GlobalToast.showToast(UcLoginActivity.this, getString(R.string.uc_component_login_empty_name),
                        Toast.LENGTH_SHORT);
                return;
            }

            // Unlike the account, the password is not trimmed, so leading and trailing spaces are
            // sent.
            String psw = etPsw.getText().toString();
            if (TextUtils.isEmpty(psw)) {
                GlobalToast.showToast(UcLoginActivity.this, getString(R.string.uc_component_login_empty_psw), Toast.LENGTH_SHORT);
                return;
            }

            // With a virtual org configured, the org is sent as an empty string.
            String org = "";
            if (TextUtils.isEmpty(mVOrg)) {
                org = mOrg;
            }

            // From here on, each exit either dismisses the dialog or leaves it to a callback that
            // will.
            showDialog();
            if (TextUtils.isEmpty(mTakeOverLoginUrl)) {
                // Without a session, the fetch runs with tryLogin true. If no identify code is
                // needed, its result clicks this button again, and that second pass reaches the
                // login call with the dialog still shown.
                if (mSessionResult == null) {
                    refreshLoginSession(true);
                    return;
                }

                String identifyCode = mEdtIdentifyCode.getText().toString();
                // The identify code is required once the op count reaches the threshold. An op
                // count of 3 with an empty code field gives a toast and sends no request; an op
                // count of 2 sends the empty code.
                if (mSessionResult.getOpCount() >= OP_COUNT_NEED_IDENTIFY_CODE && TextUtils.isEmpty(identifyCode)) {
                    GlobalToast.showToast(UcLoginActivity.this, getString(R.string.uc_component_input_identify_code), Toast.LENGTH_SHORT);
                    dismissDialog();
                    return;
                }

                final String orgName = org;
                // The session id and key from the last refreshLoginSession go with each attempt,
                // so a new session resets the op count the server reports.
                UCManager.getInstance().login(account, psw, null, org, mSessionResult.getSessionId(), mSessionResult.getSessionKey(), identifyCode, new LoginCallback() {
                    @Override
                    public void onSuccess(final CurrentUser currentUser) {
                        GlobalToast.showToast(UcLoginActivity.this,
                                getString(R.string.uc_component_login_success_chs), Toast.LENGTH_SHORT);

                        // When the saved uid differs from the uid that just logged in,
                        // withLocal(false) is called on the DAO factory before the new uid is
                        // stored.
                        if (PreferencesConfig.getInstance(UcLoginActivity.this).getUId() != currentUser.getUser().getUid()) {
                            UCDaoFactory.getInstance().withLocal(false);
                        }
                        // These saved values are what findComponents reads on the next start:
                        // account, org, auto login, virtual org and chosen org names.
                        PreferencesConfig.getInstance(UcLoginActivity.this).setAccount(account);
                        PreferencesConfig.getInstance(UcLoginActivity.this).setUId(currentUser.getUser().getUid());
                        PreferencesConfig.getInstance(UcLoginActivity.this).setOrgName(orgName);
                        PreferencesConfig.getInstance(UcLoginActivity.this).setAutoLogin(true);
                        PreferencesConfig.getInstance(UcLoginActivity.this).setVOrgName(mVOrg);
                        PreferencesConfig.getInstance(UcLoginActivity.this).setChooseOrgName(mChooseOrgName);
                        PreferencesConfig.getInstance(UcLoginActivity.this).setChooseOrgFullName(mChooseOrgFullName);

                        // The current uid is handed to VORGManager only when a virtual org is
                        // configured.
                        if (!TextUtils.isEmpty(mVOrg)) {
                            VORGManager.getInstance().setCurrentUid(currentUser.getUser().getUid());
                        }

                        // Runs off the main thread via RequestCommand.post. It returns null when
                        // the flag is missing or the lookup throws, and Boolean.valueOf on the
                        // stored String otherwise, so only "true" in any case gives TRUE.
                        RequestCommand<Boolean> requestCommand = new RequestCommand<Boolean>() {
                            @Override
                            public Boolean execute() throws Exception {
                                try {
                                    long uid = currentUser.getUser().getUid();
                                    Map<String, Object> realmExInfo = UCManager.getInstance().getUserById(uid, "uc.sdp.nd", true).getRealmExInfo();
                                    if (realmExInfo != null && realmExInfo.size() > 0
                                            && realmExInfo.containsKey("uc.sdp.nd.is_initialization_password")) {
                                        Object value = realmExInfo.get("uc.sdp.nd.is_initialization_password");
                                        return Boolean.valueOf((String) value);
                                    }
                                } catch (Exception e) {
                                    Logger.e(TAG, "获取初始化密码状态失败 : " + e.getMessage());
                                }

                                return null;
                            }
                        };
                        requestCommand.post(new CommandCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {
                                Logger.i(TAG, "是否为初始化密码 : " + result);
                                // An initialization password sends the user to the modify-password
                                // page; this branch neither dismisses the dialog nor calls
                                // successLogin.
                                if (result != null && result.booleanValue()) {
                                    AppFactory.instance().goPage(UcLoginActivity.this, "cmp://com.nd.sdp.uc_component/modify_password?is_initialization_password=true");
                                } else {
                                    dismissDialog();
                                    successLogin();
                                }
                            }

                            // A failed flag lookup is treated like a normal password and does not
                            // block the login.
                            @Override
                            public void onFail(Exception e) {
                                Logger.e(TAG, "获取初始化密码状态失败 : " + e.getMessage());
                                dismissDialog();
                                successLogin();
                            }
                        });
                    }

                    @Override
                    public void onCanceled() {
                        dismissDialog();
                    }

                    // With error info present, an identify-code-required error starts a new
                    // session. Any other coded error reloads the identify code, and
                    // refreshIdentifyCode falls back to a new session while the op count is below
                    // the threshold. Without error info nothing is refreshed.
                    @Override
                    public void onFailed(AccountException exception) {
                        dismissDialog();
                        if (exception.getErrorInfo() != null) {
                            if ("UC/IDENTIFY_CODE_REQUIRED".equals(exception.getErrorInfo().getCode())) {
                                // 需要图形验证码时刷新整个登录会话
                                refreshLoginSession();
                            } else {
                                refreshIdentifyCode();
                            }
                        }

                        // The toast is shown for every failure, after the session or identify code
                        // refresh has been started.
                        GlobalToast.showToast(UcLoginActivity.this, UcComponentUtils.getErrorMessage(UcLoginActivity.this, exception), Toast.LENGTH_SHORT);
                    }
                });
            } else {
                // 各值经 JSONObject.quote 转义，避免特殊字符破坏请求体
                String reqEntity = String.format("{\"login_name\":%s,\"password\":%s,\"app_key\":%s,\"app_secret\":%s}",
                        JSONObject.quote(account), JSONObject.quote(psw), JSONObject.quote(mTakeOverAppKey), JSONObject.quote(mTakeOverAppSecret));
                // params[0] is the take-over URL and params[1] the JSON body. doInBackground
                // returns either the response String or the ResourceException, and onPostExecute
                // dispatches on that type.
                new AsyncTask<String, Void, Object>() {
                    @Override
                    protected Object doInBackground(String... params) {
                        ClientResource resource = new ClientResource(params[0]);
                        // The JSON text is added as the request body before the post.
                        resource.addField(params[1]);

                        Object obj;
                        try {
                            obj = resource.post();
                        } catch (ResourceException e) {
                            obj = e;
                        }

                        return obj;
                    }

                    @Override
                    protected void onPostExecute(Object obj) {
                        super.onPostExecute(obj);
                        dismissDialog();

                        // The dialog is already dismissed, so a null result or any other type ends
                        // silently.
                        if (obj != null) {
                            // On a String response, open_id, app_id, source_plat and
                            // third_access_token are forwarded in a thirdparty_login_finish event,
                            // with optString giving empty strings for missing keys. The account is
                            // saved only after the JSON parses, and this activity is not finished
                            // here.
                            if (obj instanceof String) {
                                try {
                                    JSONObject jsonObject = new JSONObject(obj.toString());
                                    MapScriptable bundle = new MapScriptable();
                                    bundle.put("open_id", jsonObject.optString("open_id"));
                                    bundle.put("app_id", jsonObject.optString("app_id"));
                                    bundle.put("source_plat", jsonObject.optString("source_plat"));
                                    bundle.put("third_access_token", jsonObject.optString("third_access_token"));
                                    AppFactory.instance().triggerEvent(UcLoginActivity.this, "thirdparty_login_finish", bundle);
                                    PreferencesConfig.getInstance(UcLoginActivity.this).setAccount(account);
                                } catch (JSONException e) {
                                    Logger.e(TAG, "接管登录接口返回格式错误 : " + e.getMessage());
                                }
                            } else if (obj instanceof ResourceException) {
                                ResourceException exception = (ResourceException) obj;
                                AccountException accountException = new AccountException(exception.getStatus(), exception.getExtraErrorInfo());
                                GlobalToast.showToast(UcLoginActivity.this, UcComponentUtils.getErrorMessage(UcLoginActivity.this, accountException), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor(), mTakeOverLoginUrl, reqEntity);
            }
        }
    };

    /**
     * Triggers uc_component_account_check synchronously and gathers veto messages. A response
     * counts as a veto only when its result value parses as false, and a missing result counts as
     * true. Two vetoes with messages a and b give "a\r\nb". An empty return means the account
     * passed.
     */
    private String accountCheck(String accountName) {
        String result = "";

        try {
            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put("account", accountName);
            MapScriptable[] scriptables = AppFactory.instance().triggerEventSync(this, "uc_component_account_check", mapScriptable);
            Logger.d(TAG, "accountCheck triggerEventSync result=" + Arrays.toString(scriptables));
            // A null response array means no listener answered, so the account passes.
            if (scriptables == null) {
                return result;
            }

            for (MapScriptable scriptable : scriptables) {
                boolean check = getMapBoolean(scriptable, "result", true);
                if (!check) {
                    String message = getMapStr(scriptable, "message", "");
                    if (!TextUtils.isEmpty(message)) {
                        // Messages are joined with CRLF; a veto with an empty message adds
                        // nothing, so it does not block login.
                        if (!TextUtils.isEmpty(result)) {
                            result += "\r\n";
                        }

                        result += message;
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "accountCheck:" + e.getMessage());
        }

        return result;
    }

    /**
     * Both a missing value and a null value give def; anything else becomes its String.valueOf
     * text.
     */
    private static String getMapStr(Map map, Object key, String def) {
        Object object = getMapValue(map, key, def);
        if (object == null) {
            return def;
        } else {
            return String.valueOf(object);
        }
    }

    /**
     * Goes through the string form, so only "true" in any case gives true. A stored "yes" gives
     * false, and a missing key gives def.
     */
    private static boolean getMapBoolean(Map map, Object key, boolean def) {
        return Boolean.parseBoolean(getMapStr(map, key, String.valueOf(def)));
    }

    /**
     * A null map, a missing key and a key mapped to null all return def.
     */
    private static Object getMapValue(Map map, Object key, Object def) {
        if (map == null) {
            return def;
        } else {
            if (map.containsKey(key)) {
                Object object = map.get(key);
                return object == null ? def : object;
            } else {
                return def;
            }
        }
    }

    /**
     * Sends the login analytics event for the current user, then routes either to identity choice
     * or to the shared after-login handling. finish runs only once that routing is done.
     */
    private void successLogin() {
        EventAnalyzeUtil.sendLoginEvent(UcLoginActivity.this, UCManager.getInstance().getCurrentUser());

        // The node list is loaded on an AsyncTask because UcComponentUtils.getNodeItems runs in
        // doInBackground.
        if (mOpenChooseIdentity) {
            new AsyncTask<Void, Void, List<OrgNode>>() {
                @Override
                protected List<OrgNode> doInBackground(Void... params) {
                    return UcComponentUtils.getNodeItems();
                }

                @Override
                protected void onPostExecute(List<OrgNode> items) {
                    super.onPostExecute(items);

                    // More than one node opens the choose-identity page; null, empty or a single
                    // node take the same afterLogin path as when identity choice is off.
                    if (items != null && items.size() > 1) {
                        ComponentBase ucComponent = AppFactory.instance().getComponent("com.nd.sdp.uc_component");
                        if (ucComponent != null) {
                            ucComponent.goPage(UcLoginActivity.this, new PageUri("cmp://com.nd.sdp.uc_component/choose_identity"));
                        }

                        // The screen finishes even when the component lookup fails and no page
                        // opens.
                        finish();
                    } else {
                        UcComponentUtils.afterLogin(UcLoginActivity.this, new OnAfterLoginListener() {
                            @Override
                            public void onAfterLogin(Context context) {
                                finish();
                            }
                        });
                    }
                }
            }.execute();
        } else {
            UcComponentUtils.afterLogin(UcLoginActivity.this, new OnAfterLoginListener() {
                @Override
                public void onAfterLogin(Context context) {
                    finish();
                }
            });
        }
    }

    /**
     * Only hides the dialog; the instance is kept for reuse by showDialog.
     */
    private void dismissDialog() {
        if (null != loginDialog) {
            loginDialog.dismiss();
        }
    }

    /**
     * The dialog is not cancelable, by back or by outside touch, so only dismissDialog closes it.
     */
    private void showDialog() {
        if (loginDialog == null) {
            loginDialog = new ProgressDialog(UcLoginActivity.this, R.style.skin_uc_component_login_dialog);
            loginDialog.setMessage(getString(R.string.uc_component_login_login));
            loginDialog.setCancelable(false);
            loginDialog.setCanceledOnTouchOutside(false);
        }

        // The custom layout is installed after show() on every call, and its own message view is
        // then given the text.
        loginDialog.show();
        loginDialog.setContentView(R.layout.uc_component_progress_dialog);
        TextView messageTV = (TextView) loginDialog.findViewById(R.id.message);
        messageTV.setText(R.string.uc_component_login_login);
    }

    /**
     * Each resume sends onPageStart. A user who is already logged in, for example after a
     * third-party flow, goes through afterLogin and the screen finishes; otherwise a new login
     * session is fetched.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UcComponentUtils.sentDataAnalyticsEvent(this, "onPageStart", PAGE_NAME);
        UcComponentUtils.sentDataAnalyticsEvent(this, "onresume", null);
        if (UCManager.getInstance().getCurrentUser() != null) {
            UcComponentUtils.afterLogin(UcLoginActivity.this, new OnAfterLoginListener() {
                @Override
                public void onAfterLogin(Context context) {
                    finish();
                }
            });
        } else {
            // Auto login needs both mAutoLogin and a prefilled account. The resulting click still
            // runs every loginListener check, so an empty password shows the empty-password toast.
            refreshLoginSession(mAutoLogin && !TextUtils.isEmpty(mUid));
        }
    }

    /**
     * Reads the login page properties again for hints, logo and link visibility.
     */
    private void applyPageProperties() {

        Map<String, Object> properties = UcComponentUtils.getPropertiesFromLoginPage();
        String accountHint = (String) properties.get("account_hint");
        if (!TextUtils.isEmpty(accountHint)) {
            mCetAccount.setHint(accountHint);
        }

        String pswHint = (String) properties.get("psw_hint");
        if (!TextUtils.isEmpty(pswHint)) {
            etPsw.setHint(pswHint);
        }

        // The custom logo is set first; a saved uid below replaces the image with the avatar.
        String logoName = (String) properties.get("logo");
        if (!TextUtils.isEmpty(logoName)) {
            replaceLogo(logoName);
        }

        // Any saved uid above zero loads that user's avatar into the logo view, drawn as a circle
        // and not cached on disk.
        long uid = PreferencesConfig.getInstance(this).getUId();
        if (uid > 0) {
            String picUrl = CsManager.getRealAvatar(uid, "", 640);
            CsImageLoader.getInstance().displayImage(picUrl, mIvLogo,
                    new CsDisplayImageOptions.Builder().cacheOnDisk(false).displayer(new CircleBitmapDisplayer()).build(), null);
            mVWLogo.setBackgroundResource(R.drawable.skin_uc_component_bg_avatar);
        }

        // open_register_account takes effect only when it is a Boolean true; anything else hides
        // the register row.
        boolean open = false;
        Object object = properties.get("open_register_account");
        if (null != object && object instanceof Boolean) {
            open = (boolean) object;
        }

        // INVISIBLE rather than GONE keeps the row's space in the layout, and open_forget_password
        // below is handled the same way.
        if (open) {
            mRegisterLayout.setVisibility(View.VISIBLE);
        } else {
            mRegisterLayout.setVisibility(View.INVISIBLE);
        }

        open = false;
        object = properties.get("open_forget_password");
        if (null != object && object instanceof Boolean) {
            open = (boolean) object;
        }

        if (open) {
            mTvForgetPsw.setVisibility(View.VISIBLE);
        } else {
            mTvForgetPsw.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resolves a drawable by name; an id of zero or less leaves the default logo and its
     * background untouched.
     */
    private void replaceLogo(String logoName) {
        int logoId = ProtocolUtils.getDrawableId(this, logoName);
        if (logoId > 0) {
            mIvLogo.setImageResource(logoId);
            // A found logo clears the frame background set for avatars.
            mVWLogo.setBackgroundResource(0);
        }
    }

    /**
     * A clear button shows only while its field both has text and holds focus. The initial state
     * is computed here, then listeners keep it updated.
     */
    private void setDeleteView() {
        if(!TextUtils.isEmpty(mCetAccount.getText().toString()) && mCetAccount.isFocused()) {
            mIvDeleteAccount.setVisibility(View.VISIBLE);
        } else {
            mIvDeleteAccount.setVisibility(View.INVISIBLE);
        }

        if(!TextUtils.isEmpty(etPsw.getText().toString()) && etPsw.isFocused()) {
            mIvDeletePsw.setVisibility(View.VISIBLE);
        } else {
            mIvDeletePsw.setVisibility(View.INVISIBLE);
        }


        // The text watchers show the clear button whenever the field has text, without checking
        // focus.
        mCetAccount.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mIvDeleteAccount.setVisibility(View.INVISIBLE);
                } else {
                    mIvDeleteAccount.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etPsw.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mIvDeletePsw.setVisibility(View.INVISIBLE);
                } else {
                    mIvDeletePsw.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Losing focus always hides the account clear button, and gaining focus shows it only if
        // text is present.
        mCetAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v == mCetAccount && hasFocus && !TextUtils.isEmpty(mCetAccount.getText().toString())) {
                    mIvDeleteAccount.setVisibility(View.VISIBLE);
                } else {
                    mIvDeleteAccount.setVisibility(View.INVISIBLE);
                }
            }
        });

        etPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v == etPsw && hasFocus && !TextUtils.isEmpty(etPsw.getText().toString())) {
                    mIvDeletePsw.setVisibility(View.VISIBLE);
                } else {
                    mIvDeletePsw.setVisibility(View.INVISIBLE);
                }
            }
        });

        mIvDeleteAccount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the account also erases the saved account, so the next start does not
                // prefill it.
                mCetAccount.setText("");
                PreferencesConfig.getInstance(UcLoginActivity.this).setAccount("");
            }
        });

        // The password clear button only empties the field; nothing saved is touched.
        mIvDeletePsw.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                etPsw.setText("");
            }
        });
    }

    /**
     * Called by the root layout when its height changes. If the keyboard is shown and would reach
     * the login button, the logo, the register and forget row and the third-party row are hidden.
     */
    @Override
    public void onSizeChange(boolean shown, int heightDiff) {

        // Keeps the largest bottom seen, so a layout already squeezed by the keyboard does not
        // lower the reference.
        buttonBottom = Math.max(buttonBottom, mBtnLogin.getBottom());

        // For example, buttonBottom 1200 plus heightDiff 800 is 2000, which is at least a
        // screenHeight of 1920, so the extras are hidden.
        if (shown && (buttonBottom + heightDiff >= mRootLayout.screenHeight)) {

            mVWLogo.setVisibility(View.GONE);
            mRegAndForgetLayout.setVisibility(View.INVISIBLE);
            mThirdLoginLayout.setVisibility(View.INVISIBLE);

        } else {
            mVWLogo.setVisibility(View.VISIBLE);
            mRegAndForgetLayout.setVisibility(View.VISIBLE);
            // The third-party row is restored only when initThirdLoginView enabled it.
            if(mIsShowThirdLogin) {
                mThirdLoginLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Makes the logo a square one third of the screen width; a 1080-pixel-wide screen gives 360 by
     * 360.
     */
    private void setLogoView() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams lp = mIvLogo.getLayoutParams();
        lp.width = screenWidth / 3;
        lp.height = screenWidth / 3;
        mIvLogo.setLayoutParams(lp);
        mIvLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * RESULT_OK for request code 64206 or 140 shows the progress dialog before the result is
     * passed on. Every result goes to UCManager.doActivityResult, and a successful built-in
     * registration finishes the login screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode && (64206 == requestCode || 140 == requestCode)) {
            showDialog();
        }

        Logger.d(TAG, "onActivityResult, requestCode = " + requestCode + ", resultCode = " + resultCode + ", data is null : " + (data == null));
        UCManager.getInstance().doActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_REGISTER && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }


    /**
     * Listens on the local broadcast manager for four actions: finish the screen, dismiss the
     * dialog, show the dialog, or take the org chosen after im_select_org.
     */
    private void initLocalBroadcast() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_FINISH_ACTIVITY);
        intentFilter.addAction(ACTION_DISMISS_DIALOG);
        intentFilter.addAction(ACTION_SHOW_DIALOG);
        intentFilter.addAction("com.nd.sdp.uc.ui.activity.action.IM_RETURN_SELECT_ORG");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();
                Logger.d(TAG, "onReceive : action = " + action);

                if (ACTION_FINISH_ACTIVITY.equals(action)) {

                    UcLoginActivity.this.finish();

                } else if (ACTION_DISMISS_DIALOG.equals(action)) {

                    dismissDialog();

                } else if ("com.nd.sdp.uc.ui.activity.action.IM_RETURN_SELECT_ORG".equals(action)) {

                    // Updates the shared static names and the label; they reach preferences only
                    // with the next successful password login. A missing extra stores null.
                    mChooseOrgName = intent.getStringExtra("org_name");
                    mChooseOrgFullName = intent.getStringExtra("org_full_name");
                    mTvLoginOrg.setText(mChooseOrgFullName);

                } else if (ACTION_SHOW_DIALOG.equals(action)) {

                    showDialog();
                }
            }
        };
        mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Starts a third-party login for the tapped button. The button identity selects the platform
     * parameters, read from the third-login component properties; WeChat launches its entry
     * activity directly and skips UCManager.
     */
    View.OnClickListener thirdLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //  第三方登录
            ComponentBase component = AppFactory.instance().getComponent("com.nd.sdp.thirdlogincom");
            // Without the third-login component nothing happens and no dialog is shown.
            if (component == null) {
                Logger.e(TAG, "无法获取第三方登录组件，请检查是否加载该组件或组件ID是否正确！");
                return;
            }
            showDialog();

            ThirdLoginParam thirdLoginParam = null;
            // Buttons are matched by reference to the fields assigned in initThirdLoginView.
            if (v == mIvQQLogin) {

                String qqAppKey = component.getProperty("qq_app_key_android", "");
                ThirdLoginParam.LoginParamBuilder  builder = new ThirdLoginParam.LoginParamBuilder();
                thirdLoginParam = builder.setAppKey(qqAppKey).setPlatFormType("qq").build();
            } else if (v == mIvWeiboLogin) {

                String weiboAppKey = component.getProperty("weibo_app_key_android", "");
                // When weibo_redirect_url_android is not configured, a built-in redirect URL is
                // used.
                String redirectUrl = component.getProperty("weibo_redirect_url_android", "https://api.weibo.com/oauth2/default.html");
                ThirdLoginParam.LoginParamBuilder  paramBuilder = new ThirdLoginParam.LoginParamBuilder();
                thirdLoginParam = paramBuilder.setAppKey(weiboAppKey).setRedirectURL(redirectUrl).setPlatFormType("sinawb").build();
            } else if (v == mIvWeChatLogin) {

                String appKey = component.getProperty("wechat_app_key_android", "");
                String appSecret = component.getProperty("wechat_app_secret_android", "");
                String wxEntryActivityClassPath= component.getProperty("wechat_wxentryactivity_class_path", "");
                Logger.i(TAG, "wechat_wxentryactivity_class_path : " + wxEntryActivityClassPath);
                // Without a configured entry activity class the dialog is dismissed and the
                // attempt stops.
                if(TextUtils.isEmpty(wxEntryActivityClassPath)) {
                    Logger.e(TAG, "未设置微信WXEntryActivity路径，请检查！！！");
                    dismissDialog();
                    return;
                }

                // No LoginCallback exists on this path; the flag lets onStop dismiss the dialog
                // once the entry activity takes over.
                mIsGotoWeChatLogin = true;
                Intent weChatIntent = new Intent();
                weChatIntent.setClassName(UcLoginActivity.this, wxEntryActivityClassPath);
                weChatIntent.putExtra("org", mOrg);
                // extra_info is sent only for a positive node id; 42 gives {"node_id":42}.
                if(mOrgNodeId > 0) {
                    weChatIntent.putExtra("extra_info", "{\"node_id\":" + mOrgNodeId + "}");
                }

                weChatIntent.putExtra("wechat_app_key_android", appKey);
                weChatIntent.putExtra("wechat_app_secret_android", appSecret);
                UcLoginActivity.this.startActivity(weChatIntent);
                return;
            } else if (v == mIvTwitterLogin) {

                String appKey = component.getProperty("twitter_app_key_android", "");
                String appSecret = component.getProperty("twitter_app_secret_android", "");
                ThirdLoginParam.LoginParamBuilder builder = new ThirdLoginParam.LoginParamBuilder();
                thirdLoginParam = builder.setAppKey(appKey).setAppSecret(appSecret).setPlatFormType("twitter").build();
            } else if (v == mIvFacebookLogin) {

                String appKey = component.getProperty("facebook_app_key_android", "");
                ThirdLoginParam.LoginParamBuilder builder = new ThirdLoginParam.LoginParamBuilder();
                thirdLoginParam = builder.setAppKey(appKey).setPlatFormType("facebook").build();
            } else {

                // Any other platform uses the name stored as the view tag in initThirdLoginView as
                // its platform type.
                String platformType = (String) v.getTag();
                ThirdLoginParam.LoginParamBuilder  builder = new ThirdLoginParam.LoginParamBuilder();
                thirdLoginParam = builder.setPlatFormType(platformType).build();
            }

            try {
                // Sends the same org and node id as the WeChat path.
                UCManager.getInstance().loginThirdPlatform(UcLoginActivity.this, thirdLoginParam, mOrg, mOrgNodeId, new LoginCallback() {
                    @Override
                    public void onSuccess(CurrentUser currentUser) {
                        dismissDialog();
                        // Unlike the password path, only the org name and auto login are saved
                        // here; the account and uid are not.
                        PreferencesConfig.getInstance(UcLoginActivity.this).setOrgName(mOrg);
                        PreferencesConfig.getInstance(UcLoginActivity.this).setAutoLogin(true);
                        if (!TextUtils.isEmpty(mVOrg)) {
                            VORGManager.getInstance().setCurrentUid(currentUser.getUser().getUid());
                        }

                        successLogin();
                    }

                    @Override
                    public void onCanceled() {
                        dismissDialog();
                        Logger.e(TAG, "third login canceled");
                    }

                    @Override
                    public void onFailed(AccountException exception) {
                        dismissDialog();

                        // Error code 16 shows the app-not-installed toast; every other code goes
                        // through the shared error-message lookup.
                        if ("16".equals(exception.getCode().getCode())) {
                            Logger.e(TAG, "third login failed : apk not installed");
                            GlobalToast.showToast(UcLoginActivity.this,
                                    getString(R.string.uc_component_apk_not_installed), Toast.LENGTH_SHORT);
                        } else {
                            AccountException errorInfo = exception;
                            GlobalToast.showToast(UcLoginActivity.this, UcComponentUtils.getErrorMessage(UcLoginActivity.this, errorInfo), Toast.LENGTH_SHORT);
                        }
                    }
                });
            } catch (ErrorParamException e) {
                // A rejected parameter set is logged and the dialog dismissed with no toast.
                Logger.w(TAG, "thirdLoginListener:" + Log.getStackTraceString(e));
                dismissDialog();
            }
        }
    };

    /**
     * 初始化第三方登录View
     */
    private void initThirdLoginView() {
        // Nothing changes unless both the page config and the component exist. In that case
        // mIsShowThirdLogin keeps false and the layout keeps its state.
        IConfigBean configBean = AppFactory.instance().getConfigManager().getPageConfigBean("cmp://com.nd.sdp.uc_component/login");
        UcComponent ucComponent = (UcComponent) AppFactory.instance().getComponent("com.nd.sdp.uc_component");
        if(ucComponent != null && configBean != null) {
            // When off, the row is made INVISIBLE, so it still takes space.
            mIsShowThirdLogin = configBean.getPropertyBool("open_third_login", false);
            if(mIsShowThirdLogin) {
                mThirdLoginLayout.setVisibility(View.VISIBLE);
                List<Map<String, Object>> thirdLoginInfoList = ucComponent.getThirdLoginInfoList();
                // Entries are packed into horizontal pages of three for the view pager; five valid
                // entries give one page of three and one of two.
                if(thirdLoginInfoList != null && thirdLoginInfoList.size() > 0) {
                    List<View> viewList = new ArrayList<>();
                    LinearLayout linearLayout = new LinearLayout(this);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams thirdLoginLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Every cell has weight 1 and the page's weightSum grows with each cell, so a
                    // page of two splits its width in halves.
                    thirdLoginLayoutParams.weight = 1;
                    int count = 0;
                    for(int i = 0; i < thirdLoginInfoList.size(); i++) {
                        Map<String, Object> map = thirdLoginInfoList.get(i);
                        String platformName = (String) map.get("third_login_platform");
                        Drawable logoDrawable = (Drawable) map.get("third_login_logo");
                        String text = (String) map.get("third_login_text");
                        // Entries missing a platform name, a logo Drawable or a text are skipped
                        // and do not count toward a page.
                        if(!TextUtils.isEmpty(platformName) && logoDrawable != null && !TextUtils.isEmpty(text)) {
                            ImageView imageView = getThirdLoginImageView(logoDrawable);
                            imageView.setOnClickListener(thirdLoginListener);
                            imageView.setTag(platformName);
                            // Known platform names are stored for thirdLoginListener's reference
                            // checks; any other name relies on the tag set above.
                            if("qq".equals(platformName)) {
                                mIvQQLogin = imageView;
                            } else if("wechat".equals(platformName)) {
                                mIvWeChatLogin = imageView;
                            } else if("weibo".equals(platformName)) {
                                mIvWeiboLogin = imageView;
                            } else if("facebook".equals(platformName)) {
                                mIvFacebookLogin = imageView;
                            } else if("twitter".equals(platformName)) {
                                mIvTwitterLogin = imageView;
                            }

                            TextView thirdLoginTextView = getThirdLoginTextView(text);
                            // INVISIBLE keeps the label's height, so icons line up whether or not
                            // labels are shown.
                            boolean isShowText = configBean.getPropertyBool("open_third_login_text", false);
                            if(isShowText) {
                                thirdLoginTextView.setVisibility(View.VISIBLE);
                            } else {
                                thirdLoginTextView.setVisibility(View.INVISIBLE);
                            }

                            View thirdLoginLayout = getThirdLoginLayout(imageView, thirdLoginTextView);
                            linearLayout.addView(thirdLoginLayout, thirdLoginLayoutParams);
                            count++;
                            linearLayout.setWeightSum(count);


                            // A page closes at three cells, or at the last list index when that
                            // entry is valid.
                            if(count == 3 || i ==  thirdLoginInfoList.size() - 1) {
                                viewList.add(linearLayout);
                                linearLayout = new LinearLayout(this);
                                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                count = 0;
                            }
                        }
                    }

                    // Catches the partial page left when trailing entries are skipped; a page
                    // closed in the loop resets count, so nothing is added twice.
                    if(count > 0) {
                        viewList.add(linearLayout);
                    }

                    // Each page built above becomes one view pager page through ThirdLoginAdapter.
                    ThirdLoginAdapter adapter = new ThirdLoginAdapter(viewList);
                    mThirdLoginViewPager.setAdapter(adapter);
                }
            } else {
                mThirdLoginLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    private ImageView getThirdLoginImageView(Drawable logoDrawable) {
        ImageView imageView = new ImageView(this);
        imageView.setImageDrawable(logoDrawable);
        return imageView;
    }

    private TextView getThirdLoginTextView(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        // getDimension returns pixels, so the size is applied in pixel units.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.uc_text_size_middle));
        textView.setTextColor(getResources().getColor(R.color.skin_uc_component_login_third_login_logo_text_color));
        return textView;
    }

    /**
     * Builds one cell: a vertical layout with weightSum 1, holding the icon centred at weight 0.6
     * and the label centred horizontally below it without weight.
     */
    private View getThirdLoginLayout(ImageView imageView, TextView textView) {
        LinearLayout logoLayout = new LinearLayout(this);
        logoLayout.setOrientation(LinearLayout.VERTICAL);
        logoLayout.setWeightSum(1);
        LinearLayout.LayoutParams logoLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        logoLayoutParams.gravity = Gravity.CENTER;
        logoLayoutParams.weight = 0.6f;
        logoLayout.addView(imageView, logoLayoutParams);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        logoLayout.addView(textView, textLayoutParams);
        return logoLayout;
    }

    /** 获取登录会话 */
    SessionResult mSessionResult = null;
    /**
     * The latest session fetch; a new fetch cancels it, and onDestroy cancels it too.
     */
    private AsyncTask<Void, Void, SessionResult> mAsyncTask = null;
    /**
     * Fetches a login session on the network executor, replacing any fetch still running. With
     * tryLogin true and no identify code needed, the login button is clicked again and the dialog
     * stays up for that login; every other outcome dismisses the dialog.
     */
    private void refreshLoginSession(final boolean tryLogin) {
        if (null != mAsyncTask) {
            mAsyncTask.cancel(true);
        }

        mAsyncTask = new AsyncTask<Void, Void, SessionResult>() {
            @Override
            protected SessionResult doInBackground(Void... params) {
                SessionResult sessionResult = null;
                try {
                    // A ResourceException is logged and yields null, which leads to the
                    // network-unavailable toast.
                    sessionResult = UCManager.getInstance().getSession(UCSessionType.LOGIN);
                } catch (ResourceException e) {
                    Logger.w(TAG, "" + e.getMessage());
                }

                return sessionResult;
            }

            @Override
            protected void onPostExecute(SessionResult sessionResult) {
                // A null result leaves the previous mSessionResult in place.
                if (null != sessionResult) {
                    mSessionResult = sessionResult;

                    // Any code typed for the previous session is cleared, since it does not belong
                    // to the new session.
                    mEdtIdentifyCode.setText("");
                    // For example, an op count of 3 shows the row and loads an image even when
                    // tryLogin is true, so the user must type the code and tap login.
                    if (mSessionResult.getOpCount() >= OP_COUNT_NEED_IDENTIFY_CODE) {
                        mIdentifyCodeLayout.setVisibility(View.VISIBLE);
                        refreshIdentifyCode();
                    } else {
                        mIdentifyCodeLayout.setVisibility(View.GONE);
                        if (tryLogin) {
                            // Re-enters loginListener, which now has a session and goes on to the
                            // login call.
                            mBtnLogin.performClick();
                            return;
                        }
                    }
                } else {
                    GlobalToast.showToast(UcLoginActivity.this, getString(R.string.uc_component_network_unavailable), Toast.LENGTH_SHORT);
                }
                dismissDialog();
            }
        }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
    }

    /**
     * Refreshes without retrying the login; the dialog is dismissed when the fetch ends.
     */
    private void refreshLoginSession() {
        refreshLoginSession(false);
    }

    /**
     * Loads the identify code image for the current session.
     */
    private void refreshIdentifyCode() {
        // Below the threshold, or with no session, there is no image to show, so a new session is
        // fetched instead.
        if (mSessionResult == null || mSessionResult.getOpCount() < OP_COUNT_NEED_IDENTIFY_CODE) {
            refreshLoginSession();
            return;
        }

        // The image URL is derived from the session id, so it can repeat for the same session.
        String identifyCodeUrl = UCManager.getInstance().getIdentifyCodeUri(mSessionResult.getSessionId());
        // A failed load or an empty URL shows the refresh icon in the image view.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.general_top_icon_refresh)
                .showImageOnFail(R.drawable.general_top_icon_refresh)
                .cacheOnDisk(true).cacheInMemory(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();

        // The cached file is removed first so a repeated URL still downloads a new image.
        DiskCacheUtils.removeFromCache(identifyCodeUrl, ImageLoader.getInstance().getDiskCache());
        ImageLoader.getInstance().displayImage(identifyCodeUrl, mImgIdentifyCode, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // The image is disabled while loading so repeated taps cannot start overlapping
                // loads, and every other callback enables it again.
                mImgIdentifyCode.setEnabled(false);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                mImgIdentifyCode.setEnabled(true);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                mImgIdentifyCode.setEnabled(true);
                // A new image invalidates any code already typed, so the field is cleared.
                mEdtIdentifyCode.setText("");
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                mImgIdentifyCode.setEnabled(true);
            }

            public void onLoadingProgress(long current, long total) {

            }
        });
    }
}

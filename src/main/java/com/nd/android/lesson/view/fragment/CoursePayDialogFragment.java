/*
 * Runs the pay screen for a course purchase as a full-screen dialog. It reads a CoursePayInfo from
 * its arguments, adds up the chapter prices, then loads the user's balance and coupon and shows
 * the amount still owed, recomputing it when the balance toggle or the coupon choice changes. If
 * any chosen chapter carries a package, it loads a shipping address, and a pay click is refused
 * until one exists. Pressing pay posts an OrderInfoRequest; the reply either completes the
 * purchase at once or hands off to the Alipay or WeChat Pay SDK, whose outcome arrives through
 * payCallback (acted on in onResume) or the WECHAT_PAY_RESULT event. setPayingState locks the pay
 * button, address row and adapter while a payment is in flight.
 */
package com.nd.android.lesson.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.xiaoneng.e.j;

import com.nd.android.lesson.R;
import com.nd.android.lesson.action.OrderInfoAction;
import com.nd.android.lesson.action.UserAccountInfoAction;
import com.nd.android.lesson.action.WechatPayOrderAction;
import com.nd.android.lesson.listener.CouponPageListener;
import com.nd.android.lesson.model.AddressInfo;
import com.nd.android.lesson.model.AddressWrapper;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.Coupon;
import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.model.OrderInfoRequest;
import com.nd.android.lesson.model.OrderInfoResponse;
import com.nd.android.lesson.model.UserAccountInfo;
import com.nd.android.lesson.model.WechatPayOrder;
import com.nd.android.lesson.service.api.client.AddressApi;
import com.nd.android.lesson.view.activity.CouponActivity;
import com.nd.android.lesson.view.activity.CourseBuyActivity;
import com.nd.android.lesson.view.activity.PlaceOfReceiptActivity;
import com.nd.android.lesson.view.adapter.PayMethodAdapter;
import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.view.dialog.DialogUtil;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.ShareDefaults;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.TrackUtil;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.hy.android.pay.alipay.AlipayPayment;
import com.nd.hy.android.pay.alipay.NoOpPayCallback;
import com.nd.hy.android.pay.alipay.PayCallback;
import com.nd.hy.android.pay.wechat.WechatPayment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Acts as its own click, balance-toggle and coupon-page listener, so the views and the
 * PayMethodAdapter route their events back into this class.
 */
public class CoursePayDialogFragment extends AssistDialogFragment implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, CouponPageListener {
    private ImageView backButton;
    private TextView headerTitleText;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private CoursePayInfo payInfo;
    private PayMethodAdapter payMethodAdapter;
    private List<Chapter> chapters;
    private Button ensureButton;
    private TextView courseNameText;
    private TextView needToPayPriceText;
    private ProgressBarCircularIndeterminate loadingBar;
    /**
     * All amounts are integers; handlePayResult divides by 100 only when building the Alipay
     * amount.
     */
    private int balance = 0;
    private int totalPrice = 0;
    private int payablePrice = 0;
    private int couponPrice = 0;
    /**
     * Starts at 0 and is set back to 0 by the NO_USE_COUPON_PAY handler; it is sent unchanged as
     * the order's user coupon id.
     */
    private int couponId;
    private TextView totalPriceText;
    /**
     * Starts true to match the refreshPayAmount(true) calls after the balance load;
     * buildOrderRequest sends the balance only while this is true.
     */
    private boolean useBalance = true;
    /**
     * Changed only through setPayingState; while true, openCouponPage ignores clicks.
     */
    private boolean isPaying;
    private RelativeLayout consigneeInfoLayout;
    private View addressDivider;
    private LinearLayout packageAddressLayout;
    private TextView addAddressText;
    private TextView consigneeNameText;
    private TextView consigneeTelText;
    private TextView consigneeAddressText;
    private RelativeLayout rootConsigneeLayout;
    // 保存地址信息
    private AddressInfo addressInfo;
    // 标记是否从设置地址页面返回
    private boolean fromAddressPage;
    /**
     * Written by payCallback (1 success, 2 pending, 3 failure) and read, then reset to 0, by the
     * delayed task in onResume, so each Alipay result is acted on once.
     */
    private int payResultState = 0;

    /**
     * The key used here must match the one loadPayInfo reads back.
     */
    public static CoursePayDialogFragment newInstance(CoursePayInfo info) {
        CoursePayDialogFragment dialogFragment = new CoursePayDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("COURSE_PAY_INFO", info);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_pay;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // loadPayInfo fails when there are no arguments, no pay info or no chapters; the dialog
        // then closes without binding any views. loadAddress only starts a request, and its result
        // is delivered through the main-thread scheduler, so showAddress runs in a later callback.
        if (!loadPayInfo()) {
            dismissAllowingStateLoss();
        } else {
            // 是否显示填写收货地址界面
            if (payInfo != null && hasPackageChapter()) {
                // 加载收货地址
                loadAddress();
            }
            bindViews();
            setListeners();
            showPayInfo();
        }
    }

    /**
     * 是否包含套餐课程
     *
     * @return true为有套装课程 false 为没有套装课程
     */
    private boolean hasPackageChapter() {
        // Picks the source of the package flag by selection shape: a single chapter titled with
        // the all-course string uses the course-level flag, a single other chapter uses its own
        // flag, and several chapters give true if any one has the flag. A null or empty list gives
        // false. Example: chapters A (no package) and B (package) give true at B and stop looping.
        boolean hasPackage = false;
        List<Chapter> packageCourse = new ArrayList<Chapter>();
        List<Chapter> selectedChapters = payInfo.getChapters();
        if (null == selectedChapters) return hasPackage;
        // The all-course row is recognised only by comparing its title with the localized string
        // resource.
        if (selectedChapters.size() == 1 && getString(R.string.all_course).equals(selectedChapters.get(0).getTitle())) {
            hasPackage = payInfo.isHasPackage();
        } else if (selectedChapters.size() == 1 && !getString(R.string.all_course).equals(selectedChapters.get(0).getTitle())) {
            hasPackage = selectedChapters.get(0).isHasPackage();
        } else if (selectedChapters.size() > 1) {
            for (Chapter chapter : selectedChapters) {
                if (chapter.isHasPackage()) {
                    hasPackage = true;
                    break;
                }
            }
        }
        return hasPackage;
    }

    // 加载收货地址
    private void loadAddress() {
        // Runs the request on the IO scheduler and handles the reply on the main thread, where the
        // views can be touched. Only the first address in the list is kept. A null wrapper or
        // empty list shows the add-address prompt. Errors are swallowed, so addressInfo stays null
        // and a later pay click asks for an address.
        AddressApi.getAddresses()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<AddressWrapper>() {
                    @Override
                    public void call(AddressWrapper addressInfo) {
                        if (addressInfo != null) {
                            Log.i(CoursePayDialogFragment.class.getSimpleName(), addressInfo.toString());
                        }
                        List<AddressInfo> addressInfos = addressInfo != null ? addressInfo.getItems() : null;
                        if (addressInfos != null && addressInfos.size() > 0) {
                            CoursePayDialogFragment.this.addressInfo = addressInfos.get(0);
                            showAddress(CoursePayDialogFragment.this.addressInfo);
                        } else {
                            showAddress(null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Returns true only when the arguments hold a CoursePayInfo with at least one chapter, and
     * caches that chapter list for showPayInfo and the adapter.
     */
    private boolean loadPayInfo() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            payInfo = (CoursePayInfo) bundle.getSerializable("COURSE_PAY_INFO");
            if (payInfo != null) {
                chapters = payInfo.getChapters();
                if (chapters != null && chapters.size() > 0) {
                    return true;
                }
            }
        }
        return false;

    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because it has to be in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.appCompact_style);
    }

    /**
     * Relies on getView() being non-null, so it must run after the layout is inflated; every later
     * view access in this class assumes these fields are set.
     */
    private void bindViews() {
        backButton = (ImageView) getView().findViewById(R.id.btn_back);
        headerTitleText = (TextView) getView().findViewById(R.id.tv_header_title);
        recyclerView = (RecyclerView) getView().findViewById(R.id.my_recycler_view);
        ensureButton = (Button) getView().findViewById(R.id.btn_ensure);
        courseNameText = (TextView) getView().findViewById(R.id.tv_course_name);
        needToPayPriceText = (TextView) getView().findViewById(R.id.tv_need_to_pay_price);
        loadingBar = (ProgressBarCircularIndeterminate) getView().findViewById(R.id.pb_loading);
        totalPriceText = (TextView) getView().findViewById(R.id.tv_total_price_text);

        // 收货地址
        consigneeInfoLayout = (RelativeLayout) getView().findViewById(R.id.rl_consignee_info);
        addressDivider = getView().findViewById(R.id.v_divider_address);
        packageAddressLayout = (LinearLayout) getView().findViewById(R.id.ll_package_address);
        addAddressText = (TextView) getView().findViewById(R.id.tv_add_address);
        consigneeNameText = (TextView) getView().findViewById(R.id.tv_consignee);
        consigneeTelText = (TextView) getView().findViewById(R.id.tv_consignee_tel);
        consigneeAddressText = (TextView) getView().findViewById(R.id.tv_consignee_address);
        rootConsigneeLayout = (RelativeLayout) getView().findViewById(R.id.rl_root_consignee);
    }

    /**
     * Makes the address section visible, then fills in the consignee name, phone and address when
     * one is given, or shows the add-address prompt when given null.
     */
    private void showAddress(AddressInfo addressInfo) {
        packageAddressLayout.setVisibility(View.VISIBLE);
        if (addressInfo != null) {
            // 显示收货地址
            consigneeInfoLayout.setVisibility(View.VISIBLE);
            consigneeNameText.setText(addressInfo.getUserName());
            consigneeTelText.setText(addressInfo.getMobile());
            consigneeAddressText.setText(addressInfo.getDispalyAddress());
        } else {
            // 没有收货地址需要填写
            addAddressText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        // The address row gets a click listener even when no package chapter exists; it only
        // becomes reachable once showAddress makes it visible.
        backButton.setOnClickListener(this);
        ensureButton.setOnClickListener(this);
        packageAddressLayout.setOnClickListener(this);
    }

    /**
     * 显示课程和价格信息
     */
    private void showPayInfo() {
        // totalPrice is summed with += from its starting 0, so this must run only once per
        // instance. Example: chapters priced 1000 and 2500 give 3500. That total is shown as the
        // amount due until the balance load recomputes it.
        totalPriceText.setText(getString(R.string.still_need_to_pay));
        ensureButton.setText(getString(R.string.pay_now));
        headerTitleText.setText(getResources().getString(R.string.waiting_for_payment));
        courseNameText.setText(payInfo.getCourseTitle());
        for (Chapter chapter : chapters) {
            totalPrice += chapter.getPrice();
        }
        needToPayPriceText.setText(AssistUtils.formatPrice(totalPrice));

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter shows the payment options and reports back through openCouponPage for coupon
        // taps and onCheckedChanged for the balance toggle.
        payMethodAdapter = new PayMethodAdapter(getActivity(), chapters);
        payMethodAdapter.setOpenBank(payInfo.isOpenBank());
        recyclerView.setAdapter(payMethodAdapter);
        payMethodAdapter.setCouponPageListener(this);
        payMethodAdapter.setOnCheckedChangeListener(this);
        // 页面先展现,再加载数据,获取余额和优惠券信息
        loadBalance();
    }

    /**
     * 加载余额和优惠券数据
     */
    private void loadBalance() {
        // Sends the course id and the already-summed totalPrice, which is why showPayInfo sums the
        // prices before calling this. A null reply hides the spinner and leaves the shown amount
        // at the total. A failure still recomputes with whatever balance and coupon are held, 0 on
        // a first load, so the full total stays payable.
        loadingBar.show();
        UserAccountInfoAction userAccountInfoAction = new UserAccountInfoAction(payInfo.getCourseId(), totalPrice);
        postAction(userAccountInfoAction, new RequestCallback<UserAccountInfo>() {
            @Override
            public void onSuccess(UserAccountInfo userAccountInfo) {
                loadingBar.hide();
                if (userAccountInfo == null) {
                    return;
                }
                balance = userAccountInfo.getBalance();
                payMethodAdapter.setBalance(balance);
                couponPrice = userAccountInfo.getCouponPrice();
                // The coupon id is taken only when the coupon is worth something, so a zero-value
                // coupon leaves couponId at its earlier value.
                if (couponPrice > 0) {
                    couponId = userAccountInfo.getUserCouponId();
                    payMethodAdapter.setCouponPrice(couponPrice);
                }
                payMethodAdapter.notifyDataSetChanged();
                // 计算要支付的金额
                refreshPayAmount(true);

            }

            @Override
            public void onFail(RequestCallback.RequestError e) {
                loadingBar.hide();
                showMessage(e.getMessage());
                // 计算要支付的金额
                refreshPayAmount(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id across the back button, the pay button and the address row.
        if (R.id.btn_back == v.getId()) {//返回
            dismissAllowingStateLoss();
        } else if (R.id.btn_ensure == v.getId()) {//点击立即支付
            // The request is built before the address check. For package selections a missing
            // address aborts with a prompt, and an existing one is attached to the order.
            final OrderInfoRequest orderInfoRequest = buildOrderRequest();
            if (hasPackageChapter()) {
                if (addressInfo == null) {
                    showMessage(getString(R.string.please_add_address));
                    return;
                } else {
                    orderInfoRequest.setAddressInfo(addressInfo);
                }
            }
            submitOrder(orderInfoRequest);
            // 选择收货地址
        } else if (R.id.ll_package_address == v.getId()) {
            Intent intent = new Intent(getActivity(), PlaceOfReceiptActivity.class);
            if (addressInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("ADDRESS_INFO", addressInfo);
                intent.putExtra("ADDRESS_INFO", bundle);
            }
            // Marks the trip so the next onResume skips resetting the paying state and checking
            // payment results.
            fromAddressPage = true;
            startActivity(intent);
        }
    }

    /**
     * 设置结果
     */
    private void setCourseBuyResult() {
        // Only acts when the host is CourseBuyActivity and the course is an audition course; any
        // other host is left untouched.
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof CourseBuyActivity) {
            CourseBuyActivity courseBuyActivity = (CourseBuyActivity) activity;
            if (payInfo.isAuditionCourse()) {
                // 课程购买页, 返回试听结果
                courseBuyActivity.setResult(1001);
            }
        }
    }

    @NonNull
    private OrderInfoRequest buildOrderRequest() {
        // Paid and free chapters are merged so that both kinds of catalog id are sent. When the
        // first paid chapter is the all-course row, the sub-id list is sent empty. The amount is
        // the undiscounted totalPrice, and the coin amount is the whole balance, not the capped
        // share. Example: total 3500 with balance 1000 sends amount 3500 and coin 1000.
        OrderInfoRequest orderInfoRequest = new OrderInfoRequest();

        List<Chapter> allChapters = new ArrayList<Chapter>();
        List<Chapter> payChpters = payInfo.getChapters();
        if (payChpters != null) {
            allChapters.addAll(payChpters);
        }
        List<Chapter> freeChpters = payInfo.getFreeChpters();
        if (freeChpters != null) {
            allChapters.addAll(freeChpters);
        }

        List<Long> resSubids = new ArrayList<Long>();
        // Only the first paid chapter's isAll flag decides between listing ids and sending none.
        if (!payChpters.get(0).isAll()) {
            for (Chapter chapter : allChapters) {
                resSubids.add(chapter.getCatalogId());
            }
        }

        orderInfoRequest.setResSubIds(resSubids);
        orderInfoRequest.setResId(payInfo.getCourseId());
        orderInfoRequest.setResType(payInfo.getType());
        orderInfoRequest.setAmount(totalPrice);
        orderInfoRequest.setUserCouponId(couponId);
        if (useBalance) {
            orderInfoRequest.setAmountCoin(balance);
        }
        return orderInfoRequest;
    }

    /**
     * 提交订单
     *
     * @param orderInfoRequest 订单信息
     */
    private void submitOrder(final OrderInfoRequest orderInfoRequest) {
        // Locks the controls before posting. The channel is "alipay" when the adapter has Alipay
        // selected and "weixin" otherwise. The success path unlocks, stays silent on a null reply,
        // and reports failure for status -1 or an empty order id. On failure, a message containing
        // the R.string.net text is shown and the dialog stays open. Any other error posts
        // UPDATE_LATEST_COURSE_INFO and closes the dialog.
        loadingBar.show();
        setPayingState(true);
        //设置支付方式
        if (payMethodAdapter.isAlipaySelected()) {
            orderInfoRequest.setPayChannel("alipay");
        } else {
            orderInfoRequest.setPayChannel("weixin");
        }
        OrderInfoAction orderInfoAction = new OrderInfoAction(orderInfoRequest);
        postAction(orderInfoAction, new RequestCallback<OrderInfoResponse>() {
            @Override
            public void onSuccess(OrderInfoResponse orderInfoResponse) {
                loadingBar.hide();
                setPayingState(false);
                if (orderInfoResponse == null) {
                    return;
                }
                if (orderInfoResponse.getOrderStatus() == -1 || TextUtils.isEmpty(orderInfoResponse.getOrderId())) {
                    showMessage("订单创建失败");
                    return;
                }
                // The wait-pay page is tracked for every created order before the status is acted
                // on.
                openWaitPayPage(orderInfoResponse);
                handlePayResult(orderInfoResponse);
            }

            @Override
            public void onFail(RequestCallback.RequestError e) {
                loadingBar.hide();
                setPayingState(false);
                String errorMsg = e.getMessage();
                if (errorMsg.contains(getString(R.string.net))) {
                    showMessage(e.getMessage());
                } else {
                    showMessage(getString(R.string.course_info_error));
                    EventBus2.post("UPDATE_LATEST_COURSE_INFO");
                    dismissAllowingStateLoss();
                }
            }
        });
    }

    /**
     * 处理支付结果
     */
    private void handlePayResult(OrderInfoResponse orderInfoResponse) {
        // 0 未支付，1 已支付
        if (1 == orderInfoResponse.getOrderStatus()) {
            //立即支付成功所以调用这个方法
            TrackUtil.markCourseOpened(payInfo.getCourseId());
            // These steps repeat the success handling in onResume and onWechatPay; only this path
            // also records the analytics event.
            EventBus2.post("COURSE_OPEN_SUCCESS");
            //支付成功
            EventBus2.post("PAY_SUCCESS");
            //支付成功统计
            MobclickAgent.onEvent(getActivity(), "PAY_SUCCESS_EVENT");
            //设置购买页面结果
            setCourseBuyResult();
            //关闭页面
            dismissAllowingStateLoss();
            // 如果订单需要支付，则调起支付
        } else if (orderInfoResponse.getOrderStatus() == 0) {
            // The controls are locked again because submitOrder's onSuccess has just unlocked
            // them. Statuses other than 0 and 1 do nothing here.
            setPayingState(true);
            if (payMethodAdapter.isAlipaySelected()) {
                //ToAlipay
                String productTypeName = getProductTypeName(payInfo.getProductType());
                // The product-type name is formatted into a string resource and cut to its first
                // 50 characters for the order description.
                String itemTitle = getString(R.string.product_type, productTypeName);
                if (itemTitle.length() > 50) {
                    itemTitle = itemTitle.substring(0, 50);
                }
                // The amount passed is the amount left after coin and coupon, in hundredths,
                // turned into text. Example: amount 3500, coin 1000, coupon 500 gives 2000 /
                // 100.0f, so "20.0". The title comes from buildOrderTitle, and the outcome lands
                // in payCallback.
                new AlipayPayment(getActivity(), payCallback).payWithOrder(buildOrderTitle(orderInfoResponse.getOrderId()),
                        itemTitle,//订单描述
                        null,
                        "" + (orderInfoResponse.getAmount()
                                - orderInfoResponse.getAmountCoin()
                                - orderInfoResponse.getAmountCoupon()) / 100.0f //支付金额
                );
            } else {
                //ToWeChat
                loadingBar.show();
                // Fetches the pay parameters for this order from the server and hands them to the
                // WeChat SDK. The spinner is not hidden on success; onPause hides it, and
                // onWechatPay handles the WECHAT_PAY_RESULT event.
                setPayingState(true);
                postAction(new WechatPayOrderAction(orderInfoResponse.getOrderId()), new RequestCallback<WechatPayOrder>() {
                    @Override
                    public void onSuccess(WechatPayOrder wechatPayOrder) {
                        FragmentActivity mActivity = getActivity();
                        WechatPayment wechatPayment = new WechatPayment(mActivity);
                        wechatPayment.pay(wechatPayOrder.getAppId(),
                                wechatPayOrder.getPartnerId(),
                                wechatPayOrder.getPrepayId(),
                                "Sign=WXPay",
                                wechatPayOrder.getNonceStr(),
                                wechatPayOrder.getTimestamp(),
                                wechatPayOrder.getSign());
                    }

                    @Override
                    public void onFail(RequestCallback.RequestError e) {
                        // A network-error message unlocks the controls and keeps the dialog open
                        // for another try. Any other error posts UPDATE_LATEST_COURSE_INFO and
                        // closes the dialog.
                        loadingBar.hide();
                        String errorMsg = e.getMessage();
                        if (errorMsg.contains(getString(R.string.net))) {
                            setPayingState(false);
                            showMessage(e.getMessage());
                        } else {
                            showMessage(getString(R.string.wechat_pay_info_fail));
                            EventBus2.post("UPDATE_LATEST_COURSE_INFO");
                            dismissAllowingStateLoss();
                        }
                    }
                });
            }
        }
    }

    @NonNull
    private String getProductTypeName(int temp) {
        int product_type;
        switch (temp) {
            case 0:
                product_type = R.string.product_type_course;
                break;
            case 1:
                product_type = R.string.product_type_textbook;
                break;
            case 2:
                product_type = R.string.product_type_lecture_notes;
                break;
            case 3:
                product_type = R.string.product_type_bank;
                break;
            default:
                product_type = R.string.product_type_course;
                break;
        }
        return getString(product_type);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the spinner whenever the dialog loses the foreground, for example while a payment
        // app is in front. onResume then unlocks the controls.
        loadingBar.hide();
    }

    private void openWaitPayPage(OrderInfoResponse orderInfoResponse) {
        // Passes TrackUtil.trackPage an object filled with the wait-pay page name, a URL of the
        // form BASE_URL/course/{courseId}/pay, the order id and the order amount as text.
        j trailInfo = new j();
        trailInfo.a = getContext().getString(R.string.wait_pay_page);
        trailInfo.g = ShareDefaults.BASE_URL + "/course/" + payInfo.getCourseId() + "/pay";
        trailInfo.c = orderInfoResponse.getOrderId();
        trailInfo.d = String.valueOf(orderInfoResponse.getAmount());
        TrackUtil.trackPage(trailInfo);
    }

    /**
     * Example: user id 123 and order id "A9" give "123-A9-2".
     */
    private String buildOrderTitle(String orderId) {
        // 格式: 用户ID-订单ID-平台
        final String userId = "" + AssistModule.INSTANCE.getUserState().getUserId();
        final String platform = "2";
        return String.format("%s-%s-%s", userId, orderId, platform);
    }

    /**
     * 打开支付成功页面
     */
    private void openPaySuccessPage() {
        // Called only from the Alipay success callback; it tracks a URL ending in /paysuccess for
        // the course.
        j trailInfo = new j();
        trailInfo.a = getContext().getString(R.string.pay_success_page);
        trailInfo.g = ShareDefaults.BASE_URL + "/course/" + payInfo.getCourseId() + "/paysuccess";
        TrackUtil.trackPage(trailInfo);
    }

    // 支付宝支付结果回调
    PayCallback payCallback = new NoOpPayCallback() {
        @Override
        public void onPaySuccess(String memo, String result) {
            super.onPaySuccess(memo, result);
            setPayingState(false);
            payResultState = 1;
            openPaySuccessPage();
        }

        @Override
        public void onPayPending(String memo, String result) {
            super.onPayPending(memo, result);
            payResultState = 2;
        }

        @Override
        public void onPayFailure(String memo, String errorCode, String result) {
            super.onPayFailure(memo, errorCode, result);
            setPayingState(false);
            payResultState = 3;
        }
    };

    /**
     * 是否使用余额的切换
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Called by the adapter's balance toggle; the flag passed in also becomes useBalance for
        // the next order.
        refreshPayAmount(isChecked);
    }

    /**
     * 使用优惠券支付
     */
    @ReceiveEvents(name = "USE_COUPON_PAY")
    private void modifyCouponPrice(Coupon coupon) {
        // The sticky event is removed first so it is not delivered again. The chosen coupon then
        // replaces any coupon from the balance load, and the amount is recomputed with the current
        // balance choice.
        EventBus2.removeSticky(new String[]{"USE_COUPON_PAY"});
        couponPrice = coupon.getPrice();
        couponId = coupon.getUserCouponId();
        payMethodAdapter.setCouponUsed(true);
        payMethodAdapter.setCouponPrice(couponPrice);
        payMethodAdapter.notifyDataSetChanged();
        refreshPayAmount(useBalance);
    }

    /**
     * 不使用优惠券支付
     */
    @ReceiveEvents(name = "NO_USE_COUPON_PAY")
    private void modifyCouponUseStrategy() {
        // Clears the coupon so that the order sends coupon id 0 and the amount due ignores any
        // discount.
        EventBus2.removeSticky(new String[]{"NO_USE_COUPON_PAY"});
        couponPrice = 0;
        couponId = 0;
        payMethodAdapter.setCouponUsed(false);
        payMethodAdapter.setCouponPrice(couponPrice);
        payMethodAdapter.notifyDataSetChanged();
        refreshPayAmount(useBalance);
    }

    /**
     * 计算要支付的金额
     *
     * @param isChecked 是否使用余额
     */
    private void refreshPayAmount(boolean isChecked) {
        // 如果总金额大于 余额+优惠券,就只需要支付总金额去掉余额和优惠券的金额
        useBalance = isChecked;

        // The amount due is clamped at zero and never goes negative. Example: total 3500, balance
        // 1000, coupon 500 gives 2000 with the balance and 3000 without it. A balance of 4000
        // gives 0. payablePrice is only displayed; the order sends totalPrice and the balance
        // instead.
        if (isChecked) {
            if (balance + couponPrice >= totalPrice) {
                payablePrice = 0;
            } else {
                payablePrice = totalPrice - balance - couponPrice;
            }
        } else {
            if (couponPrice >= totalPrice) {
                payablePrice = 0;
            } else {
                payablePrice = totalPrice - couponPrice;
            }
        }
        needToPayPriceText.setText(AssistUtils.formatPrice(payablePrice));

    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // When hosted by CourseBuyActivity, closing the dialog also finishes that activity, so the
        // host does not outlive the dialog.
        super.onDismiss(dialog);
        if (isFromCourseBuy()) {
            getActivity().finish();
        }
    }

    /**
     * 是否来自购买页面
     *
     * @return 来自购买页面返回{@code true},来自课程主页返回{@code false}
     */
    private boolean isFromCourseBuy() {
        // instanceof is already false for null, so the null check only saves a second getActivity
        // call.
        return getActivity() != null && getActivity() instanceof CourseBuyActivity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 不是从购买页面来的
        if (!isFromCourseBuy()) {
            // Hosts other than CourseBuyActivity get a sticky PAY_DIALOG_RESUME here and a sticky
            // PAY_DIALOG_FINISH in onDestroy.
            EventBus2.postSticky("PAY_DIALOG_RESUME");
        }
        // A return from the address page is consumed once, so that trip neither unlocks the
        // controls nor checks a payment result.
        if (fromAddressPage) {
            fromAddressPage = false;
        } else {
            setPayingState(false);
            // Waits 150 ms and then acts on the recorded Alipay result: success completes the
            // purchase, pending shows a notice, and failure shows the retry prompt. The state is
            // reset to 0 afterwards, so the next resume does nothing.
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    switch (payResultState) {
                        case 1:
                            TrackUtil.markCourseOpened(payInfo.getCourseId());
                            EventBus2.post("COURSE_OPEN_SUCCESS");
                            EventBus2.post("PAY_SUCCESS");
                            setCourseBuyResult();
                            dismissAllowingStateLoss();
                            break;
                        case 2:
                            showMessage(AppContext2.getString(R.string.is_paying));
                            break;
                        case 3:
                            showNoSuccessDialog();
                            break;
                    }
                    payResultState = 0;
                }
            }, 150);
        }
    }

    @ReceiveEvents(name = "WECHAT_PAY_RESULT")
    private void onWechatPay(boolean isSuccess) {
        // Removes the sticky event so it is not delivered again. Success completes the purchase
        // the same way as the other paths; failure shows the retry prompt.
        setPayingState(false);
        EventBus2.removeSticky(new String[]{"WECHAT_PAY_RESULT"});
        if (isSuccess) {
            TrackUtil.markCourseOpened(payInfo.getCourseId());
            EventBus2.post("PAY_SUCCESS");
            EventBus2.post("COURSE_OPEN_SUCCESS");
            setCourseBuyResult();
            dismissAllowingStateLoss();
        } else {
            showNoSuccessDialog();
        }
    }

    /**
     * 未支付成功 对话框
     */
    private void showNoSuccessDialog() {
        // The prompt is shown through the child fragment manager under a fixed tag. The left
        // button closes only the prompt and leaves the pay dialog open; the right button closes
        // the pay dialog itself.
        DialogUtil.show(getChildFragmentManager(), new DialogUtil.DialogProvider<DialogFragment>() {
            @Override
            public DialogFragment create() {
                final CommonDialogFragment dialog = CommonDialogFragment.newInstance(AppContext2.getString(R.string.reminder),
                        getString(R.string.pay_no_success),
                        getString(R.string.yes), getString(R.string.no));
                dialog.setListener(new CommonDialogFragment.ButtonCallback() {
                    @Override
                    public void onLeftBtnCallBack() {
                        dialog.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onRightBtnCallBack() {
                        dismissAllowingStateLoss();
                    }
                });
                return dialog;
            }
        }, "PAY_NO_SUCESS_DIALOG");
    }

    /**
     * 点击优惠券
     */
    @Override
    public void openCouponPage() {
        // Ignored while a payment is in flight. It passes the course id, totalPrice and a
        // from-pay-page flag; the USE_COUPON_PAY and NO_USE_COUPON_PAY handlers apply the choice
        // afterwards.
        if (!isPaying) {
            Intent intent = new Intent(getActivity(), CouponActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("COURSE_ID", payInfo.getCourseId());
            bundle.putInt("PRICE", totalPrice);
            bundle.putBoolean("IS_FROM_PAY_PAGE", true);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }
    }

    /**
     * 点击填写收货地址回来之后更新界面
     *
     * @param info 收货地址信息
     */
    @ReceiveEvents(name = "UPDATE_PLACE_OF_RECEIPT")
    private void updataPlaceOfReceipt(AddressInfo info) {
        // Keeps the address so that the next pay click attaches it to the order.
        EventBus2.removeSticky(new String[]{"UPDATE_PLACE_OF_RECEIPT"});
        addressInfo = info;
        showAddress(addressInfo);
    }

    // 设置支付中状态
    private void setPayingState(boolean isPaying) {
        // The null checks let this run before bindViews and showPayInfo have set the views and
        // adapter, or when initData closed the dialog early.
        this.isPaying = isPaying;

        if (payMethodAdapter != null) {
            payMethodAdapter.setPaying(this.isPaying);
        }

        if (packageAddressLayout != null) {
            packageAddressLayout.setEnabled(!this.isPaying);
        }

        if (ensureButton != null) {
            ensureButton.setEnabled(!this.isPaying);
        }

    }

    @Override
    public void onDestroy() {
        // The sticky PAY_DIALOG_FINISH is posted before super.onDestroy, and only for hosts other
        // than CourseBuyActivity, matching onResume.
        if (!isFromCourseBuy()) {
            EventBus2.postSticky("PAY_DIALOG_FINISH");
        }
        super.onDestroy();
    }
}

/*
 * Shows a banner carousel of advertisement images with page dots, a close button and click
 * handling. Callers pass an AdConfig to setData, which applies styling, items and height in that
 * order, or pass a list to bind or setAdItems. Each of these builds one Glide-loaded ImageView per
 * item and rebinds the pager adapter. The adapter reports an effectively endless count and maps
 * pages back to views by remainder, while AdHandler advances the pager every five seconds. A click
 * sends course links to a listener or the event bus and other links to a browser or an in-app
 * page, logging analytics events.
 */
package com.nd.hy.android.hermes.assist.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.assist.listener.AdClickListener;
import com.nd.hy.android.hermes.assist.listener.JumpCourseDetailsListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.DensityUtils;
import com.nd.hy.android.hermes.assist.util.ScreenUtils;
import com.nd.hy.android.hermes.assist.view.adactivty.AdvertisementActivity;
import com.nd.hy.android.hermes.assist.view.theme.NightModeHelper;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AdView extends LinearLayout {

    private ViewPager viewPager;
    private List<ImageView> adViews;
    /**
     * Posts message 0 to itself every 5000 ms to advance the pager. It is created in findViews and
     * restarted by each setAdItems.
     */
    private AdHandler autoScrollHandler;
    private int dotIndex = 0;
    /**
     * Backs adViews index for index. When exactly two items are given, each is held twice.
     */
    private List<Advertisement.AdvertisementItem> adItems;
    /**
     * When false, onInterceptTouchEvent takes horizontal drags of more than 10 px, so the pager
     * cannot be swiped.
     */
    private boolean canScroll = true;
    /**
     * X of the last ACTION_DOWN, compared against later moves to detect a horizontal drag.
     */
    private float downX = -1;
    private Context context;
    private View dividerView;
    private RelativeLayout rootLayout;
    private ImageView closeButton;
    private View rootView;
    /**
     * Slot index given by the caller, reported in the close event and in AD_CLICK analytics.
     */
    private int positionIndex;
    private JumpCourseDetailsListener jumpListener;
    private String liveIdKey = "liveId";
    private AdClickListener clickListener;

    private LinearLayout dotContainer;
    private List<View> dotViews = new ArrayList<>();
    /**
     * Radius handed to RoundedCornersTransformation. applyAdConfig zeroes it when rounded corners
     * are off, which has to happen before images load.
     */
    int cornerRadius = 4;
    private int selectedDotRes = R.attr.ic_ad_point_selected;

    /**
     * True only when two items were doubled into four views; onPageSelected then takes the page
     * modulo two.
     */
    private boolean looping = false;
    private AdConfig adData;
    /**
     * Dot highlighted last, so onPageSelected can reset it to the normal drawable.
     */
    private int lastPosition = 0;

    public AdView(Context context) {
        super(context);
        this.context = context;
        // Inflation must come first. findViews looks up children of the inflated layout, and
        // bindListeners needs the pager and close button that findViews finds.
        getView();
        findViews();
        bindListeners();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getView();
        findViews();
        bindListeners();
    }

    public void setiAdClickListener(AdClickListener clickListener){
        // Only the first non-null listener sticks; later calls are ignored while one is held.
        if (this.clickListener == null) {
            this.clickListener = clickListener;
        }
    }

    public JumpCourseDetailsListener getiJump2CourseDetailsListener() {
        return jumpListener;
    }

    public void setiJump2CourseDetailsListener(JumpCourseDetailsListener jumpListener) {
        this.jumpListener = jumpListener;
    }

    private void bindListeners() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int index = position;
                // Reduces the page to a dot index. With four doubled views, page 5 gives 5 % 2 =
                // 1; with three views, page 7 gives 7 % 3 = 1.
                if (looping) {
                    index = position % (adViews.size() - 2);
                } else {
                    index = position % adViews.size();
                }
                // Resets the previous dot before highlighting the new one. Both drawables are
                // resolved through NightModeHelper for the current theme.
                dotViews.get(lastPosition).setBackgroundResource(NightModeHelper.getDrawableRes(R.attr.ic_ad_point_normal));
                dotViews.get(index).setBackgroundResource(NightModeHelper.getDrawableRes(selectedDotRes));
                lastPosition = index;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // Hides the whole banner, then posts the slot index so subscribers know which ad
                // was closed.
                setVisibility(GONE);
                EventBus2.post("CLOSE__AD", positionIndex);
            }
        });
    }

    private void findViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_ad);
        // The handler holds the pager found just above, so findViews must run after inflation.
        autoScrollHandler = new AdHandler(viewPager);
        dividerView = findViewById(R.id.view_line);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_ad_view_root);
        dotContainer = (LinearLayout) findViewById(R.id.ll_banner_dot);
    }

    public List<ImageView> getAdList() {
        return adViews;
    }

    public void setData(AdConfig config) {
        adData = config;
        // A null config is stored but changes nothing else.
        if (adData != null) {
            // Styling goes first so cornerRadius and selectedDotRes are set before setAdItems
            // loads images and highlights the first dot. adjustHeight runs last so a configured
            // height replaces the default one.
            applyAdConfig();
            setAdItems(config.items, config.defaultPosition);
            adjustHeight(config.aspectRatio, config.heightBase, config.fullWidth);
        }
    }

    private void applyAdConfig() {
        if (!adData.roundCorners) {
            cornerRadius = 0;
        }
        if (!adData.showClose) {
            closeButton.setVisibility(View.GONE);
        }
        // A zero resource keeps the current selected-dot drawable.
        if (adData.selectedPointRes != 0) {
            selectedDotRes = adData.selectedPointRes;
        }
    }

    public void bind(List<Advertisement.AdvertisementItem> items, int position) {
        setAdItems(items, position);
    }

    public void setAdItems(List<Advertisement.AdvertisementItem> items, int position) {
        // Reapplies colors and the default height on every rebind, before any configured height is
        // applied later.
        applyLayoutHeight();
        adViews = new ArrayList<>();
        adItems = new ArrayList<>();
        this.positionIndex = position;
        // Clears all per-list state, so a rebind keeps no dots or highlight from the previous
        // list.
        lastPosition = 0;
        dotViews.clear();
        dotContainer.removeAllViews();
        if (items != null) {
            adItems.addAll(items);
            // Exactly two items are appended once more, giving four views. With only two views,
            // the pages on either side of the current one would map to the same ImageView.
            if (adItems.size() == 2) {
                adItems.addAll(items);
                looping = true;
            } else {
                looping = false;
            }
            int len = adItems.size();
            for (int i = 0; i < len; i++) {
                // Inflated without a parent; instantiateItem attaches each view to the pager
                // later.
                ImageView imageView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.ad_item, null);
                Glide.with(AppContext2.getContext()).load(adItems.get(i).getPicUrl())
                        .centerCrop()
                        .placeholder(NightModeHelper.getDrawableRes(R.attr.ic_course_banner_default))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .crossFade()
                        .dontAnimate()
                        .bitmapTransform(new RoundedCornersTransformation(context, cornerRadius, 0, RoundedCornersTransformation.CornerType.ALL))
                        .into(imageView);
                adViews.add(imageView);
                // Dots are added only when there is more than one view, so a single ad shows none
                // and never starts auto-scrolling.
                if (len > 1) {
                    AssistUtils.addDot(context, dotViews, dotContainer, looping, i);
                }
            }
        }
        viewPager.setAdapter(pagerAdapter);
        if (autoScrollHandler != null && dotViews != null && dotViews.size() > 1) {
            // Drops any pending advance first, so repeated calls keep a single five-second chain
            // instead of stacking several.
            autoScrollHandler.removeMessages(0);
            // Highlights dot 0 to match lastPosition, which was reset to 0 above.
            dotViews.get(0).setBackgroundResource(NightModeHelper.getDrawableRes(selectedDotRes));
            autoScrollHandler.sendEmptyMessageDelayed(0, 5000);
        }
    }

    /**
     * 隐藏关闭按钮
     */
    public void hideClose() {
        closeButton.setVisibility(View.GONE);
    }

    public void hideDots() {
        dotContainer.setVisibility(View.GONE);
    }

    private void applyLayoutHeight() {
        rootView.setBackgroundColor(NightModeHelper.getColor(R.attr.color_note_bg));
        dividerView.setBackgroundColor(NightModeHelper.getColor(R.attr.color_note_list_divider));
        viewPager.setBackgroundColor(NightModeHelper.getColor(R.attr.color_note_bg));
        // Height is (screen width − 16dp) × 9/48 + 16dp. For a 1080 px screen where 16dp is 48 px,
        // that is 1032 × 0.1875 = 193 after truncation, plus 48 = 241 px. getLayoutParams must be
        // non-null, so the view needs layout params before items are set.
        int screenWidth = ScreenUtils.getScreenSize(getContext())[0];
        screenWidth -= DensityUtils.dip2px(context, 16);
        float rate = 9f / 48f;
        int contentHeight = (int) (screenWidth * rate);
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = contentHeight + DensityUtils.dip2px(context, 16);
        setLayoutParams(lp);
    }

    public void adjustHeight(float rate, int widthPx, boolean fullWidth) {
        // If either value is zero or negative, the height from applyLayoutHeight stays as it is.
        if (rate <= 0 || widthPx <= 0) {
            return;
        }
        viewPager.setBackgroundColor(NightModeHelper.getColor(R.attr.color_note_bg));
        // Any configured height hides the divider; zero padding applies only for full width.
        dividerView.setVisibility(View.GONE);
        if (fullWidth) {
            viewPager.setPadding(0, 0, 0, 0);
        }
        // Same formula with the given width and ratio. A width of 1080 px, 48 px for 16dp and
        // ratio 0.5 give 1032 × 0.5 = 516, plus 48 = 564 px.
        widthPx -= DensityUtils.dip2px(context, 16);
        int contentHeight = (int) (widthPx * rate);
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = contentHeight + DensityUtils.dip2px(context, 16);
        setLayoutParams(lp);
    }

    public View getView() {
        // With attachToRoot true the call returns this view itself, so rootView is the AdView that
        // applyLayoutHeight recolors.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_ad, this, true);
        return rootView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move more than 10 px from the down point counts as a horizontal drag.
                // Returning true when scrolling is off takes the gesture from the pager; returning
                // false lets the pager swipe.
                if (Math.abs(downX - ev.getX()) > 10) {
                    return !canScroll;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setIsCanScroll(boolean isCanScroll) {
        canScroll = isCanScroll;
    }

    private PagerAdapter pagerAdapter = new PagerAdapter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getCount() {
            // More than one view reports Integer.MAX_VALUE pages, so swiping never reaches an end.
            // Zero or one view reports the real count.
            return adViews.size() > 1 ? Integer.MAX_VALUE : adViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int index;
            // Maps any page to a view by remainder, shifting a negative remainder into range: −1
            // with three views gives 2.
            int id = position % adViews.size();
            if (id < 0) {
                index = adViews.size() + id;
            } else {
                index = id;
            }
            ImageView imageView = adViews.get(index);
            // Setting the listener on each instantiation gives the same result every time, since a
            // given view always maps to the same index.
            imageView.setOnClickListener(new OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    // Items with an empty link do nothing when clicked.
                    if (!TextUtils.isEmpty(adItems.get(index).getLinkUrl())) {
                        String linkUrl = adItems.get(index).getLinkUrl();
                        // Links containing "liveId" count as course ads. The text after "liveId="
                        // up to the next "&" or "#" is parsed as the course id, for example
                        // "...?liveId=42" gives 42.
                        if (linkUrl.contains(liveIdKey)) {
                            String idText = linkUrl.substring(linkUrl.indexOf(liveIdKey + "=") + liveIdKey.length() + 1);
                            // A non-numeric id makes Long.parseLong throw NumberFormatException,
                            // which nothing here catches.
                            long courseId = Long.parseLong(idText.split("[&#]")[0]);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("position", positionIndex + "");
                            map.put("type", "courseAd");
                            MobclickAgent.onEvent(context, "AD_CLICK", map);
                            MobclickAgent.onEvent(context, "COURSE_AD_CLICK");
                            // A registered jump listener takes the course jump together with
                            // clickListener. Without one, a CourseJumpInfo is posted on the event
                            // bus instead.
                            if (jumpListener != null) {
                                jumpListener.jumpToCourseDetails(
                                        courseId,
                                        adItems.get(index).getTitle(),
                                        adItems.get(index).getPicUrl(),
                                        clickListener
                                );
                            } else {
                                EventBus2.post("JUMP_COURSE_DETAIL", new CourseJumpInfo(
                                        courseId,
                                        adItems.get(index).getTitle(),
                                        adItems.get(index).getPicUrl()
                                ));
                            }
                        } else {
                            Uri uri = Uri.parse(linkUrl);
                            // Third-party items open externally through ACTION_VIEW; others open
                            // AdvertisementActivity with title and url extras.
                            if (adItems.get(index).isThirdWebView()) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, AdvertisementActivity.class);
                                intent.putExtra("title", adItems.get(index).getTitle());
                                intent.putExtra("url", linkUrl);
                                context.startActivity(intent);
                            }
                            HashMap<String, String> map = new HashMap<>();
                            map.put("position", positionIndex + "");
                            map.put("type", "webAd");
                            MobclickAgent.onEvent(context, "AD_CLICK", map);
                            // Here clickListener is called directly only for web ads; for course
                            // ads it is handed to the jump listener.
                            if (clickListener != null) {
                                clickListener.onAdClicked();
                            }
                        }
                    }

                }
            });
            // destroyItem leaves views attached and one ImageView serves many positions, so the
            // view is detached from any parent before adding. addView throws IllegalStateException
            // for a child that already has a parent.
            ViewParent parent = imageView.getParent();
            if (parent != null) {
                ViewGroup vg = (ViewGroup) parent;
                vg.removeView(imageView);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    };

    private static class AdHandler extends Handler {
        /**
         * Weak reference, so pending messages do not keep the pager alive. Once the pager is
         * collected, the handler stops rescheduling.
         */
        private final WeakReference<ViewPager> pagerRef;

        public AdHandler(ViewPager viewPager) {
            pagerRef = new WeakReference<>(viewPager);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            ViewPager pager = pagerRef.get();
            if (pager != null) {
                PagerAdapter adapter = pager.getAdapter();
                if (adapter != null && adapter.getCount() > 0) {
                    int curItem = pager.getCurrentItem();
                    // Moves one page forward; with the endless count, this keeps advancing in the
                    // same direction.
                    pager.setCurrentItem(curItem + 1);
                }
                // Reschedules itself while the pager exists, so only removeMessages(0) stops the
                // cycle.
                sendEmptyMessageDelayed(0, 5000);
            }
        }
    }
}

/*
 * Shows a full-screen dialog that lays menu items out as icon-and-title cells in a grid set to
 * three rows and three columns, over a blurred snapshot of the owning activity. showFrom records
 * the tap origin, measures the screen, creates the subscription set and captures the background,
 * then calls show, which fills the grid and fades in the close button. The snapshot is drawn small
 * on the main thread, blurred on an Rx computation thread and handed back on the main thread to
 * the background view. Detaching from the window unsubscribes pending blur work and cancels the
 * fade. A tap reported by the grid, a click on the close button or a click on any item dismisses
 * the dialog.
 */
package com.nd.module_popmenu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.module_popmenu.grid.ScrollableMenuGridView;
import com.nd.module_popmenu.model.PopMenuItem;
import com.nd.module_popmenu.util.DisplayUtil2;
import com.nd.module_popmenu.util.blur.BlurHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Full-screen dialog showing a grid of menu items over a blurred snapshot
 * of its owner activity.
 */
public class PopMenuDialog extends Dialog {

    /**
     * Carries the blurred bitmap from the computation thread to the main thread, together with the
     * full on-screen size it must cover, because the bitmap itself is only the 200-pixel-wide
     * scaled copy.
     */
    private class BlurResult{
        Bitmap bitmap;
        int width;
        int height;
    }

    private BlurDialogBackground blurBackground;
    private ViewGroup contentLayout;
    private AnimScrollableMenuGridView menuGrid;
    private Button closeButton;
    private ObjectAnimator fadeAnimator;

    /**
     * Filled by showFrom before show; screenHeight drives the top offset in onAttachedToWindow and
     * navBarHeight shifts the snapshot in captureBackground.
     */
    private int screenWidth;
    private int screenHeight;
    private int navBarHeight;

    /**
     * Radius handed to BlurHelper.blur for each snapshot; fixed at 25 by the constructor.
     */
    private int blurRadius;
    /**
     * Recreated on each showFrom and unsubscribed on detach, so a blur that finishes after the
     * dialog is gone never reaches the background view.
     */
    private CompositeSubscription subscription;
    
    // Menu items
    private List<PopMenuItem> menuItems;

    public PopMenuDialog(Context context) {
        super(context, R.style.popmenu_dialog_fullscreen);

        blurRadius = 25;

        menuItems = new ArrayList<>();

        setupWindow(context);
    }

    private void setupWindow(Context context) {

        final Window window = getWindow();
        // No window dim is added behind the dialog; the blurred snapshot alone forms the backdrop.
        window.setDimAmount(0);

        initViews(context);
    }

    private void initViews(Context context) {
        setContentView(R.layout.popmenu_main_dialog);

        blurBackground = (BlurDialogBackground) findViewById(R.id.root_layout);
        blurBackground.setDialog(this);

        contentLayout = (ViewGroup) findViewById(R.id.content_layout);

        menuGrid = (AnimScrollableMenuGridView) findViewById(R.id.menu_grid);
        menuGrid.setRow(3);
        menuGrid.setColumn(3);
        menuGrid.setCellWidth(DisplayUtil2.dpToPx(context, 53));
        menuGrid.setCellHeight(DisplayUtil2.dpToPx(context, 70));
        menuGrid.setCellHorizontalGap(DisplayUtil2.dpToPx(context, 30));
        menuGrid.setCellVerticalGap(DisplayUtil2.dpToPx(context, 25));
        // Touches on the background are blocked while the grid's animations run and released once
        // they finish.
        menuGrid.setGridAnimationListener(new AnimScrollableMenuGridView.GridAnimationListener() {
            @Override
            public void onAnimationsStarted() {
                if (blurBackground != null) {
                    blurBackground.setBlockTouch(true);
                }
            }

            @Override
            public void onAnimationsFinished() {
                if (blurBackground != null) {
                    blurBackground.setBlockTouch(false);
                }
            }
        });
        menuGrid.setOnTapListener(new ScrollableMenuGridView.OnTapListener() {
            @Override
            public void onTap() {
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        closeButton = (Button) findViewById(R.id.btn_close);
        // Dismisses only while showing, so a second click arriving during dismissal does nothing.
        RxView.clicks(closeButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();

        // Top offset is 7% of the screen height.
        int top = (int) (screenHeight * 0.07f);
        // screenHeight is set by showFrom before show attaches the window; if show is called
        // directly it is still 0 and top is 0. For a height of 1920, top is (int) 134.4 = 134 px.
        if (contentLayout != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            contentLayout.setLayoutParams(lp);
            contentLayout.setPadding(0, top, 0 , 0);
            contentLayout.requestLayout();
        }
        if (menuGrid != null) {
            // The grid's bottom padding is 95 dp plus the top offset; at density 3 with top 134
            // this is 285 + 134 = 419 px.
            menuGrid.setGridPaddingBottom(DisplayUtil2.dpToPx(context, 95) + top);
            menuGrid.setGridMarginBottom(top);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Drops any blur still in flight, so its result is not delivered to a detached background.
        if (subscription != null) subscription.unsubscribe();

        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
    }

    /**
     * Does nothing while already showing. Only this path sets the screen size fields and the
     * subscription set that captureBackground needs, so use it rather than plain show to get the
     * blurred backdrop.
     */
    public void showFrom(Activity ownerActivity, int originX, int originY) {
        if (!isShowing()) {
            Context context = getContext();
            setOwnerActivity(ownerActivity);

            menuGrid.setCalibrationOrigin(originX, originY);

            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            Point smallestSize = new Point();
            Point largestSize = new Point();
            // On success screenWidth and screenHeight come from the size range, and navBarHeight
            // is the gap between the largest size's two sides; a largest size of 1920 by 1794
            // gives 126.
            if (DisplayUtil2.getDisplaySizeRange(display, smallestSize, largestSize)) {
                screenWidth = smallestSize.x;
                screenHeight = largestSize.y;
                navBarHeight = Math.abs(largestSize.x - largestSize.y);
            } else {
                screenWidth = DisplayUtil2.getScreenWidth(context);
                screenHeight = DisplayUtil2.getScreenHeight(context);
                navBarHeight = DisplayUtil2.dpToPx(context, 25);
            }

            // Must exist before captureBackground, which adds the blur subscriber to it.
            subscription = new CompositeSubscription();
            captureBackground();

            show();
        }
    }

    /**
     * Copies the given items into the dialog's own list; null just clears it. The list is read at
     * the next show and supplies the positions passed to item click listeners.
     */
    public void setMenuItems(List<PopMenuItem> items) {
        menuItems.clear();
        if (items != null) menuItems.addAll(items);
    }

    /**
     * super.show runs first so the window exists; the grid is then filled on a later main-thread
     * turn and the close button starts fading in.
     */
    @Override
    public void show() {
        Context context = getContext();
        super.show();

        loadMenuItems(context);
        fadeInCloseButton();
    }

    /**
     * Fades the close button from alpha 0 to 1 over 1080 ms and keeps the animator so
     * onDetachedFromWindow can cancel it.
     */
    private void fadeInCloseButton() {

        if (closeButton != null) {

            final View view = closeButton;
            // Kept hidden until the animator starts, so it does not appear at its old alpha before
            // the first frame.
            view.setVisibility(View.INVISIBLE);

            // ObjectAnimator.ofFloat() returns an ObjectAnimator that fades the View
            // specified from Alpha 0.0 to Alpha 1.0 by modifying the property 'alpha'
            // of the View
            fadeAnimator =
                    ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);

            // Set the length of the animation in milliseconds
            fadeAnimator.setDuration(1080L);

            // Use AnimatorListener to listen for changes in the status of the
            // Animation
            fadeAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // Make the View visible when the animation starts
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });

            // Start the animation
            fadeAnimator.start();
        }
    }

    /**
     * Clears the previous blur first, then returns with only a log entry if there is no owner
     * activity or decor view, leaving the background without a blur.
     */
    private void captureBackground() {
        Context context = getContext();

        if (blurBackground != null) {
            blurBackground.reset();
        }

        View decorView;
        Rect visibleFrame = new Rect();

        // Walks up to the topmost parent activity, whose window holds the full screen.
        Activity owner = getRootActivity(getOwnerActivity());
        if (owner == null) {
            Log.e("BlurPopMenu", "Blur Owner Activity is null !");
            return;
        }
        
        decorView = owner.getWindow().getDecorView();
        if (decorView == null || decorView.getRootView() == null) {
            Log.e("BlurPopMenu", "DecorView is null !");
            return;
        }
        View rootView = decorView.getRootView();

        rootView.getWindowVisibleDisplayFrame(visibleFrame);

        // Width is the visible frame's width; height runs from the frame's top to the bottom of
        // the screen.
        int decorViewWidth = visibleFrame.right - visibleFrame.left;
        int decorViewHeight = DisplayUtil2.getScreenHeight(context) - visibleFrame.top;

        Log.i("David", "decorView size[ " + decorViewWidth + " , " + decorViewHeight +" ]");
        // The snapshot is 200 px wide and keeps the decor's aspect ratio: for 1080 by 1857, the
        // factor is about 0.185, the ratio 0.5816, and the height (int) 343.9 = 343.
        int scaledWidth = 200;
        float scaledFactor = scaledWidth / (float) decorViewWidth;
        float wh_ratio = (decorViewWidth * 1.0f) / (decorViewHeight * 1.0f);
        int scaledHeight = (int) (scaledWidth / wh_ratio);
        final Bitmap scaled = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(scaled);
        // White fill means transparent areas of the view blur as white rather than black.
        canvas.drawColor(Color.WHITE);
        Matrix matrix = new Matrix();
        // The translation comes before the scale, so the shift is in full-size pixels; 126 px
        // becomes about 23 px in the scaled bitmap.
        matrix.setTranslate(0, -navBarHeight);
        matrix.postScale(scaledFactor, scaledFactor);
        canvas.setMatrix(matrix);
        // Drawing the view happens here on the main thread; only the blur moves off it.
        rootView.draw(canvas);

        Subscriber blurSubscriber = new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
                publishResult((BlurResult) o);
            }

            private void publishResult(BlurResult result) {
                if (blurBackground != null && result != null) {
                    blurBackground.setBlurBitmap(result.bitmap, result.width, result.height);
                }
            }
        };
        // Registered so the unsubscribe in onDetachedFromWindow cancels delivery.
        subscription.add(blurSubscriber);

        // Blur the snapshot off the main thread and deliver it back on the main thread
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object t) {
                emitBlur((Subscriber<? super BlurResult>) t);
            }

            // The scaled source is recycled once blurred, so only the blurred copy survives.
            private void emitBlur(Subscriber<? super BlurResult> subscriber) {
                try {
                    Bitmap blurScaled = BlurHelper.blur(scaled, blurRadius);
                    recycleBitmap(scaled);

                    BlurResult result = new BlurResult();
                    result.bitmap = blurScaled;
                    // Full-size dimensions let the background stretch the small blurred bitmap
                    // back over the whole screen.
                    result.width = decorViewWidth;
                    result.height = decorViewHeight;
                    subscriber.onNext(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        })
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(blurSubscriber);
    }

    /**
     * Recurses through getParent until an activity with no parent is reached; null stays null.
     */
    static Activity getRootActivity(Activity activity) {
        return activity == null ? null :
                activity.getParent() != null ? getRootActivity(activity.getParent()) : activity;
    }

    /**
     * Skips null and already recycled bitmaps, so repeated calls are harmless.
     */
    static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Emits the dialog's own item list through the computation scheduler and back to the main
     * thread, where the grid is rebuilt.
     */
    private void loadMenuItems(final Context context) {
        Subscriber subs = new Subscriber() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onNext(Object o) {
                setItems((List<PopMenuItem>) o);
            }

            private void setItems(List<PopMenuItem> items) {
                // Clears cells from any earlier show so items are not duplicated.
                menuGrid.removeAllViews();

                if (items != null && !items.isEmpty()) {
                    for (final PopMenuItem item: items) {
                        // Null entries get no cell but still count in the indexOf position passed
                        // to click listeners.
                        if (item == null) continue;

                        // String.valueOf turns a null title into the text "null".
                        final String title = String.valueOf(item.getTitle());

                        Drawable drawable = null;
                        Resources res = context.getResources();
                        // Icon lookup order: the resource id, then the resource name in this
                        // package, then a fixed fallback drawable; lookup errors are swallowed.
                        try {
                            drawable = res.getDrawable(item.getIconResId());
                        } catch (Exception e) {}

                        try {
                            if (drawable == null && !TextUtils.isEmpty(item.getIconResName())) {
                                int resId = res.getIdentifier(item.getIconResName(), "drawable", context.getPackageName());
                                drawable = res.getDrawable(resId);
                            }
                        } catch (Exception e) {}

                        if (drawable == null) {
                            drawable = res.getDrawable(R.drawable.chat_popup_longpress_button_loading_normal);
                        }

                        MenuItemView menuItemView = new MenuItemView(context);
                        menuItemView.setIconDrawable(drawable);
                        menuItemView.setTitle(title);
                        menuItemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Each item needs a click listener or a non-null callback. It runs
                                // before the dialog is dismissed.
                                if (item.getOnClickListener() != null) {
                                    // indexOf returns the first match, so an item added twice
                                    // reports the first position for both cells.
                                    item.getOnClickListener().onClick(menuItems.indexOf(item), PopMenuDialog.this);
                                } else {
                                    item.getCallback().run();
                                }
                                dismiss();
                            }
                        });

                        menuGrid.addView(menuItemView);
                    }
                }
            }
        };

        Observable.just(menuItems)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subs);
    }
}

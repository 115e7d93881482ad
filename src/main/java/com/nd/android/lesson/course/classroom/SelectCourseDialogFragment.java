/*
 * Shows a bottom dialog with three wheels for the area, live and order filters, each starting at
 * the index saved in ExamSettings. Turning a wheel only updates the matching index field; nothing
 * is saved here. Confirm dismisses the dialog and passes the three indexes to the listener set
 * through setListener. Cancel or a tap on the root layout dismisses without a callback. The
 * listener is read when confirm is pressed, so it must be set before then.
 */
package com.nd.android.lesson.course.classroom;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.course.setting.ExamSettings;
import com.nd.hy.android.hermes.assist.listener.OnWheelChangeListener;
import com.nd.hy.android.hermes.assist.view.adapter.ArrayWheelAdapter;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.theme.NightModeHelper;
import com.nd.hy.android.hermes.assist.view.widget.WheelView;
import com.nd.sdp.imapp.fix.Hack;

public class SelectCourseDialogFragment extends AssistDialogFragment {

    private LinearLayout selectLayout;
    private TextView cancelView;
    private TextView confirmView;

    private WheelView areaWheel;
    private WheelView liveWheel;
    private WheelView orderWheel;

    /**
     * Current wheel positions, seeded from ExamSettings in setupWheels and updated by the changing
     * listeners. Confirm reports them.
     */
    private int areaIndex;
    private int liveIndex;
    private int orderIndex;

    private int initialIndex;
    /**
     * May stay null, in which case confirm only dismisses the dialog.
     */
    private OnCourseSelectedListener listener;
    private boolean ready = false;

    public SelectCourseDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SelectCourseDialogFragment newInstance() {
        SelectCourseDialogFragment fragment = new SelectCourseDialogFragment();
        return fragment;
    }

    public void setListener(OnCourseSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_course_dialog;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Wheels are configured before the listeners are attached, so the initial setCurrentItem
        // calls fire no changing listener. The index fields already hold those values.
        bindViews();
        setupWheels();
        setupListeners();
    }

    private void bindViews() {
        selectLayout = (LinearLayout) findView(R.id.ll_area_root);
        cancelView = (TextView) findView(R.id.tv_cancle);
        confirmView = (TextView) findView(R.id.tv_confirm);

        areaWheel = (WheelView) findView(R.id.wv_area);
        liveWheel = (WheelView) findView(R.id.wv_live);
        orderWheel = (WheelView) findView(R.id.wv_order);
    }

    private void setupWheels() {
        initialIndex = ExamSettings.getAreaIndex();
        areaIndex = ExamSettings.getAreaIndex();
        liveIndex = ExamSettings.getLiveIndex();
        orderIndex = ExamSettings.getOrderIndex();

        areaWheel.setWheelBackground(NightModeHelper.getThemeResource(R.attr.common_wheel_view_wheel_bg));
        areaWheel.setWheelForeground(R.drawable.wheel_val_holo);
        liveWheel.setWheelBackground(NightModeHelper.getThemeResource(R.attr.common_wheel_view_wheel_bg));
        liveWheel.setWheelForeground(R.drawable.wheel_val_holo);
        orderWheel.setWheelBackground(NightModeHelper.getThemeResource(R.attr.common_wheel_view_wheel_bg));
        orderWheel.setWheelForeground(R.drawable.wheel_val_holo);

        // Area labels come from ExamSettings.areaItems(), while live and order use static arrays.
        // Each wheel shows seven rows.
        areaWheel.setViewAdapter(new ArrayWheelAdapter(getActivity(), ExamSettings.areaItems()));
        areaWheel.setVisibleItems(7);

        liveWheel.setViewAdapter(new ArrayWheelAdapter(getActivity(), ExamSettings.liveItems));
        liveWheel.setVisibleItems(7);

        orderWheel.setViewAdapter(new ArrayWheelAdapter(getActivity(), ExamSettings.orderItems));
        orderWheel.setVisibleItems(7);

        // Current items are set after the adapters, since the saved indexes are positions in the
        // adapters' item lists.
        areaWheel.setCurrentItem(areaIndex);
        liveWheel.setCurrentItem(liveIndex);
        orderWheel.setCurrentItem(orderIndex);
    }

    private void setupListeners() {
        selectLayout.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // Tapping the root layout dismisses like cancel, without reporting the selection.
                SelectCourseDialogFragment.this.dismissAllowingStateLoss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                SelectCourseDialogFragment.this.dismissAllowingStateLoss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Dismisses first, then reports the wheel positions. dismissAllowingStateLoss lets
                // this happen even after the host has saved its state.
                SelectCourseDialogFragment.this.dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onCourseSelected(areaIndex, liveIndex, orderIndex);
                }
            }
        });

        areaWheel.addChangingListener(new OnWheelChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onChanged(WheelView view, int oldValue, int newValue) {
                // Fires as the wheel turns, keeping the field on the latest position for confirm
                // to report.
                areaIndex = newValue;
            }
        });
        liveWheel.addChangingListener(new OnWheelChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onChanged(WheelView view, int oldValue, int newValue) {
                liveIndex = newValue;
            }
        });
        orderWheel.addChangingListener(new OnWheelChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onChanged(WheelView view, int oldValue, int newValue) {
                orderIndex = newValue;
            }
        });
    }

    @Override
    protected int getDialogStyle() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses no title bar and the bottom-dialog theme. Being cancelable lets the back key close
        // the dialog without a callback.
        setStyle(STYLE_NO_TITLE, R.style.Bottom_dialog);
        this.setCancelable(true);
    }

    /**
     * Receives the positions chosen in the area, live and order item lists, for the caller to
     * store.
     */
    public interface OnCourseSelectedListener {
        public void onCourseSelected(int areaIndex, int liveIndex, int orderIndex);
    }
}

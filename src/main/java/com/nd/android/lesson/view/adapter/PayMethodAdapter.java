/*
 * Lays out the checkout as one RecyclerView list: the chapters first, then exactly four fixed rows
 * (balance, coupon, Alipay and WeChat), whose view types follow from their offset after the
 * chapters. The adapter keeps the choices itself: the balance switch state, the chosen pay method
 * and whether a coupon applies. The host reads isAlipaySelected, hears switch changes through its
 * own listener, and opens the coupon page through CouponPageListener. setPaying rebinds every row
 * so that all are disabled while paying.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.listener.CouponPageListener;
import com.nd.android.lesson.model.Chapter;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * The checkout list: the chapters being bought with their prices, the balance switch, the coupon
 * row (which opens the coupon page), and the online payment methods, Alipay (the default) and
 * WeChat Pay. While a payment is running nothing can be changed.
 */
public class PayMethodAdapter extends RecyclerView.Adapter<PayMethodAdapter.RowHolder> {

    /**
     * The four fixed row types are consecutive after TYPE_CHAPTER, so getItemViewType can add the
     * offset past the chapters to TYPE_BALANCE.
     */
    private static final int TYPE_CHAPTER = 0;
    private static final int TYPE_BALANCE = 1;
    private static final int TYPE_COUPON = 2;
    private static final int TYPE_ALIPAY = 3;
    private static final int TYPE_WECHAT = 4;

    private final Context context;
    private final List<Chapter> chapters;
    private boolean openBank;
    private int balance;
    private int couponPrice;
    private boolean couponUsed;
    private boolean paying;
    /**
     * Both choices start on: Alipay is picked and the balance switch is on until the user changes
     * them.
     */
    private boolean alipaySelected = true;
    private boolean balanceChecked = true;
    private CouponPageListener couponPageListener;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public PayMethodAdapter(Context context, List<Chapter> chapters) {
        this.context = context;
        this.chapters = chapters;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Whether the course may also be paid online through a bank; kept with the pay methods. */
    public void setOpenBank(boolean openBank) {
        this.openBank = openBank;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    /**
     * A positive price also marks the coupon used; 0 or less leaves couponUsed as it was, so
     * setCouponUsed(false) is the way to drop a coupon.
     */
    public void setCouponPrice(int couponPrice) {
        this.couponPrice = couponPrice;
        if (couponPrice > 0) {
            couponUsed = true;
        }
    }

    public void setCouponUsed(boolean couponUsed) {
        this.couponUsed = couponUsed;
    }

    /**
     * This is the only setter that rebinds rows; after the others, the host must refresh the list
     * itself for the change to show.
     */
    public void setPaying(boolean paying) {
        this.paying = paying;
        notifyDataSetChanged();
    }

    public void setCouponPageListener(CouponPageListener couponPageListener) {
        this.couponPageListener = couponPageListener;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public boolean isAlipaySelected() {
        return alipaySelected;
    }

    private int chapterCount() {
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public int getItemCount() {
        // Four fixed rows follow the chapters; a null chapter list still gives those four.
        return chapterCount() + 4;
    }

    @Override
    public int getItemViewType(int position) {
        int n = chapterCount();
        if (position < n) {
            return TYPE_CHAPTER;
        }
        // For example, with 2 chapters, position 2 gives TYPE_BALANCE, 3 gives TYPE_COUPON, 4
        // gives TYPE_ALIPAY and 5 gives TYPE_WECHAT.
        return TYPE_BALANCE + (position - n);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        switch (viewType) {
            case TYPE_CHAPTER:
                layout = R.layout.list_item_pay_chapter;
                break;
            case TYPE_BALANCE:
                layout = R.layout.list_item_pay_balance;
                break;
            case TYPE_COUPON:
                layout = R.layout.list_item_pay_coupon;
                break;
            // Both pay method types share one layout; the bind step tells them apart.
            default:
                layout = R.layout.list_item_pay_method;
                break;
        }
        return new RowHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        int type = getItemViewType(position);
        // Every row is disabled while paying, and the click handlers below also check paying
        // before acting.
        holder.itemView.setEnabled(!paying);
        switch (type) {
            case TYPE_CHAPTER:
                // Chapter rows start at position 0, so the position indexes chapters directly.
                Chapter chapter = chapters.get(position);
                holder.titleText.setText(chapter.getTitle());
                holder.valueText.setText(context.getString(R.string.rmb_, AssistUtils.formatPrice(chapter.getPrice())));
                break;
            case TYPE_BALANCE:
                holder.titleText.setText(R.string.pay_use_balance);
                holder.valueText.setText(context.getString(R.string.rmb_, AssistUtils.formatPrice(balance)));
                // The old listener is removed before setChecked, so restoring the stored state on
                // a recycled row does not report a change to the host.
                holder.switchView.setOnCheckedChangeListener(null);
                holder.switchView.setChecked(balanceChecked);
                // A balance of 0 or less locks the switch in its stored state.
                holder.switchView.setEnabled(!paying && balance > 0);
                holder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        balanceChecked = isChecked;
                        if (onCheckedChangeListener != null) {
                            onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
                        }
                    }
                });
                break;
            case TYPE_COUPON:
                holder.titleText.setText(R.string.pay_coupon);
                // The discount shows only when a coupon is marked used and its price is above 0;
                // otherwise the row invites the user to choose one.
                holder.valueText.setText(couponUsed && couponPrice > 0
                        ? context.getString(R.string.pay_coupon_minus, AssistUtils.formatPrice(couponPrice))
                        : context.getString(R.string.pay_coupon_choose));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!paying && couponPageListener != null) {
                            couponPageListener.openCouponPage();
                        }
                    }
                });
                break;
            default:
                final boolean alipay = type == TYPE_ALIPAY;
                holder.titleText.setText(alipay ? R.string.pay_alipay : R.string.pay_wechat);
                // A radio button is checked when its row's method matches the pick, so exactly one
                // of the two is checked.
                holder.radioButton.setChecked(alipay == alipaySelected);
                holder.radioButton.setEnabled(!paying);
                View.OnClickListener choose = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!paying) {
                            alipaySelected = alipay;
                            // Rebinding all rows updates both radio buttons, since picking one
                            // must uncheck the other.
                            notifyDataSetChanged();
                        }
                    }
                };
                holder.itemView.setOnClickListener(choose);
                holder.radioButton.setOnClickListener(choose);
                break;
        }
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final TextView valueText;
        final Switch switchView;
        final RadioButton radioButton;

        RowHolder(View itemView) {
            super(itemView);
            // Each lookup returns null on a layout that lacks that view; onBindViewHolder uses
            // only the views its row type needs.
            titleText = (TextView) itemView.findViewById(R.id.tv_pay_title);
            valueText = (TextView) itemView.findViewById(R.id.tv_pay_value);
            switchView = (Switch) itemView.findViewById(R.id.sw_pay_balance);
            radioButton = (RadioButton) itemView.findViewById(R.id.rb_pay_method);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}

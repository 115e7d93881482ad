/*
 * Shows recommended courses as RecyclerView rows, each with a title, subtitle, labels, a
 * sale-status line, a price and up to four teacher avatars. setCourses passes the incoming list
 * through CourseRecommendedMapper and refreshes the whole list. onBindViewHolder hands each item
 * to CourseViewHolder.bindData, which resets the per-row views and then runs the label,
 * sale-status, price and teacher steps in turn. Because rows are recycled, every step sets
 * visibility, text and colour on every branch, so nothing carries over from the previous course.
 * The click listener is read when a holder is constructed, not at click registration time.
 */
package com.nd.android.lesson.course.classroom;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gensee.utils.StringUtil;
import com.nd.android.lesson.R;
import com.nd.android.lesson.course.detail.BaseItemHolder;
import com.nd.android.lesson.course.helper.PriceFormatter;
import com.nd.android.lesson.course.mine.CourseClickListener;
import com.nd.android.lesson.model.CourseRecommended;
import com.nd.android.lesson.model.PageTitleInfo;
import com.nd.android.lesson.model.PriceStrategy;
import com.nd.android.lesson.model.Teacher;
import com.nd.android.lesson.util.CourseRecommendedMapper;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.DimensionUtils;
import com.nd.hy.android.hermes.assist.view.theme.NightModeHelper;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class RecommendedCourseAdapter extends RecyclerView.Adapter<RecommendedCourseAdapter.CourseViewHolder> {

    /**
     * Holds the mapped list, not the list the caller passed in; may be null, which getItemCount
     * treats as empty.
     */
    private List<CourseRecommended> courses;
    /**
     * Read only inside the CourseViewHolder constructor, so it must be set before holders are
     * created to take effect on them.
     */
    private CourseClickListener clickListener;
    private Context context;

    /**
     * setCourses runs before context is assigned; that is fine because it only maps the list and
     * notifies, and inflation happens later.
     */
    public RecommendedCourseAdapter(Context context, List<CourseRecommended> courses) {
        setCourses(courses);
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setCourses(List<CourseRecommended> courses) {
        // notifyDataSetChanged forces a full rebind, so there are no item-level animations when
        // the list changes.
        this.courses = CourseRecommendedMapper.map(courses);
        this.notifyDataSetChanged();
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCourseViewHolder(parent, viewType);
    }

    public CourseViewHolder createCourseViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; passing the
        // parent still gives the layout params their correct type.
        View view = LayoutInflater.from(this.context).inflate(R.layout.list_item_lesson, parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        bindCourseViewHolder(holder, position);
    }

    public void bindCourseViewHolder(CourseViewHolder holder, int position) {
        holder.bindData(this.courses.get(position), position);
    }

    @Override
    public int getItemCount() {
        return this.courses == null ? 0 : this.courses.size();
    }

    /**
     * Holders that already exist keep whatever listener state they had when built, so calling this
     * after the first layout does not add clicks to those rows.
     */
    public void setClickListener(CourseClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class CourseViewHolder extends BaseItemHolder<CourseRecommended> {
        private TextView liveLabel;
        private TextView customLabel;
        private TextView courseName;
        private TextView subtitle;
        private TextView saleStatus;
        private TextView rmbLabel;
        private TextView originalPrice;
        private TextView salePrice;
        private LinearLayout priceContainer;
        private LinearLayout labelContainer;
        private LinearLayout avatarContainer;
        private RelativeLayout bottomContainer;
        private View divider;

        /**
         * getAdapterPosition() is resolved at click time, so the reported position follows list
         * changes made after the holder was bound.
         */
        public CourseViewHolder(final View itemView) {
            super(itemView);
            if (clickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View view) {
                        clickListener.onItemClick(view, getAdapterPosition());
                    }
                });
            }
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void initView(View view) {
            divider = view.findViewById(R.id.v_divider);

            courseName = (TextView) view.findViewById(R.id.tv_course_name);
            subtitle = (TextView) view.findViewById(R.id.tv_course_des);
            labelContainer = (LinearLayout) view.findViewById(R.id.ll_label);
            liveLabel = (TextView) view.findViewById(R.id.tv_lable_live);
            customLabel = (TextView) view.findViewById(R.id.tv_label_custom);

            subtitle = (TextView) view.findViewById(R.id.tv_course_des);
            saleStatus = (TextView) view.findViewById(R.id.tv_sale_status);

            priceContainer = (LinearLayout) view.findViewById(R.id.ll_course_price);
            originalPrice = (TextView) view.findViewById(R.id.tv_org_price);
            salePrice = (TextView) view.findViewById(R.id.tv_sale_price);
            rmbLabel = (TextView) view.findViewById(R.id.tv_rmb);

            bottomContainer = (RelativeLayout) view.findViewById(R.id.rl_bottom_contain);

            // Forced visible once per holder; later binds only toggle the views inside these
            // containers.
            priceContainer.setVisibility(View.VISIBLE);
            labelContainer.setVisibility(View.VISIBLE);

            avatarContainer = (LinearLayout) view.findViewById(R.id.ll_avatar_content);
        }

        /**
         * The title colour is reset here before setSaleStatus, which may switch it to grey for
         * sold-out or closed courses. Without this reset, a recycled row would keep a previous
         * course's grey title.
         */
        @Override
        public void bindData(CourseRecommended data, int position) {
            // The divider sits above each row, so the first row hides it to avoid a line at the
            // top of the list.
            if (position == 0) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            courseName.setText(data.getTitle());
            courseName.setTextColor(NightModeHelper.getAttrColor(R.attr.color_common_black87_text));
            final String eventSubTitle = data.getSub_title();
            if (StringUtil.isEmpty(eventSubTitle)) {
                subtitle.setVisibility(View.GONE);
            } else {
                subtitle.setText(eventSubTitle);
                subtitle.setVisibility(View.VISIBLE);
            }

            //LabelContainer logic
            setLabels(data);

            //售卖状态
            setSaleStatus(data);

            //价格
            setPriceInfo(data);

            //set teacher avatars
            setTeachers(data.getTeachers());
        }


        /**
         * Picks one status line. A remaining place of zero or less always means sold out, whatever
         * the timestamp. Otherwise the timestamp from PriceFormatter decides: 0 with a strategy
         * means not yet on sale, 1 means sale ended, and 2 means remaining places or enrolment
         * count. Every other value, including 0 without a strategy, uses the same count text, with
         * a highlighted countdown only for 3 with a strategy.
         */
        protected void setSaleStatus(final CourseRecommended data) {
            final PriceStrategy priceStrategy = data.getPriceStrategy();
            final PageTitleInfo pageTitleInfo = PriceFormatter.getPageTitleInfo(priceStrategy);

            final CharSequence statusText;
            if (data.getRemainPlace() <= 0) {
                statusText = context.getString(R.string.course_leanning_count_sale_out, data.getShowEnrolmentCount());
                courseName.setTextColor(NightModeHelper.getAttrColor(R.attr.black_54_gray_54));
            } else {
                // An empty page title here yields null text, which clears the status view rather
                // than showing a countdown with nothing in it.
                if (pageTitleInfo.getTimeStamp() == 0 && priceStrategy != null) {
                    //尚未开售，显示距离开售时间
                    statusText = StringUtil.isEmpty(pageTitleInfo.getPageTitle()) ? null :
                            highlightSuffix(pageTitleInfo, context.getString(R.string.away_from_start_sale_x, pageTitleInfo.getPageTitle()));
                } else if (pageTitleInfo.getTimeStamp() == 1) {
                    //售卖时间结束
                    statusText = context.getString(R.string.course_leanning_count_sale_stop, data.getShowEnrolmentCount());
                    courseName.setTextColor(NightModeHelper.getAttrColor(R.attr.black_54_gray_54));
                } else if (pageTitleInfo.getTimeStamp() == 2) {
                    //显示剩余名额或学习人数
                    int remainCount = data.getRemainPlace();
                    // Threshold example: 99 remaining places shows the remaining-place string,
                    // while 100 or more shows the enrolment count instead.
                    statusText = remainCount < 100 ? context.getString(R.string.surplus_x_place, remainCount)
                            : context.getString(R.string.course_leanning_count, data.getShowEnrolmentCount());
                } else {
                    //剩余名额或学习人数，状态为3时附带距离停售时间
                    int remainCount = data.getRemainPlace();
                    statusText = priceStrategy != null && pageTitleInfo.getTimeStamp() == 3 ?
                            highlightSuffix(pageTitleInfo, remainCount < 100 ?
                                    context.getString(R.string.surplus_x_place_away_from_sale_stop, remainCount, pageTitleInfo.getPageTitle()) :
                                    context.getString(R.string.course_leanning_count_away_from_sale_stop, data.getShowEnrolmentCount(),
                                            pageTitleInfo.getPageTitle()))
                            :
                            remainCount < 100 ? context.getString(R.string.surplus_x_place, remainCount)
                                    : context.getString(R.string.course_leanning_count, data.getShowEnrolmentCount());
                }

            }

            // Always set, even to null, so a recycled row never keeps the prior course's status.
            saleStatus.setText(statusText);
        }

        @NonNull
        private Spannable highlightSuffix(final PageTitleInfo pageTitleInfo, final CharSequence charSequence) {
            final Spannable strValue = new SpannableString(charSequence);
            // Colours the last getPageTitle().length() characters, so it relies on the formatted
            // string ending with the page title. For example, a 12-character string with a
            // 3-character title gets the span over 9..12.
            final int start = charSequence.length() - pageTitleInfo.getPageTitle().length();
            final int end = charSequence.length();
            strValue.setSpan(new ForegroundColorSpan(NightModeHelper.getAttrColor(R.attr.color_primary_color_dark_blue)), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return strValue;
        }

        /**
         * 价格处理
         */
        protected void setPriceInfo(CourseRecommended data) {
            //显示原始价格和当前价格
            final PriceStrategy priceStrategy = data.getPriceStrategy();
            // Hidden first and shown again only for a positive price, so free rows never show the
            // currency label.
            rmbLabel.setVisibility(View.GONE);
            // A course with no price strategy is always shown as free.
            if (priceStrategy == null) {
                originalPrice.setVisibility(View.GONE);
                salePrice.setText("免费");
                salePrice.setTextColor(NightModeHelper.getAttrColor(R.attr.notice_orange));
            } else {
                // The shown price is getMaxPrice(); the original price is struck through only when
                // it is strictly higher.
                final int salePriceValue = priceStrategy.getMaxPrice();
                final int orgPrice = priceStrategy.getOriginalPrice();
                if (salePriceValue < orgPrice) {//现价低于原价时显示划线原价
                    originalPrice.setVisibility(View.VISIBLE);
                    // The stored value is divided by 100 as a float, so 1999 becomes "19.99"
                    // before AssistUtils.formatPrice formats it.
                    originalPrice.setText(AppContext2.getString(R.string.original_price_format,
                            AssistUtils.formatPrice("" + (float) orgPrice / 100)
                    ));
                    // Paint flags are assigned (not OR-ed) on every discounted bind. A row that
                    // later shows no original price hides the view, so the leftover strike flag is
                    // not visible.
                    originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else {
                    originalPrice.setVisibility(View.GONE);
                }
                // A strategy whose max price is 0 or negative still shows as free, with the
                // original price possibly struck through above it.
                if (salePriceValue > 0) {
                    salePrice.setText(PriceFormatter.formatPrice(priceStrategy));
                    rmbLabel.setVisibility(View.VISIBLE);
                    // Colour depends on the strike-through choice above: discounted rows use
                    // orange for price and currency, and full-price rows use the primary dark
                    // blue. That makes the visibility check here depend on setting originalPrice
                    // first.
                    if (originalPrice.getVisibility() == View.GONE) {
                        salePrice.setTextColor(NightModeHelper.getAttrColor(R.attr.color_primary_color_dark_blue));
                        rmbLabel.setTextColor(NightModeHelper.getAttrColor(R.attr.color_primary_color_dark_blue));
                    } else {
                        salePrice.setTextColor(NightModeHelper.getAttrColor(R.attr.notice_orange));
                        rmbLabel.setTextColor(NightModeHelper.getAttrColor(R.attr.notice_orange));
                    }

                } else {
                    salePrice.setText("免费");
                    salePrice.setTextColor(NightModeHelper.getAttrColor(R.attr.notice_orange));
                }
            }
        }

        /**
         * Shows at most two labels in the live and custom slots. The live slot is taken by the
         * live marker when getLiveType() is 1. Otherwise it can be borrowed for the first
         * comma-separated label.
         */
        protected void setLabels(CourseRecommended data) {
            //LabelContainer logic

            //直播
            if (data.getLiveType() == 1) {
                liveLabel.setVisibility(View.VISIBLE);
                liveLabel.setText(R.string.live_lesson);
            } else {
                liveLabel.setVisibility(View.GONE);
            }
            //标签
            String label = data.getLabels();
            if (TextUtils.isEmpty(label)) {
                customLabel.setVisibility(View.GONE);
            } else if (label.contains(",")) {
                // split drops trailing empty strings. So "a," gives one label, "a,b,c" gives three
                // (only the first two are used), and "," gives an empty array that hides the
                // custom label.
                String[] labels = label.split(",");
                if (labels.length > 1) {
                    // "a,b" with no live marker shows "a" in the live slot and "b" in the custom
                    // slot. With the live marker, only "a" is shown and "b" is dropped.
                    if (liveLabel.getVisibility() == View.GONE) {//直播没有，设置到直播标签
                        liveLabel.setVisibility(View.VISIBLE);
                        liveLabel.setText(labels[0]);
                        customLabel.setText(labels[1]);
                    } else {
                        customLabel.setText(labels[0]);
                    }
                    customLabel.setVisibility(View.VISIBLE);
                } else if (labels.length == 1) {
                    customLabel.setVisibility(View.VISIBLE);
                    customLabel.setText(labels[0]);
                } else {
                    customLabel.setVisibility(View.GONE);
                }
            } else {//没有逗号，默认就是一个标签
                customLabel.setVisibility(View.VISIBLE);
                customLabel.setText(label);
            }
        }

        /**
         * Builds avatar views from scratch on each bind, using at most four 28dp slots with 5dp
         * right margins. The first three slots load teacher logos as circles, and a fourth slot
         * shows a "more" icon instead of the fourth teacher.
         */
        protected void setTeachers(List<Teacher> teachers) {
            // Required because holders are recycled; without it, avatars from earlier binds would
            // pile up.
            avatarContainer.removeAllViews();
            for (int i = 0; i < teachers.size() && i < 4; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(context, 28), DimensionUtils.dpToPx(context, 28));
                params.rightMargin = DimensionUtils.dpToPx(context, 5);
                imageView.setLayoutParams(params);
                // With exactly four teachers, the fourth is still represented by the "more" icon,
                // not by that teacher's logo.
                if (i == 3) {
                    imageView.setImageResource(NightModeHelper.getAttrResourceId(R.attr.ic_teacher_more));
                } else {
                    Glide.with(AppContext2.getContext())
                            .load(teachers.get(i).getLogo())
                            .centerCrop()
                            .crossFade()
                            .placeholder(NightModeHelper.getAttrResourceId(R.attr.ic_teacher_header))
                            .bitmapTransform(new CropCircleTransformation(AppContext2.getContext()))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView);
                }
                // Glide loads into the view asynchronously, so the view is added at once and shows
                // the placeholder until the image arrives.
                avatarContainer.addView(imageView);
            }
        }
    }
}

/*
 * Lists the question-type entries of the More screen, with names from a string array, icons from
 * four theme attributes and optional per-row counts, and can append one ad row at the end.
 * setAdvertisement and setAdResult each append the marker name "ad_banner". getItemViewType maps
 * that marker to type -1 and every other row to its own position. onCreateViewHolder then builds
 * an ad holder for -1, the error-question layout for type 0, and the common layout for everything
 * else. For the ad row, a set Advertisement is used ahead of an AdResDealResult. Taps on question
 * rows are forwarded as positions to the click listener.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.ad.AdView;
import com.nd.hy.android.hermes.assist.listener.ILoadAdListener;
import com.nd.hy.android.hermes.assist.listener.IThirdAdListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.view.theme.NightModeHelper;
import com.up591.android.R;
import com.up91.android.exercise.customview.AdWebView;
import com.up91.android.exercise.service.model.ad.AdResDealResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 更多Fragment-习题列表Adapter
 */
public class QuestionTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface QuestionTypeClickListener {
        void onItemClick(int position);
    }

    private Context context;
    private LayoutInflater inflater;
    private List<String> typeNames;
    private List<Integer> subjectCounts;
    private QuestionTypeClickListener clickListener;

    private AdResDealResult adResult;//通投广告
    private Advertisement advertisement;//自投广告

    /**
     * Icons are indexed by row position, so a question row at position 4 or later would read past
     * this array.
     */
    private int[] iconResIds = new int[]{R.attr.ic_more_error, R.attr.ic_more_collect, R.attr.ic_my_note, R.attr.ic_more_history};

    /**
     * The ad views read this listener when they are created, so it has to be set before the ad row
     * is built.
     */
    private IThirdAdListener thirdAdListener;

    /**
     * 第三方广告viewHolder
     */
    public class ThirdAdViewHolder extends RecyclerView.ViewHolder {

        public AdWebView webView;

        public ThirdAdViewHolder(View itemView) {
            super(itemView);
            webView = (AdWebView) itemView.findViewById(com.up91.android.exercise.R.id.ad_bander);
            // onCreateViewHolder also sets the same listener on this view before the holder is
            // constructed.
            webView.setiThirdAdListener(thirdAdListener);
        }
    }

    /**
     * 每个item-viewHolder
     */
    private class QuestionTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView typeIcon;
        private TextView typeName;
        private RelativeLayout questionLayout;
        private TextView countText;
        private View topLine;
        private View bottomLine;
        private View bottomShadow;

        public QuestionTypeViewHolder(View itemView) {
            super(itemView);
            topLine = itemView.findViewById(R.id.view_top_line);
            bottomLine = itemView.findViewById(R.id.view_bottom_line);
            bottomShadow = itemView.findViewById(R.id.view_bottom_shadow);
            typeIcon = (ImageView) itemView.findViewById(R.id.iv_question_type_icon);
            typeName = (TextView) itemView.findViewById(R.id.tv_question_type_name);
            questionLayout = (RelativeLayout) itemView.findViewById(R.id.rl_question_layout);
            countText = (TextView) itemView.findViewById(R.id.tv_question_count);

            questionLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is optional; when it is null, taps are ignored.
            if (clickListener != null) {
                clickListener.onItemClick(getPosition());
            }
        }

    }

    /**
     * 自投广告viewHolder
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        public AdView adView;

        public AdViewHolder(View itemView) {
            super(itemView);
            adView = (AdView) itemView.findViewById(com.up91.android.exercise.R.id.ad_bander);
        }
    }

    public QuestionTypeAdapter(Context context, QuestionTypeClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        inflater = LayoutInflater.from(context);
        typeNames = new ArrayList<>();
        // The names are copied into a growable list so that the ad marker can be appended later.
        typeNames.addAll(Arrays.asList(this.context.getResources().getStringArray(R.array.more_question_type_name)));
        subjectCounts = new ArrayList<>();
    }

    /**
     * A null or empty list is ignored and the previous counts are kept. Nothing is redrawn here,
     * so the caller has to refresh the adapter.
     */
    public void setSubjectCounts(List<Integer> counts) {
        if (null != counts && counts.size() > 0) {
            subjectCounts.clear();
            subjectCounts.addAll(counts);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof QuestionTypeViewHolder) {
            QuestionTypeViewHolder itemViewHolder = (QuestionTypeViewHolder) holder;
            itemViewHolder.typeIcon.setImageResource(NightModeHelper.resolveAttr(iconResIds[position]));
            itemViewHolder.typeName.setText(typeNames.get(position));
            itemViewHolder.countText.setTag(position);
            // Positions 0 and 1 show a top line, position 0 and the last question name show the bottom
            // shadow, and positions 1 and 2 show a bottom line. Every other case hides the view,
            // because holders are reused.
            if (0 == position || 1 == position) {
                itemViewHolder.topLine.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.topLine.setVisibility(View.GONE);
            }
            // The ad marker is not a question, so when it is last the last question is the one
            // before it. Example: four names plus the marker make size 5, so lastQuestion is 3.
            int lastQuestion = "ad_banner".equals(typeNames.get(typeNames.size() - 1)) ? typeNames.size() - 2 : typeNames.size() - 1;
            if (0 == position || lastQuestion == position) {
                itemViewHolder.bottomShadow.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.bottomShadow.setVisibility(View.GONE);
            }

            if (1 == position || 2 == position) {
                itemViewHolder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.bottomLine.setVisibility(View.GONE);
            }

            // Counts line up with positions. Example: with 2 counts, rows 0 and 1 show a count and
            // rows 2 onward hide it.
            if (subjectCounts != null && subjectCounts.size() > 0 && position < subjectCounts.size()) {
                itemViewHolder.countText.setVisibility(View.VISIBLE);
                itemViewHolder.countText.setText(String.format(context.getString(R.string.race_subject_count), subjectCounts.get(position)));
            } else {
                itemViewHolder.countText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return typeNames == null ? 0 : typeNames.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // If neither ad object is set when this type is requested, no holder is built and null is
        // returned.
        if (-1 == viewType) {
            if (null != advertisement) {//自投广告
                View view = LayoutInflater.from(context).inflate(R.layout.ad_banner, null);
                final AdView adView = (AdView) view.findViewById(com.up91.android.exercise.R.id.ad_bander);
                // Each creation replaces the Advertisement's load listener, so callbacks go to the
                // ad view built most recently.
                advertisement.setiLoadAdListener(new ILoadAdListener() {
                    @Override
                    public void onAdLoaded(Advertisement advertisement) {
                        // 广告加载成功
                        adView.setAdItems(advertisement.getItems(), 7);
                        adView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdEmpty() {
                        // 行为异常的广告处理
                        if (adView != null)
                            adView.setVisibility(View.GONE);
                    }
                });
                // The AdViewHolder looks up the same ad_bander view inside this inflated banner.
                viewHolder = new AdViewHolder(view);
            } else if (null != adResult) {//通投广告
                View view = LayoutInflater.from(context).inflate(R.layout.smad_banner, null);
                AdWebView thirdAdView = (AdWebView) view.findViewById(com.up91.android.exercise.R.id.ad_bander);
                // The ad loads when the holder is created, not when it is bound, so a reused
                // holder keeps the ad it already loaded.
                thirdAdView.loadAd(adResult, 7);
                thirdAdView.setiThirdAdListener(thirdAdListener);
                viewHolder = new ThirdAdViewHolder(view);
            }
        } else if (0 == viewType) {
            // Only position 0 maps to type 0 and gets this layout.
            QuestionTypeViewHolder itemViewHolder = new QuestionTypeViewHolder(inflater.inflate(R.layout.view_error_question_layout, parent, false));
            viewHolder = itemViewHolder;
        } else {
            QuestionTypeViewHolder holder = new QuestionTypeViewHolder(inflater.inflate(R.layout.view_common_more_fragment_layout, null));
            viewHolder = holder;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each question row its own type, so holders are
        // never shared between positions.
        return typeNames.get(position).equals("ad_banner") ? -1 : position;
    }

    public void setThirdAdListener(IThirdAdListener thirdAdListener) {
        this.thirdAdListener = thirdAdListener;
    }

    /**
     * The marker is added only to a non-empty list that does not already end with it, so calling
     * both setters still gives a single ad row. Replacing the ad object alone does not trigger a
     * redraw.
     */
    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
        //添加广告布局家在view
        if (typeNames != null && typeNames.size() > 0 && !typeNames.get(typeNames.size() - 1).equals("ad_banner")) {
            typeNames.add("ad_banner");
            notifyDataSetChanged();
        }
    }

    /**
     * If an Advertisement has also been set, onCreateViewHolder still prefers it over this result.
     */
    public void setAdResult(AdResDealResult adResult) {
        this.adResult = adResult;
        if (typeNames != null && typeNames.size() > 0 && !typeNames.get(typeNames.size() - 1).equals("ad_banner")) {
            typeNames.add("ad_banner");
            notifyDataSetChanged();
        }
    }
}

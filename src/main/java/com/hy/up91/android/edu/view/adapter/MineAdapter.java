/*
 * Builds the personal-centre list: a header row, menu rows whose labels and icons come from
 * resource arrays, empty-title spacer rows, and an optional trailing banner row. Labels live in
 * titles and icons in a parallel list, and getItemViewType chooses each row's layout by inspecting
 * titles. loadMenuItems fills and prunes both lists according to remote config and AppConfig
 * flags. Ads arrive later through setAdvertisement or setThirdAd, which append a marker title, and
 * clearAds removes them again. Clicks go to the OnMineItemClickListener: header taps report a
 * position, and menu taps report the row's label.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hy.up91.android.edu.base.config.AppConfig;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.ad.AdView;
import com.nd.hy.android.hermes.assist.listener.LoadAdListener;
import com.nd.hy.android.hermes.assist.listener.ThirdAdListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.ConfigHelper;
import com.nd.hy.android.hermes.assist.view.theme.NightModeHelper;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.up591.android.R;
import com.up91.android.exercise.customview.AdWebView;
import com.up91.android.exercise.service.model.ad.AdResDealResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MineAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Row labels, indexed by adapter position; an empty string means spacer, and "AD_BANNER" or
     * "THIRD_AD_BANNER" at the end means a banner row.
     */
    private List<String> titles;
    /**
     * Icon resource ids aligned index-for-index with titles; marker entries have no icon, which is
     * fine because marker rows never read this list.
     */
    private List<Integer> icons;
    /**
     * Badge numbers shown on the news and counsel rows when they are greater than zero.
     */
    private int newsCount;
    private int counselCount;
    private PersonalInfo userInfo;
    private Advertisement advertisement;
    private AdResDealResult thirdAd;
    private OnMineItemClickListener menuListener;
    private ThirdAdListener thirdAdListener;

    public MineAdapter(Context context, OnMineItemClickListener menuListener) {
        this.context = context;
        this.menuListener = menuListener;
        inflater = LayoutInflater.from(context);
        // Seeds the counsel badge from the private preference store, defaulting to 0 when nothing
        // has been saved.
        counselCount = context.getSharedPreferences("CACHE_XN_UNREAD_MSG", Context.MODE_PRIVATE).getInt("CACHE_XN_UNREAD_MSG", 0);
        // Both lists must exist before RecyclerView calls getItemCount, so they are built here in
        // the constructor.
        loadMenuItems();
    }

    public void setThirdAdListener(ThirdAdListener thirdAdListener) {
        this.thirdAdListener = thirdAdListener;
    }

    public void setCounselCount(int count) {
        counselCount = count;
        notifyDataSetChanged();
    }

    public void setUserInfo(PersonalInfo userInfo) {
        // Like setNewsCount, this does not notify, so the new data appears only on the next
        // rebind.
        this.userInfo = userInfo;
    }

    public void setNewsCount(int newsCount) {
        this.newsCount = newsCount;
    }

    /**
     * Rebuilds both lists from scratch: clear, load labels and icons, remove entries by label,
     * then re-append any ad marker that was set earlier. Each removed label must be present,
     * because indexOf returns -1 and remove(-1) throws.
     */
    public void loadMenuItems() {
        if (titles == null) {
            titles = new ArrayList<String>();
        }
        if (icons == null) {
            icons = new ArrayList<Integer>();
        }
        titles.clear();
        icons.clear();
        TypedArray arrays;
        // When remote config "MineCounsel" is "off", a label array and icon array without the
        // counsel row are used; any other value, including null, uses the full arrays.
        if ("off".equals(ConfigHelper.getConfig("MineCounsel"))){
            titles.addAll(Arrays.asList(context.getResources().getStringArray(R.array.my_item_type_without_counsel)));
            // The icon array is resolved through a theme attribute, so night mode can supply a
            // different set of icons.
            arrays = context.getResources().obtainTypedArray(NightModeHelper.getAttrResId(R.attr.my_item_type_icon_without_counsel));
        } else {
            titles.addAll(Arrays.asList(context.getResources().getStringArray(R.array.my_item_type))); //加载列表title
            arrays = context.getResources().obtainTypedArray(NightModeHelper.getAttrResId(R.attr.my_item_type_icon));
        }
        int size = arrays.length();
        for (int i = 0; i < size; i++) {
            // A missing resource id in the typed array becomes 0 in icons.
            icons.add(arrays.getResourceId(i, 0));
        }
        // A TypedArray must be recycled once it has been read.
        arrays.recycle(); //加载列表icon
        if (AppConfig.packageIdText.equals("p136") || AppConfig.packageIdText.equals("p12")) {
            //去除离线培训和快递服务
            int inx = titles.indexOf(context.getString(R.string.off_line_course));
            // index is the entry just before the offline-course label, and both entries are
            // removed.
            int index = inx - 1;
            int indexs = titles.indexOf(context.getString(R.string.off_line_course));
            int indexss = titles.indexOf(context.getString(R.string.expressage));
            // Removing the higher index first keeps index pointing at the same entry; if the order
            // were reversed, the second remove would hit the wrong row.
            titles.remove(indexs);
            titles.remove(index);
            icons.remove(indexs);
            icons.remove(index);
            titles.remove(indexss);
            icons.remove(indexss);

        }
        if (!AppConfig.recommendEnabled) {
            //去除推荐给朋友
            int index = titles.indexOf(context.getString(R.string.recommend_to_friend));
            titles.remove(index);
            icons.remove(index);
        }
        //去除学习社区
        int inx = titles.indexOf(context.getString(R.string.community));
        // The community label and the entry directly before it are always removed, using the same
        // higher-first order as above.
        int index = inx - 1;
        int indexs = titles.indexOf(context.getString(R.string.community));
        titles.remove(indexs);
        titles.remove(index);
        icons.remove(indexs);
        icons.remove(index);
        //显示广告
        if (advertisement != null) {
            titles.add("AD_BANNER");
        } else if (thirdAd != null) {
            titles.add("THIRD_AD_BANNER");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // View types match getItemViewType: 0 header, 1 menu row, 2 spacer, 3 first-party banner,
        // 4 third-party banner.
        switch (viewType) {
            case 0:
                holder = new MyInfoViewHolder(inflater.inflate(R.layout.item_my_info, parent, false));
                break;
            case 1:
                holder = new MenuItemViewHolder(inflater.inflate(R.layout.item_my_block, parent, false));
                break;
            case 2:
                holder = new BottomLineViewHolder(inflater.inflate(R.layout.item_my_placeholder, parent, false));
                break;
            case 3:
                holder = new AdViewHolder(inflater.inflate(R.layout.ad_banner, parent, false));
                break;
            case 4:
                holder = new ThirdAdViewHolder(inflater.inflate(R.layout.view_third_ad_banner, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // Position 0 is always the header, whatever titles holds there. Example: titles ["x", "",
        // "News", "AD_BANNER"] gives types 0, 2, 1, 3.
        if (position == 0) {
            type = 0;
        } else if (titles.get(position).equals("AD_BANNER")) {
            type = 3;
        } else if (titles.get(position).equals("THIRD_AD_BANNER")) {
            type = 4;
        } else if (TextUtils.isEmpty(titles.get(position))) {
            type = 2;
        } else {
            type = 1;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyInfoViewHolder) {
            final MyInfoViewHolder holder1 = (MyInfoViewHolder) holder;
            // An unregistered user sees the login prompt texts and colours in place of account
            // details.
            if (AssistModule.INSTANCE.isNoneRegisterState()) {
                holder1.avatar.setImageResource(R.drawable.ic_personal_center_unlogin);
                holder1.nicknameView.setText(this.context.getString(R.string.login_and_register));
                holder1.accountView.setText(this.context.getString(R.string.login2_91up));
                holder1.nicknameView.setTextColor(NightModeHelper.getAttrColor(R.attr.color_drawer_course));
                holder1.accountView.setTextColor(NightModeHelper.getAttrColor(R.attr.color_primary_blue_54));
            } else {
                // With no userInfo yet, the avatar and texts are left as they are until
                // setUserInfo is followed by a rebind.
                if (userInfo != null) {
                    Glide.with(AppContext2.get()).load(userInfo.getImageUrl()).placeholder(R.drawable.user_face_default_circle).bitmapTransform(new CropCircleTransformation(AppContext2.get())).into(holder1.avatar);
                    if (!TextUtils.isEmpty(userInfo.getNickName())) {
                        holder1.nicknameView.setText(userInfo.getNickName());
                    }
                    if (!TextUtils.isEmpty(userInfo.getUserName())) {
                        holder1.accountView.setText(userInfo.getUserName());
                    }
                }
            }
            holder1.infoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the row is bound, so the listener receives the
                    // header's position at that moment.
                    menuListener.onPositionClick(position);
                }
            });
        } else if (holder instanceof MenuItemViewHolder) {
            final MenuItemViewHolder holder1 = (MenuItemViewHolder) holder;
            // icons and titles share indices, so position selects the matching icon.
            holder1.icon.setImageResource(icons.get(position));
            holder1.nameView.setText(titles.get(position));
            // The theme toggle row has no arrow, and its label shows the day text whenever night
            // mode is off.
            if (titles.get(position).equals(context.getString(R.string.night)) || titles.get(position).equals(context.getString(R.string.day))) {
                holder1.arrow.setVisibility(View.GONE);
                if (!NightModeHelper.isNightMode()) {
                    holder1.nameView.setText(context.getString(R.string.day));
                }
            } else {
                holder1.arrow.setVisibility(View.VISIBLE);
            }
            // Divider between neighbours: for example, two adjacent menu rows (type 1, type 1)
            // show a line, while a menu row followed by a spacer (type 2) does not.
            if (getItemViewType(position) == getItemViewType(position + 1)) { //判断是否画下划线，当后面的一个item的type和当前type一致时，画分割线
                holder1.divider.setVisibility(View.VISIBLE);
            } else {
                holder1.divider.setVisibility(View.GONE);
            }
            if (titles.get(position).equals(context.getString(R.string.news)) && newsCount > 0) {
                holder1.countView.setVisibility(View.VISIBLE);
                holder1.countView.setText(String.valueOf(newsCount));
            }
            if (titles.get(position).equals(context.getString(R.string.counsel)) && counselCount > 0) {
                holder1.countView.setVisibility(View.VISIBLE);
                holder1.countView.setText(String.valueOf(counselCount));
            }
            // The badge is hidden explicitly in every other case because holders are recycled and
            // may still show a count from a previous row.
            if (titles.get(position).equals(context.getString(R.string.news)) && newsCount > 0 || (titles.get(position).equals(context.getString(R.string.counsel)) && counselCount > 0)) {

            } else {
                holder1.countView.setVisibility(View.GONE);
            }
            refreshDot(position, holder1);
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "new" dot is cleared before the listener runs, so it is already gone
                    // when the click is handled.
                    clearNewDot(position, holder1);
                    if (menuListener != null) {
                        menuListener.onTitleClick(titles.get(position));
                    }
                }
            });
        } else if (holder instanceof AdViewHolder) {
            final AdViewHolder adHolder = (AdViewHolder) holder;
            // Binding only registers a callback, and the banner shows or hides when the load
            // finishes. advertisement must be non-null here, which holds while its marker is in
            // titles.
            advertisement.setiLoadAdListener(new LoadAdListener() {
                @Override
                public void onAdLoaded(Advertisement ad) {
                    // The ad's items are passed to the banner together with the fixed value 7, and
                    // the banner is made visible.
                    adHolder.adView.setAdItems(ad.getItems(), 7);
                    adHolder.adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailed() {
                    if (adHolder.adView != null)
                        adHolder.adView.setVisibility(View.GONE);
                }
            });
        } else if (holder instanceof ThirdAdViewHolder) {
            ThirdAdViewHolder thirdAdHolder = (ThirdAdViewHolder) holder;
            // The third-party banner loads from thirdAd, also with the value 7, and then reports
            // back through thirdAdListener.
            thirdAdHolder.adWebView.loadAd(thirdAd, 7);
            thirdAdHolder.adWebView.setiThirdAdListener(thirdAdListener);
        } else {
            BottomLineViewHolder holder1 = (BottomLineViewHolder) holder;
            // Spacer rows show a bottom line except for the last non-banner row. Example: with 8
            // titles ending in "AD_BANNER", the spacer at position 6 hides its line; without a
            // banner, the one at position 7 does.
            if (titles.get(titles.size() - 1).equals("AD_BANNER") || titles.get(titles.size() - 1).equals("THIRD_AD_BANNER")) {
                if (position == getItemCount() - 2) {
                    holder1.bottomLine.setVisibility(View.GONE);
                } else {
                    holder1.bottomLine.setVisibility(View.VISIBLE);
                }
            } else {
                if (position == getItemCount() - 1) {
                    holder1.bottomLine.setVisibility(View.GONE);
                } else {
                    holder1.bottomLine.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //点击时，清除设置或者离线课程的新功能红点
    private void clearNewDot(int position, MenuItemViewHolder holder1) {
        // Acts only when the dot is currently visible, so repeated taps do not clear the stored
        // flag again. The flag is stored under the row label.
        if (titles.get(position).equals(context.getString(R.string.settings)) && holder1.dot.getVisibility() == View.VISIBLE) {
            holder1.dot.setVisibility(View.GONE);
            AssistUtils.clearDot(context, context.getString(R.string.settings));
        }
        if (titles.get(position).equals(context.getString(R.string.off_line_course)) && holder1.dot.getVisibility() == View.VISIBLE) {
            holder1.dot.setVisibility(View.GONE);
            AssistUtils.clearDot(context, context.getString(R.string.off_line_course));
        }
    }

    //标题为设置或离线课程时，刷新看是否应该显示新功能红点
    private void refreshDot(int position, MenuItemViewHolder holder1) {
        // Only the offline-course and settings rows can carry a dot; every other row has it hidden
        // so that recycled holders do not keep a stale one.
        if (titles.get(position).equals(context.getString(R.string.off_line_course)) && AssistUtils.hasDot(context, context.getString(R.string.off_line_course)) || (titles.get(position).equals(context.getString(R.string.settings)) && AssistUtils.hasDot(context, context.getString(R.string.settings)))) {
            holder1.dot.setVisibility(View.VISIBLE);
        } else {
            holder1.dot.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Includes the header at position 0 and any trailing banner marker.
        return titles.size();
    }

    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
        // The marker is appended only to a non-empty list whose last title is not already
        // "AD_BANNER". If "THIRD_AD_BANNER" is last, this marker goes after it.
        if (titles != null && !(titles.size() <= 0)) {
            if (!titles.get(titles.size() - 1).equals("AD_BANNER")) {
                titles.add("AD_BANNER");
                notifyDataSetChanged();
            }
        }
    }

    public void setThirdAd(AdResDealResult thirdAd) {
        this.thirdAd = thirdAd;
        // Mirrors setAdvertisement for the third-party marker, with the same duplicate check
        // against the last title only.
        if (titles != null && !(titles.size() <= 0)) {
            if (!titles.get(titles.size() - 1).equals("THIRD_AD_BANNER")) {
                titles.add("THIRD_AD_BANNER");
                notifyDataSetChanged();
            }
        }
    }

    private class MyInfoViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView nicknameView;
        private TextView accountView;
        private LinearLayout infoLayout;

        public MyInfoViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_my_header);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_my_nickname);
            accountView = (TextView) itemView.findViewById(R.id.tv_my_account);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.ll_my_info);
        }
    }

    /**
     * Holds the views of one menu row; dot is the "new feature" indicator, and countView shows the
     * news or counsel badge.
     */
    private class MenuItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemRoot;
        private ImageView icon;
        private ImageView arrow;
        private ImageView dot;
        private TextView nameView;
        private TextView countView;
        private View divider;

        public MenuItemViewHolder(View itemView) {
            super(itemView);
            itemRoot = (RelativeLayout) itemView.findViewById(R.id.rl_mine_item_root);
            icon = (ImageView) itemView.findViewById(R.id.iv_type);
            arrow = (ImageView) itemView.findViewById(R.id.iv_my_right_arrow);
            dot = (ImageView) itemView.findViewById(R.id.night_dot);
            nameView = (TextView) itemView.findViewById(R.id.tv_type_name);
            countView = (TextView) itemView.findViewById(R.id.tv_news_count);
            divider = itemView.findViewById(R.id.v_item_bottom_line);
        }
    }

    private class BottomLineViewHolder extends RecyclerView.ViewHolder {
        private View bottomLine;

        public BottomLineViewHolder(View itemView) {
            super(itemView);
            bottomLine = itemView.findViewById(R.id.v_bottom_line);
        }
    }

    private class AdViewHolder extends RecyclerView.ViewHolder {
        private AdView adView;

        public AdViewHolder(View itemView) {
            super(itemView);
            // Both banner holders look up the same view id, each in its own layout.
            adView = (AdView) itemView.findViewById(R.id.ad_bander);
        }
    }

    private class ThirdAdViewHolder extends RecyclerView.ViewHolder {
        private AdWebView adWebView;

        public ThirdAdViewHolder(View itemView) {
            super(itemView);
            adWebView = (AdWebView) itemView.findViewById(R.id.ad_bander);
        }
    }

    /**
     * Receives header clicks by position and menu clicks by label; the label is the title shown,
     * not an index.
     */
    public interface OnMineItemClickListener {
        public void onPositionClick(int position);

        public void onTitleClick(String title);
    }

    public void clearAds() {
        // Clearing both fields first keeps a later loadMenuItems from re-adding a marker.
        advertisement = null;
        thirdAd = null;
        // Removes the first occurrence of each marker.
        if (titles.contains("THIRD_AD_BANNER")) {
            titles.remove("THIRD_AD_BANNER");
        }
        if (titles.contains("AD_BANNER")) {
            titles.remove("AD_BANNER");
        }
        notifyDataSetChanged();
    }

}

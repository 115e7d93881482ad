/*
 * Search result for a person, keyed by uid and built through the nested Builder, either from an
 * account User or from a bare uid. A non-empty display name is emitted at once. An empty one is
 * looked up in the contact cache and mapped by PersonNameFunc, which may store the result back
 * into displayName. Either way the name passes through resolveDisplayName, which can append a
 * colored org code or org full name depending on module configuration.
 */
package com.nd.module_im.search_v2.item;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.mycontact.util.OrgUserUtils;
import com.nd.android.mycontact.util.UserNames;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.search_v2.source.SearchSource;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.Map;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import rx.Observable;

public class PersonItem extends BaseSearchItem implements View.OnClickListener {
    private final String uid;
    private final String subtitle;
    /**
     * Package-private and mutable so PersonNameFunc can cache a looked-up name; while it is empty,
     * loadDisplayName queries the contact cache.
     */
    String displayName;
    private String orgCode;
    private String nodeName;
    private String orgFullName;

    private PersonItem(Builder builder) {
        this.uid = builder.uid;
        this.displayName = builder.displayName;
        this.orgCode = builder.orgCode;
        this.nodeName = builder.nodeName;
        this.subtitle = builder.subtitle;
        this.source = builder.source;
        this.orgFullName = builder.orgFullName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void loadAvatar(ImageView avatar) {
        AvatarManger.instance.displayAvatar(MessageEntity.PERSON, uid, avatar, true);
        avatar.setOnClickListener(this);
    }

    @Override
    public Observable<CharSequence> loadDisplayName(final Context context) {
        if (!TextUtils.isEmpty(displayName)) {
            return Observable.just(resolveDisplayName(context, displayName));
        } else {
            // For an empty or null name, the lookup is by uid in the contact cache, and each
            // emitted result is formatted.
            return ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, uid)
                    .map(new PersonNameFunc(this, context));
        }
    }

    CharSequence resolveDisplayName(Context context, String title) {
        boolean shown = true;
        /** 全量组织搜索时显示组织全称 */
        if (IMComConfig.isSearchUserFromWholeVOrg()) {
            return formatName(context, title,
                    orgFullName, !TextUtils.isEmpty(orgFullName) && shown);
        }
        // Otherwise the org code is appended only when it is non-empty and org codes are
        // configured as visible.
        return formatName(context, title,
                orgCode, !TextUtils.isEmpty(orgCode) && IMComConfig.isOrgCodeVisable() && shown);
    }

    /**
     * Returns the title unchanged unless shouldAppendCode is set; otherwise returns HTML with the
     * code in parentheses, tinted in the secondary text color. The orgCode parameter carries
     * either an org code or an org full name.
     */
    private CharSequence formatName(Context context, String title, String orgCode, boolean shouldAppendCode) {
        CharSequence result;
        if (shouldAppendCode) {
            String colorFormat = "#%06X";
            int color = context.getResources().getColor(R.color.common_text_color_secondary);
            // The mask drops the alpha byte and leaves six hex digits: a color of 0xFF757575
            // becomes #757575.
            String colorCode = String.format(colorFormat, 0xFFFFFF & color);

            String format;
            // In right-to-left layouts the code comes before the name, giving "(A01) Name" rather
            // than "Name (A01)".
            if (OrgUserUtils.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                format = "<font color='%s'>(%s)</font> %s";
                result = Html.fromHtml(String.format(format, colorCode, orgCode, title));
            } else {
                format = "%s <font color='%s'>(%s)</font>";
                result = Html.fromHtml(String.format(format, title, colorCode, orgCode));
            }
            return result;
        }
        return title;
    }

    @Override
    public void bindSubtitle(TextView textView) {
        // Visibility is set in both branches, so a view hidden by an earlier bind is shown again
        // once a node name is present.
        if (TextUtils.isEmpty(nodeName)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(nodeName);
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getKey() {
        return uid;
    }

    @Override
    public void onClick(View v) {
        AvatarManger.instance.clickAvatar(MessageEntity.PERSON, getKey(), v.getContext());
    }

    /**
     * Builds an item from a uid alone, with an empty name, org code and node name and no source;
     * the empty name sends loadDisplayName to the contact cache.
     */
    public static PersonItem fromUid(long uid) {
        return new Builder(String.valueOf(uid))
                .withDisplayName("")
                .withOrgCode("")
                .withNodeName("").build();
    }

    /**
     * Reads org_user_code, node_name and org_full_name from the user's org extension map; a null
     * map leaves all three null, and a non-String entry fails the cast.
     */
    public static PersonItem fromUser(User user, SearchSource source) {
        Map<String, Object> orgExInfo = user.getOrgExInfo();
        String orgCode = null;
        String nodeName = null;
        String orgFullName = null;
        if (orgExInfo != null) {
            orgCode = (String) orgExInfo.get("org_user_code");
            nodeName = (String) orgExInfo.get("node_name");
            orgFullName = (String) orgExInfo.get("org_full_name");
        }
        String displayName = UserNames.getDisplayName(user);
        return new Builder(String.valueOf(user.getUid()))
                .withDisplayName(displayName)
                .withOrgCode(orgCode)
                .withNodeName(nodeName)
                .withSource(source)
                .withOrgFullName(orgFullName).build();
    }

    /**
     * These setters change fields after construction; uid and subtitle stay fixed.
     */
    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setOrgFullName(String orgFullName) {
        this.orgFullName = orgFullName;
    }


    /**
     * Collects values for a PersonItem; only uid is required, and any value never set stays null.
     */
    public static final class Builder {
        private String uid;
        private String displayName;
        private String orgCode;
        private String nodeName;
        private String subtitle;
        private SearchSource source;
        private String orgFullName;

        public Builder(String uid) {
            this.uid = uid;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder withDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder withOrgCode(String orgCode) {
            this.orgCode = orgCode;
            return this;
        }

        public Builder withNodeName(String nodeName) {
            this.nodeName = nodeName;
            return this;
        }

        /**
         * The subtitle is stored and returned by getSubtitle, but bindSubtitle shows nodeName
         * instead.
         */
        public Builder withSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder withSource(SearchSource source) {
            this.source = source;
            return this;
        }

        public Builder withOrgFullName(String orgFullName) {
            this.orgFullName = orgFullName;
            return this;
        }

        public PersonItem build() {
            return new PersonItem(this);
        }
    }
}

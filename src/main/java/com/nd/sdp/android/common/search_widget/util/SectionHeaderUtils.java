/*
 * Resolves a search provider's section header and footer text. A string resource id takes
 * precedence, with text from ISearchProviderConfig as the fallback. Header and footer follow the
 * same logic: the has methods only test whether either source is set, and the get methods resolve
 * the text.
 */
package com.nd.sdp.android.common.search_widget.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.provider.v2.ISearchProviderConfig;

public class SectionHeaderUtils {

    /**
     * A nonzero resource id counts as present even if its string is empty, while getSectionHeader
     * then falls back to the config text.
     */
    public static boolean hasSectionHeader(final ISearchProvider provider) {
        return provider.getSectionHeaderStringResId() != 0 ||
            (provider instanceof ISearchProviderConfig &&
             !TextUtils.isEmpty(((ISearchProviderConfig) provider).getSectionHeaderString()));
    }

    public static CharSequence getSectionHeader(final Context context, final ISearchProvider provider) {
        CharSequence sectionHeader = "";
        // Zero means no resource, and an empty resolved string falls through to the config text.
        // Without a config the empty default is returned; otherwise the config's value is returned
        // as is.
        if (provider.getSectionHeaderStringResId() != 0) {
            sectionHeader = context.getString(provider.getSectionHeaderStringResId());
            if (!TextUtils.isEmpty(sectionHeader)) {
                return sectionHeader;
            }
        }
        if (provider instanceof ISearchProviderConfig) {
            sectionHeader = ((ISearchProviderConfig) provider).getSectionHeaderString();
        }
        return sectionHeader;
    }

    public static boolean hasSectionFooter(final ISearchProvider provider) {
        return provider.getSectionFooterStringResId() != 0 ||
                (provider instanceof ISearchProviderConfig &&
                 !TextUtils.isEmpty(((ISearchProviderConfig) provider).getSectionFooterString()));
    }

    public static CharSequence getSectionFooter(final Context context, final ISearchProvider provider) {
        CharSequence sectionFooter = "";
        // Same order as the header: resource string first, then config text, else empty.
        if (provider.getSectionFooterStringResId() != 0) {
            sectionFooter = context.getString(provider.getSectionFooterStringResId());
            if (!TextUtils.isEmpty(sectionFooter)) {
                return sectionFooter;
            }
        }
        if (provider instanceof ISearchProviderConfig) {
            sectionFooter = ((ISearchProviderConfig) provider).getSectionFooterString();
        }
        return sectionFooter;
    }

}

/*
 * Supplies a section's default item count and its header and footer text.
 */
package com.nd.sdp.android.common.search_widget.provider.v2;

public interface ISearchProviderConfig {

    int getDefaultSectionItemCount();

    CharSequence getSectionHeaderString();

    CharSequence getSectionFooterString();
}

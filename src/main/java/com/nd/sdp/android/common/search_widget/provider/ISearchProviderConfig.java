/*
 * Older provider configuration that supplies only how many rows a section shows by default.
 */
package com.nd.sdp.android.common.search_widget.provider;

/**
 * 搜索源的分区配置（旧版，只有默认条数）
 */
public interface ISearchProviderConfig {

	int getDefaultSectionItemCount();
}

package com.nd.sdp.android.common.search_widget.provider;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.search_widget.SearchMode;

import java.util.List;

import rx.Observable;

/**
 * 搜索结果Provider接口
 *
 * @param <T> 每个结果项的数据类型
 */
public interface ISearchProvider<T> {
	/**
	 * 获取每个结果项的数据类型
	 * @param object 实例对象
	 * @return 数据类型
	 */
	int getItemViewType(T object);
	/**
	 * 每个Provider对应的搜索资源代码
	 *
	 * @return 资源代码id
	 */
	String getSearchSourceCode();

	/**
	 * 获取本Provider的搜索模式
	 */
	SearchMode getSearchMode();

	/**
	 * 获取该搜索结果的Section标题id
	 *
	 * @return string id
	 */
	int getSectionHeaderStringResId();

	/**
	 * 获取无搜索结果的提示
	 */
	View getSearchNoneView(ViewGroup parent, String searchKey);

	/**
	 * 获取该搜索结果的Section末尾文字Id
	 *
	 * @return string id
	 */
	int getSectionFooterStringResId();

	/**
	 * 创建ViewHolder
	 */
	RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

	/**
	 * 显示内容
	 */
	void onBindViewHolder(RecyclerView.ViewHolder holder, T object);

	/**
	 * 回收
	 */
	void onViewRecycled(RecyclerView.ViewHolder holder);

	/**
	 * 搜索方法
	 */
	Observable<List<T>> getSearchObservable(ISearchCondition condition);

	/**
	 * 停止
	 */
	void onDestroy();
}

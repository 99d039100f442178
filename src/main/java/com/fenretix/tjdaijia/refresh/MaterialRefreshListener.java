package com.fenretix.tjdaijia.refresh;

/**
 * 下拉刷新 / 上拉加载的回调
 */
public interface MaterialRefreshListener {
	void onRefresh(MaterialRefreshLayout materialRefreshLayout);

	void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout);
}

/*
 * Fragment that pages through a course's evaluations, LOAD_COUNT per request, into one list of a
 * summary row and evaluation rows. A pull to refresh or the first start reloads page 1, while
 * scrolling down near the end loads the next page. The loading flag keeps a second
 * scroll-triggered request from starting while one is in flight. Each request calls CourseApi off
 * the main thread, then updates items, totalCount and the views on the main thread. A tap-to-retry
 * error view appears only when nothing has loaded.
 */
package com.nd.android.lesson.course.detail;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.service.api.client.CourseApi;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.assist.view.util.NightModeHelper;
import com.nd.android.lesson.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 课程评价列表页面。
 */
public class EvaluationsFragment extends AssistFragment {

    /**
     * Also used by EvaluationsActivity.launch as the intent extra key.
     */
    static final String ARG_COURSE_ID = "COURSE_ID";
    /**
     * How many rows before the end the last visible row must reach to trigger the next page.
     */
    private static final int LOAD_BUFFER = 5;
    private static final int LOAD_COUNT = 20;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private ImageView backButton;
    private RelativeLayout networkErrorView;
    private LinearLayoutManager layoutManager;
    private EvaluationsAdapter adapter;
    private long courseId;
    /**
     * 1-based page number, read by loadPage when its request runs.
     */
    private int page;
    private boolean loading;
    /**
     * Server-side evaluation count from the last summary; compared against the rows loaded to
     * decide whether more pages exist.
     */
    private int totalCount;
    private List<DetailItem> items = new ArrayList<>();

    /**
     * Create a new instance of this fragment.
     *
     * @return the fragment.
     */
    public static EvaluationsFragment newInstance() {
        return new EvaluationsFragment();
    }

    public EvaluationsFragment() {
        this.page = 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluations;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        readCourseId();
        bindViews();
        setupList();
        setListeners();
        refreshOnStart();
    }

    private void readCourseId() {
        // Read from the host activity's intent, not from fragment arguments; a missing extra gives
        // 0.
        courseId = getActivity().getIntent().getLongExtra(ARG_COURSE_ID, 0L);
    }

    private void bindViews() {
        backButton = (ImageView) findView(R.id.btn_back);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.srl);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        networkErrorView = (RelativeLayout) findView(R.id.rl_network_connet_fail);
    }

    private void setupList() {
        refreshLayout.setColorSchemeResources(NightModeHelper.getAttrResId(R.attr.color_progress_bar_arrow));
        refreshLayout.setProgressBackgroundColorSchemeResource(NightModeHelper.getAttrResId(R.attr.color_common_bg));

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new EvaluationsAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
    }

    private void setListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadFirstPage();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // In this method the local totalCount is the adapter's row count, and
                // EvaluationsFragment.this.totalCount is the server count. Example: 21 rows
                // (summary plus 20) with a server count of 45; scrolling down until row 16 or
                // later is visible meets the threshold of 16, and 45 > 20 starts a load.
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                int totalCount = adapter.getItemCount();
                if (dy > 0) {
                    int threshold = totalCount - LOAD_BUFFER;
                    if (lastVisible >= threshold) {
                        if (!loading && (EvaluationsFragment.this.totalCount > items.size() - 1)) {
                            // Set before loading so further scroll events do not start a second
                            // request; both result callbacks clear it.
                            loading = true;
                            loadNextPage();
                        }
                    }
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        networkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the error view and rerunning the start refresh is the retry path.
                networkErrorView.setVisibility(View.GONE);
                refreshOnStart();
            }
        });
    }

    private void loadNextPage() {
        // Derived from the rows shown: with 21 rows, (20 / 20) + 1 = 2; with 41 rows, page 3.
        // Integer division truncates, so 0 rows also give page 1.
        page = ((adapter.getItemCount() - 1) / LOAD_COUNT) + 1;
        if (page < 0) {
            page = 0;
        }
        loadPage();
    }

    private void refreshOnStart() {
        // Skips when a refresh indicator is already showing; the work is posted to the view's
        // message queue so it runs after initViews returns.
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    showRefreshing();
                    reloadFirstPage();
                }
            });
        }
    }

    private void showRefreshing() {
        refreshLayout.setRefreshing(true);
    }

    private void hideRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    private void reloadFirstPage() {
        // Page 1 makes the success callback clear items before adding the new rows, so old rows
        // stay visible until data arrives.
        page = 1;
        loadPage();
    }

    private void loadPage() {
        // defer makes the API call happen at subscription on the io scheduler; results are handled
        // on the main thread.
        Observable.defer(new Func0<Observable<EvaluationsResult>>() {
            @Override
            public Observable<EvaluationsResult> call() {
                try {
                    return Observable.just(CourseApi.getCourseEvaluateDetail(courseId, page, LOAD_COUNT));
                } catch (BizException e) {
                    // Wrapping the checked BizException sends it to the error action below.
                    throw new RuntimeException(e);
                }
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EvaluationsResult>() {
                    @Override
                    public void call(EvaluationsResult result) {
                        loading = false;
                        hideRefreshing();

                        if (page == 1) {
                            items.clear();
                        }

                        // Every response that has a summary updates totalCount and adds a type 12
                        // row before the type 13 evaluation rows.
                        if (result.getTotalEvaluate() != null) {
                            totalCount = result.getTotalEvaluate().getEvaluateCount();
                            items.add(new DetailItem(12, result.getTotalEvaluate()));
                        }

                        if (result.getEvaluatePage() != null) {
                            for (CourseEvaluate evaluate : result.getEvaluatePage().getItems()) {
                                items.add(new DetailItem(13, evaluate));
                            }
                        }

                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                        showContent();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        loading = false;
                        hideRefreshing();

                        // With rows already showing, a failed load leaves them in place and shows
                        // no error view.
                        if (items.isEmpty()) {
                            showError();
                        }
                    }
                });
    }

    private void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        networkErrorView.setVisibility(View.GONE);
    }

    private void showError() {
        networkErrorView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }
}

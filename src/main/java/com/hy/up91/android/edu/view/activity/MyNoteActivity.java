/*
 * Shows the signed-in user's notes as a paged, pull-to-refresh list, filtered by a stored
 * selection condition. The condition holds a catalog id and a note type, and it is read from a
 * per-user, per-course ObjectCache both at start and whenever the
 * "my_note_select_condition_change" event arrives. Notes are fetched page by page through
 * FetchNoteWithCatAction and appended to noteList. They are then copied into dataList behind a
 * summary string row that NoteAdapter renders. Catalog names for the filter dialog are fetched
 * separately through RefreshQuestionAction and cached per user, so the dialog can open without
 * another request. The shared loading flag keeps scroll-triggered page loads from overlapping a
 * request that is already running.
 */
package com.hy.up91.android.edu.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hy.up91.android.edu.action.FetchNoteWithCatAction;
import com.hy.up91.android.edu.action.RefreshQuestionAction;
import com.hy.up91.android.edu.model.MyNoteSelectionCondition;
import com.hy.up91.android.edu.service.model.note.CatalogName;
import com.hy.up91.android.edu.service.model.note.NoteWithCat;
import com.hy.up91.android.edu.view.adapter.NoteAdapter;
import com.hy.up91.android.edu.view.fragment.FilterMyNoteFragmentDialog;
import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.base.BaseActivity;
import com.nd.hy.android.hermes.assist.view.theme.NightModeHelper;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;
import com.up91.android.exercise.service.db.ExerciseSessionManager;
import com.up91.android.exercise.service.model.AnswerSpreadData;
import com.up91.android.exercise.service.model.RefreshQuestion;
import com.up91.android.exercise.view.common.ExerciseIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的笔记界面 {@link MyNoteActivity}.
 */
public class MyNoteActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    //筛选
    Button btnFilter;
    //返回
    ImageView btnBack;
    //头部标题
    TextView titleText;
    /**
     * Made visible in setupData when there is no network at start; tapping it retries both the
     * note and catalog loads through onClick.
     */
    RelativeLayout networkFailLayout;
    ProgressBarCircularIndeterminate loadingProgress;
    /**
     * Shown only when a note request fails while noteList is still empty; already listed notes
     * stay visible on later failures.
     */
    RelativeLayout loadFailLayout;
    //筛选后的条件显示
    RelativeLayout filterLayout;
    //笔记类型
    TextView noteTypeText;
    //一级目录名称
    TextView firstCatalogText;
    //二级目录名称
    TextView secondCatalogText;
    //我的笔记列表
    RecyclerView recyclerView;
    /**
     * Its spinner state is driven by setLoadingState, and a pull gesture calls onRefresh.
     */
    SwipeRefreshLayout refreshLayout;
    //空布局
    RelativeLayout emptyLayout;
    //头部分割线
    View headerLine;
    //当前显示的目录ID
    private int catalogId;
    //当前显示的笔记类型
    private int noteType;
    //每页显示的条数
    private final int MAX_PAGE_SIZE = 20;
    //当前页索引
    private int pageIndex = 0;
    //是否正在加载笔记
    private boolean loading;
    //数据列表
    private List<NoteWithCat.MyNote> noteList;
    //集合View列表显示对象
    private List<Object> dataList;
    //适配器
    private NoteAdapter adapter;
    //试题ID列表
    private List<Integer> questionIds;
    //记录筛选的对应条件数据
    private MyNoteSelectionCondition selectionCondition;
    //当前总条数
    private int totalCount;
    //布局管理器
    private LinearLayoutManager layoutManager;
    //目录缓存
    private ObjectCache<String, CatalogName> catalogCache;
    //目录缓存 key
    private String catalogCacheKey;

    public MyNoteActivity() {
        // Boolean.FALSE unboxes to false, so this body never runs; the branch only keeps a
        // reference to the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_note;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views are bound before super.afterCreate and before setupViews/setupData, because both
        // of those dereference these fields right away.
        btnFilter = (Button) findView(R.id.btn_filter);
        btnBack = (ImageView) findView(R.id.btn_back);
        titleText = (TextView) findView(R.id.tv_header_title);
        networkFailLayout = (RelativeLayout) findView(R.id.rl_network_connet_fail);
        loadingProgress = (ProgressBarCircularIndeterminate) findView(R.id.pb_loading);
        loadFailLayout = (RelativeLayout) findView(R.id.rl_load_fail);
        filterLayout = (RelativeLayout) findView(R.id.rl_select_condition);
        noteTypeText = (TextView) findView(R.id.tv_note_type);
        firstCatalogText = (TextView) findView(R.id.tv_first_node_catalog_name);
        secondCatalogText = (TextView) findView(R.id.tv_second_node_catalog_name);
        recyclerView = (RecyclerView) findView(R.id.my_recycler_view);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.srl_my_note);
        emptyLayout = (RelativeLayout) findView(R.id.rl_no_my_note);
        headerLine = findView(R.id.v_note_header_line);
        super.afterCreate(savedInstanceState);
        setupViews();
        setupData();
    }

    /**
     * 初始化界面数据
     */
    private void setupData() {
        titleText.setText(getString(R.string.note));
        // Colours are resolved through NightModeHelper attributes, so the spinner follows the
        // current day or night theme.
        refreshLayout.setColorSchemeResources(NightModeHelper.getAttrResId(R.attr.color_progress_bar_arrow));
        refreshLayout.setProgressBackgroundColorSchemeResource(NightModeHelper.getAttrResId(R.attr.color_common_bg));
        noteList = new ArrayList<>();
        dataList = new ArrayList<>();
        //初始化目录缓存
        initCatalogCache();
        //加载筛选条件
        loadSelectionCondition();
        // When offline, no request is made and the filter bar is hidden; the user recovers by
        // tapping the network-fail layout or by pulling to refresh.
        if (!AssistUtils.isNetworkAvailable(this)) {
            networkFailLayout.setVisibility(View.VISIBLE);
            filterLayout.setVisibility(View.GONE);
        } else {
            // The exercise ids and session are set up with the current course id and 0, then
            // prepare, reset and clear run in that order before the first note page is requested.
            ExerciseIds.set(AssistModule.INSTANCE.getUserState().getCourseId(), 0);
            ExerciseSessionManager.prepare();
            ExerciseSessionManager.reset();
            ExerciseSessionManager.clear();
            //加载笔记
            loadNotes(false);
            loadCatalogs(false);
        }
    }

    /**
     * 初始化目录缓存
     */
    private void initCatalogCache() {
        int userId = AssistModule.INSTANCE.getUserState().getUserId();
        catalogCache = new ObjectCache<>(this, "CURRENT_COURSE_CATALOG_NAME", CatalogName.class);
        // The key depends only on the user id, so catalog names cached for one course are returned
        // again after the user switches course.
        catalogCacheKey = "CURRENT_COURSE_CATALOG_NAME_" + userId;
    }

    /**
     * 显示筛选条件对话框
     */
    private void showFilterDialog() {
        // The cache wrapper is rebuilt on each open, but it uses the same name and key as
        // initCatalogCache, so it reads the same stored entry.
        catalogCache = new ObjectCache<>(this, "CURRENT_COURSE_CATALOG_NAME", CatalogName.class);
        CatalogName catalogName = catalogCache.get(catalogCacheKey);
        // On a cache miss, loadCatalogs(true) fetches and caches the names, and cacheCatalogs then
        // calls back here to open the dialog. If the request fails or returns no catalogs, the
        // dialog does not appear.
        if (catalogName == null) {
            loadCatalogs(true);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("CATALOG_NAME", catalogName);
            FilterMyNoteFragmentDialog dialog = FilterMyNoteFragmentDialog.newInstance(bundle);
            dialog.show(getSupportFragmentManager(), "filter_my_note_dialog_fragment");
        }
    }

    /**
     * 设置View或是事件
     */
    private void setupViews() {
        //筛选
        btnFilter.setOnClickListener(this);
        //返回
        btnBack.setOnClickListener(this);
        // The list is measured as fixed-size; item changes are reported through
        // notifyDataSetChanged in refreshNoteList.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(this);
        //加载失败
        loadFailLayout.setOnClickListener(this);
        //网络连接错误
        networkFailLayout.setOnClickListener(this);
        //recyclerView滚动事件处理
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Skips while a request is in flight, since the loading flag is set in showLoading
                // before each post and cleared in hideLoading.
                if(!loading) {
                    RecyclerView.LayoutManager manager = MyNoteActivity.this.recyclerView.getLayoutManager();
                    //最后一条数据位置
                    int lastVisibleItem = ((LinearLayoutManager)manager).findLastVisibleItemPosition();
                    // Loads the next page once the last visible position reaches the final three
                    // items and the user is scrolling down. For example, with 21 items (one
                    // summary row plus 20 notes), seeing position 18 or later triggers a load.
                    // Whether a page is actually requested is then decided in fetchNotes.
                    if(lastVisibleItem >= manager.getItemCount() - 3) {
                        if(dy > 0){
                            loadNotes(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * 加载目录名称
     */
    private void loadCatalogs(final boolean isReLoad) {
        // Fixed arguments are passed to RefreshQuestionAction; only the catalog tree in its
        // AnswerSpreadData is used here. Failures are ignored, so the filter dialog simply stays
        // unavailable until the next try.
        int odCourseId = 0;
        int examStageId = 2;
        int papertMode = 0;
        postAction(new RefreshQuestionAction(odCourseId, examStageId, papertMode), new RequestCallback<RefreshQuestion>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(RefreshQuestion refreshQuestion) {
                if (refreshQuestion.getAnswerSpreadData() != null) {
                    //缓存当前章节目录
                    cacheCatalogs(refreshQuestion, isReLoad);
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {

            }
        });
    }
    /**
     * 缓存当前章节目录
     */
    private void cacheCatalogs(RefreshQuestion refreshQuestion, boolean isReLoad) {
        // Flattens a two-level tree: each first-level child becomes a CatalogNameItem, and its own
        // children are collected under the parent's title. An empty or null first level caches
        // nothing.
        List<AnswerSpreadData> firstCatalogs = refreshQuestion.getAnswerSpreadData().getChildren();
        if (firstCatalogs != null && firstCatalogs.size() > 0) {

            List<CatalogName.CatalogNameItem> firstCatalogNameList = new ArrayList<>();
            HashMap<String, List<CatalogName.CatalogNameItem>> secondCatalogNameMap = new HashMap<>();
            for (AnswerSpreadData data : firstCatalogs) {
                CatalogName.CatalogNameItem nameItem = new CatalogName.CatalogNameItem();
                nameItem.setCatalogId(data.getCatalogId());
                nameItem.setCatalogName(data.getTitle());
                List<AnswerSpreadData> secondCatalogs = data.getChildren();
                List<CatalogName.CatalogNameItem> childNameItems = new ArrayList<>();
                if (secondCatalogs != null && secondCatalogs.size() > 0) {
                    for (AnswerSpreadData item : secondCatalogs) {
                        CatalogName.CatalogNameItem childNameItem = new CatalogName.CatalogNameItem();
                        childNameItem.setCatalogId(item.getCatalogId());
                        childNameItem.setCatalogName(item.getTitle());
                        childNameItems.add(childNameItem);
                    }
                    // A map entry is added only for first-level catalogs that have children. Two
                    // first-level catalogs with the same title keep only the later child list.
                    secondCatalogNameMap.put(data.getTitle(), childNameItems);
                }

                firstCatalogNameList.add(nameItem);
            }
            //缓存目录列表
            CatalogName catalogName = new CatalogName();
            catalogName.setFirstCatalogNameList(firstCatalogNameList);
            catalogName.setSecondCatalogNameMap(secondCatalogNameMap);
            catalogCache.put(catalogCacheKey, catalogName);
            // isReLoad is true only when the fetch came from a cache miss in showFilterDialog, so
            // the dialog opens only in that case.
            if (isReLoad)
                showFilterDialog();
        }
    }

    /**
     * 刷新笔记列表数据
     */
    private void refreshNoteList(int totalQuestionCount) {
        hideLoading();
        // dataList is cleared and refilled in place rather than replaced, so the list object
        // handed to NoteAdapter when it was first created is the one refilled here.
        dataList.clear();
        if (noteList != null && noteList.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            StringBuilder builder = new StringBuilder();
            // Position 0 is a formatted summary string combining the server's total question count
            // and totalCount; the notes follow from position 1. This is why dataList holds plain
            // Objects.
            builder.append(String.format(getString(R.string.my_note_total_question_total_count),
                    totalQuestionCount, totalCount));
            dataList.add(builder.toString());
            dataList.addAll(noteList);
            if (adapter == null) {
                adapter = new NoteAdapter(this, dataList, questionIds);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setQuestionIds(questionIds);
                adapter.notifyDataSetChanged();
            }
        } else {
            // With no notes, dataList stays cleared and the empty layout is shown; the adapter, if
            // it exists, is told its data changed so old rows disappear.
            emptyLayout.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 显示相关View
     */
    public void showView(final View view) {
        // Grows the view vertically from 0 to full height, pivoting at its horizontal centre and
        // top edge, over 200 ms. The header divider is hidden while the filter bar is visible.
        Animation action = new ScaleAnimation(1.0f, 1.0f, 0, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0);
        action.setDuration(200);
        view.setVisibility(View.VISIBLE);
        headerLine.setVisibility(View.GONE);
        view.setAnimation(action);
        action.startNow();
    }

    /**
     * 隐藏相关View
     */
    private void hideView(View view) {
        // The reverse animation: height shrinks from full to 0 from the top edge. Visibility is
        // set to GONE right after the animation starts, and the header divider returns.
        Animation action = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0);
        action.setDuration(200);
        view.setAnimation(action);
        action.startNow();
        view.setVisibility(View.GONE);
        headerLine.setVisibility(View.VISIBLE);
    }

    @ReceiveEvents(name = "my_note_select_condition_change")
    private void onReSelectionMyNote() {
        // Rereads the stored condition rather than taking data from the event. A null result
        // leaves the current filter and list unchanged.
        MyNoteSelectionCondition condition = getSelectionCondition();
        if (condition != null) {
            selectionCondition = condition;
            updateFilterLabels(selectionCondition);
            catalogId = selectionCondition.getCatalogId();
            noteType = selectionCondition.getNoteType();
            // Refreshing resets pageIndex to 0, so the new filter always starts from the first
            // page.
            onRefresh();
        }
    }

    /**
     * 加载筛选条件
     */
    private void loadSelectionCondition() {
        // Called before the first load so catalogId and noteType already hold the stored filter.
        // Without a stored condition, both keep their default of 0.
        selectionCondition = getSelectionCondition();
        if (selectionCondition != null) {
            updateFilterLabels(selectionCondition);
            catalogId = selectionCondition.getCatalogId();
            noteType = selectionCondition.getNoteType();
        }
    }

    /**
     * 更新筛选条件标签
     *
     * @param condition 当前筛选条件
     */
    private void updateFilterLabels(MyNoteSelectionCondition condition) {
        String firstCatalogName = condition.getFirstCatalogName();
        String secondCatalogName = condition.getSecondCatalogName();
        String noteTypeName = condition.getNoteTypeName();
        // The filter bar is hidden only when all three names are empty; otherwise each label is
        // shown only if its own name is non-empty.
        if (TextUtils.isEmpty(noteTypeName)&&
                TextUtils.isEmpty(firstCatalogName)&&
                TextUtils.isEmpty(secondCatalogName)) {
            hideView(this.filterLayout);
        } else {
            if (TextUtils.isEmpty(secondCatalogName)) {
                secondCatalogText.setVisibility(View.GONE);
            } else {
                secondCatalogText.setVisibility(View.VISIBLE);
                secondCatalogText.setText(secondCatalogName);
                // The arrow drawable goes on the second-catalog label only when a first-catalog
                // name is also shown. For example, a note type with only a second catalog shows
                // the type and the second catalog, with no arrow.
                if (TextUtils.isEmpty(firstCatalogName)) {
                    secondCatalogText.setCompoundDrawables(null, null, null, null);
                } else {
                    // setBounds with the drawable's minimum size is required, because
                    // setCompoundDrawables does not size the drawable by itself.
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_filter_arrow);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    secondCatalogText.setCompoundDrawables(drawable, null, null, null);
                }
            }
            if (TextUtils.isEmpty(firstCatalogName)) {
                firstCatalogText.setVisibility(View.GONE);
            } else {
                firstCatalogText.setVisibility(View.VISIBLE);
                firstCatalogText.setText(firstCatalogName);
                // Likewise, the first-catalog label gets its arrow only when a note type name is
                // present.
                if (TextUtils.isEmpty(noteTypeName)) {
                    firstCatalogText.setCompoundDrawables(null, null, null, null);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_filter_arrow);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    firstCatalogText.setCompoundDrawables(drawable, null, null, null);
                }
            }
            if (TextUtils.isEmpty(noteTypeName)) {
                noteTypeText.setVisibility(View.GONE);
            } else {
                noteTypeText.setVisibility(View.VISIBLE);
                noteTypeText.setText(noteTypeName);
            }

            // showView runs only when the bar is currently GONE, so repeated updates do not replay
            // the grow animation.
            if (View.GONE == filterLayout.getVisibility()) {
                showView(filterLayout);
            }
        }
    }

    /**
     * 按笔记类型加载笔记
     *
     * @param isLoadMore 是否是加载更多
     */
    private void loadNotes(boolean isLoadMore) {
        // noteType 0 requests with the last flag true, 1 with both flags false, and 2 with
        // isPublic true. Any other value requests nothing and leaves the spinner unchanged.
        if (noteType == 0) {
            fetchNotes(isLoadMore, false, true);
        }
        if (noteType == 1) {
            fetchNotes(isLoadMore, false, false);
        }
        if (noteType == 2) {
            fetchNotes(isLoadMore, true, false);
        }
    }

    /**
     * 请求接口加载笔记
     *
     * @param isLoadMore 是否是加载更多
     */
    private void fetchNotes(final boolean isLoadMore, boolean isPublic, boolean isCollection) {
        if (isLoadMore) {
            // Integer division gives the index of the last page. For example, totalCount 45 gives
            // 44/20 = 2, so pages 0 to 2 exist; totalCount of 20 or less gives 0 and load-more
            // returns at once.
            int totalPage = (totalCount - 1) / MAX_PAGE_SIZE;
            if (totalPage > 0 && pageIndex < totalPage) {
                // The next page is derived from how many notes are held. With 40 notes and
                // pageIndex 1, the request is for page 2; afterwards pageIndex equals totalPage,
                // so later scrolls stop.
                pageIndex = noteList.size() / MAX_PAGE_SIZE;
            } else {
                return;
            }
        }
        showLoading();
        // The fourth argument is true only for a first-page load or refresh, and false when
        // appending.
        postAction(new FetchNoteWithCatAction(catalogId, pageIndex, MAX_PAGE_SIZE, !isLoadMore, isPublic, isCollection), new RequestCallback<NoteWithCat>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(NoteWithCat noteWithCat) {
                if (noteWithCat != null) {
                    if (!isLoadMore) {
                        // The question id list is replaced only on a first-page load; appended
                        // pages keep the list from the first response.
                        questionIds = noteWithCat.getQuestionIds();
                    }
                    // totalCount is updated on every response and drives the next load-more page
                    // calculation.
                    totalCount = noteWithCat.getTotalCount();
                    List<NoteWithCat.MyNote> data = noteWithCat.getNoteLists();
                    if (!isLoadMore) {
                        // A refresh replaces the list, while load-more appends, so the page order
                        // from the server is preserved.
                        noteList.clear();
                    }
                    noteList.addAll(data);
                    refreshNoteList(noteWithCat.getTotalQuestionCount());
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                // Keeps the notes already shown after a failed load-more; the retry layout covers
                // the list only when nothing has loaded yet.
                if (noteList == null || noteList.size() <= 0) {
                    loadFailLayout.setVisibility(View.VISIBLE);
                }
                hideLoading();
                showMessage(error.getMessage());
            }
        });
    }

    /**
     * 显示加载进度条
     */
    private void showLoading() {
        setLoadingState(true);
    }

    /**
     * 隐藏加载进度条
     */
    private void hideLoading() {
        setLoadingState(false);
    }

    /**
     * 设置加载进度条状态
     *
     * @param isRefreshing 是否显示
     */
    private void setLoadingState(final boolean isRefreshing) {
        // The flag changes immediately, so the scroll listener is blocked at once. The visible
        // spinner changes 50 ms later through a Runnable posted to refreshLayout.
        loading = isRefreshing;
        refreshLayout.postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                refreshLayout.setRefreshing(isRefreshing);
            }
        }, 50);
    }

    /**
     * 获取当前保存的筛选条件
     */
    private MyNoteSelectionCondition getSelectionCondition() {
        // The key joins the course id and user id. For example, course 7 and user 42 give
        // "MY_NOTE_SELECTION_CONDITION7_42", so each user-course pair keeps its own filter.
        String prefKey = "MY_NOTE_SELECTION_CONDITION" + AssistModule.INSTANCE.getUserState().getCourseId() + "_" + AssistModule.INSTANCE.getUserState().getUserId();
        ObjectCache<String, MyNoteSelectionCondition> cache = new ObjectCache<>(AppContext2.getContext(), "MY_NOTE_SELECTION_CONDITION", MyNoteSelectionCondition.class);
        return cache.get(prefKey);
    }

    /**
     * 编辑笔记后刷新我的笔记列表
     */
    @ReceiveEvents(name = "EDIT_MY_NOTE_SUCCESS")
    private void refreshMyNoteList() {
        // Posts an empty String array on EventBus2 before reloading the list.
        EventBus2.post(new String[]{});
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // When offline, the spinner started by the pull gesture is stopped and the current list is
        // kept.
        if (!AssistUtils.isNetworkAvailable(this)) {
            hideLoading();
            showMessage(getString(R.string.network_connet_fail));
        } else {
            networkFailLayout.setVisibility(View.GONE);
            loadFailLayout.setVisibility(View.GONE);
            // Resetting pageIndex together with loadNotes(false) makes fetchNotes clear noteList
            // and request page 0 again. Catalog names are not reloaded here.
            pageIndex = 0;
            loadNotes(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_filter:
                showFilterDialog();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_network_connet_fail:
            // Both retry layouts share one path. Unlike onRefresh, it also reloads catalog names,
            // covering the case where startup was offline and no catalog request was ever made.
            case R.id.rl_load_fail:
                if (AssistUtils.isNetworkAvailable(this)) {
                    networkFailLayout.setVisibility(View.GONE);
                    loadFailLayout.setVisibility(View.GONE);
                    loadNotes(false);
                    loadCatalogs(false);
                } else {
                    showMessage(getString(R.string.network_connet_fail));
                }
                break;
            default:
                break;
        }
    }
}

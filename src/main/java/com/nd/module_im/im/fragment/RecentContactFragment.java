package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.util.SortedList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.common.fragment.BaseChatFragment;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.widget.FixLinearLayoutManager;
import com.nd.module_im.im.adapter.RecentContactAdapter;
import com.nd.module_im.im.chatlist.ConversationItem;
import com.nd.module_im.im.presenter.IRecentContactPresenter;
import com.nd.module_im.im.presenter.impl.RecentContactPresenter;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.PendingTaskCounter;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.im.util.ConversationSyncManager;
import com.nd.module_im.im.widget.FrameAnimationController;
import com.nd.module_im.im.widget.MessageItemViewHolder;
import com.nd.module_im.im.widget.recycler.BaseHeaderFooterAdapter;
import com.nd.module_im.im.widget.recycler.HeaderFooterRecyclerAdapter;
import com.nd.module_im.im.widget.chat_listitem.ContactListItemDecoration;
import com.nd.module_im.viewInterface.contacttab.ContactTabItem;
import com.nd.module_im.viewInterface.contacttab.ContactTabManager;
import com.nd.module_im.viewInterface.contacttab.ContactTabType;
import com.nd.module_im.viewInterface.menu.title.DynTitleMenuManager;
import com.nd.module_im.viewInterface.menu.title.TitleMenuItem;
import com.nd.module_im.viewInterface.menu.title.TitleMenuManager;
import com.nd.module_im.viewInterface.menu.title.item.AllReadMenuItem;
import com.nd.module_im.viewInterface.menu.title.item.ContactMenuItem;
import com.nd.module_im.viewInterface.menu.title.item.RightMenuItem;
import com.nd.android.skin.inflater.SkinManager;
import com.nd.module_im.notification.NotificationHelper;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ItemOnClickListener;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tumblr.remember.Remember;

import hugo.weaving.DebugLog;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener;

/**
 * 最近联系人的fragment
 */
public class RecentContactFragment extends BaseChatFragment implements IRecentContactPresenter.IView, ItemOnClickListener {
    public static final String TAG = "RecentContactFragment";
    private RecentContactAdapter mAdapter;
    private ProgressBar mPbLoadProgress;
    private RecyclerView mRvRecentContact;
    Toolbar mToolbar;
    IRecentContactPresenter mPresenter;
    private List<TitleMenuItem> mMoreTitleMenus;
    private RightMenuItem mRightItem;

    private int mHeaderCount;

    private PtrFrameLayout mPtr;
    ImageView mIvPtrAnimation;
    FrameAnimationController mFasterAnimationsContainer;

    public RecentContactFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface RecentContactUIInterface {
        void setBoolBar(Toolbar toolbar);
    }

    @Override
    @DebugLog
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return StyleUtils.getThemeInflater(getActivity(), R.style.im_chat_IMModuleTheme).inflate(R.layout.im_chat_fragment_recentcontact, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (((context instanceof RecentContactUIInterface) == false)) {
            throw new IllegalArgumentException();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Remember.init(getActivity(), getActivity().getPackageName());
    }

    @DebugLog
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initComponent();
        initEvent();
        mPresenter.getConversations();
        ConversationSyncManager.INSTANCE.start(getContext());
    }

    @Override
    public void onDestroy() {
        mPresenter.unregisterImObserver();
        NotificationHelper.INSTANCE.cancelAll2();
        mPresenter.unregisterNetworkChangeListener();
        _IMManager.instance.setDbUpdateListener(null);
        mPresenter.onDestroy();
        int count = mRvRecentContact.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mRvRecentContact.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = mRvRecentContact.getChildViewHolder(child);
            if (viewHolder instanceof MessageItemViewHolder) {
                ((MessageItemViewHolder) viewHolder).recycle();
            }
        }
        ConversationSyncManager.INSTANCE.stop();
        super.onDestroy();
    }

    @DebugLog
    protected void initComponent() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.im_chat_tab_chat);
        FragmentActivity activity = getActivity();
        if (activity != null)
            ((RecentContactUIInterface) activity).setBoolBar(mToolbar);

        mPbLoadProgress = (ProgressBar) findViewById(R.id.pb_load_progress);
        mPtr = (PtrFrameLayout) findViewById(R.id.ptrLayout);
        mRvRecentContact = (RecyclerView) findViewById(R.id.lv_recent_contact);
        mAdapter = new RecentContactAdapter(getActivity());
        mHeaderCount = IMComConfig.getShowContactTabInRecentList() ? 1 : 0;
        HeaderFooterRecyclerAdapter adapter = new ContactTabHeaderAdapter(this, mAdapter, mHeaderCount, 0);
        mRvRecentContact.setAdapter(adapter);

        LinearLayoutManager layoutManager = new FixLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvRecentContact.setLayoutManager(layoutManager);
        mRvRecentContact.addItemDecoration(new ContactListItemDecoration(getActivity(), adapter.getHeaderCount()));
        mRvRecentContact.setHasFixedSize(true);
        mIvPtrAnimation = (ImageView) findViewById(R.id.ivPtrAnimation);

        mPtr.setPtrHandler(new IdlePullHandler(this));
        mPtr.setHeaderView(new EmptyPtrHeader(getActivity()));
        final int threholdDistance = getResources().getDimensionPixelOffset(R.dimen.im_chat_ptr_shortest_response_time);
        mPtr.setPtrIndicator(new ThresholdPtrIndicator(this, threholdDistance));

        initAnimationPtrUiHandler();
    }


    private static class EmptyPtrHeader extends View implements PtrUIHandler {

        public EmptyPtrHeader(Context context) {
            super(context);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onUIReset(PtrFrameLayout ptrFrameLayout) {

        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {

        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {

        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean b, byte b1, PtrIndicator ptrIndicator) {
        }
    }

    private void initAnimationPtrUiHandler() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIvPtrAnimation.getLayoutParams();

        float screenWidth = DisplayUtil.getScreenWidth(getActivity());
        float imageWidth = CommonSkinUtils.getDimension(getActivity(), R.dimen.chat_recent_animation_width);
        float imageHeight = CommonSkinUtils.getDimension(getActivity(), R.dimen.chat_recent_animation_height);
        float scale = screenWidth == 0 ? 0 : imageWidth / screenWidth;
        float newHeight = scale == 0 ? 0 : imageHeight / scale;
        if (screenWidth != 0 && newHeight != 0) {
            if (params == null) {
                params = new FrameLayout.LayoutParams((int) screenWidth, (int) newHeight);
                params.topMargin = (int) getResources().getDimension(R.dimen.common_toolbar_size);
            } else {
                params.width = (int) screenWidth;
                params.height = (int) newHeight;
            }
            mIvPtrAnimation.setLayoutParams(params);
            mIvPtrAnimation.postInvalidate();
        }

        TypedArray typedArray = CommonSkinUtils.obtainTypedArray(getActivity(), R.array.im_chat_recent_ptr_animation);

        if (typedArray.length() > 0) {
            mPtr.post(new PullAnimationLoader(this, typedArray));
            mPtr.addPtrUIHandler(mAnimationPtrHandler);
        } else {
            typedArray.recycle();
        }
    }

    private PtrUIHandler mAnimationPtrHandler = new PullAnimationHandler(this);

    private void createTitleMenu(SubMenu subMenu) {
        FragmentActivity activity = getActivity();
        if (null != activity) {
            List<TitleMenuItem> menu = TitleMenuManager.getInstance().getMenus(ContactTabType.RECENTLIST);
            int size = menu.size();
            for (int i = 0; i < size; i++) {
                TitleMenuItem item = menu.get(i);
                subMenu.add(Menu.NONE, item.getMenuId(), i, item.getTitle(activity));
                MenuItem menuItem = subMenu.getItem(i);
                menuItem.setShowAsAction(item.getShowAsAction());
                ThemeUtils.setMenuIconFromSkin(menuItem, item.getIconRes());
            }
            this.mMoreTitleMenus = menu;

            DynTitleMenuManager.getInstance().setNeedUpdate(true);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        if (item.getItemId() == R.id.chat_menu_contact && null != mRightItem) {
            mRightItem.onClick(getActivity());
            ret = true;
        } else if (item.getItemId() == R.id.chat_menu_search) {
            ret = onSearchMenuItemClick();

        } else {
            if (item.getItemId() == R.id.action_settings) {
                if (DynTitleMenuManager.getInstance().isNeedUpdate()) {
                    addNewDynTitleMenu(item.getSubMenu());
                }
            }
            ret = onMoreMenuItemClick(item);
        }


        return ret;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (isDetached()) {
            return;
        }
        if (null != menu && menu.size() > 0)
            menu.clear();
        try {
            inflater.inflate(R.menu.im_chat_recent_list, menu);
            MenuItem moreMenu = menu.findItem(R.id.action_settings);
            if (IMComConfig.getRecentMoreMenuVisable()) {
                if (moreMenu.hasSubMenu()) {
                    createTitleMenu(moreMenu.getSubMenu());
                }
                String moreMenuIcon = CompPage_ChatList.getMoreIconResName();

                if (!TextUtils.isEmpty(moreMenuIcon)) {
                    int iconResId = getResources().getIdentifier(moreMenuIcon, "drawable", getContext().getPackageName());
                    if (iconResId > 0) {
                        ThemeUtils.setMenuIconFromSkin(moreMenu, iconResId);
                    }
                }
            } else {
                moreMenu.setVisible(false);
            }
            MenuItem item = menu.findItem(R.id.chat_menu_contact);
            if (!IMComConfig.getRecentContactRightBtnVisible() && !IMComConfig.getRecentAllReadVisable()) {
                item.setVisible(false);
            } else {
                mRightItem = IMComConfig.getRecentContactRightBtnVisible() ? new ContactMenuItem() : new AllReadMenuItem();
                ThemeUtils.setMenuIconFromSkin(item, mRightItem.getIconRes());
                item.setTitle(mRightItem.getTitle(getActivity()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void createToolBar(MenuInflater inflater, Menu menu) {
    }

    @DebugLog
    protected void initEvent() {
        mPresenter = new RecentContactPresenter(this);
        mPresenter.registerImObserver();
        _IMManager.instance.setDbUpdateListener(dbUpgradeListener);
        mRvRecentContact.addOnScrollListener(new HoldUpdatesOnScroll(this));
    }

    private IIMDbUpgradeListener dbUpgradeListener = new DbUpgradeDialogListener(this);


    @Override
    public void onResume() {
        super.onResume();
        mPtr.dispatchTouchEvent(MotionEvent.obtain(0,
                System.currentTimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));

        refreshConnectStatus();
        ImageLoader.getInstance().resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPtr.dispatchTouchEvent(MotionEvent.obtain(0,
                System.currentTimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private void refreshConnectStatus() {
        mToolbar.post(new ConnectionSubtitleUpdater(this));
    }

    @Override
    public void itemOnClick(boolean isSelected) {
        if (!isSelected) {
            Logger.d("chatLog", "tab item on click: false");
            scrollToNextUnreadMsg();
        } else {
            EventAspect.triggerEvent("IM_home_tab", "聊天");
            int unreadCount = ConversationUtils.getUnreadMessageCount();
            // 第一次点击，不跳下一个，只滚到顶部
            if (unreadCount == 0) {
                mRvRecentContact.scrollToPosition(0);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onIMConnectionStatusChanged(IMConnectionStatus imConnectionStatus) {
        //IM 链接状态监听
        if (!isDetached()) {
            refreshConnectStatus();
        }
    }

    @Override
    public void onForceOffLine() {

    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
        if (!isDetached()) {
            refreshConnectStatus();
        }
    }

    @Override
    public SortedList<ConversationItem> getSortedList() {
        return mAdapter.getSortedList();
    }


    @Override
    public void setProgressVisible(boolean show) {
        mPbLoadProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUnReadCount(Integer unreadCount) {
        if (unreadCount == 0) {
            mToolbar.setTitle(R.string.im_chat_tab_chat);
        } else if (unreadCount > 99) {
            mToolbar.setTitle(getString(R.string.im_chat_tab_chat) + "(99+)");
        } else {
            mToolbar.setTitle(getString(R.string.im_chat_tab_chat) + "(" + unreadCount + ")");
        }
    }

    @Override
    public void smoothScrollToPosition(int position) {
        mRvRecentContact.smoothScrollToPosition(position);
    }

    @Override
    public void scrollToPosition(int position) {
        mRvRecentContact.scrollToPosition(position);
    }

    @Override
    public void beginBatchedUpdates() {
        mAdapter.getSortedList().beginBatchedUpdates();
    }

    @Override
    public void endBatchedUpdates() {
        mAdapter.getSortedList().endBatchedUpdates();
    }

    private boolean onMoreMenuItemClick(MenuItem item) {
        EventAspect.triggerEvent("IM_home_nav", "更多");
        boolean ret = false;
        if (null != mMoreTitleMenus && mMoreTitleMenus.size() > 0) {
            for (TitleMenuItem menuItem : mMoreTitleMenus) {
                if (menuItem.getMenuId() == item.getItemId()) {
                    menuItem.onClick(getActivity());
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    private boolean onSearchMenuItemClick() {
        EventAspect.triggerEvent("IM_home_nav", "搜索");
        SearchManager.INSTANCE.startSearchActivity(getActivity(), "im_recent_contact_portal");

        return true;
    }

    private void addNewDynTitleMenu(SubMenu subMenu) {
        DynTitleMenuManager.getInstance().setNeedUpdate(false);
        List<TitleMenuItem> dynMenus = DynTitleMenuManager.getInstance().getMenus();
        for (TitleMenuItem dynItem : dynMenus) {
            if (!mMoreTitleMenus.contains(dynItem)) {
                subMenu.add(Menu.NONE, dynItem.getMenuId(), mMoreTitleMenus.size(), dynItem.getTitle(getActivity()));
                MenuItem menuItem = subMenu.getItem(mMoreTitleMenus.size());
                menuItem.setShowAsAction(dynItem.getShowAsAction());
                menuItem.setIcon(CommonSkinUtils.getDrawable(getActivity(), dynItem.getIconRes()));

                mMoreTitleMenus.add(dynItem);
            }
        }
    }


    public void scrollToNextUnreadMsg() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRvRecentContact.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition() - mHeaderCount;
        first = first < 0 ? 0 : first;
        int last = layoutManager.findLastVisibleItemPosition() - mHeaderCount;
        mPresenter.scrollToNextUnreadMsg(mHeaderCount, first, last);
    }

    final void addContacTopList(LinearLayout parent) {
        if (!IMComConfig.getShowContactTabInRecentList()) {
            parent.setVisibility(View.GONE);
            mRvRecentContact.setBackgroundResource(R.drawable.chat_list_line_without_4in1_bg);
            SkinManager.getInstance().addSkinAttr(getActivity(), mRvRecentContact, "background", R.drawable.chat_list_line_without_4in1_bg);
            return;
        }
        mRvRecentContact.setBackgroundResource(R.drawable.chat_list_line_bg);
        SkinManager.getInstance().addSkinAttr(getActivity(), mRvRecentContact, "background", R.drawable.chat_list_line_bg);
        if (null != parent) {
            ArrayList<ContactTabItem> tabItems = ContactTabManager.getInstance().getTabItems(ContactTabType.RECENTLIST);
            if (null != tabItems) {
                parent.setWeightSum(tabItems.size());
                for (final ContactTabItem item : tabItems) {
                    TextView view = (TextView) StyleUtils.getThemeInflater(getActivity(), R.style.im_chat_IMModuleTheme).inflate(R.layout.im_chat_item_contact_display_in_recent, parent, false);
                    view.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
                    item.initView(view, true);
                    parent.addView(view);
                    SkinManager.getInstance().addSkinAttr(getActivity(), view, "drawableTop", item.getIconRes());
                    view.setOnClickListener(new ContactTabClickListener(this, item));

                }
            }
        }
    }

    static class ContactTabHeaderAdapter extends HeaderFooterRecyclerAdapter {
        final RecentContactFragment fragment;

         ContactTabHeaderAdapter(final RecentContactFragment fragment, RecyclerView.Adapter adapter, int headerCount, int footerCount) {
            super(adapter, headerCount, footerCount);

            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }

            this.fragment = fragment;


        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater inflater, ViewGroup parent, int headerViewType) {
            View header = inflater.inflate(R.layout.im_chat_layout_header_contact_tab, parent, false);
            LinearLayout view = (LinearLayout) header.findViewById(R.id.llContactTab);
            fragment.addContacTopList(view);
            return new BaseHeaderFooterAdapter.HeaderViewHolder(header);
        }

        @Override
        public RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater inflater, ViewGroup parent, int footerViewType) {
            return null;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int headerPosition) {


        }

        @Override
        public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int footerPosition) {


        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            if (holder != null && holder instanceof MessageItemViewHolder) {
                ((MessageItemViewHolder) holder).recycle();
            }
        }
    }

    static class IdlePullHandler extends PtrDefaultHandler {
        final RecentContactFragment fragment;

         IdlePullHandler(final RecentContactFragment fragment) {

            super();

            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }

            this.fragment = fragment;


        }

        @Override
        public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
            ptrFrameLayout.refreshComplete();
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return super.checkCanDoRefresh(frame, content, header) && PendingTaskCounter.INSTANCE.isIdle();
        }
    }

    static class ThresholdPtrIndicator extends PtrIndicator {

        float mStartY;
        boolean isStart;

        final RecentContactFragment fragment;

        final int threholdDistance;

         ThresholdPtrIndicator(final RecentContactFragment fragment, int threholdDistance) {

            super();

            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }

            this.fragment = fragment;

            this.threholdDistance = threholdDistance;

        }

        @Override
        public void onPressDown(float x, float y) {
            super.onPressDown(x, y);
            isStart = true;
            mStartY = y;
        }

        @Override
        protected void processOnMove(float currentX, float currentY, float offsetX, float offsetY) {
            if (isStart && (currentY - mStartY) <= threholdDistance) {
                super.processOnMove(currentX, currentY, offsetX, 0);
            } else {
                super.processOnMove(currentX, currentY, offsetX, offsetY);
                isStart = false;
            }
        }
    }

    /**
     * Once the pull-down header is laid out, builds the pull animation from the skin's frame list
     * (one frame each 50 ms) and frees the typed array.
     */
    static class PullAnimationLoader implements Runnable {
        final RecentContactFragment fragment;
        final TypedArray typedArray;

        PullAnimationLoader(final RecentContactFragment fragment, TypedArray typedArray) {
            this.fragment = fragment;
            this.typedArray = typedArray;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            fragment.mFasterAnimationsContainer = new FrameAnimationController(fragment.mIvPtrAnimation);
            for (int i = 0; i < typedArray.length(); i++) {
                fragment.mFasterAnimationsContainer.addFrame(typedArray.getResourceId(i, 0), 50);
            }
            typedArray.recycle();
            fragment.mFasterAnimationsContainer.setOnFrameChangeListener(new ShowAnimationOnFrame(this));
        }
    }

    static class ShowAnimationOnFrame implements FrameAnimationController.OnFrameChangeListener {
        final PullAnimationLoader parent;

         ShowAnimationOnFrame(final PullAnimationLoader parent) {

            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }

            this.parent = parent;


        }

        @Override
        public void onAnimationFrameChanged(int index) {
            if (parent.fragment.mIvPtrAnimation.getVisibility() != View.VISIBLE) {
                parent.fragment.mIvPtrAnimation.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * While the list scrolls, list updates are held back, so rows do not jump under the finger.
     */
    static class HoldUpdatesOnScroll extends RecyclerView.OnScrollListener {
        final RecentContactFragment fragment;

        HoldUpdatesOnScroll(final RecentContactFragment fragment) {
            this.fragment = fragment;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            fragment.mPresenter.holdRectContactUpdate(newState != RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    static class ConnectionSubtitleUpdater implements Runnable {
        final RecentContactFragment fragment;

         ConnectionSubtitleUpdater(final RecentContactFragment fragment) {

            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }

            this.fragment = fragment;


        }

        @Override
        public void run() {
            if (fragment.isDetached())
                return;


            IMConnectionStatus state = _IMManager.instance.getIMConnectStatus();
            switch (state) {
                case DISCONNECT:
                    fragment.mToolbar.setSubtitle(R.string.im_chat_im_offline);
                    break;
                case CONNECTING:
                    fragment.mToolbar.setSubtitle(R.string.im_chat_im_connecting);
                    break;
                case RECEIVING:
                    fragment.mToolbar.setSubtitle(R.string.im_chat_im_receiving);
                    break;
                default:
                    fragment.mToolbar.setSubtitle("");
                    break;
            }
        }
    }

    static class ContactTabClickListener implements View.OnClickListener {
        final RecentContactFragment fragment;
        final ContactTabItem item;

         ContactTabClickListener(final RecentContactFragment fragment, final ContactTabItem item) {

            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }

            this.fragment = fragment;
            this.item = item;

        }

        @Override
        public void onClick(View v) {
            item.onClick(fragment.getActivity());
        }
    }

    static class DbUpgradeDialogListener implements IIMDbUpgradeListener {

        MaterialDialog dialog;

        final RecentContactFragment fragment;

         DbUpgradeDialogListener(final RecentContactFragment fragment) {

            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }

            this.fragment = fragment;


        }

        @Override
        public void onUpgradeStatusChanged(final IIMDbUpgradeListener.UPGRADE_STATUS status, final String msg) {
            if (status != null) {
                Logger.d("dbMerge", status + "," + msg);

                final Activity activity = fragment.getActivity();

                if (activity != null) {
                    activity.runOnUiThread(new ShowDbUpgradeStatus(this,status,activity,msg));
                }
            }

        }

        final void createDialog() {
            if (dialog == null) {
                dialog = new MaterialDialog.Builder(fragment.getActivity()).title(R.string.im_chat_db_update).build();
                dialog.setCancelable(false);
            }
        }
    }

    static class ShowDbUpgradeStatus implements Runnable{
        final IIMDbUpgradeListener.UPGRADE_STATUS status;
        final Activity activity;
        final String msg;
        final DbUpgradeDialogListener parent;

         ShowDbUpgradeStatus(final DbUpgradeDialogListener parent, final IIMDbUpgradeListener.UPGRADE_STATUS status,
                final Activity activity, final String msg) {

            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }

            this.parent = parent;
            this.status = status;
            this.activity = activity;
            this.msg = msg;


        }

        @Override
        public void run() {
            if (parent.fragment.isDetached()) return;

            parent.createDialog();

            switch (status) {
                case SUCCESS:
                    parent.dialog.dismiss();
                    ToastUtils.display(activity, R.string.im_chat_db_update_success);
                    break;
                case FAIL:
                    parent.dialog.dismiss();
                    ToastUtils.display(activity, R.string.im_chat_db_update_fail);
                    break;
                case PROGRESS:
                    String stringMsg = parent.fragment.getString(R.string.im_chat_db_updating, msg);
                    parent.dialog.setContent(stringMsg);
                    parent.dialog.show();
                    break;
            }
        }
    }

    static class PullAnimationHandler implements PtrUIHandler {
        final RecentContactFragment fragment;

         PullAnimationHandler(final RecentContactFragment fragment) {

            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }

            this.fragment = fragment;


        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            if (fragment.mFasterAnimationsContainer != null) {
                fragment.mFasterAnimationsContainer.stop();
            }
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {

        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {

        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {

        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            if (fragment.mFasterAnimationsContainer != null) {
                if (ptrIndicator.getCurrentPercent() > 0 && !fragment.mFasterAnimationsContainer.isAnimating()) {
                    fragment.mFasterAnimationsContainer.start();
                }
            }
        }
    }

    static class HackReference {
        static {

            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }

        }
    }
}

/*
 * Shows a screen that lists the user's contacts and groups, with a keyword box to narrow the list,
 * and passes a tapped row to a click handler named by the caller. start and fillIntent put the
 * title, the handler's class name and an args bundle into the intent. onCreate rebuilds the
 * handler by reflection and builds the layout in code. Every load, full or filtered, goes through
 * show, which runs it on an io thread, keeps one live subscription and replaces mItems on the main
 * thread for ItemAdapter.
 */
package com.nd.module_im.search_v2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nd.module_im.R;
import com.nd.module_im.search_v2.adapter.SearchAdapterBase;
import com.nd.module_im.search_v2.datasource.LocalDataSource;
import com.nd.module_im.search_v2.item.GroupItem;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.listener.SearchResultClickListener;
import com.nd.module_im.search_v2.search_widget_provider.holder.SearchItemHolder;
import com.nd.module_im.search_v2.source.DefaultSearchResultBinder;
import com.nd.module_im.search_v2.source.GroupSearchDataSource;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 选择联系人：列出联系人与群，可按关键字筛选；点一项交给调用方给出的 {@link SearchResultClickListener}
 */
public class SelectContactActivity extends Activity {

    public static final String EXTRA_TITLE = "title";
    /**
     * Holds the handler's class name, not an instance, so the class must be one that
     * createClickListener can instantiate.
     */
    public static final String EXTRA_CLICK_LISTENER = "click_listener";
    public static final String EXTRA_ARGS = "args";

    View progressView;
    final ContactLoader contactLoader = new ContactLoader();

    /**
     * Backing list for ItemAdapter. It is only changed in showItems, which runs on the main thread
     * because of observeOn in show.
     */
    private final List<SearchItem> mItems = new ArrayList<>();
    private final ItemAdapter mAdapter = new ItemAdapter();
    private SearchResultClickListener mClickListener;
    private Bundle mArgs;
    /**
     * The load in flight. filter cancels it before starting a new one, and onDestroy cancels it
     * too.
     */
    private Subscription mLoadSubscription;

    public SelectContactActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param listenerClass 点击一项时的处理，需有无参构造
     * @param args          原样交给点击处理
     */
    public static void start(Context context, String title, Class<? extends SearchResultClickListener> listenerClass, Bundle args) {
        Intent intent = new Intent(context, SelectContactActivity.class);
        fillIntent(context, intent, title, listenerClass, args);
        context.startActivity(intent);
    }

    static void fillIntent(Context context, Intent intent, String title,
                           Class<? extends SearchResultClickListener> listenerClass, Bundle args) {
        intent.putExtra(EXTRA_TITLE, title);
        // A null class leaves the extra out, so the screen opens with no handler and taps do
        // nothing.
        if (listenerClass != null) {
            intent.putExtra(EXTRA_CLICK_LISTENER, listenerClass.getName());
        }
        intent.putExtra(EXTRA_ARGS, args);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A missing or empty title keeps the activity's default title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        mArgs = getIntent().getBundleExtra(EXTRA_ARGS);
        mClickListener = createClickListener(getIntent().getStringExtra(EXTRA_CLICK_LISTENER));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText etKeyword = new EditText(this);
        etKeyword.setSingleLine(true);
        root.addView(etKeyword);
        progressView = new ProgressBar(this);
        root.addView(progressView);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // Height 0 with weight 1 gives the list all the space left below the keyword box and the
        // progress bar.
        root.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so a keyword of only spaces counts as empty and reloads the
                // full list.
                filter(s.toString().trim());
            }
        });
        loadContacts();
    }

    private SearchResultClickListener createClickListener(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            // Needs a public no-argument constructor. A missing class, a failing constructor or a
            // class that is not a SearchResultClickListener (ClassCastException) all reach the
            // catch and yield null.
            return (SearchResultClickListener) Class.forName(className).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 全部联系人 */
    private void loadContacts() {
        show(Observable.create(new SelectContactSubscribe(this)));
    }

    private void filter(final String keyword) {
        if (mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
        }
        // An empty keyword shows everything again instead of searching.
        if (TextUtils.isEmpty(keyword)) {
            loadContacts();
            return;
        }
        show(Observable.just(keyword)
                .map(new rx.functions.Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        // Runs on the io thread because show subscribes on Schedulers.io. Passing
                        // true selects ContactLoader's keyword search path.
                        return contactLoader.load(SelectContactActivity.this, s, true);
                    }
                }));
    }

    /** 后台取出条目，显示在列表中 */
    private void show(Observable<Object> items) {
        // Shown before subscribing. The doOnTerminate action runs on both completion and error.
        progressView.setVisibility(View.VISIBLE);
        // subscribeOn moves the load off the main thread, and observeOn brings the result and the
        // terminate action back to it, where the list and views can be touched.
        mLoadSubscription = items
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new SelectContactHideProgressAction(this))
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        showItems(o);
                    }
                }, new SelectContactErrorAction(this));
    }

    @SuppressWarnings("unchecked")
    private void showItems(Object items) {
        mItems.clear();
        // A result that is not a List leaves the list empty. The elements are taken to be
        // SearchItem without a check.
        if (items instanceof List) {
            mItems.addAll((List<SearchItem>) items);
        }
        mAdapter.notifyDataSetChanged();
    }

    /** 点了一项 */
    protected void onItemClick(View view, SearchItem item) {
        if (mClickListener != null) {
            mClickListener.onClick(view, item, mArgs);
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing here keeps a late result from reaching a destroyed activity.
        if (mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 联系人来源：个人与群；关键字为空时列出全部
     */
    static class ContactLoader {
        private final SearchAdapterBase persons = new DefaultSearchResultBinder(null);
        /**
         * Used for keyword search, and also handed to every GroupItem built for the full list.
         */
        private final SearchAdapterBase groups = new GroupSearchDataSource(null);
        private final LocalDataSource localPersons = new LocalDataSource();

        ContactLoader() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * @param filtered 为 false 或关键字为空时列出全部
         */
        List<SearchItem> load(Activity activity, String keyword, boolean filtered) {
            List<SearchItem> result = new ArrayList<>();
            // Full list when the load is not filtered or the keyword is empty: local persons
            // first, then each group from getMyGroups.
            if (!filtered || TextUtils.isEmpty(keyword)) {
                result.addAll(localPersons.load());
                List<Group> groupList = _IMManager.instance.getMyGroups().getGroupList();
                // A null group list leaves only the persons in the result.
                if (groupList != null) {
                    for (Group group : groupList) {
                        // The group id becomes text, so a gid of 42 is passed as "42".
                        result.add(GroupItem.create(String.valueOf(group.getGid()), group.getConvid(),
                                group.getGroupName(), groups));
                    }
                }
                return result;
            }
            // Search results keep persons ahead of groups.
            result.addAll(persons.search(activity, keyword, true));
            result.addAll(groups.search(activity, keyword, true));
            return result;
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<SearchItemHolder> {

        private ItemAdapter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public SearchItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_layout_searchwidget_item, parent, false);
            return new SearchItemHolder(v);
        }

        @Override
        public void onBindViewHolder(final SearchItemHolder holder, int position) {
            final SearchItem item = mItems.get(position);
            item.loadAvatar(holder.image);
            item.bindSubtitle(holder.subtitle);
            // A recycled holder may still be loading the name of its previous item. Unsubscribing
            // keeps that old name from landing on this row.
            if (holder.subscription != null) {
                holder.subscription.unsubscribe();
            }
            holder.subscription = item.loadDisplayName(holder.itemView.getContext())
                    .subscribe(new Action1<CharSequence>() {
                        @Override
                        public void call(CharSequence name) {
                            holder.title.setText(name);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed name load is only logged.
                            throwable.printStackTrace();
                        }
                    });
            // The listener is set again on every bind so it captures the item now at this
            // position, not the one the holder showed before.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v, item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}

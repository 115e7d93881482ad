/*
 * Shared base for the IM search widget providers: it builds a pager over the source from
 * createSource, inflates and binds the standard result row, and routes row and avatar taps to
 * onItemClick and onItemAction. A search at offset 0 replaces the pager, so its offset and set of
 * seen keys start fresh. Each bound row starts a display-name load whose subscription is kept both
 * on the holder and in a shared CompositeSubscription; rebinding and recycling cancel it, and
 * onDestroy cancels what remains.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.R;
import com.nd.module_im.search_v2.adapter.SearchAdapterBase;
import com.nd.module_im.search_v2.engine.SearchRequest;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.search_widget_provider.holder.SearchItemHolder;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashSet;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseSearchProvider implements ISearchProvider {
    /**
     * Gathers the title loads of all bound rows so onDestroy can stop them in one call; once it is
     * unsubscribed, anything added later is unsubscribed at once.
     */
    protected CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Pager for the current search; null until the first call to getSearchObservable.
     */
    protected SearchPager    pager;

    public BaseSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract SearchAdapterBase createSource();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItemView(holder, (SearchItem) item);
    }

    @Override
    public Observable<List<SearchItem>> getSearchObservable(ISearchCondition condition) {
        // A new pager is made for the first page or when none exists yet; later pages reuse it, so
        // keys already emitted by that pager are filtered out of them.
        if (condition.getOffset() == 0 || pager == null) {
            pager = new SearchPager(createSource());
        }
        return pager.search(condition);
    }

    /**
     * Subclasses override these to supply header and footer string resources; the base returns 0
     * for both.
     */
    @Override
    public int getSectionHeaderStringResId() {
        return 0;
    }

    @Override
    public int getSectionFooterStringResId() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_layout_searchwidget_item, parent,false);
        return new SearchItemHolder(v);
    }

    public void bindItemView(RecyclerView.ViewHolder holder, SearchItem item) {
        // Holders of other types are left untouched; UserInfoSearchProvider overrides this method
        // for its own holder.
        if (holder instanceof SearchItemHolder) {
            SearchItemHolder viewHolder = (SearchItemHolder) holder;
            
            item.loadAvatar(viewHolder.image);
            item.bindSubtitle(viewHolder.subtitle);

            // A recycled holder may still carry a title load for its previous item; cancelling it
            // first keeps that older name from overwriting this item's title.
            if (viewHolder.subscription != null && !viewHolder.subscription.isUnsubscribed()) {
                viewHolder.subscription.unsubscribe();
                subscriptions.remove(viewHolder.subscription);
            }
            // The image view only supplies the context; the returned subscription is stored on the
            // holder for later cancelling.
            viewHolder.subscription = item.loadDisplayName(viewHolder.image.getContext())
                                          .subscribe(new TitleSubscriber(this, viewHolder));

            subscriptions.add(viewHolder.subscription);
            // Fresh listeners are set on each bind, so a tap reports the item bound now rather
            // than one this row showed earlier.
            viewHolder.rootView.setOnClickListener(new ItemClickListener(this, item));
            viewHolder.image.setOnClickListener(new ItemActionListener(this, item));
        }
    }

    abstract void onItemClick(View view, SearchItem item);

    abstract void onItemAction(View view, SearchItem item);


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof SearchItemHolder) {
            SearchItemHolder viewHolder = (SearchItemHolder) holder;
            // The row's title load is cancelled and dropped from the composite, so a late result
            // cannot write into a holder that is about to show another item.
            if (viewHolder.subscription != null && !viewHolder.subscription.isUnsubscribed()) {
                viewHolder.subscription.unsubscribe();
            }
            if (viewHolder.subscription != null) {
                subscriptions.remove(viewHolder.subscription);
            }
        }
    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String keyword) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Stops every title load still held by the composite.
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }


    /**
     * State of one search: the source, the offset passed on to each page request, and the keys
     * already emitted, which DedupeFunc reads and fills.
     */
    static class SearchPager{
        SearchAdapterBase source;
        int offset;
        /**
         * Grows over the pager's life and is reset only by making a new pager at offset 0.
         */
        HashSet<String> seenIds = new HashSet<>();

        SearchPager(SearchAdapterBase source) {
            this.source = source;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Local results are emitted first, then the pages mapped from the request, because concat
         * subscribes to the second stream only after the first completes. Empty lists are dropped
         * and each remaining list loses keys seen earlier, so an item found both locally and in a
         * request page appears once, in the local list.
         */
        private Observable<List<? extends SearchItem>> mergeResults(Observable<SearchRequest> recentResults,
                                                                    String keyword, int offset, int count) {
            return Observable.concat(loadLocal(keyword),
                            recentResults
                            .flatMap(new SearchPageMapper(this, keyword, offset, count)))
                            .filter(new NonEmptyFunc(this))
                            .map(new DedupeFunc(this));
        }
        /**
         * Items from ContactLoadAction are passed on only when they are not null, and each is
         * turned into a list so it can share the merged stream with the page results.
         */
        private Observable<List<? extends SearchItem>> loadLocal(String keyword) {
            return Observable.create(new ContactLoadAction(this, keyword))
                    .filter(new NonNullToBooleanFunc(this))
                    .map(new ObjectToListFunc(this));
        }

        Observable<List<SearchItem>> search(ISearchCondition condition) {
            // The raw cast widens the wildcard list type to the List<SearchItem> the interface
            // returns; the pager's own offset, not the condition's, is passed on.
            return (Observable) mergeResults(Observable.just(source.getRequest()), condition.getKeyword(), offset, condition.getCount());
        }


    }
}

/*
 * switchMap function that turns each enabled flag into a stream of level text for one group. When
 * enabled, it merges a one-time local lookup of the group with later level changes for the same
 * gid. It then fetches each group's level info and converts it to an icon span on an io thread.
 * Its fields carry the display settings that LevelSpanMapper reads.
 */
package com.nd.module_im.group.level2;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class GroupLevelLoader implements Func1 {
    final GroupLevelMonitor monitor;
    final String gid;
    final int iconHeight;
    final Context context;
    final int leftPadding;
    final boolean showName;


    GroupLevelLoader(GroupLevelMonitor monitor, String gid, int iconHeight, Context context, int leftPadding, boolean showName) {
        this.monitor = monitor;
        this.gid = gid;
        this.iconHeight = iconHeight;
        this.context = context;
        this.leftPadding = leftPadding;
        this.showName = showName;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o) {
        Boolean enable = (Boolean) o;
        return this.loadLevelText(enable);
    }

    public Observable<CharSequence> loadLevelText(Boolean enable) {
        // When disabled, it emits one empty string, so the caller gets blank text instead of
        // nothing.
        if (!enable) {
            return Observable.just("");
        }

        Observable<Group> group = Observable.merge(
                Observable.create(new GroupByIdSubscribe(this)),
                monitor.groupChanges.asObservable()
                    .filter(new GroupIdMatcher( this))
                );

        // observeOn(Schedulers.io()) is placed before the map so that LevelSpanMapper's
        // synchronous image download runs off the main thread.
        return group.flatMap(new GroupLevelInfoFetcher(this))
                .observeOn(Schedulers.io())
                .map(new LevelSpanMapper(this));
    }
}

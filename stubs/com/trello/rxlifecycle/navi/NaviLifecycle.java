// Stand-in for com.trello:rxlifecycle-navi 0.5 (NaviLifecycle), which no registry here serves.
// Only the members the project calls: a lifecycle provider fed by a Navi component's events.
package com.trello.rxlifecycle.navi;

import com.trello.navi.Event;
import com.trello.navi.Listener;
import com.trello.navi.NaviComponent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public final class NaviLifecycle {

    private NaviLifecycle() {
    }

    /**
     * The library's provider emits the activity's lifecycle events; this one has no members and
     * ignores the component.
     */
    public static ActivityLifecycleProvider createActivityLifecycleProvider(NaviComponent component) {
        return new ActivityLifecycleProvider() {
        };
    }

    public static FragmentLifecycleProvider createFragmentLifecycleProvider(NaviComponent component) {
        final BehaviorSubject<FragmentEvent> subject = BehaviorSubject.create();
        forward(component, Event.ATTACH, subject, FragmentEvent.ATTACH);
        forward(component, Event.CREATE, subject, FragmentEvent.CREATE);
        forward(component, Event.CREATE_VIEW, subject, FragmentEvent.CREATE_VIEW);
        forward(component, Event.START, subject, FragmentEvent.START);
        forward(component, Event.RESUME, subject, FragmentEvent.RESUME);
        forward(component, Event.PAUSE, subject, FragmentEvent.PAUSE);
        forward(component, Event.STOP, subject, FragmentEvent.STOP);
        forward(component, Event.DESTROY_VIEW, subject, FragmentEvent.DESTROY_VIEW);
        forward(component, Event.DESTROY, subject, FragmentEvent.DESTROY);
        forward(component, Event.DETACH, subject, FragmentEvent.DETACH);
        return new FragmentLifecycleProvider() {
            @Override
            public <T> Observable.Transformer<T, T> bindToLifecycle() {
                FragmentEvent current = subject.getValue();
                // Unlike the library, the end event is chosen from the latest event at call time,
                // and from PAUSE on it is always DESTROY, where the library maps PAUSE to STOP,
                // STOP to DESTROY_VIEW, and so on.
                FragmentEvent end = current == null || current == FragmentEvent.ATTACH ? FragmentEvent.DETACH
                        : current == FragmentEvent.CREATE ? FragmentEvent.DESTROY
                        : current == FragmentEvent.CREATE_VIEW ? FragmentEvent.DESTROY_VIEW
                        : current == FragmentEvent.START ? FragmentEvent.STOP
                        : current == FragmentEvent.RESUME ? FragmentEvent.PAUSE
                        : FragmentEvent.DESTROY;
                return takeUntil(subject, end);
            }
        };
    }

    private static <E, T> void forward(NaviComponent component, Event<T> naviEvent, final BehaviorSubject<E> subject, final E value) {
        if (!component.handlesEvents(naviEvent)) {
            return;
        }
        component.addListener(naviEvent, new Listener<T>() {
            @Override
            public void call(T t) {
                subject.onNext(value);
            }
        });
    }

    private static <E, T> Observable.Transformer<T, T> takeUntil(final Observable<E> lifecycle, final E event) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return source.takeUntil(lifecycle.filter(new Func1<E, Boolean>() {
                    @Override
                    public Boolean call(E e) {
                        return e == event;
                    }
                }));
            }
        };
    }
}

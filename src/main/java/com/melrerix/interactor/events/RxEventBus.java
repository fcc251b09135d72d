package com.melrerix.interactor.events;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.PublishSubject;

/**
 * App-wide event bus: an event set here reaches every current subscriber of getEvents().
 */
public final class RxEventBus {

    private static RxEventBus instance;

    private final PublishSubject<Object> events = PublishSubject.create();

    private RxEventBus() {
    }

    public static synchronized RxEventBus getInstance() {
        if (instance == null) instance = new RxEventBus();
        return instance;
    }

    public void setEvent(Object event) {
        events.onNext(event);
    }

    public Observable<Object> getEvents() {
        return events;
    }

    /**
     * A subscriber that only handles events: the bus never completes or fails.
     */
    public abstract static class Observer<T> extends DisposableObserver<T> {
        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    }
}

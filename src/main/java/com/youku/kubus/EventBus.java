/*
 * Subscriptions are found by reflection at register time and kept per event type in lists sorted
 * by priority. post hands each one to deliver, which picks a thread from the subscription's
 * ThreadMode and ends in invoke. request calls invoke directly and reads back what response()
 * stored for that event object. Concurrent maps and copy-on-write lists let register, unregister
 * and post run on different threads.
 */
package com.youku.kubus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Dispatches events by type to the @Subscribe methods of registered objects, in priority order
 * (higher first), on the thread each subscriber asked for, until one releases (consumes) it.
 * Sticky events are kept by type and replayed to sticky subscribers on register. A request is
 * delivered on the caller's thread and answered through response().
 */
public class EventBus {
    private static final String TAG = "kubus";

    private final boolean loggable;
    /**
     * Maps each event type to its subscriptions, highest priority first; a list is created on
     * first use and stays even when emptied.
     */
    private final Map<String, CopyOnWriteArrayList<Subscription>> subscriptions = new ConcurrentHashMap<>();
    private final Map<String, Event> stickyEvents = new ConcurrentHashMap<>();
    /**
     * Holds answers for requests in flight, keyed by the Event object; an entry lives from
     * response() until request() reads it or release() drops it.
     */
    private final Map<Event, Object> responses = new ConcurrentHashMap<>();
    /**
     * Runs BACKGROUND deliveries posted from the main thread, creating threads as needed.
     */
    private final ExecutorService executorService = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    EventBus(EventBusBuilder builder) {
        this.loggable = builder.loggable;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public void register(Object subscriber) {
        List<Subscription> added = new ArrayList<>();
        // A method that overrides a subscriber keeps its subscription, annotated or not: the
        // superclass's annotated method is invoked, which runs the override.
        Set<String> found = new HashSet<>();
        List<Method> methods = new ArrayList<>();
        // Walks from the concrete class up to Object, so a subclass's declared methods come before
        // those they override; an annotated override therefore wins and the superclass copy is
        // skipped as a duplicate.
        for (Class<?> owner = subscriber.getClass(); owner != null; owner = owner.getSuperclass()) {
            methods.addAll(Arrays.asList(owner.getDeclaredMethods()));
        }
        for (Method method : methods) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            // The key is the name plus the parameter types, so overloads with the same name are
            // separate subscriptions.
            if (subscribe == null || !found.add(method.getName() + Arrays.toString(method.getParameterTypes()))) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            // The parameter must accept an Event, so it is either Event itself or a supertype such
            // as Object.
            if (params.length != 1 || !params[0].isAssignableFrom(Event.class)) {
                throw new IllegalArgumentException("@Subscribe method " + method + " must take one Event");
            }
            for (String type : subscribe.eventType()) {
                Subscription subscription = new Subscription(subscriber, method, subscribe, type);
                CopyOnWriteArrayList<Subscription> list;
                synchronized (subscriptions) {
                    list = subscriptions.get(type);
                    if (list == null) {
                        list = new CopyOnWriteArrayList<>();
                        subscriptions.put(type, list);
                    }
                }
                // The scan and the insert run under one lock, because the list's own methods are
                // atomic only one call at a time.
                synchronized (list) {
                    int i = 0;
                    // Inserts after every entry of equal or higher priority, so ties keep
                    // registration order: with priorities 5, 0, 0 a new 0 goes to index 3 and a
                    // new 3 goes to index 1.
                    while (i < list.size() && list.get(i).priority >= subscription.priority) {
                        i++;
                    }
                    list.add(i, subscription);
                }
                if (subscribe.sticky()) {
                    added.add(subscription);
                }
            }
        }
        // Sticky events are replayed only after all of this object's subscriptions are in place,
        // and they go through deliver so thread modes apply.
        for (Subscription subscription : added) {
            Event sticky = stickyEvents.get(subscription.type);
            if (sticky != null) {
                deliver(subscription, sticky);
            }
        }
    }

    public void unregister(Object subscriber) {
        for (CopyOnWriteArrayList<Subscription> list : subscriptions.values()) {
            for (Subscription subscription : list) {
                if (subscription.subscriber == subscriber) {
                    // Cleared first so that a delivery already queued to the main handler or the
                    // executor finds the subscription inactive and skips the call.
                    subscription.active = false;
                    list.remove(subscription);
                }
            }
        }
    }

    public void post(Event event) {
        if (loggable) {
            Log.d(TAG, "post " + event.type);
        }
        List<Subscription> list = subscriptions.get(event.type);
        if (list == null) {
            return;
        }
        for (Subscription subscription : list) {
            // Consumption is checked before each subscriber, so a subscriber running later on
            // another thread cannot stop the ones this loop reaches first.
            if (event.consumed) {
                break;
            }
            deliver(subscription, event);
        }
    }

    public void postSticky(Event event) {
        // Stored before posting, so it is kept even when nobody receives it now; it replaces any
        // earlier event of the same type.
        stickyEvents.put(event.type, event);
        post(event);
    }

    public Event getStickyEvent(String type) {
        return stickyEvents.get(type);
    }

    public void removeAllStickyEvents() {
        stickyEvents.clear();
    }

    public Response request(Event event) {
        return request(event, null);
    }

    /**
     * The params become the event's data. Subscribers run on this thread; the first response()
     * given for the event is the body of a 200 answer.
     */
    public Response request(Event event, Map<String, Object> params) {
        if (params != null) {
            event.data = params;
        }
        List<Subscription> list = subscriptions.get(event.type);
        if (list != null) {
            for (Subscription subscription : list) {
                // Stops at the first stored answer or at a release: if the priority-10 subscriber
                // answers, a priority-0 subscriber is never called.
                if (responses.containsKey(event) || event.consumed) {
                    break;
                }
                // Calls invoke rather than deliver, so thread modes are ignored and any answer
                // exists before this method returns.
                invoke(subscription, event);
            }
        }
        if (!responses.containsKey(event)) {
            return new Response(404, null);
        }
        // remove both reads and clears the answer, so the map holds nothing for this event
        // afterwards.
        Object body = responses.remove(event);
        return new Response(200, body == NULL_BODY ? null : body);
    }

    public void response(Event event, Object body) {
        // ConcurrentHashMap rejects null values, so a null body is stored as NULL_BODY and turned
        // back into null for the Response.
        responses.put(event, body == null ? NULL_BODY : body);
    }

    /**
     * Marks the event consumed: subscribers after the current one do not get it. For a request it
     * also drops the answer kept for it.
     */
    public void release(Event event) {
        event.consumed = true;
        responses.remove(event);
    }

    private static final Object NULL_BODY = new Object();

    private void deliver(final Subscription subscription, final Event event) {
        // MAIN and BACKGROUND run inline when the current thread already fits the mode; otherwise
        // the call goes to the main handler or to the executor.
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        switch (subscription.threadMode) {
            case MAIN:
                if (onMain) {
                    invoke(subscription, event);
                } else {
                    mainHandler.post(new Delivery(this, subscription, event));
                }
                break;
            case BACKGROUND:
                if (onMain) {
                    executorService.execute(new Delivery(this, subscription, event));
                } else {
                    invoke(subscription, event);
                }
                break;
            default:
                invoke(subscription, event);
                break;
        }
    }

    void invoke(Subscription subscription, Event event) {
        if (!subscription.active) {
            return;
        }
        try {
            subscription.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            // Rethrows the subscriber's own exception unwrapped, so it surfaces on the delivering
            // thread; a checked cause is wrapped in a RuntimeException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static final class Subscription {
        final Object subscriber;
        final Method method;
        final String type;
        final int priority;
        final ThreadMode threadMode;
        /**
         * volatile so that a change made by unregister on one thread is seen by the delivery
         * threads.
         */
        volatile boolean active = true;

        Subscription(Object subscriber, Method method, Subscribe subscribe, String type) {
            this.subscriber = subscriber;
            this.method = method;
            method.setAccessible(true);
            this.type = type;
            this.priority = subscribe.priority();
            this.threadMode = subscribe.threadMode();
        }
    }

    static final class Delivery implements Runnable {
        final EventBus bus;
        final Subscription subscription;
        final Event event;

        Delivery(EventBus bus, Subscription subscription, Event event) {
            this.bus = bus;
            this.subscription = subscription;
            this.event = event;
        }

        @Override
        public void run() {
            bus.invoke(subscription, event);
        }
    }
}

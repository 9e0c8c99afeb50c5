/*
 * Stand-in for cn.wandersnail.commons.observer.Observable (a library no registry here serves): a
 * registry of observers; notifyObservers calls, on every observer that has it, the public method of
 * the given name and exact parameter types, on the thread its @RunOn names (else the poster's
 * default mode).
 */
package cn.wandersnail.commons.observer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.wandersnail.commons.poster.MethodInfo;
import cn.wandersnail.commons.poster.PosterDispatcher;
import cn.wandersnail.commons.poster.RunOn;
import cn.wandersnail.commons.poster.ThreadMode;

public class Observable {
    private final PosterDispatcher posterDispatcher;
    private final boolean observeAnnotationRequired;
    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    public Observable(PosterDispatcher posterDispatcher, boolean observeAnnotationRequired) {
        this.posterDispatcher = posterDispatcher;
        this.observeAnnotationRequired = observeAnnotationRequired;
    }

    public PosterDispatcher getPosterDispatcher() {
        return posterDispatcher;
    }

    /** Adds the observer once; registering it again does nothing. */
    public synchronized void registerObserver(Observer observer) {
        if (observer != null && !observers.contains(observer)) observers.add(observer);
    }

    public boolean isRegistered(Observer observer) {
        return observers.contains(observer);
    }

    public void unregisterObserver(Observer observer) {
        observers.remove(observer);
    }

    public void unregisterAll() {
        observers.clear();
    }

    public void notifyObservers(MethodInfo info) {
        Class<?>[] types = info.getParameterTypes();
        Object[] values = info.getParameterValues();
        for (Observer observer : observers) {
            Method method;
            try {
                method = observer.getClass().getMethod(info.getName(), types);
            } catch (NoSuchMethodException e) {
                continue; // this observer does not listen to the event
            }
            if (observeAnnotationRequired && !method.isAnnotationPresent(Observe.class)) continue;
            RunOn runOn = method.getAnnotation(RunOn.class);
            ThreadMode mode = runOn != null ? runOn.value() : posterDispatcher.getDefaultMode();
            posterDispatcher.post(mode, () -> invoke(observer, method, values));
        }
    }

    private static void invoke(Observer observer, Method method, Object[] values) {
        try {
            method.setAccessible(true);
            method.invoke(observer, values);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}

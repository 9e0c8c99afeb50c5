/*
 * Stand-in for cn.wandersnail.commons.base.AppHolder (a library no registry here serves): holds the
 * application and tracks its live activities through the activity lifecycle callbacks.
 */
package cn.wandersnail.commons.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class AppHolder implements Application.ActivityLifecycleCallbacks {
    private static final AppHolder instance = new AppHolder();
    private Application application;
    private final List<Activity> activities = new ArrayList<>();

    private AppHolder() {
    }

    public static AppHolder getInstance() {
        return instance;
    }

    public static void initialize(Application application) {
        if (instance.application != null) {
            instance.application.unregisterActivityLifecycleCallbacks(instance);
        }
        instance.application = application;
        synchronized (instance.activities) {
            instance.activities.clear();
        }
        application.registerActivityLifecycleCallbacks(instance);
    }

    public Application getContext() {
        return application;
    }

    /** The live activity of that class, the newest when there are several, or null. */
    public Activity getActivity(String className) {
        synchronized (activities) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                if (activities.get(i).getClass().getName().equals(className)) return activities.get(i);
            }
        }
        return null;
    }

    /** Finishes every live activity except those of the given classes. */
    public void finishAllWithout(String... classNames) {
        List<Activity> copy;
        synchronized (activities) {
            copy = new ArrayList<>(activities);
        }
        outer:
        for (Activity activity : copy) {
            for (String name : classNames) {
                if (activity.getClass().getName().equals(name)) continue outer;
            }
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (activities) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}

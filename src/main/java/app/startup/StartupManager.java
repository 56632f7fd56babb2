/*
 * Runs Initializer classes listed as keys in a Bundle whose string value equals a marker string
 * resource, creating each class's dependencies before the class itself. discoverAndInitialize
 * collects the matching classes into a set, then hands each one to doInitialize. doInitialize
 * walks dependencies depth-first and caches every created result in a shared map, so a class
 * reached twice is built once. One process-wide manager is created lazily with double-checked
 * locking, and any loading or construction failure surfaces as a StartupException.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.fragment.app.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class StartupManager {
    public static volatile StartupManager instance;
    public static final Object lock;
    public final Context appContext;
    public final HashSet<Class> initializerClasses;
    public final HashMap results;

    static {
        lock = new Object();
    }

    public StartupManager(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold an Activity.
        appContext = context.getApplicationContext();
        initializerClasses = new HashSet<>();
        results = new HashMap();
    }

    public static StartupManager getInstance(Context context) {
        // The outer check skips locking once the manager exists, and the inner check stops two
        // threads that both saw null from building two managers; the context of any later call is
        // ignored.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new StartupManager(context);
                }
            }
        }
        return instance;
    }

    public final void discoverAndInitialize(Bundle bundle) {
        String startup = appContext.getString(StartupResources.androidx_startup);
        // A null bundle discovers and runs nothing.
        if (bundle != null) {
            try {
                HashSet initializing = new HashSet();
                for (String key : bundle.keySet()) {
                    // Missing or non-string values come back as null, and equals(null) is false,
                    // so those keys are skipped.
                    if (startup.equals(bundle.getString(key, null))) {
                        // One unknown class name aborts the whole discovery, wrapped in
                        // StartupException.
                        Class cls = Class.forName(key);
                        // A class that matches the marker but does not implement Initializer is
                        // skipped silently.
                        if (Initializer.class.isAssignableFrom(cls)) {
                            initializerClasses.add(cls);
                        }
                    }
                }
                // The set is a field, so classes found by earlier calls run again here and simply
                // return their cached results.
                for (Class cls : initializerClasses) {
                    doInitialize(cls, initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    /**
     * initializing holds the classes being initialized on the current path. Meeting one again
     * means a cycle, e.g. A needs B and B needs A.
     */
    public final Object doInitialize(Class cls, HashSet initializing) {
        boolean tracing = Trace.isEnabled();
        try {
            if (tracing) {
                Trace.beginSection(cls.getSimpleName());
            }
            // The cycle check comes before the cache lookup, so a class still on the current path
            // fails even if another path has finished it.
            if (initializing.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            } else if (results.containsKey(cls)) {
                return results.get(cls);
            } else {
                initializing.add(cls);
                try {
                    // Needs an accessible no-argument constructor; otherwise the reflective call
                    // throws, and the catch below wraps it.
                    Object newInstance = cls.getDeclaredConstructor().newInstance();
                    List dependencies = ((Initializer) newInstance).dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator it = dependencies.iterator();
                        while (it.hasNext()) {
                            Class dependency = (Class) it.next();
                            if (!results.containsKey(dependency)) {
                                // Only the side effect matters here, because the dependency's
                                // result lands in results. Example: A needs B and B needs A, so A
                                // is added, B is added, A is met again and an
                                // IllegalStateException is thrown.
                                doInitialize(dependency, initializing);
                            }
                        }
                    }
                    // Runs only after every dependency is in results, so create can rely on them
                    // being ready.
                    Object result = ((Initializer) newInstance).create(appContext);
                    // Removing before caching lets a later sibling that also needs this class get
                    // the cached value instead of a cycle error.
                    initializing.remove(cls);
                    results.put(cls, result);
                    return result;
                } catch (Throwable th) {
                    // Also catches the IllegalStateException or StartupException thrown by nested
                    // calls, so one failure is wrapped once per level it passes through.
                    throw new StartupException(th);
                }
            }
        } finally {
            Trace.endSection();
        }
    }
}

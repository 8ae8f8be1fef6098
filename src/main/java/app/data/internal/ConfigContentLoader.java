/*
 * Reads key/value flags from a content provider at one Uri and keeps them in a lazily loaded map.
 * getInstance keeps one loader per Uri in a static cache under the class lock. The constructor
 * registers a ConfigObserver, whose onChange clears flagMap so that the next loadFlags queries
 * again. loadFlags does double-checked locking on lock with the volatile flagMap, and getFlag
 * reads one key from the result.
 */
package app.data.internal;

import android.content.ContentResolver;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class ConfigContentLoader implements FlagLoader {
    public static final String[] PROJECTION = {"key", "value"};
    public static final collection.IndexedMap sCache = new collection.IndexedMap();
    public final ArrayList listeners;
    public final Object lock;
    public final ConfigObserver observer;
    public final ContentResolver resolver;
    public final Uri uri;
    /**
     * Volatile so that a map published under lock is visible on the unlocked fast path; null means
     * not yet loaded or invalidated.
     */
    public volatile Map flagMap = null;

    /*
    Loads flag values from a content provider that observes changes to configuration.
     */
    public ConfigContentLoader(ContentResolver contentResolver, Uri uri) {
        this.observer = new ConfigObserver(this);
        this.lock = new Object();
        this.listeners = new ArrayList();
        Objects.requireNonNull(contentResolver);
        Objects.requireNonNull(uri);
        this.resolver = contentResolver;
        this.uri = uri;
        // With notifyForDescendants false, only changes to this exact Uri trigger the observer.
        contentResolver.registerContentObserver(uri, false, this.observer);
    }

    /*
     * Returns an instance of ConfigContentLoader for a specific ContentResolver and Uri.
     */
    public static ConfigContentLoader getInstance(ContentResolver contentResolver, Uri uri) {
        ConfigContentLoader configContentLoader;
        synchronized (ConfigContentLoader.class) {
            collection.BaseIndexedMap cache = sCache;
            ConfigContentLoader configContentLoader2 = (ConfigContentLoader) (cache.getOrDefault(uri, null));
            configContentLoader = configContentLoader2;
            if (configContentLoader2 == null) {
                try {
                    configContentLoader = new ConfigContentLoader(contentResolver, uri);
                } catch (SecurityException e) {
                    // configContentLoader is still null here, so the caller gets null, nothing is
                    // cached and a later call tries again.
                    return configContentLoader;
                }
                try {
                    // A SecurityException from put is swallowed, and the new loader is still
                    // returned without being cached.
                    cache.put(uri, configContentLoader);
                } catch (SecurityException e2) {
                }
            }
        }
        return configContentLoader;
    }

    /*
    Unregisters all observers and clears the cache of loaders.
     */
    public static synchronized void clearCache() {
        // clearCache is static synchronized, so it holds the same class lock as getInstance and
        // cannot interleave with a cache insert.
        Iterator it = ((collection.MapViews.ValuesView) sCache.values()).iterator();
        while (it.hasNext()) {
            ConfigContentLoader configContentLoader = (ConfigContentLoader) it.next();
            configContentLoader.resolver.unregisterContentObserver(configContentLoader.observer);
        }
        sCache.clear();
    }

    /*
    Loads flag values from the content provider, using a cache for improved performance.
     */
    public final Map loadFlags() {
        Map map = this.flagMap;
        if (map == null) {
            synchronized (this.lock) {
                map = this.flagMap;
                if (map == null) {
                    // Disk reads are allowed for the provider query, and the previous policy is
                    // restored in finally on every path.
                    StrictMode.ThreadPolicy threadPolicyAllowThreadDiskReads = StrictMode.allowThreadDiskReads();
                    try {
                        Map map2 = (Map) DateUtils.run(new tasks.QueryCallable(this, 2));
                        this.flagMap = map2;
                        map = map2;
                    } catch (SecurityException e) {
                        Log.e("ConfigurationContentLoader", "PhenotypeFlag unable to load ContentProvider, using default values");
                        // On failure flagMap stays null, so the next call retries, and this call
                        // returns an empty map.
                        this.flagMap = null;
                        map = null;
                    } catch (SQLiteException e2) {
                        Log.e("ConfigurationContentLoader", "PhenotypeFlag unable to load ContentProvider, using default values");
                        this.flagMap = null;
                        map = null;
                    } catch (IllegalStateException e3) {
                        Log.e("ConfigurationContentLoader", "PhenotypeFlag unable to load ContentProvider, using default values");
                        this.flagMap = null;
                        map = null;
                    } finally {
                        StrictMode.setThreadPolicy(threadPolicyAllowThreadDiskReads);
                    }
                }
            }
        }
        if (map != null) {
            return map;
        }
        // Callers never receive null; a failed or missing load yields an empty map.
        return Collections.emptyMap();
    }

    @Override
    public final Object getFlag(String str) {
        // Gives null for an absent key, and the cast assumes every stored value is a String.
        return (String) loadFlags().get(str);
    }
}

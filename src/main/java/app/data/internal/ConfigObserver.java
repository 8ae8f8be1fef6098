package app.data.internal;

import android.database.ContentObserver;

import java.util.Iterator;

public final class ConfigObserver extends ContentObserver {
    public final ConfigContentLoader loader;

    /*
    Constructs a new ConfigObserver with a loader.

    @param loader the ConfigContentLoader to handle changes.
     */
    public ConfigObserver(ConfigContentLoader loader) {
        super(null);
        this.loader = loader;
    }

    /*
    Handles changes to the content observed.

    @param selfChange indicates whether the change was made by the app itself.
     */
    @Override
    public final void onChange(boolean selfChange) {
        // Drop the cached values and bump the global flag version.
        synchronized (this.loader.lock) {
            this.loader.flagMap = null;
            FlagRegistry.globalVersion.incrementAndGet();
        }

        // Notify all registered listeners of the change.
        synchronized (this.loader) {
            Iterator iterator = this.loader.listeners.iterator();
            while (iterator.hasNext()) {
                ((Runnable2) iterator.next()).run();
            }
        }
    }
}

/*
 * Loads a ColorStateList for a resource id. It first tries a shared cache keyed by the Resources
 * and theme, then inflates the XML itself, and finally falls back to the framework when the value
 * is a plain color or inflation fails. Only lists it inflates itself are cached. Drawables are
 * handed straight to l0_2.
 */
package app.compat.color;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.l0_2;

import res.ColorStateListParser;
import res.ResourceHelper;

import java.util.WeakHashMap;

@SuppressLint("RestrictedAPI")
public final class CompatColorResources {
    public static ColorStateList loadColorStateList(Context context, int resId) {
        Resources resources = context.getResources();
        Resources.Theme themeBase = context.getTheme();
        ResourceHelper.CacheKey key = new ResourceHelper.CacheKey(resources, themeBase);
        ColorStateList inflate;
        ColorStateList result = null;
        synchronized (ResourceHelper.cacheLock) {
            // Every read and write of the shared cache happens under cacheLock.
            SparseArray<ResourceHelper.CacheEntry> list = ResourceHelper.colorStateCache.get(key);
            inflate = null;
            if (list != null && list.size() > 0) {
                ResourceHelper.CacheEntry entry = list.get(resId);
                if (entry != null) {
                    // a cached entry is only valid for the same configuration and theme
                    if (entry.configuration.equals(resources.getConfiguration())
                            && (themeBase == null && entry.themeHash == 0
                            || themeBase != null && entry.themeHash == themeBase.hashCode())) {
                        result = entry.value;
                    } else {
                        // A stale entry is dropped so the inflation below replaces it; a null
                        // theme only matches an entry stored with a theme hash of 0.
                        list.remove(resId);
                    }
                }
            }
        }

        if (result == null) {
            // One TypedValue is kept per thread and created on first use, so a cache miss does not
            // allocate a new one each time.
            TypedValue tv = ResourceHelper.TEMP_TYPED_VALUE.get();
            if (tv == null) {
                tv = new TypedValue();
                ResourceHelper.TEMP_TYPED_VALUE.set(tv);
            }

            // Passing true resolves references, so type describes the final value rather than a
            // reference.
            resources.getValue(resId, tv, true);
            int type = tv.type;
            // types 28..31 are plain color ints, which are not inflated from XML
            if (type < 28 || type > 31) {
                XmlResourceParser xml = resources.getXml(resId);
                try {
                    inflate = ColorStateListParser.createFromXml(resources, xml, themeBase);
                } catch (Exception e) {
                    Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
                }
            }

            if (inflate != null) {
                synchronized (ResourceHelper.cacheLock) {
                    WeakHashMap<ResourceHelper.CacheKey, SparseArray<ResourceHelper.CacheEntry>> cache =
                            ResourceHelper.colorStateCache;
                    SparseArray<ResourceHelper.CacheEntry> list = cache.get(key);
                    if (list == null) {
                        list = new SparseArray<>();
                        cache.put(key, list);
                    }

                    // The entry records the current configuration and theme, which the check above
                    // compares on later calls.
                    list.append(resId, new ResourceHelper.CacheEntry(inflate, key.resources.getConfiguration(), themeBase));
                    result = inflate;
                }
            } else if (Build.VERSION.SDK_INT >= 23) {
                result = ResourceHelper.Api23.getColorStateList(resources, resId, themeBase);
            } else {
                result = resources.getColorStateList(resId);
            }
        }
        return result;
    }

    public static Drawable loadDrawable(Context context, int resId) {
        return l0_2.d()
                .f(context, resId);
    }
}

/*
 * Creates flags tied to this factory's Uri: booleans become BooleanFlag, while strings and longs
 * both become ValueFlag and differ only by the trailing argument, 1 for strings and 0 for longs.
 */
package app.data.internal;

import android.net.Uri;

public final class FlagFactory
{
    public final Uri uri;

    public final Flag<Boolean> getBooleanFlag(String s, boolean flag)
    {
        return new BooleanFlag(this, s, Boolean.valueOf(flag));
    }

    public final Flag<String> getStringFlag(String s, String s1)
    {
        return new ValueFlag(this, s, s1, 1);
    }

    public final Flag<Long> getLongFlag(String s, long l)
    {
        return new ValueFlag(this, s, Long.valueOf(l), 0);
    }
    public FlagFactory(Uri uri)
    {
        this.uri = uri;
    }
}

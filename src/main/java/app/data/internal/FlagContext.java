/*
 * Abstract source of an Android Context and a supplier of optional flag overrides.
 */
package app.data.internal;

import android.content.Context;

public abstract class FlagContext
{
    public abstract Context getContext();

    public abstract Supplier<OptionalValue<FlagOverrides>> getFlagsSupplier();
}

package app.fragment;

import android.content.Context;

import androidx.compose.ui.platform.a0_2;

import java.util.Set;

import app.di.EntryPoints;

/** Reads the bound flag that decides whether the fragment context fix is enabled; enabled when unbound. */
public final class FragmentContextFixFlag {

    public interface FlagSource {
        Set<Boolean> getFlags();
    }

    public static boolean isContextFixEnabled(final Context context) {
        final var source =
                EntryPoints.get(context, FlagSource.class);

        final var flags = source.getFlags();

        a0_2.g(flags.size() <= 1,
                "Cannot bind the flag @DisableFragmentGetContextFix more than once.");

        return flags.isEmpty() || flags.iterator().next();
    }
}

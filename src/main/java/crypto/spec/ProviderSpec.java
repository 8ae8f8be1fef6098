/*
 * Declares a spec whose withParameters returns a ProviderSpec from an input key, an output key
 * list, a fallback key and an i_2 over attribute keys.
 */
package crypto.spec;

import java.util.List;

import kotlin.i_2;

import model.Attribute;
import model.BaseSpec;

import app.types.SortKey;

public interface ProviderSpec extends BaseSpec {
    ProviderSpec withParameters(
            SortKey messageInKey,
            List<SortKey> messageOutKey,
            SortKey fallbackKey,
            i_2<Attribute.Key<?>, ?> messageComparator
    );
}

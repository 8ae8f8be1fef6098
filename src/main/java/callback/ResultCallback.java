/*
 * Single-method callback that receives a ViewBindingHelper through onResult.
 */
package callback;

import app.registry.ViewBindingHelper;

public interface ResultCallback {

    void onResult(final ViewBindingHelper viewBindingHelper);
}

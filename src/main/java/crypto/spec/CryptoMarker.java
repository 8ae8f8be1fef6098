/*
 * Marker interface with no members of its own, extending MarkerBase.
 */
package crypto.spec;

import model.MarkerBase;

public interface CryptoMarker extends MarkerBase {}

/*
 * Deprecated final subclass that adds no members, so it behaves exactly like
 * BaseExpandableBehavior.
 */
package app.behavior;

import app.expandable.BaseExpandableBehavior;

@Deprecated
public final class LegacyExpandableBehavior extends BaseExpandableBehavior {
}

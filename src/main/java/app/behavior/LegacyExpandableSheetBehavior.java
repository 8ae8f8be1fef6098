/*
 * Deprecated final subclass that adds no members, so it behaves exactly like BaseSheetBehavior.
 */
package app.behavior;

import app.sheet.BaseSheetBehavior;

@Deprecated
public final class LegacyExpandableSheetBehavior extends BaseSheetBehavior {
}

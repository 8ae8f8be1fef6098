/*
 * FlagValue specialized to Integer, adding no members of its own.
 */
package app.data.internal;

public interface IntegerFlagValue extends FlagValue<Integer> {}

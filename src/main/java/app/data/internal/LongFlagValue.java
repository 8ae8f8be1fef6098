/*
 * FlagValue specialized to Long, adding no members of its own.
 */
package app.data.internal;

public interface LongFlagValue extends FlagValue<Long> {}

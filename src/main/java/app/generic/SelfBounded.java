package app.generic;

/** A type whose parameter is bounded by the implementing type itself. */
public interface SelfBounded<T extends SelfBounded<T>> {
}

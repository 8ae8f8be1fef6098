/*
 * Tests a single int and answers with a boolean.
 */
package app.data.internal;

public interface IntPredicate
{
    public abstract boolean test(int i);
}

/*
 * Empty final class with no members beyond the implicit constructor.
 */
package app.data.internal;

public final class SchemaStub
{
}

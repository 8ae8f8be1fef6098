/*
 * Builder whose prototype is UntypedKey's default instance when schemaId is 1, TypedKey's
 * otherwise.
 */
package app.data.internal;

public final class SchemaSelector extends GeneratedBuilder {

    public SchemaSelector(int schemaId) {
        super(schemaId != 1
                ? TypedKey.getDefaultInstance()
                : UntypedKey.getDefaultInstance());
    }
}

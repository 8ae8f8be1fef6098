package app.data.internal;

import java.lang.reflect.Constructor;

/*
Holds the lite extension schema and, when available, the full one.
 */
public final class SchemaRegistry {
    // The lite schema instance.
    public static final LiteExtensionSchema lite;

    // The full schema instance, which may be null if not available.
    public static final ExtensionSchemaBase<?> full;

    /*
    Initializes the lite schema.
     */
    static {
        lite = new LiteExtensionSchema();
    }

    /*
    Loads the full schema if its class is present.
     */
    static {
        ExtensionSchemaBase<?> fullSchema = null;
        try {
            Constructor declaredConstructor = Class.forName("com.google.protobuf.ExtensionSchemaFull").getDeclaredConstructor();
            fullSchema = (ExtensionSchemaBase) declaredConstructor.newInstance();
        } catch (Exception e) {
        }
        full = fullSchema;
    }
}

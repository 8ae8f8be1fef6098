/*
 * Holds two schema stubs that are set once at class load: FULL_SCHEMA is built reflectively, and
 * LITE_SCHEMA is always a plain SchemaStub.
 */
package app.data.internal;

public final class NewInstanceSchemaRegistry
{
    public static final app.data.internal.SchemaStub FULL_SCHEMA;
    public static final app.data.internal.SchemaStub LITE_SCHEMA;

    static 
    {
        SchemaStub schemastub = null;
        // The full schema exists only when the full protobuf runtime is on the classpath
        try
        {
            Class class1 = Class.forName("com.google.protobuf.NewInstanceSchemaFull");
            schemastub = (app.data.internal.SchemaStub)class1.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        }
        catch(Exception exception)
        {
            // Any exception in the lookup or construction leaves FULL_SCHEMA null, so readers must
            // check it before use.
            schemastub = null;
        }
        FULL_SCHEMA = schemastub;
        LITE_SCHEMA = new app.data.internal.SchemaStub();
    }
}

/*
 * Base client type that extends c_2 and adds no members of its own.
 */
package app.api.connection;

public class ApiClient extends com.google.android.gms.common.api.c_2 {

}

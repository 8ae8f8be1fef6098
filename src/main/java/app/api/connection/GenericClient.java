/*
 * ApiClient with a type parameter O bounded by a_2.c_2; it adds no members.
 */
package app.api.connection;

public final class GenericClient<O extends com.google.android.gms.common.api.a_2.c_2> extends ApiClient {

}

/*
 * Builds registry entries that provide VersionInfo. One entry uses a ContextVersionFactory and
 * declares a Context dependency. The other always hands back one VersionInfoValue. Both set the
 * builder's type to 1 before building.
 */
package app.registry;

import android.content.Context;

import components.ComponentDependency;
import components.ConstantFactory;
import components.RegisteredComponent;

public final class ComponentRegistry {

  public static RegisteredComponent<?> contextComponent(String baseUrl, ValueExtractor<Context> wrappedUrl) {
    RegisteredComponent.Builder builder = RegisteredComponent.builder(VersionInfo.class);
    builder.type = 1;
    // The dependency on Context is what separates this entry from libraryComponent, which declares
    // none.
    builder.add(new ComponentDependency(Context.class, 1, 0));
    builder.factory = new ContextVersionFactory(baseUrl, wrappedUrl);
    return builder.build();
  }

  public static RegisteredComponent<?> libraryComponent(String clientId, String productName) {
    // The value is built once per call from the two strings and wrapped in a ConstantFactory, so
    // this entry has no inputs.
    VersionInfoValue version = new VersionInfoValue(clientId, productName);
    RegisteredComponent.Builder builder = RegisteredComponent.builder(VersionInfo.class);
    builder.type = 1;
    builder.factory = new ConstantFactory(version);
    return builder.build();
  }

  /**
   * Turns a token of type T into a String; contextComponent takes one that works on a Context.
   */
  public interface ValueExtractor<T> {
    String extract(T token);
  }
}

// Stand-in for androidx.annotation.RecentlyNonNull (not served; the platform's stub jars carry it): a marker annotation.
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}

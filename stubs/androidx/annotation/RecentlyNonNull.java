// Stand-in for the RecentlyNonNull annotation that Android's SDK jar carries and the served androidx.annotation
// jar does not: a marker for parameters that must not be null.
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}

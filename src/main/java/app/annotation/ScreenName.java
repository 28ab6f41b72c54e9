/*
 * Runtime-retained annotation with one required name string, read back through reflection.
 */
package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(value = RetentionPolicy.RUNTIME)
public @interface ScreenName {
    String name(); // required field
}

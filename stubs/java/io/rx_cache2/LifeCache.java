/*
 * Stand-in for io.rx_cache2.LifeCache (RxCache, not served here): the annotation only; nothing in the
 * build reads it (the app's cache providers answer no cached value).
 */
package io.rx_cache2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LifeCache {
    long duration();

    TimeUnit timeUnit();
}

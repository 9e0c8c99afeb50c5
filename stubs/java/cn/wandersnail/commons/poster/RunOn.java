/*
 * Stand-in for cn.wandersnail.commons.poster.RunOn (a library no registry here serves): the thread an
 * observer method wants to be called on.
 */
package cn.wandersnail.commons.poster;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RunOn {
    ThreadMode value() default ThreadMode.BACKGROUND;
}

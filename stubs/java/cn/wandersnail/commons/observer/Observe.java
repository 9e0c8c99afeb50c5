/*
 * Stand-in for cn.wandersnail.commons.observer.Observe (a library no registry here serves): marks a
 * method an Observable may call when it is built with observeAnnotationRequired.
 */
package cn.wandersnail.commons.observer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Observe {
}

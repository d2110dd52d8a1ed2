package com.youku.kubus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public one-argument method (Event) as a subscriber of the given event types. Higher
 * priority runs first.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    String[] eventType();

    int priority() default 0;

    ThreadMode threadMode() default ThreadMode.POSTING;

    boolean sticky() default false;
}

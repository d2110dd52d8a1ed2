package com.youku.kubus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class whose @Subscribe methods are registered on a bus.
 */
@Retention(RetentionPolicy.CLASS)
public @interface KubusMarker {
}

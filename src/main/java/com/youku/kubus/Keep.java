package com.youku.kubus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class that is reached by reflection and must keep its members.
 */
@Retention(RetentionPolicy.CLASS)
public @interface Keep {
}

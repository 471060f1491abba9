/*
 * Field annotation kept at runtime, so reflection can read the single int that each annotated
 * field must supply.
 */
package com.norrenor.mobile.until;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Android view inject tool.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    int value();
}

/*
 * Runtime-visible method annotation that describes one named request parameter: aliases, required
 * flags, min and max bounds and a digits-only flag, where every element except name has a default.
 */
package com.ixrenor.paynet.processing.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ARequestParameter
{
    String   name();
    String[] aliases() default {};
    boolean  required() default false;
    String[] requiredIfEmpty() default {};
    int      min() default 0;
    int      max() default 0;
    boolean  digitsonly() default false;
}

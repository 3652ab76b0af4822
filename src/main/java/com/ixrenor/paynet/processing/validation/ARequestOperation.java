/*
 * Runtime-visible annotation that ties a class to one RequestOperation value; @Inherited makes
 * subclasses of an annotated class report it too.
 */
package com.ixrenor.paynet.processing.validation;

import com.ixrenor.paynet.processing.request.RequestOperation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface ARequestOperation
{
    RequestOperation value();

}

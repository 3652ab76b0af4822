/*
 * Declares one create method returning an ActionBuilder, for chained construction.
 */
package com.melmetec.printerdocument.builders;

public interface ActionBuilder {

    ActionBuilder create();

}

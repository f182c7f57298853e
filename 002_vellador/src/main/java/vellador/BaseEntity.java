/*
 * Declares an empty abstract base class with no state or behavior.
 */
package vellador;

public abstract class BaseEntity {}

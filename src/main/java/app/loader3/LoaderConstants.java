/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package app.loader3;

public final class LoaderConstants {}

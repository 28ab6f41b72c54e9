/*
 * An abstract base whose subclasses fix a type string through its constructor.
 */
package app.slots

abstract class TypedSlot(val type: String)

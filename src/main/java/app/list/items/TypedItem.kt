/*
 * Abstract base for list items; subclasses pass a type string to its constructor.
 */
package app.list.items

abstract class TypedItem(type: String)

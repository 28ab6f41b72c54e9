/*
 * Empty open base class that BiometricTypeConverters extends.
 */
package app.biometrics.converters

open class TypeConverterBase

package app.model;

/**
 * Marker type of the plain value holders (app.model2: SingleValue, PairHolder, TripleValue), so
 * they can be passed around as one kind of value.
 */
public interface DataValue {
}

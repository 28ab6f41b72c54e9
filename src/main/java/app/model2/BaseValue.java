package app.model2;

import app.model.DataValue;

/**
 * Common base of the plain value holders that extend it (PairValue, QuadValue).
 */
public abstract class BaseValue implements DataValue {
}

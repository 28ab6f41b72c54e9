package app.expandable;

/**
 * Group with children item/s
 */
public abstract class ExpandableGroupBase<TGroupData, TChildData> {
}

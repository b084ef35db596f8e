/*
 * Sort choices: name or distance, ascending or descending, or manual order.
 */
package unnamed;

public enum SortOrder
{
    NameAsc,
    NameDesc,
    DistanceAsc,
    DistanceDesc,
    Manual;

    SortOrder() {}
}

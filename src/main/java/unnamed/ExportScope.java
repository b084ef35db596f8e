/*
 * Three export scopes, whose ordinals follow declaration order: 0, 1 and 2.
 */
package unnamed;

public enum ExportScope {
   ALL,
   POIS,
   NAMED;
}

/*
 * Median point and axis, 0 for x, 1 for y.
 */
package demo.spatialindex.kdtree

data class Split(val pt: Point, val split: Int)

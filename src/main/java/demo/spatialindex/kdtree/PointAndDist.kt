/*
 * Pairs the nearest point found with its distance from the target.
 */
package demo.spatialindex.kdtree

data class PointAndDist(val pt: Point, val dist: Double)

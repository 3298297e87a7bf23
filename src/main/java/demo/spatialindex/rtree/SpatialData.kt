/*
 * Anything indexable only has to expose a bounding box for the tree to use.
 */
package demo.spatialindex.rtree

interface SpatialData {
    val bounds: Rect
}

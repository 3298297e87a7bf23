/*
 * Shared view of nodes and data wrappers: a mutable parent link and a bounding box.
 */
package demo.spatialindex.rtree

interface RTEntry {
    var parent: RTNode?
    val bounds: Rect
}

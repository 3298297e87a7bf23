/*
 * Adapts a data object into a tree entry, reading its bounds live on each access.
 */
package demo.spatialindex.rtree

class RTSpatialDataNode(
    val obj: SpatialData,
    override var parent: RTNode? = null) : RTEntry {
    override val bounds: Rect
        get() = obj.bounds
}

/*
 * Builds a fixed three-dimensional R-tree by sort-tile-recursive bulk loading and answers
 * box-overlap queries on it. Objects are wrapped as leaf entries and packed into height-1 nodes,
 * then each level is repacked into parents until one root is left; search descends only where
 * bounds overlap the query.
 */
package demo.spatialindex.rtree

import java.io.OutputStream
import java.io.Writer
import kotlin.math.cbrt
import kotlin.math.ceil
import kotlin.math.pow

class RTree<T : SpatialData>(val capacity: Int = 20, objs: List<T>) {

    private val root: RTNode

    val count: Int = objs.size

    val height: Int
        get() = root.height

    init {
        // bulk load: pack each level into parent nodes of at most capacity entries until one root remains
        var nodes = pack(objs.map { RTSpatialDataNode(it) }, 1)
        while (nodes.size > 1) {
            // Each level comes from one pack call with a single height, so the first node's height
            // names the whole level.
            nodes = pack(nodes, nodes[0].height + 1)
        }
        // Empty input yields no nodes, so the root becomes an empty leaf and every search returns
        // nothing.
        root = nodes.firstOrNull() ?: RTNode(height = 1, children = ArrayList())
    }

    // sort-tile-recursive: slices along x, then y, then runs along z of capacity entries
    private fun pack(entries: List<RTEntry>, height: Int): List<RTNode> {
        // Slices per axis: 5,000 entries at capacity 20 need 250 nodes, cube root 6.3, so 7.
        val slices = ceil(cbrt(ceil(entries.size / capacity.toDouble()))).toInt().coerceAtLeast(1)
        val nodes = ArrayList<RTNode>()
        tile(entries, 0, slices, height, nodes)
        return nodes
    }

    private fun tile(entries: List<RTEntry>, axis: Int, slices: Int, height: Int, nodes: MutableList<RTNode>) {
        // With 7 slices: 980 entries per x slab, 140 per y run, then 20 per node.
        val size = capacity * slices.toDouble().pow(2 - axis).toInt()
        for (part in entries.sortedBy { center(it.bounds, axis) }.chunked(size)) {
            if (axis == 2) {
                nodes.add(RTNode(height = height, children = part.toMutableList()))
            } else {
                tile(part, axis + 1, slices, height, nodes)
            }
        }
    }

    private fun center(r: Rect, axis: Int): Double = when (axis) {
        // Twice the center, which orders entries the same way.
        0 -> r.minX + r.maxX
        1 -> r.minY + r.maxY
        else -> r.minZ + r.maxZ
    }

    fun search(r: Rect): List<T> {
        val result = ArrayList<T>()
        search(root, r, result)
        return result
    }

    @Suppress("UNCHECKED_CAST")
    private fun search(node: RTNode, r: Rect, result: MutableList<T>) {
        for (e in node.children) {
            if (!e.bounds.overlaps(r)) continue
            if (e is RTNode) {
                search(e, r, result)
            } else {
                result.add((e as RTSpatialDataNode).obj as T)
            }
        }
    }

    fun dumpRects(out: OutputStream) {
        val w = out.bufferedWriter()
        dumpRects(root, w)
        w.flush()
    }

    /**
     * Preorder, so the root's line comes first; data entries get no line.
     */
    private fun dumpRects(node: RTNode, w: Writer) {
        val b = node.bounds
        w.write("${node.height} ${b.minX} ${b.maxX} ${b.minY} ${b.maxY} ${b.minZ} ${b.maxZ}\n")
        for (e in node.children) {
            if (e is RTNode) dumpRects(e, w)
        }
    }
}

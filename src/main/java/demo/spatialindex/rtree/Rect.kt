/*
 * Immutable axis-aligned 3D box used for node bounds and query regions; extend builds unions and
 * overlaps tests intersection.
 */
package demo.spatialindex.rtree

import kotlin.math.max
import kotlin.math.min

data class Rect(val minX: Double, val maxX: Double,
                val minY: Double, val maxY: Double,
                val minZ: Double, val maxZ: Double) {

    /**
     * Smallest box covering both, e.g. x 0..2 extended with x 1..5 gives x 0..5; emptyRect
     * extended with r gives r.
     */
    fun extend(r: Rect): Rect {
        return Rect(min(minX, r.minX), max(maxX, r.maxX),
                    min(minY, r.minY), max(maxY, r.maxY),
                    min(minZ, r.minZ), max(maxZ, r.maxZ))
    }

    // closed boxes: touching edges overlap
    fun overlaps(r: Rect): Boolean {
        return minX <= r.maxX && r.minX <= maxX &&
               minY <= r.maxY && r.minY <= maxY &&
               minZ <= r.maxZ && r.minZ <= maxZ
    }

    companion object {
        // grows into any box it is extended with, and overlaps nothing
        val emptyRect = Rect(Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY,
                             Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY,
                             Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY)
    }
}

/*
 * Defines an immutable 2D point with Euclidean distance, and chooseSplit, which picks the split
 * axis and median point for k-d tree construction.
 */
package demo.spatialindex.kdtree

import java.util.ArrayList
import kotlin.math.sqrt

data class Point(val x: Double, val y: Double) {
    constructor(pt: Point) : this(pt.x, pt.y)

    fun dist(pt: Point): Double {
        val xDiff = this.x - pt.x
        val yDiff = this.y - pt.y
        return sqrt(xDiff * xDiff + yDiff * yDiff)
    }
}

fun chooseSplit(exmSet: ArrayList<Point>): Split {
    var varX = 0.0
    var meanX = 0.0
    var varY = 0.0
    var meanY = 0.0
    val num = exmSet.size
    var tmp: Double
    for (pt in exmSet) {
        // Dividing by num per term accumulates the means directly; e.g. x values 0 and 2 give
        // meanX 1, E[x^2] 2, variance 1.
        tmp = 1.0 / num * pt.x
        varX += tmp * pt.x
        meanX += tmp

        tmp = 1.0 / num * pt.y
        varY += tmp * pt.y
        meanY += tmp
    }
    // Variance along each axis: E[v^2] - E[v]^2
    varX -= meanX * meanX
    varY -= meanY * meanY

    // Split on the axis with the larger variance, at the median point
    val split = if (varX > varY) 0 else 1
    if (split == 0) {
        if (exmSet.size > 1)
            exmSet.sortBy { it.x }
    } else {
        if (exmSet.size > 1)
            exmSet.sortBy { it.y }
    }
    // Index num/2 is the upper median for even sizes; an empty list throws here.
    val pt = Point(exmSet[num / 2])
    return Split(pt, split)
}

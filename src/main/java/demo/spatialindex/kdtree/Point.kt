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
    var tmp1 = 0.0
    var tmp2 = 0.0
    var tmp3 = 0.0
    var tmp4 = 0.0
    val num = exmSet.size
    var tmp: Double
    for (pt in exmSet) {
        tmp = 1.0 / num * pt.x
        tmp1 += tmp * pt.x
        tmp2 += tmp

        tmp = 1.0 / num * pt.y
        tmp3 += tmp * pt.y
        tmp4 += tmp
    }
    // Variance along each axis: E[v^2] - E[v]^2
    tmp1 -= tmp2 * tmp2
    tmp3 -= tmp4 * tmp4

    // Split on the axis with the larger variance, at the median point
    val split = if (tmp1 > tmp3) 0 else 1
    if (split == 0) {
        if (exmSet.size > 1)
            exmSet.sortBy { it.x }
    } else {
        if (exmSet.size > 1)
            exmSet.sortBy { it.y }
    }
    val pt = Point(exmSet[num / 2])
    return Split(pt, split)
}

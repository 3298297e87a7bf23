package demo.spatialindex.kdtree

import kotlin.math.sqrt

data class Point(val x: Double, val y: Double) {
    constructor(pt: Point) : this(pt.x, pt.y)

    fun dist(pt: Point): Double {
        val xDiff = this.x - pt.x
        val yDiff = this.y - pt.y
        return sqrt(xDiff * xDiff + yDiff * yDiff)
    }
}

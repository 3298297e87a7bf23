/*
 * Checks buildKDTree and searchNearest against a brute-force scan of distances, with a fixed seed
 * so the random points repeat on each run. Only distances are compared, so any of several equally
 * near points passes.
 */
package demo.spatialindex.kdtree

import java.util.Random
import kotlin.test.Test
import kotlin.test.assertEquals

class KDTreeTest {
    private val rd = Random(7)

    private fun randomPoints(n: Int) = List(n) { Point(rd.nextDouble() * 1_000, rd.nextDouble() * 1_000) }

    private fun assertNearest(pts: List<Point>, targets: List<Point>) {
        val data = ArrayList(pts)
        val kd = buildKDTree(data)!!
        // Building must leave the list's size unchanged.
        assertEquals(pts.size, data.size)
        for (target in targets) {
            val found = searchNearest(kd, target)
            assertEquals(pts.minOf { it.dist(target) }, found.dist, "nearest to $target")
            // The reported distance must belong to the returned point.
            assertEquals(found.pt.dist(target), found.dist)
        }
    }

    @Test
    fun nearestMatchesScanOnRandomPoints() {
        for (n in listOf(1, 2, 3, 2_000)) {
            assertNearest(randomPoints(n), randomPoints(300))
        }
    }

    @Test
    fun gridAndEqualPointsBuildAndSearch() {
        val grid = List(100) { Point((it % 10).toDouble(), (it / 10).toDouble()) }
        // Targets run from -1 to 11, beyond the 0..9 grid, and many tie between grid points.
        assertNearest(grid, grid + List(200) { Point(rd.nextDouble() * 12 - 1, rd.nextDouble() * 12 - 1) })
        assertNearest(List(3) { Point(1.0, 1.0) } + Point(2.0, 1.0), listOf(Point(0.0, 1.0), Point(3.0, 1.0)))
    }

    @Test
    fun twoPointTreeKeepsSecondPointOnItsSide() {
        val targets = listOf(Point(0.0, 0.0), Point(6.0, 0.0))
        assertNearest(listOf(Point(1.0, 0.0), Point(5.0, 0.0)), targets)
        assertNearest(listOf(Point(5.0, 0.0), Point(1.0, 0.0)), targets)
    }
}

/*
 * Checks RTree construction, overlap search, the text dump and RTNode bound upkeep, mostly on
 * 5,000 random boxes, judging search against a linear filter over the same boxes.
 */
package demo.spatialindex.rtree

import java.io.ByteArrayOutputStream
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class RTreeTest {
    private val boxes = List(5_000) { TestObj(rdRect(0.0, 1_000.0, 20.0)) }

    @Test
    fun bulkBuildGivesHeightAndCount() {
        val rt = RTree(20, boxes)
        // Capacity 20 packs 5,000 boxes into 250 leaves, then 13 nodes, then one root: height 3.
        assertEquals(3, rt.height)
        assertEquals(5_000, rt.count)
    }

    @Test
    fun searchFindsWhatAScanFinds() {
        val rt = RTree(20, boxes)
        val b = boxes[0].bounds
        // The second query's x range starts at boxes[0]'s maxX, so that box meets it only at an
        // edge, which must still count.
        for (r in listOf(Rect(0.0, 300.0, 100.0, 400.0, 200.0, 500.0), Rect(b.maxX, b.maxX + 1, b.minY, b.maxY, b.minZ, b.maxZ))) {
            val found = rt.search(r)
            assertEquals(boxes.filter { it.bounds.overlaps(r) }.toSet(), found.toSet())
            // No object may be reported twice.
            assertEquals(found.size, found.toSet().size)
        }
    }

    @Test
    fun overlapIsClosedOnEveryAxis() {
        val r = Rect(0.0, 1.0, 0.0, 1.0, 0.0, 1.0)
        // Sharing just a corner point counts as overlap.
        assertTrue(r.overlaps(Rect(1.0, 2.0, 1.0, 2.0, 1.0, 2.0)))
        assertFalse(r.overlaps(Rect(1.5, 2.0, 0.0, 1.0, 0.0, 1.0)))
        assertFalse(r.overlaps(Rect(0.0, 1.0, -2.0, -0.5, 0.0, 1.0)))
        assertFalse(r.overlaps(Rect(0.0, 1.0, 0.0, 1.0, 1.5, 2.0)))
        assertFalse(Rect.emptyRect.overlaps(r))
        assertFalse(r.overlaps(Rect.emptyRect))
    }

    @Test
    fun emptyTreeFindsNothing() {
        val rt = RTree<TestObj>(objs = emptyList())
        assertEquals(0, rt.count)
        assertTrue(rt.search(Rect(-1e9, 1e9, -1e9, 1e9, -1e9, 1e9)).isEmpty())
    }

    @Test
    fun dumpRectsWritesALinePerNode() {
        val objs = boxes.take(21)
        val out = ByteArrayOutputStream()
        RTree(20, objs).dumpRects(out)
        val lines = out.toString().lines().filter { it.isNotEmpty() }
        // 21 boxes give two leaves of 20 and 1 under a height-2 root, one line each.
        assertEquals(3, lines.size)
        val all = objs.map { it.bounds }.reduce { a, r -> a.extend(r) }
        // The root line comes first; its height 2 parses as 2.0 and its box is the union of all
        // 21.
        assertEquals(listOf(2.0, all.minX, all.maxX, all.minY, all.maxY, all.minZ, all.maxZ), lines[0].split(" ").map { it.toDouble() })
        assertTrue(lines.drop(1).all { it.startsWith("1 ") })
    }

    @Test
    fun nodeKeepsBoundsOnAddAndDelete() {
        val (a, b, c) = boxes.take(3).map { RTSpatialDataNode(it) }
        val node = RTNode(height = 1, children = mutableListOf(a, b))
        assertEquals(a.bounds.extend(b.bounds), node.bounds)
        node.addChild(c)
        // addChild sets the child's parent and grows the bounds; deletes shrink them back.
        assertEquals(node, c.parent)
        assertEquals(a.bounds.extend(b.bounds).extend(c.bounds), node.bounds)
        assertTrue(node.delChild(c))
        // Deleting an absent child returns false.
        assertFalse(node.delChild(c))
        assertEquals(a.bounds.extend(b.bounds), node.bounds)
        assertEquals(a, node.delChildAt(0))
        assertEquals(b.bounds, node.bounds)
    }

    @Test
    fun trackPointSearchFindsPointsAtItsPosition() {
        val pts = listOf(TrackPt("A1", 10.0, 50.0, 900.0), TrackPt("B2", 10.0, 50.0, 900.0), TrackPt("C3", 10.0, 50.0, 901.0), TrackPt("D4", 11.0, 51.0, 900.0))
        val rt = RTree<TrackSpatialData>(objs = pts.map { TrackSpatialData(it) })
        // C3 and D4 sit one unit away in some coordinate, so only A1 and B2, at the same position,
        // are found.
        assertEquals(setOf("A1", "B2"), rt.search(makeRect(pts[0])).map { it.trackPt.fltNo }.toSet())
        rundemo()
    }
}

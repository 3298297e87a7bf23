/*
 * Builds a two-dimensional k-d tree and finds nearest neighbours in it. buildKDTree takes an axis
 * and median point from chooseSplit, partitions the other points by that coordinate and recurses,
 * storing one point per node with split 0 for x or 1 for y. searchNearest descends by the same
 * rule, then unwinds a stack of visited nodes, crossing a split only when its line is nearer than
 * the best match. main times construction.
 */
package demo.spatialindex.kdtree

import java.util.ArrayList
import java.util.Random
import java.util.Stack

/**
 * Left holds points whose split-axis coordinate is at most pt's; leaf nodes carry split 0.
 */
data class KDNode(var pt: Point, var left: KDNode?, var right: KDNode?, var split: Int)

fun buildKDTree(data: ArrayList<Point>): KDNode? {
    if (data.isEmpty()) {
        return null
    } else if (data.size == 1) {
        return KDNode(data[0], null, null, 0)
    } else if (data.size == 2) {
        val pt1 = data[0]
        val pt2 = data[1]

        // Strictly greater goes right, matching the <= rule used elsewhere.
        if (pt2.x > pt1.x) {
            return KDNode(pt1, null, KDNode(pt2, null, null, 0), 0)
        }
        return KDNode(pt1, KDNode(pt2, null, null, 0), null, 0)
    }

    /**
     * chooseSplit sorts data in place, reordering the caller's list.
     */
    val split = chooseSplit(data)

    // Points on or below the split coordinate go left, the rest go right
    val rdata = ArrayList<Point>()
    val ldata = ArrayList<Point>()
    if (split.split == 0) {
        data.forEach { pt: Point ->
            if (pt.x <= split.pt.x) {
                ldata.add(pt)
            } else {
                rdata.add(pt)
            }
        }
    } else {
        data.forEach { pt: Point ->
            if (pt.y <= split.pt.y) {
                ldata.add(pt)
            } else {
                rdata.add(pt)
            }
        }
    }
    // The split point stays in its node only
    ldata.remove(split.pt)

    /**
     * The split point is always in ldata, so both halves shrink; e.g. x values 1..5 split at 3
     * into {1,2} and {4,5}.
     */
    return KDNode(split.pt, buildKDTree(ldata), buildKDTree(rdata), split.split)
}

fun searchNearest(kd: KDNode, target: Point): PointAndDist {
    // Descend to the leaf region containing the target, remembering the path
    val searchPath = Stack<KDNode>()
    // Pushes each node passed, going left on <=; reused when backtracking to explore a far
    // subtree.
    fun descend(from: KDNode?) {
        var node: KDNode? = from
        while (node != null) {
            searchPath.push(node)
            node = if (node.split == 0) {
                if (target.x <= node.pt.x) {
                    node.left
                } else {
                    node.right
                }
            } else {
                if (target.y <= node.pt.y) {
                    node.left
                } else {
                    node.right
                }
            }
        }
    }
    descend(kd)

    var nearest = searchPath.peek().pt
    var dist = target.dist(nearest)

    // Backtrack, visiting the opposite side when the splitting line is closer than the best distance
    while (!searchPath.isEmpty()) {
        val back = searchPath.pop()
        if (back.left == null && back.right == null) {
            val currDist = target.dist(back.pt)
            if (dist > currDist) {
                nearest = back.pt
                dist = currDist
            }
        } else {
            if (back.split == 0) {
                // Any point beyond the line is at least this axis gap away, so otherwise the node
                // and far side cannot beat dist.
                if (Math.abs(back.pt.x - target.x) < dist) {
                    val currDist = target.dist(back.pt)
                    if (dist > currDist) {
                        nearest = back.pt
                        dist = currDist
                    }

                    // Opposite of descend's choice; its path is pushed and checked as the stack
                    // unwinds.
                    val node = if (target.x <= back.pt.x) {
                        back.right
                    } else {
                        back.left
                    }
                    descend(node)
                }
            } else {
                if (Math.abs(back.pt.y - target.y) < dist) {
                    val currDist = target.dist(back.pt)
                    if (dist > currDist) {
                        nearest = back.pt
                        dist = currDist
                    }

                    val node = if (target.y <= back.pt.y) {
                        back.right
                    } else {
                        back.left
                    }
                    descend(node)
                }
            }
        }
    }

    return PointAndDist(nearest, dist)
}

fun main(args: Array<String>) {
    // Times only construction, in milliseconds, on uniform points in [0, 1000) per axis.
    val max = 2_000
    val pts = ArrayList<Point>(max)
    val rd = Random()
    for (i in 0 until max) {
        pts.add(Point(rd.nextDouble() * 1_000, rd.nextDouble() * 1_000))
    }

    val t1 = System.currentTimeMillis()
    buildKDTree(pts)
    val t2 = System.currentTimeMillis()

    println(t2 - t1)
}

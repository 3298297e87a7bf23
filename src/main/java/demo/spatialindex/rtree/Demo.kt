/*
 * Wraps each track point as zero-size spatial data, bulk-loads the wrappers into an RTree, then
 * queries the tree with each point's own box.
 */
package demo.spatialindex.rtree

/**
 * Min equals max on every axis, so the box is identical to the point's stored bounds.
 */
fun makeRect(trackPt: TrackPt): Rect {
    return TrackSpatialData(trackPt).bounds
}

fun rundemo() {
    val trackPts: ArrayList<TrackPt> = arrayListOf()
    val rt1 = RTree<TrackSpatialData>(objs = trackPts.run {
        val objs: ArrayList<TrackSpatialData> = arrayListOf()
        for (trackPt in trackPts) {
            objs.add(TrackSpatialData(trackPt))
        } // for
        return@run objs
    }) // RTree
    for (trackPt in trackPts) {
        val result = rt1.search(makeRect(trackPt))
        if (result.size != 0) { }
    } // for
}

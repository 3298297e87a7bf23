/*
 * A plain track sample: an fltNo label plus longitude, latitude and altitude.
 */
package demo.spatialindex.rtree

class TrackPt(
    val fltNo: String,
    val lng: Double,
    val lat: Double,
    val alt: Double,
)

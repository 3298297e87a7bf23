/*
 * Turns a track point into a zero-size box at its longitude, latitude and altitude, built once at
 * construction.
 */
package demo.spatialindex.rtree

class TrackSpatialData(val trackPt: TrackPt) : SpatialData {
    override val bounds: Rect = Rect(
        trackPt.lng, trackPt.lng,
        trackPt.lat, trackPt.lat,
        trackPt.alt, trackPt.alt
    )
}

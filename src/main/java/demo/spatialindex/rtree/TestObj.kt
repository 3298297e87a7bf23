/*
 * Minimal spatial data that carries only a fixed box, used by the benchmark.
 */
package demo.spatialindex.rtree

class TestObj(override val bounds: Rect) : SpatialData

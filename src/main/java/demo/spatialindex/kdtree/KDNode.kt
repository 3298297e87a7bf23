package demo.spatialindex.kdtree

data class KDNode(var pt: Point, var left: KDNode?, var right: KDNode?, var split: Int)

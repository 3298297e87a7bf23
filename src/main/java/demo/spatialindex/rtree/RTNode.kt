/*
 * An internal R-tree node keeps each child's parent link pointing at itself and its bounds equal
 * to the union of its children's bounds.
 */
package demo.spatialindex.rtree

class RTNode(override var parent: RTNode? = null,
             val height: Int,
             children: MutableList<RTEntry>): RTEntry {

    override var bounds: Rect =  Rect.emptyRect
        private set

    val leaf: Boolean
        get() = height == 1

    /**
     * Assigning a list re-parents every entry and rebuilds the bounds; the list is stored by
     * reference, so edits made to it elsewhere skip both steps.
     */
    var children: MutableList<RTEntry> = children
        set(value) {
            field = value
            for(e in field) {
                e.parent = this
            }
            resetBoundingBox()
        }

    init {
        // run through the setter so the children get their parent and the bounds are computed
        this.children = children
    }

    private fun resetBoundingBox() {
        // Starting from the empty rect means an empty child list leaves empty bounds.
        bounds = Rect.emptyRect
        for (e in children) {
            bounds = bounds.extend(e.bounds)
        }
    }

    fun delChildAt(idx: Int): RTEntry {
        val e = children.removeAt(idx)
        // A removal can only shrink the box, so it is recomputed from the remaining children.
        resetBoundingBox()
        return e
    }

    fun delChild(e: RTEntry): Boolean {
        val ok = children.remove(e)
        if (ok) {
            resetBoundingBox()
        }
        return ok
    }

    fun addChild(e: RTEntry) {
        e.parent = this
        children.add(e)
        // Adding only grows the box, so extending by the new child suffices.
        bounds = bounds.extend(e.bounds)
    }
}

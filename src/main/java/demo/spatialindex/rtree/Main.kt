/*
 * Benchmarks the RTree by building one million random 3-D boxes, timing a bulk load with 20 as the
 * first constructor argument, and printing height and count. It then times 300 searches of a fixed
 * box and writes the tree's rectangles to a file.
 */
package demo.spatialindex.rtree

import java.io.FileOutputStream
import java.util.Random

val rd = Random()
/**
 * Each axis gets a centre in [o, o+w) and a half-extent in [ww/4, ww/2); for example, ww=50 gives
 * half-widths from 12.5 to 25.
 */
fun rdRect(o: Double, w: Double, ww: Double): Rect {
    val x = rd.nextDouble() * w + o
    val y = rd.nextDouble() * w + o
    val z = rd.nextDouble() * w + o
    val xx = ww * ( 1 + rd.nextDouble() ) / 4.0
    val yy = ww * ( 1 + rd.nextDouble() ) / 4.0
    val zz = ww * ( 1 + rd.nextDouble() ) / 4.0
    return Rect(x-xx, x+xx, y-yy, y+yy, z-zz, z+zz)
}

fun main(args: Array<String>) {
    val max = 1000 * 1000
    val l = ArrayList<TestObj>(max).apply { for(i in 0 until max) { this.add(TestObj(rdRect(50.0, 8000.0, 50.0))) } }
    val t1 = System.currentTimeMillis()
    val rt = RTree(20, l)
    val t2 = System.currentTimeMillis()
    println(t2 - t1)
    println("$t1, $t2")
    println(rt.height)
    println(rt.count)
    val r = Rect(0.0, 1000.0, 0.0, 1000.0, 0.0, 1000.0)
    val t3 = System.currentTimeMillis()
    for (i in 0 until 300) {
        rt.search(r)
    }
    val t4 = System.currentTimeMillis()
    println(t4 - t3)
    rt.dumpRects(FileOutputStream("a.txt"))
}

/*
 * Holds a recognized stroke's label and points together with their bounding box, from which it
 * derives a center and size used to compare strokes. The public constructor scans the points for
 * the box, while merge folds another stroke in under a new segment id and widens the box.
 * canMakeSeven and isOverlap test two boxes against each other. The private constructor leaves
 * center and size at zero, so clone recomputes them after copying.
 */
package com.galtenia.mathe.canvas

import com.galtenia.mathe.dto.PointD
import kotlin.math.max
import kotlin.math.min

class StrokeResult : Cloneable {
    var centerX = 0
    private var centerY = 0
    private var sizeX = 0
    private var sizeY = 0
    /**
     * Sentinels that any real point replaces. With an empty gesture they stay, giving centerX 0
     * and sizeX 1 through integer wraparound.
     */
    private var x1 = Int.MAX_VALUE
    private var y1 = Int.MAX_VALUE
    private var x2 = Int.MIN_VALUE
    private var y2 = Int.MIN_VALUE
    private var lastSegmentIndex = 0

    lateinit var name: String
    lateinit var gesture: ArrayList<PointD>

    constructor(name: String, gesture: ArrayList<PointD>) {
        this.name = name
        this.gesture = gesture
        for(p in gesture) {
            val px = p.x.toInt()
            val py = p.y.toInt()
            x1 = min(px, x1)
            x2 = max(px, x2)
            y1 = min(py, y1)
            y2 = max(py, y2)
        }
        updateCenterAndSize()
    }

    private constructor(
        name: String,
        gesture: ArrayList<PointD>,
        lastSegmentIndex: Int,
        x1: Int, y1: Int,
        x2: Int, y2: Int
    ) {
        this.name = name
        this.gesture = gesture
        this.lastSegmentIndex = lastSegmentIndex
        this.x1 = x1
        this.y1 = y1
        this.x2 = x2
        this.y2 = y2
    }

    /**
     * Relabels the other stroke's points in place to the next segment index, starting at 1 on the
     * first merge, so the shared point objects change for both results.
     */
    fun merge(strokeResult: StrokeResult) {
        lastSegmentIndex += 1
        for (p in strokeResult.gesture) {
            p.id = lastSegmentIndex
        }
        gesture.addAll(strokeResult.gesture)

        x1 = min(x1, strokeResult.x1)
        x2 = max(x2, strokeResult.x2)
        y1 = min(y1, strokeResult.y1)
        y2 = max(y2, strokeResult.y2)
        updateCenterAndSize()
    }

    private fun updateCenterAndSize() {
        centerX = (x1 + x2) / 2
        centerY = (y1 + y2) / 2
        sizeX = x2 - x1
        sizeY = y2 - y1
    }

    /**
     * The stroke with the smaller centerX becomes front, and on a tie the target does. Example:
     * take next centered at (100, 200) sized 40 by 120, and front named "1" centered at (80, 150)
     * sized 30 by 50. This pair passes, since 50 < 79.2, 40 < 80 < 100 and 30 < 120.
     */
    fun canMakeSeven(target: StrokeResult): Boolean {
        val front: StrokeResult
        val next: StrokeResult
        if(centerX < target.centerX) {
            front = this
            next = target
        } else {
            front = target
            next = this
        }
        val frontName = front.name
        val nextName = next.name

        // 첫 글자가 1이고, 두번째 스트로크는 1또는 7이어야 한다.
        if(!frontName.startsWith("1")
            || !(nextName.startsWith("1") || nextName.startsWith("7"))
        )
            return false
        // 첫 번째 스트로크의 중심이 두 번째 스트로크의 중심보다 위에 있어야 한다.
        if(front.centerY >= next.centerY) return false
        // 첫 번째 스트로크는 두번째 스트로크보다 작아야 한다.
        if(front.sizeY >= next.sizeY * 0.66) return false
        // 첫 번째 스트로크의 중심좌표가 두 번째 스트로크 중심의 왼쪽 범위 안에 있어야 한다.
        val isContain = next.centerX - next.sizeX * 1.5 < front.centerX
                && front.centerX < next.centerX
        if(!isContain) return false
        return front.sizeX < next.sizeY
    }

    /**
     * Shrinks each box by a tenth of its width on both sides and reports overlap when either
     * shrunk left edge falls inside the other's shrunk range, comparing x only. Target 0..100
     * becomes 10..90 and this 50..150 becomes 60..140, so 60 lies in 10..90 and the result is
     * true.
     */
    fun isOverlap(target: StrokeResult): Boolean {
        val dx1 = (target.x2 - target.x1) / 10
        val dx2 = (x2 - x1) / 10
        if(target.x1 + dx1 <= x1 + dx2
            && x1 + dx2 <= target.x2 - dx1) return true
        return x1 + dx2 <= target.x1 + dx1 &&
                target.x1 + dx1 <= x2 - dx2
    }

    public override fun clone(): Any {
        // ArrayList.clone is shallow, so the copy has its own list but shares the PointD objects.
        val copy = StrokeResult(
            name, gesture.clone() as ArrayList<PointD>, lastSegmentIndex,
            x1, y1,
            x2, y2
        )
        copy.updateCenterAndSize()
        return copy
    }
}

/*
 * Provides float geometry on PointF values, with every comparison going through feq, flt and fgt
 * and their absolute tolerance of 0.01. The central routine,
 * breakdownPolyLineAccordingToIntersections, treats polyline1 as a thick band: one rectangle per
 * segment plus a circle of radius width/2 at each interior joint. It returns the parts of
 * polyline0 that lie outside that band. It first marks which vertices of polyline0 are covered,
 * then gathers the crossings of each polyline0 segment into a map keyed by segment index and types
 * each crossing by probing midpoints on either side. Finally it walks that map with findBegin,
 * findSubPolyLineStop and findSubPolyLineStart to cut out the uncovered pieces.
 */
package com.dallalix.vconf.sdk.utils.math

import android.graphics.PointF
import android.util.Log
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

object GeometricUtils {

    private const val TAG = "GeometricUtils"
    /**
     * Absolute rather than relative, so cross products and squared lengths get the same 0.01
     * margin as coordinates; a segment-intersection denominator of 0.005 already counts as
     * parallel.
     */
    private const val TOLERANCE = 0.01

    /**
     * Pairs a polyline0 vertex with whether it lies inside or on the band; covered is filled in
     * before any crossing search and is read again when deciding where pieces begin and end.
     */
    private class Vertex(var point: PointF, var covered: Boolean = false) {
        override fun toString(): String {
            return "Vertex(point=$point, covered=$covered)"
        }
    }

    /**
     * Intersects the infinite lines AB and CD with the determinant formula; for A(0,0), B(2,2),
     * C(0,2), D(2,0) the denominator and both numerators are -8, giving (1,1).
     */
    fun findIntersectionOfLines(A: PointF, B: PointF, C: PointF, D: PointF): PointF? {

        val ca = A.x - B.x
        val cb = C.x - D.x
        val cc = A.y - B.y
        val cd = C.y - D.y

        val denom = ca * cd - cb * cc
        if (feq(denom, 0f)) {
            return null
        }

        val x = ((((A.x * B.y) - (A.y * B.x)) * (C.x - D.x)) - (A.x - B.x) * ((C.x * D.y) - (C.y * D.x))) / denom
        val y = ((((A.x * B.y) - (A.y * B.x)) * (C.y - D.y)) - (A.y - B.y) * ((C.x * D.y) - (C.y * D.x))) / denom
        return PointF(x, y)
    }

    private fun segmentCrossProduct(p1: PointF, p2: PointF) = p1.x * p2.y - p1.y * p2.x

    private fun subtractPoints(p1: PointF, p2: PointF) = PointF(p1.x - p2.x, p1.y - p2.y)

    /**
     * Solves p + t·r = q + u·s with r = p1 - p and s = q1 - q, where t = (q-p)×s / (r×s) and u =
     * (q-p)×r / (r×s), and accepts only 0 ≤ t, u ≤ 1 within tolerance. For p(0,0), p1(4,0),
     * q(2,-2), q1(2,2) the denominator is 16 and both numerators are 8, so t = 0.5 and the result
     * is (2,0).
     */
    @JvmStatic
    fun findIntersectionOfLineSegments(p: PointF, p1: PointF, q: PointF, q1: PointF): PointF? {
        val r = subtractPoints(p1, p)
        val s = subtractPoints(q1, q)

        val denominator = segmentCrossProduct(r, s)

        // parallel or collinear
        if (feq(denominator, 0f)) {
            return null
        }

        val determinantIsPositive = denominator > 0

        val qp = subtractPoints(q, p)
        val tNumerator = segmentCrossProduct(qp, s)
        // A numerator whose sign differs from the denominator's means t < 0; a near-zero numerator
        // passes, so a crossing at p itself is kept. The u test below works the same way.
        if (!feq(tNumerator, 0f) && (tNumerator < 0) == determinantIsPositive) {
            return null
        }

        val uNumerator = segmentCrossProduct(qp, r)
        if (!feq(uNumerator, 0f) && (uNumerator < 0) == determinantIsPositive) {
            return null
        }

        // With signs already matched, a numerator larger in magnitude than the denominator means t
        // or u is above 1, past p1 or q1.
        if (fAbsGt(tNumerator, denominator) || fAbsGt(uNumerator, denominator)) {
            return null
        }

        // the two line segments meet at the single point p + t r for t in [0, 1]
        val t = tNumerator / denominator
        // fCorrect snaps coordinates within 0.01 of zero to exactly 0.
        return PointF(fCorrect(p.x + r.x * t), fCorrect(p.y + t * r.y))
    }

    /**
     * Tests every polyline0 segment against every polyline1 segment and groups crossings by
     * polyline0 segment index; segments without crossings get no key, and a crossing at a shared
     * vertex can appear under both neighbouring indices.
     */
    @JvmStatic
    fun findIntersectionOfPolyLines(polyline0: List<PointF>, polyline1: List<PointF>, sortByDistance: Boolean = true): Map<Int, List<PointF>> {
        val intersectionMap = HashMap<Int, ArrayList<PointF>>()
        if (polyline0.size < 2 || polyline1.size < 2) {
            return intersectionMap
        }
        for (i in 0..(polyline0.size - 2)) {
            val start0 = polyline0[i]
            val stop0 = polyline0[i + 1]
            for (j in 0..(polyline1.size - 2)) {
                val intersection = findIntersectionOfLineSegments(start0, stop0, polyline1[j], polyline1[j + 1])
                if (intersection != null) {
                    // Creates the list on first use; the value of put is discarded and the list is
                    // read back on the next line.
                    intersectionMap[i]?.also {} ?: intersectionMap.put(i, ArrayList())
                    intersectionMap[i]!!.add(intersection)
                }
            }
            // Squared distance from start0 puts the crossings in travel order along the segment.
            if (sortByDistance) {
                intersectionMap[i]?.also { list ->
                    if (list.size > 1) {
                        list.sortWith(Comparator { o1, o2 ->
                            compareValues(
                                (o1.x - start0.x) * (o1.x - start0.x) + (o1.y - start0.y) * (o1.y - start0.y),
                                (o2.x - start0.x) * (o2.x - start0.x) + (o2.y - start0.y) * (o2.y - start0.y)
                            )
                        })
                    }
                }
            }
        }
        return intersectionMap
    }

    /**
     * Returns an empty list when either input has fewer than two points, when polyline1Width is at
     * most 1, or when nothing crosses and no vertex is covered; returns null when polyline0 counts
     * as fully covered.
     */
    @JvmStatic
    fun breakdownPolyLineAccordingToIntersections(
        polyline0: List<PointF>,
        polyline1: List<PointF>,
        polyline1Width: Float = 1f
    ): List<List<PointF>>? {
        if (polyline0.size < 2 || polyline1.size < 2) {
            return listOf()
        }

        Log.i(TAG, "polyline0 =$polyline0, polyline1=$polyline1, polyline1Width=$polyline1Width")
        if(polyline1Width <= 1f) {
            return listOf()
        }

        val intersectionMap = HashMap<Int, ArrayList<Intersection>>()

        val myPolyLine0 = ArrayList<Vertex>()

        polyline0.forEach {
            myPolyLine0.add(Vertex(it))
        }

        // Each rectangle is [b-offset, e-offset, b+offset, e+offset], so indices 0-1 and 2-3 are
        // the long sides, 0-2 is the start cap and 1-3 is the end cap.
        val ps = buildRegionFromFatPolyLine(polyline1, polyline1Width)

        myPolyLine0.forEach {
            it.covered = detectIfPointCovered(ps, polyline1, polyline1Width, it.point, true)
        }

        for (range0_next in 0..(myPolyLine0.size - 2)) {
            val range0 = range0_next
            val next = range0_next + 1
            val pointRange0 = myPolyLine0[range0]
            val pointNext0 = myPolyLine0[next]

            // Lets addIntersection keep a crossing that lands exactly on the final vertex of
            // polyline0.
            var isLast0 = (range0_next == myPolyLine0.size - 2)

            ps.forEachIndexed { index, p ->
                var isFirst = (index == 0)
                var isLast = (index == ps.size - 1)

                // Long sides pass false for both flags, so a crossing at a segment endpoint is
                // still recorded.
                findIntersectionOfLineSegments(
                    pointRange0.point,
                    pointNext0.point,
                    p[0],
                    p[1]
                )?.also { i ->
                    addIntersection(
                        pointRange0,
                        pointNext0,
                        intersectionMap,
                        range0,
                        isLast0,
                        0,
                        i,
                        false,
                        false
                    )
                }
                findIntersectionOfLineSegments(
                    pointRange0.point,
                    pointNext0.point,
                    p[2],
                    p[3]
                )?.also { i ->
                    addIntersection(
                        pointRange0,
                        pointNext0,
                        intersectionMap,
                        range0,
                        isLast0,
                        0,
                        i,
                        false,
                        false
                    )
                }

                // Only the outer caps are tested; an interior cap is a chord of the joint circle,
                // whose points are already handled. Both flags true drop cap hits that coincide
                // with a segment endpoint.
                if (isFirst) {
                    findIntersectionOfLineSegments(
                        pointRange0.point,
                        pointNext0.point,
                        p[0],
                        p[2]
                    )?.also { i ->
                        addIntersection(
                            pointRange0,
                            pointNext0,
                            intersectionMap,
                            range0,
                            isLast0,
                            0,
                            i,
                            true,
                            true
                        )
                    }
                }
                if (isLast) {
                    findIntersectionOfLineSegments(
                        pointRange0.point,
                        pointNext0.point,
                        p[1],
                        p[3]
                    )?.also { i ->
                        addIntersection(
                            pointRange0,
                            pointNext0,
                            intersectionMap,
                            range0,
                            isLast0,
                            0,
                            i,
                            true,
                            true
                        )
                    }
                }

                // The circle routine works on the infinite line, so hits outside the polyline0
                // segment are filtered out here.
                if (!isLast) {
                    findIntersectionOfLineAndCircle(
                        pointRange0.point,
                        pointNext0.point,
                        polyline1[index + 1],
                        polyline1Width / 2
                    )?.forEach { point ->
                        if (isPointOnLineSegment(point, pointRange0.point, pointNext0.point)) {
                            addIntersection(
                                pointRange0,
                                pointNext0,
                                intersectionMap,
                                range0,
                                isLast0,
                                0,
                                point,
                                true,
                                true
                            )
                        }
                    }
                }
            }
        }

        // With no crossings, all vertices lie on one side of the band, so a single covered vertex
        // means the whole of polyline0 is covered.
        if (intersectionMap.isEmpty()) {
            Log.i(TAG, "no intersection")
            if (myPolyLine0.firstOrNull { it.covered } != null) {
                Log.i(TAG, "covered at all")
                return null
            } else {
                return listOf()
            }
        }

        // Each segment's crossings are sorted by squared distance from its start vertex, then
        // typed. Type 3 means strictly inside the band or covered on both sides, type 1 means only
        // the midpoint before is covered (leaving the band), and type 2 covers every other case.
        // For polyline0 (0,0)-(10,0) and a vertical polyline1 at x=5 with width 2, the crossings
        // (4,0) and (6,0) become types 2 and 1, because midpoint (5,0) is covered while (2,0) and
        // (8,0) are not.
        intersectionMap.forEach { (index, list) ->
            val filteredList = list.distinct()
            list.clear()
            list.addAll(filteredList)

            val referP = myPolyLine0[index].point
            if (list.size > 1) {
                list.sortWith(Comparator { o1, o2 -> compareValues(distanceSquare(referP, o1.point), distanceSquare(referP, o2.point)) })
            }

            list.forEachIndexed { i, intersection ->
                if (detectIfPointCovered(ps, polyline1, polyline1Width, intersection.point, false)) {
                    intersection.type = 3
                } else {
                    val beforeP = if (i > 0) list[i - 1].point else myPolyLine0[index].point
                    val coveredBefore =
                        detectIfPointCovered(ps, polyline1, polyline1Width, PointF((intersection.point.x + beforeP.x) / 2, (intersection.point.y + beforeP.y) / 2), true)

                    // A crossing stored under the last vertex index has no following vertex, so
                    // its own point serves as the neighbour.
                    val afterP = if (i < list.size - 1) list[i + 1].point else if (index < myPolyLine0.size - 1) myPolyLine0[index + 1].point else intersection.point
                    val coveredAfter =
                        detectIfPointCovered(ps, polyline1, polyline1Width, PointF((intersection.point.x + afterP.x) / 2, (intersection.point.y + afterP.y) / 2), true)

                    intersection.type = if (coveredBefore && coveredAfter) 3 else if (coveredBefore) 1 else 2
                }
            }
        }

        Log.i(TAG, "myPolyLine0=$myPolyLine0")

        intersectionMap.forEach { (index, list) ->
            Log.i(TAG, "intersectionList[$index]=$list")
        }

        val polylineList = ArrayList<List<PointF>>()
        // Positions are pairs (vertex index, crossing index), with crossing index -1 meaning the
        // vertex itself. Type 1 starts a piece and type 2 ends it. Continuing the example:
        // findBegin gives (0,-1), the stop is (0,0), the next start is (0,1) and its stop is
        // (1,-1), producing [(0,0),(4,0)] and [(6,0),(10,0)].
        var firstEnterPosition = findBegin(myPolyLine0,intersectionMap,1,2)
        while (firstEnterPosition != null){
            val firstOutPosition = findSubPolyLineStop(myPolyLine0,intersectionMap,1,2, firstEnterPosition)

            Log.i(TAG,"start=$firstEnterPosition, stop=$firstOutPosition")

            if(firstOutPosition != null){
                polylineList.add(buildPolyLine(intersectionMap,myPolyLine0,firstEnterPosition,firstOutPosition))
            }

            firstEnterPosition = if(firstOutPosition != null){
                findSubPolyLineStart(myPolyLine0,intersectionMap,1,2,firstOutPosition)
            }else{
                null
            }
        }
        Log.i(TAG,"subPolylineList=$polylineList")

        if(polylineList.isNullOrEmpty()){
            Log.i(TAG, "covered at all")
            return null
        }else{
            return polylineList
        }
    }

    /**
     * For every rectangle except the last, the circle at the joint that follows it is also tested;
     * include decides whether a point on a boundary (position 0) counts as covered.
     */
    private fun detectIfPointCovered(ps: List<List<PointF>>, polyline1: List<PointF>, polyline1Width: Float, point: PointF, include: Boolean): Boolean {
        ps.forEachIndexed { pIndx, p ->
            val pos = detectPointRelativePositionToConvexPolygon(point, p)
            if (if (include) pos >= 0 else pos > 0) {
                return true
            }
            if (pIndx < ps.size - 1) {
                val posC = detectPointRelativePositionToCircle(point, polyline1[pIndx + 1], polyline1Width / 2)
                if (if (include) posC >= 0 else posC > 0) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Files a crossing under range0. A crossing equal to the end vertex is filed under range0 + 1
     * on the last segment and dropped on any other; b and b2 drop crossings equal to the start or
     * end vertex. These endpoint tests use exact PointF equality, not the tolerance, and i becomes
     * the Intersection's unknownType.
     */
    private fun addIntersection(
        pointRange0: Vertex,
        pointNext0: Vertex,
        intersectionMap: HashMap<Int, ArrayList<Intersection>>,
        range0: Int,
        isLast0: Boolean,
        i: Int,
        p: PointF,
        b: Boolean,
        b2: Boolean
    ) {
        if (b && p.equals(pointRange0.point) || b2 && p.equals(pointNext0.point)) {
            return
        }
        val list = if (p.equals(pointNext0.point)) {
            if (isLast0) {
                intersectionMap[range0 + 1]?.also {} ?: intersectionMap.put(range0 + 1, ArrayList())
                intersectionMap[range0 + 1]
            } else {
                null
            }
        } else {
            intersectionMap[range0]?.also {} ?: intersectionMap.put(range0, ArrayList())
            intersectionMap[range0]
        }
        list?.add(Intersection(i, p))
    }

    // Finds the next intersection of the wanted type after currentPosition
    private fun findNextPosition(myPolyLine0: List<Vertex>, intersectionMap: HashMap<Int, ArrayList<Intersection>>,targetIn:Int, targetOut: Int, currentPosition: Pair<Int, Int>, findFirstIn: Boolean): Pair<Int, Int>? {
        // Searches the remaining crossings of the current index, then every crossing of later
        // indices, for the first one whose type is targetIn or targetOut as findFirstIn selects.
        var minRange = currentPosition.first
        var minPosition = currentPosition.second
        // At the final vertex index nothing follows position 0, and nothing follows at all when no
        // crossings are stored there.
        if(minRange == myPolyLine0.size -1){
            if(minPosition == 0){
                return null
            }else if(intersectionMap[minRange] == null){
                return null
            }
        }

        val targetType = if(findFirstIn) targetIn else targetOut

        var first = -1
        var firstFound = false

        for(i in minRange until myPolyLine0.size) {
            val list = intersectionMap[i] ?: continue
            for(j in (if(i == minRange) minPosition + 1 else 0) until list.size) {
                if(list[j].type == targetType){
                    first = j
                    firstFound = true
                    minRange = i
                    break
                }
            }
            if(firstFound){
                break
            }
        }

        minPosition = first

        // Without a match, the position falls back to the final vertex itself, so an uncovered
        // tail ends at the end of polyline0.
        if(!firstFound){
            minPosition = -1
            // the search ran up to the last vertex
            if (minRange < myPolyLine0.size) {
                minRange = myPolyLine0.size - 1
            }
        }

        // A covered final vertex cannot bound an uncovered piece, so this fallback gives null.
        if(minRange == myPolyLine0.size -1 && minPosition == -1 && myPolyLine0[minRange].covered){
            return null
        }

        return Pair<Int, Int>(minRange, minPosition)
    }

    private fun findSubPolyLineStart(myPolyLine0: List<Vertex>, intersectionMap: HashMap<Int, ArrayList<Intersection>>,targetIn:Int, targetOut: Int, currentPosition: Pair<Int, Int>): Pair<Int, Int>? {
        return findNextPosition(myPolyLine0,intersectionMap,targetIn,targetOut,currentPosition, true)
    }

    private fun findSubPolyLineStop(myPolyLine0: List<Vertex>, intersectionMap: HashMap<Int, ArrayList<Intersection>>,targetIn:Int, targetOut: Int, currentPosition: Pair<Int, Int>): Pair<Int, Int>? {
        return findNextPosition(myPolyLine0,intersectionMap,targetIn,targetOut,currentPosition, false)
    }

    /**
     * The first piece starts at vertex 0 when that vertex is uncovered and otherwise at the first
     * targetIn crossing.
     */
    private fun findBegin(myPolyLine0: List<Vertex>, intersectionMap: HashMap<Int, ArrayList<Intersection>>,targetIn:Int, targetOut: Int): Pair<Int, Int>? {
        var minRange = 0
        var minPosition = -1

        val pair = Pair(minRange, minPosition)
        return if(myPolyLine0[minRange].covered){
            findSubPolyLineStart(myPolyLine0,intersectionMap,targetIn,targetOut,pair)
        }else{
            pair
        }
    }

    /**
     * Within one index the piece is just its two end points. Across indices it takes the start
     * point and each intermediate vertex, then the stop index's vertex followed by the stop
     * crossing. At the final vertex index only one point is added, since a crossing stored there
     * equals that vertex.
     */
    private fun buildPolyLine(intersectionMap: HashMap<Int, ArrayList<Intersection>>, myPolyLine0: List<Vertex>, start: Pair<Int,Int>, stop: Pair<Int, Int>): List<PointF> {
        val result = ArrayList<PointF>()
        if(start.first == stop.first){
            val range = start.first
            if(start.second >= 0) {
                result.add(intersectionMap[range]!![start.second].point)
            }else{
                result.add(myPolyLine0[range].point)
            }
            if(stop.second >= 0) {
                result.add(intersectionMap[range]!![stop.second].point)
            }else{
                result.add(myPolyLine0[range].point)
            }
        }
        else{
            for(range in start.first .. stop.first){
                val position = when(range){
                    start.first -> start.second
                    stop.first -> stop.second
                    else -> -1
                }
                if(position >= 0){
                    if(range == stop.first && range < myPolyLine0.size - 1){
                        result.add(myPolyLine0[range].point)
                    }
                    result.add(intersectionMap[range]!![position].point)
                }else{
                    result.add(myPolyLine0[range].point)
                }
            }
        }
        return result
    }

    /**
     * Offsets both ends by half the width along the unit normal (dy, -dx)/r; for b(0,0), e(10,0)
     * and width 4 the offset is (0,-2), giving (0,2), (10,2), (0,-2), (10,-2).
     */
    @JvmStatic
    fun buildRectangleFromFatLineSegment(b: PointF, e: PointF, width: Float): List<PointF> {
        val dx = e.x - b.x
        val dy = e.y - b.y
        val r = Math.sqrt((dy * dy + (-dx) * (-dx)).toDouble()).toFloat()
        val x = width / 2 * (dy / r)
        val y = width / 2 * (-dx / r)

        return listOf(
            PointF(b.x - x, b.y - y),
            PointF(e.x - x, e.y - y),
            PointF(b.x + x, b.y + y),
            PointF(e.x + x, e.y + y)
        )
    }

    /**
     * Rectangle k belongs to segment k, which detectIfPointCovered relies on when it pairs
     * rectangle k with joint k+1.
     */
    @JvmStatic
    fun buildRegionFromFatPolyLine(polyline: List<PointF>, width: Float): List<List<PointF>> {
        val result = ArrayList<List<PointF>>()
        if (polyline.size < 2) {
            return result
        }
        for (i in 0..(polyline.size - 2)) {
            result.add(buildRectangleFromFatLineSegment(polyline[i], polyline[i + 1], width))
        }
        return result
    }

    /**
     * Returns 1 inside, 0 on the boundary, and -1 outside or when fewer than three points are
     * given. After sorting, a point is inside when v is negative on every edge. The rectangle
     * (0,2), (10,2), (0,-2), (10,-2) sorts to (10,2), (10,-2), (0,-2), (0,2), and (5,0) gives v =
     * -20 on the first edge.
     */
    @JvmStatic
    fun detectPointRelativePositionToConvexPolygon(p: PointF, convexPolygon: Collection<PointF>): Int {
        if (convexPolygon.size < 3) {
            return -1
        }

        val pointSet = sortPoints(convexPolygon)

        var isCoLinear = false

        var firstPoint = pointSet[0]

        for (pointSetIndex in 0..(convexPolygon.size - 1)) {
            val p0 = pointSet[pointSetIndex]
            val p1 = if (pointSetIndex == convexPolygon.size - 1) firstPoint else pointSet[pointSetIndex + 1]
            val v = (p.y - p0.y) * (p1.x - p0.x) - (p.x - p0.x) * (p1.y - p0.y)

            // A near-zero v is only remembered, because a later edge with positive v still puts
            // the point outside.
            if (feq(v, 0f)) {
                isCoLinear = true
            } else if (v > 0) {
                return -1
            }
        }

        if (isCoLinear) {
            return 0
        }

        return 1
    }

    @JvmStatic
    fun getUnitVector(p0: PointF, p1: PointF): PointF {
        val distance = distance(p0, p1)
        val unitX = (p1.x - p0.x) / distance
        val unitY = (p1.y - p0.y) / distance
        return PointF(unitX, unitY)
    }

    /**
     * Steps one unit from referencePosition toward stop and clamps to stop; with start (0,0), stop
     * (2.5,0) and reference (2,0), the step (3,0) overshoots and (2.5,0) is returned.
     */
    @JvmStatic
    fun getNextPoint(start: PointF, stop: PointF, referencePosition: PointF): PointF? {
        if (referencePosition == stop) {
            return null
        } else if (!isPointOnLineSegment(referencePosition, start, stop)) {
            return null
        }

        val unitVector = getUnitVector(start, stop)

        val nextP = PointF(referencePosition.x + unitVector.x, referencePosition.y + unitVector.y)

        return if(isPointOnLineSegment(nextP,start,stop)){
            nextP
        }else{
            stop
        }
    }

    @JvmStatic
    fun distance(p0: PointF, p1: PointF): Float {
        return Math.sqrt(distanceSquare(p0, p1).toDouble()).toFloat()
    }

    /**
     * 1 inside, 0 within 0.01 of the circle, -1 outside.
     */
    fun detectPointRelativePositionToCircle(p: PointF, center: PointF, radius: Float): Int {
        val distance = distance(p, center)
        return if (feq(distance, radius)) {
            0
        } else if (flt(distance, radius)) {
            1
        } else {
            -1
        }
    }

    fun isLineIntersectCircle(p0: PointF, p1: PointF, center: PointF, radius: Float): Boolean {
        val distance = distanceFromPointToLine(center, p0, p1)
        return distance <= radius
    }

    /**
     * Cross product of direction and p-p0, divided by the length of direction.
     */
    fun distanceFromPointToLine(p: PointF, p0: PointF, p1: PointF): Float {
        val direction = PointF(p1.x - p0.x, p1.y - p0.y)
        val ap = PointF(p.x - p0.x, p.y - p0.y)

        return Math.abs(crossProduct(direction, ap) / module(direction))
    }

    /**
     * Projects the center onto the infinite line and steps the half-chord sqrt(r² - d²) both ways;
     * for line (0,0)-(10,0), center (5,1) and radius 2 this gives about (6.732,0) and (3.268,0),
     * and a tangent gives one point.
     */
    fun findIntersectionOfLineAndCircle(p0: PointF, p1: PointF, center: PointF, radius: Float): List<PointF>? {
        if (!isLineIntersectCircle(p0, p1, center, radius)) {
            return null
        }

        val projectedCenterPoint = projectFromPointToLine(center, p0, p1)

        val unitVector = getUnitVector(p0, p1)

        val distance = Math.sqrt((radius * radius - norm(PointF(projectedCenterPoint.x - center.x, projectedCenterPoint.y - center.y))).toDouble()).toFloat()

        val result = ArrayList<PointF>()

        result.add(PointF(projectedCenterPoint.x + unitVector.x * distance, projectedCenterPoint.y + unitVector.y * distance))
        if (!feq(distance, 0f)) {
            result.add(PointF(projectedCenterPoint.x - unitVector.x * distance, projectedCenterPoint.y - unitVector.y * distance))
        }
        return result
    }

    /**
     * t is the position along the line in units of direction, from the dot product over the
     * squared length.
     */
    fun projectFromPointToLine(p: PointF, p0: PointF, p1: PointF): PointF {
        val direction = PointF(p1.x - p0.x, p1.y - p0.y)
        val ap = PointF(p.x - p0.x, p.y - p0.y)
        val t: Float = dotProduct(ap, direction) / norm(direction)

        return PointF(p0.x + t * direction.x, p0.y + t * direction.y)
    }

    fun dotProduct(a: PointF, b: PointF): Float {
        return a.x * b.x + a.y * b.y
    }

    fun crossProduct(a: PointF, b: PointF): Float {
        return a.x * b.y - b.x * a.y
    }

    fun module(a: PointF): Float {
        return Math.sqrt(norm(a).toDouble()).toFloat()
    }

    fun norm(a: PointF): Float {
        return a.x * a.x + a.y * a.y
    }

    @JvmStatic
    fun distanceSquare(p0: PointF, p1: PointF): Float {
        return (p1.x - p0.x) * (p1.x - p0.x) + (p1.y - p0.y) * (p1.y - p0.y)
    }

    /**
     * v is the cross product, twice a triangle area, so the allowed distance from the line is 0.01
     * divided by the segment length; the bounding-box checks allow 0.01 slack at the ends.
     */
    @JvmStatic
    fun isPointOnLineSegment(point: PointF, start: PointF, stop: PointF): Boolean {
        val v = (point.x - start.x) * (stop.y - start.y) - (point.y - start.y) * (stop.x - start.x)
        return feq(v, 0f) && !flt(point.x, min(start.x, stop.x)) && !fgt(point.x, max(start.x, stop.x)) && !flt(point.y, min(start.y, stop.y)) && !fgt(
            point.y,
            max(start.y, stop.y)
        )
    }

    fun feq(f1: Float, f2: Float): Boolean {
        return abs(f2 - f1) < TOLERANCE
    }

    /**
     * Values that feq treats as equal are neither less nor greater.
     */
    fun flt(f1: Float, f2: Float): Boolean {
        return !feq(f1, f2) && f1 < f2
    }

    fun fgt(f1: Float, f2: Float): Boolean {
        return !feq(f1, f2) && f1 > f2
    }

    fun fAbsLt(f1: Float, f2: Float): Boolean {
        return !feq(f1, f2) && Math.abs(f1) < Math.abs(f2)
    }

    fun fAbsGt(f1: Float, f2: Float): Boolean {
        return !feq(f1, f2) && Math.abs(f1) > Math.abs(f2)
    }

    /**
     * Orders points around p: points at or right of p's x come first, points on the vertical
     * through p go by y, and otherwise the cross-product sign decides, with -1 placing p0 first.
     */
    private fun comparePointPosition(p: PointF, p0: PointF, p1: PointF): Int {
        if (p0.x - p.x >= 0 && p1.x - p.x < 0)
            return -1
        if (p0.x - p.x < 0 && p1.x - p.x >= 0)
            return 1
        if (p0.x - p.x == 0f && p1.x - p.x == 0f) {
            if (p0.y - p.y >= 0 || p1.y - p.y >= 0)
                return if (p0.y > p1.y) -1 else 1
            return if (p1.y > p0.y) -1 else 1
        }

        // 向量OA和向量OB的叉积
        val det = (p0.x - p.x) * (p1.y - p.y) - (p1.x - p.x) * (p0.y - p.y)
        if (det < 0)
            return -1
        if (det > 0)
            return 1

        return 0
    }

    /**
     * The center is the mean of the coordinates; a new sorted list is returned.
     */
    @JvmStatic
    fun sortPoints(pointSet: Collection<PointF>): List<PointF> {
        val sumX = pointSet.sumByDouble { it.x.toDouble() }
        val center = PointF((sumX / pointSet.size).toFloat(), (pointSet.sumByDouble { it.y.toDouble() } / pointSet.size).toFloat())
        return pointSet.sortedWith(Comparator { o1, o2 -> comparePointPosition(center, o1, o2) })
    }

    fun fCorrect(f: Float): Float {
        return if (feq(f, 0f)) 0f else f
    }
}

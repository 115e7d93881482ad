/*
 * Static PointF geometry helpers; null inputs give -1 or null instead of throwing.
 */
package com.nd.android.draggabletip;

import android.graphics.PointF;

public class PointMath {

	public static float distance(PointF p1, PointF p2) {
		if (p1 == null || p2 == null){
			return -1;
		}
		// Euclidean distance, e.g. (0,0) to (3,4) gives 5; the -1 returned for null can't be a
		// real distance.
		return (float) Math.sqrt(Math.pow(p1.y - p2.y, 2)
                + Math.pow(p1.x - p2.x, 2));
	}

    public static PointF interpolatePoint(PointF start, PointF end,
                                           float inter) {
        if (start == null || end == null) {
            return null;
        }
        return new PointF(interpolate(inter, start.x, end.x),
                interpolate(inter, start.y, end.y));
    }

    public static float interpolate(float inter, Number start, Number end) {
        if (start == null || end == null) {
            return -1;
        }
        // Linear interpolation, not clamped: inter 0.25 from 10 to 30 gives 15, and values outside
        // 0..1 extrapolate.
        return start.floatValue() + (end.floatValue() - start.floatValue())
                * inter;
    }

    /**
     * 根据中心点和边长，求垂线上两点
     */
    public static PointF[] perpendicularPoints(PointF center, float distance, Double k) {
        if (center == null || k == null) {
            return null;
        }
        // y=kx+b; b=y-kx
        PointF[] result = new PointF[2];
        float angle;
        float xInterval = 0f;
        float yInterval = 0f;
        if (k != null) {
            // k is a slope, and the offset (sin, -cos)·distance is perpendicular to the line
            // direction (cos, sin). For k = 0 this gives (cx, cy - d) and (cx, cy + d).
            angle = (float) Math.atan(k);
            xInterval = (float) (Math.sin(angle) * distance);
            yInterval = (float) (Math.cos(angle) * distance);
        }
        result[0] = new PointF(center.x + xInterval, center.y
                - yInterval);
        result[1] = new PointF(center.x - xInterval, center.y
                + yInterval);
        return result;
    }
}

/*
 * Evaluates points on quadratic and cubic Bézier curves from parameter t, returning a new PointF
 * each call; t is not clamped.
 */
package com.quasavo.zxyjsc.shared.view;

import android.graphics.PointF;

/**
 * 二阶与三阶贝塞尔曲线工具
 */
public class BezierCurve {
    /**
     * At t=0.5 the weights are 0.25, 0.5, 0.25, so p1 counts double.
     */
    public static PointF bezier(float t,PointF p0,PointF p1,PointF p2){
        float temp=1-t;
        PointF p=new PointF();
        p.x=temp*temp*p0.x+2*t*temp*p1.x+t*t*p2.x;
        p.y=temp*temp*p0.y+2*t*temp*p1.y+t*t*p2.y;
        return p;
    }
    /**
     * Cubic weights at t=0.5 are 1/8, 3/8, 3/8, 1/8.
     */
    public static PointF bezier(float t,PointF p0,PointF p1,PointF p2,PointF p3){
        float temp=1-t;
        PointF p=new PointF();
        p.x=temp*temp*temp*p0.x+3*temp*temp*t*p1.x+3*temp*t*t*p2.x+t*t*t*p3.x;
        p.y=temp*temp*temp*p0.y+3*temp*temp*t*p1.y+3*temp*t*t*p2.y+t*t*t*p3.y;
        return p;
    }
}

/*
 * Builds and positions the ten outline points of a five-pointed star. Even indices are outer tips
 * from defaultPoints. Odd indices are inner corners at the midpoint of their neighbouring tips,
 * pulled toward the centre by sizeFactor. initShape builds the star around the origin and then
 * normalizes it to start at 0,0 with y pointing down. moveTo, fitTo and setSizeFactor then
 * translate and rescale the points in place.
 */
package com.quaderex.colorpixel.number.views;

import android.graphics.RectF;

public class StarShape {
    /**
     * Holds the star's current width; it is 0.9511 after normalizing, and scalePoints multiplies
     * by newScale divided by it.
     */
    private float scale = 0.9511f;
    private static final float[] defaultPoints = new float[]
            {-0.9511f, 0.3090f, 0f,1f, 0.9511f, 0.3090f, 0.5878f, -0.8090f, -0.5878f,-0.8090f};

    private static final float aspectRatio;

    static {
        // Height over width of the outer tips: 1.809 / 1.9022, about 0.951.
        aspectRatio = (defaultPoints[3] - defaultPoints[7]) / (defaultPoints[4] - defaultPoints[0]);
    }

    private ShapePoint head;

    private ShapePoint[] points;
    private RectF bounds = new RectF();
    private float sizeFactor = 0.5f;

    private void translatePoints(float x, float y) {
        for (int i = 0; i < points.length; i++) {
            points[i].posX += x;
            points[i].posY += y;
        }
    }

    private void scalePoints(float newScale) {
        float f = newScale / scale;
        if (f == 1.0f)
            return;
        for (int i = 0; i < points.length; i++) {
            points[i].posX *= f;
            points[i].posY *= f;
        }
        scale = newScale;
    }

    public StarShape(float sizeFactor) {
        initShape(sizeFactor);
    }

    public StarShape() {
        this(0.5f);
    }

    public static float getAspectRatio() {
        return aspectRatio;
    }

    private void initShape(float sizeFactor) {
        scale = 0.9511f;
        buildRing();
        updateBounds();
        applySizeFactor(sizeFactor);
        normalizePoints();
    }

    private void updateBounds() {
        bounds.left = points[0].posX;
        // Only even indices feed the bounds, so sizeFactor never changes them.
        bounds.top = points[2].posY;
        bounds.right = points[4].posX;
        bounds.bottom = points[8].posY;
    }

    private void normalizePoints() {
        float dx = -bounds.left;
        // Flips y about the top tip so it lands at 0 and y grows downward, shifts left to 0 and
        // halves everything, which gives bounds of 0,0 to 0.9511,0.9045.
        float dy = bounds.top;
        for (int i = 0; i < points.length; i++) {
            points[i].posY = -points[i].posY + dy;
            points[i].posX += dx;

            points[i].posX /= 2f;
            points[i].posY /= 2f;
        }

        updateBounds();
    }

    private void buildRing() {
        if (head == null) {
            head = new ShapePoint(defaultPoints[0], defaultPoints[1]);
        } else {
            head.posX = defaultPoints[0];
            head.posY = defaultPoints[1];
        }

        // The array and ring are created once; later rebuilds reset the same point objects.
        if(points == null) {
            points = new ShapePoint[10];
            points[0] = head;
            for (int i = 1; i < 10; i++) {
                points[i] = new ShapePoint();
                points[i - 1].next = points[i];
            }
            points[9].next = points[0];
        }

        //设置外部五点坐标
        ShapePoint p = head;
        // Stepping two links at a time visits indices 0, 2, 4, 6 and 8.
        for (int i = 0; i < 5; i++) {
            p.posX = defaultPoints[i*2];
            p.posY = defaultPoints[i*2+1];
            p = p.next.next;
        }
        //设置内部五点坐标
        ShapePoint prevPoint = head;
        // Each inner point takes the midpoint of its two tips; the fifth pass uses index 8 and
        // wraps round to index 0.
        for (int i = 0; i < 5; i++) {
            ShapePoint point = prevPoint.next;
            float x0 = prevPoint.posX;
            float x1 = point.next.posX;
            float y0 = prevPoint.posY;
            float y1 = point.next.posY;
            point.posX = (x0 + x1) / 2;
            point.posY = (y0 + y1) / 2;

            prevPoint = point.next;
        }
    }

    public void setSizeFactor(float sizeFactor) {
        if (this.sizeFactor != sizeFactor) {
            float s = this.scale;
            float left = bounds.left;
            float top = bounds.top;
            // initShape resets the star to its normalized size at the origin, so the old width and
            // top-left are saved first and restored afterwards.
            initShape(sizeFactor);

            scalePoints(s);
            moveTo(left, top);
        }
    }

    private void applySizeFactor(float size) {
        // Values outside 0.3 to 0.9 are clamped; smaller values pull the inner corners closer to
        // the centre.
        if (size < 0.3f) {
            size = 0.3f;
        } else if (size > 0.9f) {
            size = 0.9f;
        }
        //凹陷点的坐标都要根据size系数重新设置
        for (int i = 1; i < points.length; i+=2) {
            points[i].posX *= size;
            points[i].posY *= size;
        }

        sizeFactor = size;
    }

    /**
     * Moves the shape bounding box to the coordinates specified
     *
     * @param x new left coordinate
     * @param y new top coordinate
     */
    public void moveTo(float x, float y) {
        translatePoints(x - bounds.left, y - bounds.top);
        updateBounds();
    }

    public void fitTo(int x, int y, int height) {
        // Width follows from the aspect ratio. Scaling about 0,0 and then moving by x,y gives a
        // star exactly height tall with its top-left at x,y.
        float width = height / aspectRatio;
        // Now move shape to 0,0
        translatePoints(-bounds.left, -bounds.top);
        scalePoints(width);
        translatePoints(x, y);
        updateBounds();
    }

    public RectF getBounds() {
        return new RectF(bounds);
    }

    public ShapePoint getPoint(int index) {
        return points[index];
    }

    public static float normalizeWidth(float height) {
        return height / getAspectRatio();
    }
}

/*
 * Mutable integer rectangle (x, y, width, height) with a point containment test.
 */
package com.android.dazhihui;

public final class Rect2 {
    public int height;
    public int width;
    public int x;
    public int y;

    public Rect2() {
        this(0, 0, 0, 0);
    }

    public Rect2(int x, int y, int width, int height) {
        super();
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    // Same test as java.awt.Rectangle.contains on the point (px, py).
    public boolean contains(int px, int py) {
        boolean result;
        // OR-ing width and height gives a negative result when either is negative, so a negative
        // size contains nothing.
        if((this.width | this.height) < 0 || px < this.x || py < this.y) {
            result = false;
        }
        else {
            int right = this.x + this.width;
            int bottom = this.y + this.height;
            // Right and bottom edges are exclusive: for (10, 20, 5, 5), point (14, 24) is inside
            // but (15, 24) is not. A zero width gives right == x <= px, so nothing is inside; when
            // x + width overflows, right drops below x and that edge test is skipped.
            if((right >= this.x && right <= px || (bottom >= this.y && bottom <= py))) {
                result = false;
            }
            else {
                result = true;
            }
        }

        return result;
    }
}

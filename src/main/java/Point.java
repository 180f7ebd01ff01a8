public final class Point {
    public int x;
    public int y;
    public int targetX;
    public int targetY;
    public int align;

    public Point(int x, int y) {
        this(x, y, 0);
    }

    public Point(int x, int y, int align) {
        this.x = this.targetX = x;
        this.y = this.targetY = y;
        this.align = align;
    }

    // Moves a third of the way to the target each frame; -1 once it stands there.
    public final int move() {
        if (x == targetX && y == targetY) {
            return -1;
        }
        x = approach(x, targetX);
        y = approach(y, targetY);
        return 0;
    }

    /** One frame's step from v towards target: a third of the way, and at least one. */
    static int approach(int v, int target) {
        return v + (target - v) / 3 + (target > v ? 1 : target < v ? -1 : 0);
    }
}

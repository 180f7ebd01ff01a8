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
    public final int kind() {
        if (x == targetX && y == targetY) {
            return -1;
        }
        x += (targetX - x) / 3 + (targetX > x ? 1 : targetX < x ? -1 : 0);
        y += (targetY - y) / 3 + (targetY > y ? 1 : targetY < y ? -1 : 0);
        return 0;
    }
}

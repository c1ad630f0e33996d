/*
 * Box of world tiles with inclusive x, y and plane bounds that contains tests points against and
 * toWorldPoint reduces to its minimum corner. Constructors take one point, two opposite corners in
 * any order, a packed pair of bytes naming a 64 by 64 tile block, or that block fixed to one
 * plane. All bounds not taken from arguments come from a static table filled at class load.
 */
package app.quest.dwarfcannon;

import net.runelite.api.coords.WorldPoint;

public class TileArea {
    private static int[] intTable;
    private final int maxY;
    /**
     * The initializer runs before every constructor body, so minPlane is 0 unless a constructor
     * overwrites it.
     */
    private int minPlane = TileArea.intTable[0];
    private int maxPlane;
    private final int minX;
    private final int minY;
    private final int maxX;

    static {
        initIntTable();
    }

    public int getMaxY() {
        return maxY;
    }

    public TileArea() {
        maxPlane = intTable[1];
        minX = intTable[2];
        maxX = intTable[3];
        minY = intTable[4];
        maxY = intTable[5];
        // Replaces the earlier 2, so the default area covers plane 0 only.
        maxPlane = intTable[0];
    }

    /**
     * True only when x, y and plane all lie within their bounds; result is 1 on a hit and 0
     * otherwise, and its low bit is returned.
     */
    public boolean contains(WorldPoint point) {
        int result;
        if (isLessOrEqual(minX, point.getX()) &&
                isLessOrEqual(point.getX(), maxX) &&
                isLessOrEqual(minY, point.getY()) &&
                isLessOrEqual(point.getY(), maxY) &&
                isLessOrEqual(minPlane, point.getPlane()) &&
                isLessOrEqual(point.getPlane(), maxPlane)) {
            result = intTable[10];
            if (-(0x4a ^ 0x63 ^ (0xeb ^ 0xc6)) >= 0) {
                return ((56 + 134 - 164 + 119 ^ 142 + 64 - 136 + 104) & (0x9e ^ 0x93 ^ (0x8f ^ 0xbd) ^ -" ".length()) & 1) != 0;
            }
        } else {
            result = intTable[0];
        }
        return (result & 1) != 0;
    }

    public TileArea(int packed, int plane) {
        this(packed);
        minPlane = plane;
        maxPlane = plane;
    }

    public TileArea(WorldPoint corner, WorldPoint oppositeCorner) {
        maxPlane = intTable[1];
        // Taking min and max per axis lets the corners come in either order.
        minX = Math.min(corner.getX(), oppositeCorner.getX());
        maxX = Math.max(corner.getX(), oppositeCorner.getX());
        minY = Math.min(corner.getY(), oppositeCorner.getY());
        maxY = Math.max(corner.getY(), oppositeCorner.getY());
        minPlane = Math.min(corner.getPlane(), oppositeCorner.getPlane());
        maxPlane = Math.max(corner.getPlane(), oppositeCorner.getPlane());
    }

    private static void initIntTable() {
        intTable = new int[11];
        intTable[0] = (0xb9 ^ 0x97) & ~(0x67 ^ 0x49);
        intTable[1] = "  ".length();
        intTable[2] = ~0x6a19 & 0x6e99;
        intTable[3] = -(~0x4e10 & 0x6e11) & (~0x1040 & 0x3f7f);
        intTable[4] = -(~0x41c2 & 0x73db) & (~0x4402 & 0x7fda);
        intTable[5] = -(~0x39ca & 0x7dcb) & (~0x2280 & 0x76bf);
        intTable[6] = 0x1b ^ 0x13;
        intTable[7] = 142 + 97 - 176 + 192;
        intTable[8] = 9 ^ 0xf;
        intTable[9] = 121 + 177 - 247 + 192 ^ 154 + 102 - 196 + 119;
        intTable[10] = " ".length();
    }

    public int getMinY() {
        return minY;
    }

    private static boolean isLessOrEqual(int lower, int upper) {
        return lower <= upper;
    }

    public TileArea(WorldPoint point) {
        maxPlane = intTable[1];
        minX = point.getX();
        maxX = point.getX();
        minY = point.getY();
        maxY = point.getY();
        minPlane = point.getPlane();
        maxPlane = point.getPlane();
    }

    // Unpacks the x block from the upper byte and the y block from the lower byte
    public TileArea(int packed) {
        // Planes span 0 to 2 unless the two-argument constructor narrows them to one plane.
        maxPlane = intTable[1];
        // With packed 0x3232 the high byte is 50, so minX = 50 << 6 = 3200 and maxX = 3200 + 64 -
        // 1 = 3263; the low byte gives y 3200 to 3263 the same way.
        minX = (packed >> intTable[6] & intTable[7]) << intTable[8];
        maxX = minX + intTable[9] - intTable[10];
        minY = (packed & intTable[7]) << intTable[8];
        maxY = minY + intTable[9] - intTable[10];
    }

    public WorldPoint toWorldPoint() {
        return new WorldPoint(minX, minY, minPlane);
    }

    public int getMinX() {
        return minX;
    }

    public int getMaxX() {
        return maxX;
    }
}

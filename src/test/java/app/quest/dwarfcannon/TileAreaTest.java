package app.quest.dwarfcannon;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

class TileAreaTest
{
    @Test
    void containsItsCornersAndNothingPastThem()
    {
        TileArea area = new TileArea(new WorldPoint(1654, 4852, 1), new WorldPoint(1648, 4825, 0));
        assertTrue(area.contains(new WorldPoint(1648, 4825, 0)));
        assertTrue(area.contains(new WorldPoint(1654, 4852, 1)));
        assertFalse(area.contains(new WorldPoint(1647, 4830, 0)));
        assertFalse(area.contains(new WorldPoint(1655, 4830, 0)));
        assertFalse(area.contains(new WorldPoint(1650, 4824, 0)));
        assertFalse(area.contains(new WorldPoint(1650, 4853, 0)));
        assertFalse(area.contains(new WorldPoint(1650, 4830, 2)));

        TileArea region = new TileArea(12850);
        assertTrue(region.contains(new WorldPoint(3200, 3200, 0)));
        assertTrue(region.contains(new WorldPoint(3263, 3263, 0)));
        assertFalse(region.contains(new WorldPoint(3264, 3230, 0)));
        assertFalse(region.contains(new WorldPoint(3230, 3264, 0)));
    }
}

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
    }
}

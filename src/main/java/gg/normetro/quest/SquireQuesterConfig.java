package gg.normetro.quest;

import app.quest.dwarfcannon.Quest2;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squirequester")
public interface SquireQuesterConfig extends Config
{
    @ConfigItem(keyName = "quest", name = "Quest", description = "The quest to do")
    default Quest2 quest()
    {
        return Quest2.COOKS_ASSISTANT;
    }

    @ConfigItem(keyName = "bond", name = "Bond", description = "Upgrade to members with a bond")
    default boolean bond()
    {
        return false;
    }
}

package gg.normetro.quest;

import com.google.inject.Inject;
import com.google.inject.Provides;

import app.quest.dwarfcannon.SheepShearerTask;
import app.quest.dwarfcannon.TutorialIslandTask;
import app.quest.dwarfcannon.WitchsPotionTask;
import app.quest.dwarfcannon.CompleteXMarksTheSpot;
import app.quest.dwarfcannon.UpgradeToMembers;
import app.quest.dwarfcannon.CollectItemsTask;
import app.quest.dwarfcannon.CompleteClientOfKourend;
import app.quest.dwarfcannon.CooksAssistantTask;
import app.quest.dwarfcannon.DwarfCannonQuest;
import app.quest.dwarfcannon.ImpCatcherTask;
import app.quest.dwarfcannon.MisthalinMysteryTask;
import app.quest.dwarfcannon.NaturalHistoryQuizTask;
import app.quest.dwarfcannon.PiratesTreasureTask;
import app.quest.dwarfcannon.PrinceAliRescueTask;
import app.quest.dwarfcannon.RestlessGhostTask;
import app.quest.dwarfcannon.RomeoAndJulietTask;
import app.quest.dwarfcannon.RestlessGhostQuestTask;
import app.quest.dwarfcannon.StartingQuestTask;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.quest.overlay.QuesterInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.ConfigButtonClicked;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.MenuActionProcessed;
import net.unethicalite.api.items.Equipment;

@PluginDescriptor(
        name = "Squire Quester",
        enabledByDefault = false
)
public class SquireQuester extends SquirePlugin
{
    @Inject
    private OverlayManager overlayManager;

    private boolean active;

    @Inject
    private ConfigManager configManager;

    private String selectedQuest;

    @Inject
    private QuesterInfoBox infoBox;

    @Inject
    private EventBus eventBus;

    @Provides
    SquireQuesterConfig provideConfig(ConfigManager configManager)
    {
        return configManager.getConfig(SquireQuesterConfig.class);
    }

    @Override
    protected void onStart()
    {
        overlayManager.add(infoBox);

        setSelectedQuest(null);
    }

    @Override
    protected void onStop()
    {
        overlayManager.remove(infoBox);
    }

    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    @Override
    protected Class<?>[] tasks()
    {
        return new Class<?>[]{
                TutorialIslandTask.class,
                CollectItemsTask.class,
                StartingQuestTask.class,
                CooksAssistantTask.class,

                RestlessGhostTask.class,
                RestlessGhostQuestTask.class,
                UpgradeToMembers.class,
                SheepShearerTask.class,
                MisthalinMysteryTask.class,
                PrinceAliRescueTask.class,
                CompleteXMarksTheSpot.class,
                PiratesTreasureTask.class,
                RomeoAndJulietTask.class,
                ImpCatcherTask.class,
                WitchsPotionTask.class,
                CompleteClientOfKourend.class,
                DwarfCannonQuest.class,
                NaturalHistoryQuizTask.class
        };
    }

    @Subscribe
    public void onChatMessage(ChatMessage chatMessage)
    {
        if (chatMessage.getMessage().contains(stringTable[3]))
        {
            active = true;
        }
    }

    @Subscribe
    public void onMenuActionProcessed(MenuActionProcessed processed)
    {
        System.out.println(processed);
    }

    @Subscribe
    public void onConfigButtonClicked(ConfigButtonClicked event)
    {
        if (event.getGroup().equals(stringTable[0]))
        {

            String key = event.getKey().replace(stringTable[1], stringTable[2]);

            // Concatenated ids of all currently equipped items
            String value = Equipment.getAll()
                    .stream()
                    .map(x -> x.getId() + "")
                    .collect(Collectors.joining());

            configManager.setConfiguration(event.getGroup(), key, value);
        }
    }

    public String getSelectedQuest()
    {
        return selectedQuest;
    }

    public void setSelectedQuest(String selectedQuest)
    {
        this.selectedQuest = selectedQuest;
    }

    // region decryption
    private static int[] intTable;
    private static String[] stringTable;

    static
    {
        initInts();
        initStrings();
    }

    private static void initInts()
    {
        intTable = new int[17];
        intTable[0] = 16;
        intTable[1] = 0;
        intTable[2] = 1;
        intTable[3] = 2;
        intTable[4] = 3;
        intTable[5] = 4;
        intTable[6] = 5;
        intTable[7] = 6;
        intTable[8] = 7;
        intTable[9] = 8;
        intTable[10] = 9;
        intTable[11] = 10;
        intTable[12] = 11;
        intTable[13] = 12;
        intTable[14] = 13;
        intTable[15] = 14;
        intTable[16] = 15;
    }

    private static boolean isLessThan(int n, int n2)
    {
        return n < n2;
    }

    private static void initStrings()
    {
        stringTable = new String[intTable[5]];
        stringTable[0] = decryptXor("", "");
        stringTable[1] = decryptDes("", "");
        stringTable[2] = decryptXor("", "");
        stringTable[3] = decryptXor("", "");
    }

    private static String decryptDes(final String cipherText, final String salt)
    {
        try
        {
            final SecretKeySpec key = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(salt.getBytes(StandardCharsets.UTF_8)), intTable[9]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String s, String s2)
    {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = intTable[1];
        final char[] charArray2 = s.toCharArray();
        final int length = charArray2.length;
        int i = intTable[1];
        while (isLessThan(i, length))
        {
            final char c = charArray2[i];
            sb.append((char) (c ^ charArray[n % charArray.length]));
            ++n;
            ++i;
            "".length();
            if ((154 + 149 - 185 + 72 ^ 34 + 83 - 102 + 134) <= "   ".length())
            {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    // endregion
}

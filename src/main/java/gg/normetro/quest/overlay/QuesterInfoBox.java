package gg.normetro.quest.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.quest.SquireQuester;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

public class QuesterInfoBox extends OverlayPanel
{
    private final TaskManager taskManager;

    @Inject
    public QuesterInfoBox(SquireQuester quester)
    {
        taskManager = quester.getManager();
        setPosition(OverlayPosition.TOP_LEFT);
    }

    @Override
    public Dimension render(Graphics2D graphics)
    {
        panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(stringTable[0])
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(stringTable[1])
                .right(stringTable[2])
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(stringTable[3])
                .right(taskManager.getCurrentTask())
                .build());

        panelComponent.setPreferredSize(new Dimension(intTable[4], intTable[0]));

        return super.render(graphics);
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
        intTable = new int[7];
        intTable[0] = 0;
        intTable[1] = " ".length();
        intTable[2] = "  ".length();
        intTable[3] = "   ".length();
        intTable[4] = 258;
        intTable[5] = 4;
        intTable[6] = 8;
    }

    private static void initStrings()
    {
        stringTable = new String[intTable[5]];
        stringTable[0] = decryptDes("", "");
        stringTable[1] = decryptDes("", "");
        stringTable[2] = decryptDes("", "");
        stringTable[3] = decryptDes("", "");
    }

    private static String decryptDes(final String cipherText, final String salt)
    {
        try
        {
            final SecretKeySpec key = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(salt.getBytes(StandardCharsets.UTF_8)), intTable[6]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }
    // endregion
}

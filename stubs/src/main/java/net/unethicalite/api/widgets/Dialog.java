// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.unethicalite.api.widgets;

import java.util.Arrays;
import net.runelite.api.DialogOption;
import standin.World;

/**
 * Reads World flags and options; a non-empty option list means viewing options, and actions only
 * record a string.
 */
public class Dialog
{
	public static boolean isOpen()
	{
		return canContinue() || isViewingOptions() || World.get().open.contains("dialog");
	}

	public static boolean canContinue()
	{
		return World.get().open.contains("continue");
	}

	public static boolean isViewingOptions()
	{
		return !World.get().dialogOptions.isEmpty();
	}

	public static boolean hasOption(String option)
	{
		return World.get().dialogOptions.contains(option);
	}

	public static boolean isEnterInputOpen()
	{
		return World.get().open.contains("input");
	}

	public static void continueSpace()
	{
		World.get().act("dialog continue");
	}

	public static void invokeDialog(DialogOption... options)
	{
		World.get().act("dialog invoke " + Arrays.toString(options));
	}

	public static void chooseOption(int index)
	{
		World.get().act("dialog option " + index);
	}

	public static void chooseOption(String option)
	{
		World.get().act("dialog option " + option);
	}

	public static void enterText(String text)
	{
		World.get().act("dialog text " + text);
	}

	public static void enterAmount(int amount)
	{
		World.get().act("dialog amount " + amount);
	}
}

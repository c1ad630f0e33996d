package gg.normetro.client.plugins.fw;

import java.util.function.BooleanSupplier;

public abstract class Task
{
    /** Does one step; true when this task acted, which ends the loop's cycle. */
    public abstract boolean run();

    /** Sleeps for the given number of game ticks. */
    protected void sleep(int ticks)
    {
        try
        {
            Thread.sleep(ticks * TaskManager.TICK_MILLIS);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }

    /** Sleeps while the condition holds, for at most the given number of game ticks. */
    protected void sleepWhile(int ticks, BooleanSupplier condition)
    {
        for (int i = 0; i < ticks && condition.getAsBoolean() && !Thread.currentThread().isInterrupted(); i++)
        {
            sleep(1);
        }
    }
}

package gg.normetro.client.plugins.fw;

import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaskManager
{
    /** The length of a game tick; the squire.tick property shortens it for the stand-in client. */
    static final long TICK_MILLIS = Long.getLong("squire.tick", 600);

    private static final Logger logger = LoggerFactory.getLogger(TaskManager.class);

    private final List<Task> tasks = new ArrayList<>();
    private volatile String currentTask;
    private Thread loop;

    /** Creates each task class through the injector, in the given order. */
    public void load(Injector injector, Class<?>[] types)
    {
        tasks.clear();
        for (Class<?> type : types)
        {
            tasks.add((Task) injector.getInstance(type));
        }
    }

    public List<Task> getTasks()
    {
        return tasks;
    }

    public String getCurrentTask()
    {
        return currentTask;
    }

    /** Runs the tasks in order until one returns true, and names it the current task. */
    public void cycle()
    {
        for (Task task : tasks)
        {
            try
            {
                if (task.run())
                {
                    currentTask = task.getClass().getAnnotation(TaskDesc.class).name();
                    return;
                }
            }
            catch (RuntimeException e)
            {
                logger.error("Task {} failed", task.getClass().getSimpleName(), e);
            }
        }
        currentTask = null;
    }

    /** Starts the loop on a thread of its own: tasks sleep, so the client's thread can't run them. */
    public void start()
    {
        loop = new Thread(() ->
        {
            while (!Thread.currentThread().isInterrupted())
            {
                cycle();
                try
                {
                    Thread.sleep(TICK_MILLIS);
                }
                catch (InterruptedException e)
                {
                    return;
                }
            }
        }, "squire-tasks");
        loop.start();
    }

    public void stop() throws InterruptedException
    {
        if (loop != null)
        {
            loop.interrupt();
            loop.join();
            loop = null;
        }
    }
}

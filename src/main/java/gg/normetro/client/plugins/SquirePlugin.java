package gg.normetro.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Inject;
import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.plugins.fw.TaskManager;

import java.util.List;
import java.util.stream.Collectors;

import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin
{
    private final TaskManager manager = new TaskManager();

    @Inject
    private Injector injector;

    @Inject
    private EventBus eventBus;

    private List<Task> registered = List.of();

    protected abstract void onStart();

    protected abstract void onStop();

    protected abstract Class<?>[] tasks();

    public TaskManager getManager()
    {
        return manager;
    }

    @Override
    public void configure(Binder binder)
    {
        binder.bind(TaskManager.class).toInstance(manager);
    }

    @Override
    protected void startUp() throws Exception
    {
        manager.load(injector, tasks());
        registered = manager.getTasks().stream()
                .filter(task -> task.getClass().getAnnotation(TaskDesc.class).register())
                .collect(Collectors.toList());
        registered.forEach(eventBus::register);
        onStart();
        manager.start();
    }

    @Override
    protected void shutDown() throws Exception
    {
        manager.stop();
        registered.forEach(eventBus::unregister);
        onStop();
    }
}

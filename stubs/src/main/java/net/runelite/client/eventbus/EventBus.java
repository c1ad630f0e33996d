// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Hands each posted event to the @Subscribe methods whose one parameter takes it. */
public class EventBus
{
	private static final Logger log = LoggerFactory.getLogger(EventBus.class);
	private final List<Object> subscribers = new CopyOnWriteArrayList<>();

	public void register(Object subscriber)
	{
		subscribers.add(subscriber);
	}

	public void unregister(Object subscriber)
	{
		subscribers.remove(subscriber);
	}

	public void post(Object event)
	{
		for (Object subscriber : subscribers)
		{
			for (Method method : subscriber.getClass().getMethods())
			{
				if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1
					&& method.getParameterTypes()[0].isInstance(event))
				{
					try
					{
						method.invoke(subscriber, event);
					}
					catch (InvocationTargetException e)
					{
						log.error("Uncaught exception in event subscriber {}", method, e.getCause());
					}
					catch (IllegalAccessException e)
					{
						log.error("Cannot call event subscriber {}", method, e);
					}
				}
			}
		}
	}
}

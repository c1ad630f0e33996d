// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import standin.World;

public class ConfigManager
{
	private final Map<String, String> values = new ConcurrentHashMap<>();

	/** The interface, backed by the stored values, and by its default methods where none is stored. */
	public <T extends Config> T getConfig(Class<T> type)
	{
		String group = type.getAnnotation(ConfigGroup.class).value();
		InvocationHandler handler = (proxy, method, args) ->
		{
			ConfigItem item = method.getAnnotation(ConfigItem.class);
			String stored = item == null ? null : values.get(group + "." + item.keyName());
			if (stored != null)
			{
				return parse(method, stored);
			}
			if (method.isDefault())
			{
				return InvocationHandler.invokeDefault(proxy, method, args);
			}
			if (method.getDeclaringClass() == Object.class)
			{
				return method.getName().equals("equals") ? proxy == args[0]
					: method.getName().equals("hashCode") ? System.identityHashCode(proxy) : group;
			}
			return null;
		};
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object parse(Method method, String stored)
	{
		Class<?> type = method.getReturnType();
		if (type.isEnum())
		{
			return Enum.valueOf((Class<? extends Enum>) type, stored);
		}
		if (type == boolean.class)
		{
			return Boolean.parseBoolean(stored);
		}
		if (type == int.class)
		{
			return Integer.parseInt(stored);
		}
		return stored;
	}

	public void setConfiguration(String group, String key, String value)
	{
		values.put(group + "." + key, value);
		World.get().act("config " + group + " " + key + " " + value);
	}

	public void setConfiguration(String group, String key, Object value)
	{
		setConfiguration(group, key, String.valueOf(value));
	}
}

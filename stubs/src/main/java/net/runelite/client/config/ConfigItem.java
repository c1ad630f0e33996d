// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.client.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ConfigItem
{
	String keyName();
	String name() default "";
	String description() default "";
	int position() default 0;
}

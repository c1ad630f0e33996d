// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.api.events;

public class ProjectileSpawned
{
	private final Projectile projectile;

	public ProjectileSpawned(int id)
	{
		projectile = new Projectile(id);
	}

	public Projectile getProjectile()
	{
		return projectile;
	}

	public static class Projectile
	{
		private final int id;

		Projectile(int id)
		{
			this.id = id;
		}

		public int getId()
		{
			return id;
		}
	}
}

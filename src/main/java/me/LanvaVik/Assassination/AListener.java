/*
 * Gives players extra stealth, combat and movement moves, each behind its own permission, but only
 * in worlds named in the "Worlds" config list and only for players who are not keys in plugin.ac.
 * Four PlayerInteractEvent handlers, a move handler, a damage handler and a projectile-hit handler
 * share per-player marker maps on the plugin (odb, wspin, pocisk, pocisk1) and projectile maps
 * (knife, arrow, missile), plus this listener's hidden and repeat maps. Arrows launched by the
 * interact handlers are recorded in the projectile maps, so the damage handler can poison their
 * targets and the hit handler can remove them. The wall jump and the sprint climb set odb and
 * wspin markers, and onPlayerMove clears those markers when the player stands on a non-empty
 * block, so each of those moves fires once until the player lands. Vanishing in leaves starts a
 * repeating scheduler task. Its id is kept in repeat, and the task cancels itself once the player
 * is no longer in hidden.
 */
package me.LanvaVik.Assassination;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class AListener implements Listener
{
    /**
     * Static, so every instance shares it. It is set on each construction, and the most recently
     * constructed instance's plugin wins.
     */
    public static A plugin;
	/**
	 * Used as a set, since every value put is null. A key means the player is vanished in leaves,
	 * and the repeating task keeps running only while that key is present.
	 */
	public final HashMap<Player, Integer> hidden = new HashMap<Player, Integer>();
	/**
	 * Maps each player to the scheduler task id returned by scheduleSyncRepeatingTask, so a later
	 * vanish can cancel the earlier task.
	 */
	public final HashMap<Player, Integer> repeat = new HashMap<Player, Integer>();
	public AListener(A instance)
    {
		plugin = instance;
    }
	
	@EventHandler
	public void onProjectileHit(ProjectileHitEvent event) { 
	  if(event.getEntity() instanceof Arrow) {
		Arrow arrow = (Arrow) event.getEntity();
	  	if (plugin.knife.containsKey(arrow) || plugin.arrow.containsKey(arrow) || plugin.missile.containsKey(arrow)) {
	  	  arrow.remove();
	    }
	  }
	}
	
	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent event)
	{
		Entity d = event.getDamager();
		Entity e = event.getEntity();
		// Only a player attacker in an enabled world gets the landing and blade effects. The arrow
		// check below does not depend on the world list.
		if (d instanceof Player && plugin.getConfig().getStringList("Worlds").contains(d.getWorld().getName()) && !plugin.ac.containsKey(d)) 
	  	{
		  	// The attacker's fall distance drops by 5, and the target's is then set from the
		  	// attacker's new value minus 6. For example, an attacker at 12 goes to 7 and the
		  	// target to 1.
		  	if (((Player)d).isSneaking() && ((Player)d).hasPermission("assassination.landing")) {
		  	d.setFallDistance (d.getFallDistance()-5);
		  	e.setFallDistance(d.getFallDistance()-6);
		  	}
			if (((Player)d).hasPermission("assassination.fight.hiddenblade")){
		  	int blockID = ((Player)d).getItemInHand().getType().getId();
	  	  	int hiddenbladeID = plugin.getConfig().getInt("HIDDENBLADE");
	  	  	// The held item must match the HIDDENBLADE type id from config, carry the display name
	  	  	// "Hiddenblade" (case ignored) and be used in a PVP-enabled world. The hit's damage is
	  	  	// then set to a flat 7, whatever it was before.
	  	  	if (d.getWorld().getPVP() && blockID == hiddenbladeID && "Hiddenblade".equalsIgnoreCase(((Player)d).getItemInHand().getItemMeta().getDisplayName())){
	  	  	if ((e instanceof Damageable)) {
	  	  	event.setDamage(7);
	  	  		}
	  	  	}
			}
	  	}
		// poison arrows fired from the hidden blade
		if ((d instanceof Arrow) && (e instanceof Player)){
			// Only arrows recorded by the poison shot in onPlayerShoot count. Each effect lasts
			// 10000 ticks, which is about 500 seconds at 20 ticks per second, and amplifier 1 is
			// level II.
			if (plugin.arrow.containsKey(d)) {
			((Player) e).addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 10000, 1));
			((Player) e).addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 10000, 1));
			((Player) e).addPotionEffect(new PotionEffect(PotionEffectType.POISON, 10000, 1));
			((Player) e).addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 10000, 1));
		  	}
		}
	}
	
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
		// Runs on every move event, so both the marker reset and the leap check happen
		// continuously while the player moves.
		Player player = event.getPlayer();
		if (plugin.getConfig().getStringList("Worlds").contains(player.getWorld().getName()) && !plugin.ac.containsKey(player)) 
	  	{
		Location loc = event.getPlayer().getLocation();
		  World w = loc.getWorld();
		  // Lowering Y by one selects the block under the player's feet.
		  loc.setY(loc.getY()-1.0D);
		  Block b = w.getBlockAt(loc);
		  // standing on solid ground resets the wall-jump and wall-run state
		  if (!b.isEmpty()){
			  plugin.odb.remove(player);
			  plugin.wspin.remove(player);
		  }
		int blockID = b.getType().getId();
		  // The block below must be empty or one of the listed ids. The player must also be
		  // sneaking and hold the leap permission.
		  if (player.hasPermission("assassination.leapoffaith") && player.isSneaking() && (b.isEmpty() || blockID == 30 || blockID == 31 || blockID == 32 || blockID == 37 || blockID == 38 || blockID == 39 || blockID == 40 || blockID == 51))
		  { 
			Location loc1 = event.getPlayer().getLocation();
			World w1 = loc1.getWorld();
			// Both the two-below and three-below checks measure from a fresh copy of the player's
			// location, not from the already lowered loc.
			loc1.setY(loc1.getY()-2.0D);
			Block b1 = w1.getBlockAt(loc1);
			if (b1.isEmpty())
			{
				Location loc11 = event.getPlayer().getLocation();
				World w11 = loc11.getWorld();
				loc11.setY(loc11.getY()-3.0D);
				Block b11 = w11.getBlockAt(loc11);
				int blockID11 = b11.getType().getId();
				// leaves three blocks below cancel the fall damage
				if (blockID11 == 18 )
				{	
					// Resetting fall distance to 0 cancels the damage from the fall so far. The
					// message goes out on every move event that meets these conditions, so a
					// single fall can send it several times.
					player.setFallDistance(0);
					player.sendMessage(ChatColor.DARK_GREEN+"You take a leap of faith!");	                  
				}
			}
		  }
	  	}
	}
	
	@EventHandler
	public void onPlayerVanish(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		if (plugin.getConfig().getStringList("Worlds").contains(player.getWorld().getName()) && !plugin.ac.containsKey(player)) 
	  	{
		  Action a = event.getAction();
	  
		  if (player.hasPermission("assassination.vanish"))
		  {

	        Location location = event.getPlayer().getLocation();
		    World world = location.getWorld();
		    Block block = world.getBlockAt(location);
			int bID = block.getType().getId();
			Location location1 = event.getPlayer().getLocation();
			World world1 = location1.getWorld();
			// The block one above the feet is the player's head block. Both it and the feet block
			// must be leaves for the exit branch.
			location1.setY(location1.getY()+1.0D);
			Block block1 = world1.getBlockAt(location1);
			int bID1 = block1.getType().getId();
			  
	        // hidden inside leaves: right click steps out into the first free space
	        if (bID == 18 && bID1 == 18)
			{    
	    		if (a == Action.RIGHT_CLICK_BLOCK)
				{	
			    	// Each pair records the ids at feet level and head level for one neighbour:
			    	// +Z, -Z, +X and -X. The last pair is taken at two and three blocks above the
			    	// feet.
			    	World w = player.getWorld();	
	    		    Location l = event.getPlayer().getLocation();
	    		    l.setZ(l.getZ() + 1.0D);
	    		    Block z = w.getBlockAt(l);
					int iz = z.getType().getId();
	    		    l.setY(l.getY()+1.0D);
	    		    Block z_1 = w.getBlockAt(l);
					int iz_1 = z_1.getType().getId();
						
		    		Location l1 = event.getPlayer().getLocation();
	    		    l1.setZ(l1.getZ() - 1.0D);
	    		    Block z1 = w.getBlockAt(l1);
					int iz1 = z1.getType().getId();
	    		    l1.setY(l1.getY()+1.0D);
	    		    Block z1_1 = w.getBlockAt(l1);
					int iz1_1 = z1_1.getType().getId();
						
		    		Location l2 = event.getPlayer().getLocation();
	    		    l2.setX(l2.getX() + 1.0D);
	    		    Block x = w.getBlockAt(l2);
					int ix = x.getType().getId();
	    		    l2.setY(l2.getY()+1.0D);
	    		    Block x_1 = w.getBlockAt(l2);
					int ix_1 = x_1.getType().getId();
					
		    		Location l3 = event.getPlayer().getLocation();
		    		l3.setX(l3.getX() - 1.0D);
		    		Block x1 = w.getBlockAt(l3);
					int ix1 = x1.getType().getId();
		    		l3.setY(l3.getY()+1.0D);
		    		Block x1_1 = w.getBlockAt(l3);
					int ix1_1 = x1_1.getType().getId();
		  	  
					Location l4 = event.getPlayer().getLocation();
			        l4.setY(l4.getY()+2.0D);
			        Block y = w.getBlockAt(l4);
					int iy = y.getType().getId();	        
	  	  			l4.setY(l4.getY()+1.0D);
	  	  			Block y_1 = w.getBlockAt(l4);
					int iy_1 = y_1.getType().getId();
					Location pl = player.getLocation();	     
	    		    Location bl;
	    		    // The first direction whose two blocks are both id 0 wins, tried in the order
	    		    // +Z, -Z, +X, -X, up. A 1.5 offset lands inside the tested block. For example,
	    		    // z 10.3 becomes 11.8, and both 11.3 and 11.8 lie in block 11. The up move of
	    		    // 2 puts the feet in the block tested at +2 and the head in the one at +3.
	    		    if (iz == 0 && iz_1 == 0){
	    		      	bl = new Location(w, pl.getX(), pl.getY(), pl.getZ() + 1.5D, pl.getYaw(), pl.getPitch());
	    		      	player.teleport(bl);
	    		    }else if (iz1 == 0 && iz1_1 == 0){
		    		    bl = new Location(w, pl.getX(), pl.getY(), pl.getZ() - 1.5D, pl.getYaw(), pl.getPitch());
		    		    player.teleport(bl);
	    		    }else if (ix == 0 && ix_1 == 0){
		    		    bl = new Location(w, pl.getX() + 1.5D, pl.getY(), pl.getZ(), pl.getYaw(), pl.getPitch());
		    		    player.teleport(bl);
	    		    }else if (ix1 == 0 && ix1_1 == 0){
		    		    bl = new Location(w, pl.getX() - 1.5D, pl.getY(), pl.getZ(), pl.getYaw(), pl.getPitch());
		    		    player.teleport(bl);
	  		  	}else if (iy == 0 && iy_1 == 0){
		    		bl = new Location(w, pl.getX(), pl.getY() + 2.0D, pl.getZ(), pl.getYaw(), pl.getPitch());
		    		player.teleport(bl);
	  		    }				  
				// This runs whether or not a free spot was found. A player boxed in on all sides
				// stays in place but is still shown, removed from hidden and told they appeared.
				List<Player> onlinePlayerList = Arrays.asList(Bukkit.getServer().getOnlinePlayers());
				Iterator<Player> itr = onlinePlayerList.iterator();
				while (itr.hasNext()) {	
					Player players = itr.next();	  
		  			if (players != player && !players.canSee(player)) 
		  			{
						players.showPlayer(player);
		  			}
				}
				// Removing the key also makes the repeating task cancel itself on its next run.
				hidden.remove(player);
				player.sendMessage(ChatColor.GRAY+"Appeared!");					  
				return;
	  		 
	  		}
	        }else{
			  // left clicking a two block high stack of leaves hides the player inside it
			  if (a == Action.LEFT_CLICK_BLOCK)
	  		  {
				// Looks at the block targeted within 2 blocks.
				Block block2 = player.getTargetBlock(null, 2);
				Location BL = block2.getLocation();
				// BL2 is one block below the target and keeps the player's yaw and pitch, so the
				// view does not jump. It is built before BL is mutated below, so it is not
				// affected by that change.
				Location BL2 = new Location(player.getWorld(),BL.getX(),BL.getY()-1,BL.getZ(),player.getLocation().getYaw(),player.getLocation().getPitch());
				int blockID2 = block2.getType().getId();

				if (blockID2 == 18)
				{					
					World w = BL.getWorld();
			 	  	BL.setY(BL.getY()-1.0D);
			 	  	Block b = w.getBlockAt(BL);
					int blockID21 = b.getType().getId();		 
				 	if (blockID21 == 18)
					{
						// The player is moved into the lower of the two stacked leaves, which
						// leaves a leaf at head height as well.
						player.teleport(BL2);
						hidden.put(player, null);
						// repeat holds the id of the player's task; one left from an earlier vanish stops here
						if (repeat.containsKey(player)) {
							plugin.getServer().getScheduler().cancelTask(repeat.get(player));
						}
						player.sendMessage(ChatColor.GRAY+"Vanished!");
					    // keeps the player hidden while still inside the leaves, and stops once they are not
					    repeat.put(player, plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable()
					    {
							public void run() {
								if (hidden.containsKey(player)) {			  	    	  
								Location loc = event.getPlayer().getLocation();
								Block bl = w.getBlockAt(loc);
								int bli = bl.getType().getId();
								loc.setY(loc.getY()+1.0D);
								Block bl1 = w.getBlockAt(loc);
								int bl1i = bl1.getType().getId();
								// While feet and head are both in leaves, the player is hidden
								// again from every other online player who can currently see them.
								// This also covers players who joined after the vanish.
								if (bli == 18 && bl1i == 18) {
									List<Player> onlinePlayerList = Arrays.asList(Bukkit.getServer().getOnlinePlayers());
									Iterator<Player> itr = onlinePlayerList.iterator();
									while (itr.hasNext()) {	
										Player players = itr.next();	  
	  									if (players != player && players.canSee(player)) {
	  										players.hidePlayer(player);
										}
									}
									return;
					    	  	} else {						  
								List<Player> onlinePlayerList = Arrays.asList(Bukkit.getServer().getOnlinePlayers());
								Iterator<Player> itr = onlinePlayerList.iterator();
								while (itr.hasNext()) {	
									Player players = itr.next();	  
									if (players != player && !players.canSee(player)) {
										players.showPlayer(player);
									}
								}
								hidden.remove(player);
								player.sendMessage(ChatColor.GRAY+ "Appeared!");	
								return;
					    	  	}
					  		}							  
					  		// This is reached only when hidden no longer holds the player. The
					  		// task removes its own id from repeat and cancels itself.
					  		plugin.getServer().getScheduler().cancelTask(repeat.remove(player));
					  	}
					    }, 0L, 10L));
					} 
	  		  	}
			 }						 
		  }
  	 	}
	  	}
	}
	
	@EventHandler
	public void onPlayerShoot(PlayerInteractEvent event)
	{
		Player player = event.getPlayer();
		if (plugin.getConfig().getStringList("Worlds").contains(player.getWorld().getName()) && !plugin.ac.containsKey(player)) 
	  	{
		int blockID = player.getItemInHand().getType().getId();
	  	int hiddenbladeID = plugin.getConfig().getInt("HIDDENBLADE");	
		Action action = event.getAction();	  
	  	if (action == Action.RIGHT_CLICK_AIR && blockID == hiddenbladeID && "Hiddenblade".equalsIgnoreCase(player.getItemInHand().getItemMeta().getDisplayName()))
	  	{	
	  		// Gun shot: needs lore "Gun", the gun permission and a loaded bullet in pocisk, which
	  		// the shot consumes. One click could fire both shots only if both were loaded; the
	  		// toggles in onPlayerUseItem keep at most one loaded.
	  		if (player.getItemInHand().getItemMeta().hasLore() && player.getItemInHand().getItemMeta().getLore().contains("Gun") && player.hasPermission("assassination.gun") && plugin.pocisk.containsKey(player))
	  		{
	  			plugin.pocisk.remove(player);
	  			// An explosion of power 0 at the targeted block gives only the effect of a shot
	  			// and destroys nothing.
	  			player.getWorld().createExplosion(player.getTargetBlock(null, 2).getLocation(), 0F);
	  	  		Vector dir = player.getLocation().getDirection();
	  	  		// getDirection returns a unit vector, so the shot moves at 5 blocks per tick along
	  	  		// the player's view. For example, looking straight along +X gives (5, 0, 0).
	  	  		Vector vec = new Vector(dir.getX()*5, dir.getY()*5, dir.getZ()*5);
	  	  		Arrow arrow = player.launchProjectile(Arrow.class);
	  	  		arrow.setShooter(player);
	  	  		arrow.setVelocity(vec);	  			  
	  			// Recorded in missile only so that onProjectileHit removes it. No extra damage is
	  			// attached to it here.
	  			plugin.missile.put(arrow, null);
	  		}
	  		if (player.getItemInHand().getItemMeta().hasLore() && player.getItemInHand().getItemMeta().getLore().contains("Poison") && player.hasPermission("assassination.poison") && plugin.pocisk1.containsKey(player))
	  		{		
	  			plugin.pocisk1.remove(player);
	  			Vector dir = player.getLocation().getDirection();
	  			// The dart moves at twice the view direction, so it is slower than the gun shot.
	  			// Being in plugin.arrow is what makes onEntityDamageByEntity poison its target.
	  			Vector vec = new Vector(dir.getX()*2, dir.getY()*2, dir.getZ()*2);
	  			Arrow arrow = player.launchProjectile(Arrow.class);
	  			arrow.setShooter(player);
	  			arrow.setVelocity(vec);
	  	  		plugin.arrow.put(arrow, null);
	  		}
	  	  	event.setCancelled(true);
	  	}
	  	}
	}
	
	@EventHandler
	public void onPlayerUseItem(PlayerInteractEvent event)
	{
		Player player = event.getPlayer();
		if (plugin.getConfig().getStringList("Worlds").contains(player.getWorld().getName()) && !plugin.ac.containsKey(player)) 
	  	{
		int blockID = player.getItemInHand().getType().getId();	
		int smokeGrenadeID = plugin.getConfig().getInt("GRENADE.SMOKE");
		int bulletID = plugin.getConfig().getInt("BULLET");
		int knifeID = plugin.getConfig().getInt("KNIFE");
		int poisonID = plugin.getConfig().getInt("POISON");
		Action action = event.getAction();
		if (action == Action.RIGHT_CLICK_BLOCK || action == Action.RIGHT_CLICK_AIR)
		{
		  	if (player.hasPermission("assassination.grenade.smoke") && blockID == smokeGrenadeID && "Grenade".equalsIgnoreCase(player.getItemInHand().getItemMeta().getDisplayName()) && player.getItemInHand().getItemMeta().hasLore() && player.getItemInHand().getItemMeta().getLore().contains("Smoke") )
	  		{
			  	// Consumes one grenade. A stack of exactly one is cleared from the hand, and
			  	// larger stacks shrink by one.
			  	if (player.getItemInHand().getAmount() == 1){
           			player.getInventory().setItemInHand(null);
           			} else {
           			player.getItemInHand().setAmount(player.getItemInHand().getAmount() - 1);
				}
		  		player.getWorld().createExplosion(player.getTargetBlock(null, 2).getLocation(), 0F);
				// Invisibility lasts 100 ticks, about 5 seconds. Other players inside the 5-block
				// box around the user get blindness II for 3000 ticks.
				player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 100, 0));
		  		player.sendMessage(ChatColor.GRAY+"Vanished in the smoke!");
				List<Entity> nearby = player.getNearbyEntities(5, 5, 5);
				for (Entity tmp : nearby) {
			    	if (tmp instanceof Player) {
					((Player) tmp).addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 3000, 1));
		  			}
				}
				event.setCancelled(true);
				}
				
			// toggles a loaded poison dart; unloads a bullet if one is loaded
			if (player.hasPermission("assassination.poison") && blockID == poisonID){
				// A single item of the held type, used both to take a dart from the inventory and
				// to give one back.
				ItemStack pocisk = new ItemStack(Material.getMaterial(blockID), 1);

					if (plugin.pocisk1.containsKey(player))
					{
		  				player.getInventory().addItem(pocisk);
			  			plugin.pocisk1.remove(player);
					}
					else
					{
						// Loading a dart takes one from the inventory. Clicking again unloads it
						// and returns it, so three darts become two while loaded and go back to
						// three after unloading.
						player.getInventory().removeItem(pocisk);
						plugin.pocisk1.put(player, null);
				
					}
				// Loading or unloading a dart also unloads any loaded bullet and returns one
				// BULLET item.
				if (plugin.pocisk.containsKey(player))
					{
					player.getInventory().addItem(new ItemStack(Material.getMaterial(bulletID), 1));
					plugin.pocisk.remove(player);
					}
				event.setCancelled(false);
				}
			// toggles a loaded bullet; unloads a poison dart if one is loaded
			if (player.hasPermission("assassination.gun") && blockID == bulletID ){
			// Mirrors the dart toggle for bullets. Any loaded dart is unloaded and returned as one
			// POISON item.
			ItemStack pocisk = new ItemStack(Material.getMaterial(blockID), 1);

				if (plugin.pocisk.containsKey(player))
					{
		  				player.getInventory().addItem(pocisk);
			  			plugin.pocisk.remove(player);
					}
					else
					{
						player.getInventory().removeItem(pocisk);
						plugin.pocisk.put(player, null);
					}
				if (plugin.pocisk1.containsKey(player))
					{
					player.getInventory().addItem(new ItemStack(Material.getMaterial(poisonID), 1));
					plugin.pocisk1.remove(player);
					}
				event.setCancelled(true);
				}
			// The knife is thrown as an arrow at the launch's default speed, and one knife is
			// consumed. It is recorded in knife so that the hit handler deletes it.
			if (player.hasPermission("assassination.knife") && blockID == knifeID && "Knife".equalsIgnoreCase(player.getItemInHand().getItemMeta().getDisplayName()))
	  		{
		  		if (player.getItemInHand().getAmount() == 1){
           			player.getInventory().setItemInHand(null);
                } else {
                	player.getItemInHand().setAmount(player.getItemInHand().getAmount() - 1);
                }
		  		Arrow arrow = player.launchProjectile(Arrow.class);
		  		arrow.setShooter(player);	  		
		  		plugin.knife.put(arrow, null);
		  		event.setCancelled(true);

	  		}
	  	}
	
	  }
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event)
	{
		Player player = event.getPlayer();
		if (player.hasPermission("assassination.freerunning") && plugin.getConfig().getStringList("Worlds").contains(player.getWorld().getName()) && !plugin.ac.containsKey(player))
	  	{
	  	Location locY = event.getPlayer().getLocation();
	  	World wY = locY.getWorld();
	  	// The block under the feet decides whether the player is airborne for the wall jump.
	  	locY.setY(locY.getY()-1.0D);
	  	Block bY = wY.getBlockAt(locY);
	  	Action action = event.getAction();
	  	// wall jump: pushes the player away from an adjacent wall while in the air
	  	if (action == Action.LEFT_CLICK_BLOCK)
	  	{
	  	int blockYID = bY.getType().getId();
	  	// The odb marker limits the player to one wall jump until onPlayerMove clears it on
	  	// landing.
	  	if ((bY.isEmpty() || blockYID == 30 || blockYID == 31 || blockYID == 32 || blockYID == 37 || blockYID == 38 || blockYID == 39 || blockYID == 40 || blockYID == 51 )&& !plugin.odb.containsKey(player))
	  	{
	  	Location locX1 = event.getPlayer().getLocation();
	  	World wX1 = locX1.getWorld();
	  	locX1.setX(locX1.getX()+1.0D);
	  	Block bX1 = wX1.getBlockAt(locX1); 
	  	if (!bX1.isEmpty())
	  		{	
	  		// The offset to the wall is (1,0,0). Adding -7 to X gives (-6, 10, 0), which
	  		// normalizes to about (-0.51, 0.86, 0). Scaled by 0.7, that is about (-0.36, 0.60, 0),
	  		// pushing the player up and away from the wall.
	  		Vector tempVec = locX1.subtract(player.getLocation()).toVector();
	  		Vector vec = new Vector(tempVec.getX()-7, 10, tempVec.getZ()).normalize().multiply(0.7);
	  		player.setVelocity(vec);
	  		plugin.odb.put(player, null);
	  		}    
	  	Location locX2 = event.getPlayer().getLocation();
	  	World wX2 = locX2.getWorld();
	  	locX2.setX(locX2.getX()-1.0D);
	  	Block bX2 = wX2.getBlockAt(locX2); 
	  	if (!bX2.isEmpty())
	  		{	
	  		Vector tempVec = locX2.subtract(player.getLocation()).toVector();
	  		Vector vec = new Vector(tempVec.getX()+7, 10, tempVec.getZ()).normalize().multiply(0.7);
	  		player.setVelocity(vec);
	  		plugin.odb.put(player, null);
	  		}
	  	Location locZ1 = event.getPlayer().getLocation();
	  	World wZ1 = locZ1.getWorld();
	  	locZ1.setZ(locZ1.getZ()+1.0D);
	  	Block bZ1 = wZ1.getBlockAt(locZ1); 
	  	if (!bZ1.isEmpty())
	  		{	
	  		Vector tempVec = locZ1.subtract(player.getLocation()).toVector();
	  		Vector vec = new Vector(tempVec.getX(), 10, tempVec.getZ()-7).normalize().multiply(0.7);
	  		player.setVelocity(vec);
	  		plugin.odb.put(player, null);
	  		}
	  	// All four sides are checked in turn, and each wall found overwrites the velocity. With
	  	// walls on both +X and -Z, the -Z push is the one that stays.
	  	Location locZ2 = event.getPlayer().getLocation();
	  	World wZ2 = locZ2.getWorld();
	  	locZ2.setZ(locZ2.getZ()-1.0D);
	  	Block bZ2 = wZ2.getBlockAt(locZ2); 
	  	if (!bZ2.isEmpty())
	  		{	
	  		Vector tempVec = locZ2.subtract(player.getLocation()).toVector();
	  		Vector vec = new Vector(tempVec.getX(), 10, tempVec.getZ()+7).normalize().multiply(0.7);
	  		player.setVelocity(vec);
	  		plugin.odb.put(player, null);
	  		}
	  	  }	
	  	
	  	}
	  	// This location is taken in the same event as the later player.getLocation() calls, so
	  	// subtracting them gives (0,0,0). Each branch mutates it only once.
	  	Location loc = event.getPlayer().getLocation();
	  	// climbing: the boost strength depends on sneaking, sprinting or walking
	  	if (action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK)
	      { 
	  	// Sneaking and walking climbs do not check wspin, so they can be repeated in the air. Only
	  	// the sprint climb is limited to once per landing.
	  	if (player.isSneaking())
	  	{  	
		Location locY0 = event.getPlayer().getLocation();
		World wY0 = locY0.getWorld();
		Block bY0 = wY0.getBlockAt(locY0);
		Location locY1 = event.getPlayer().getLocation();
		World wY1 = locY1.getWorld();
		locY1.setY(locY1.getY()+1.0D);
		Block bY1 = wY1.getBlockAt(locY1);
	  	int bY0ID = bY0.getType().getId();

	  	// Climbing triggers when the feet block is non-empty and not one of the excluded ids, or
	  	// when the head block is non-empty.
	  	if ((!bY0.isEmpty() && !bY1.isEmpty()) && (bY0ID != 44 && bY0ID != 53 && bY0ID != 67 && bY0ID != 114 && bY0ID != 126 && bY0ID != 128))
	  	{			
		// The zero offset leaves (0, 1, 0), which normalizes to straight up. Scaled by 0.205, that
		// is a gentle upward push, and the fall distance is reset so the climb causes no fall
		// damage.
		Vector tempVec = loc.subtract(player.getLocation()).toVector();
		Vector vec = new Vector(tempVec.getX(), 1, tempVec.getZ()).normalize().multiply(0.205);
		player.setVelocity(vec);
	  	plugin.wspin.put(player, null);
	  	player.setFallDistance (0);
	  	}
	  	else if(((!bY0.isEmpty() && (bY0ID != 44 && bY0ID != 53 && bY0ID != 67 && bY0ID != 114 && bY0ID != 126 && bY0ID != 128)) || (!bY1.isEmpty())))
	  	{ 
		Vector tempVec = loc.subtract(player.getLocation()).toVector();
		Vector vec = new Vector(tempVec.getX(), 1, tempVec.getZ()).normalize().multiply(0.205);
		player.setVelocity(vec);
	  	plugin.wspin.put(player, null);
	  	player.setFallDistance (0);
	  	}
		else
	  	{ 
		// With nothing at the feet or head, the four horizontal neighbours at feet level are
		// checked against a list of ids. A match on any side allows the climb.
		Location locX1 = event.getPlayer().getLocation();
		World wX1 = locX1.getWorld();
		locX1.setX(locX1.getX()+1.0D);
		Block bX1 = wX1.getBlockAt(locX1);
	  	int bX1ID = bX1.getType().getId();
	  	Location locX2 = event.getPlayer().getLocation();
		World wX2 = locX2.getWorld();
		locX2.setX(locX2.getX()- 1.0D);
		Block bX2 = wX2.getBlockAt(locX2);	
	  	int bX2ID = bX2.getType().getId();
	  	Location locZ1 = event.getPlayer().getLocation();
		World wZ1 = locZ1.getWorld();
		locZ1.setZ(locZ1.getZ()+1.0D);
		Block bZ1 = wZ1.getBlockAt(locZ1);
	  	int bZ1ID = bZ1.getType().getId();
		Location locZ2 = event.getPlayer().getLocation();
		World wZ2 = locZ2.getWorld();
		locZ2.setZ(locZ2.getZ()-1.0D);
		Block bZ2 = wZ2.getBlockAt(locZ2);
	  	int bZ2ID = bZ2.getType().getId();
	  	if ((bX1ID == 17  || bX1ID == 44  || bX1ID == 53  || bX1ID == 67  || bX1ID == 85  || bX1ID == 101 || bX1ID == 108 || bX1ID == 109 || bX1ID == 113 || bX1ID == 114 || bX1ID == 128 || bX1ID == 134 || bX1ID == 135 || bX1ID == 136 || bX1ID == 139 || bX1ID == 145 || bX1ID == 397)
	  	  ||(bX2ID == 17  || bX2ID == 44  || bX2ID == 53  || bX2ID == 67  || bX2ID == 85  || bX2ID == 101 || bX2ID == 108 || bX2ID == 109 || bX2ID == 113 || bX2ID == 114 || bX2ID == 128 || bX2ID == 134 || bX2ID == 135 || bX2ID == 136 || bX2ID == 139 || bX2ID == 145 || bX2ID == 397)
	  	  ||(bZ1ID == 17  || bZ1ID == 44  || bZ1ID == 53  || bZ1ID == 67  || bZ1ID == 85  || bZ1ID == 101 || bZ1ID == 108 || bZ1ID == 109 || bZ1ID == 113 || bZ1ID == 114 || bZ1ID == 128 || bZ1ID == 134 || bZ1ID == 135 || bZ1ID == 136 || bZ1ID == 139 || bZ1ID == 145 || bZ1ID == 397)
	  	  ||(bZ2ID == 17  || bZ2ID == 44  || bZ2ID == 53  || bZ2ID == 67  || bZ2ID == 85  || bZ2ID == 101 || bZ2ID == 108 || bZ2ID == 109 || bZ2ID == 113 || bZ2ID == 114 || bZ2ID == 128 || bZ2ID == 134 || bZ2ID == 135 || bZ2ID == 136 || bZ2ID == 139 || bZ2ID == 145 || bZ2ID == 397))
	  	  {	
	  	Vector tempVec = loc.subtract(player.getLocation()).toVector();
		Vector vec = new Vector(tempVec.getX(), 1, tempVec.getZ()).normalize().multiply(0.205);
		player.setVelocity(vec);
	  	plugin.wspin.put(player, null);
	  	player.setFallDistance (0);
	  	}
	  	}  		
	  }
	  else if (player.isSprinting())
	  {
	  // The wspin marker allows one sprint boost until onPlayerMove clears it when the player
	  // stands on a non-empty block.
	  if (!plugin.wspin.containsKey(player))
	  {
	  Location locX1 = event.getPlayer().getLocation();
	  World wX1 = locX1.getWorld();
	  locX1.setX(locX1.getX()+1.0D);
	  Block bX1 = wX1.getBlockAt(locX1);
	  Location locX2 = event.getPlayer().getLocation();
	  World wX2 = locX2.getWorld();
	  locX2.setX(locX2.getX()-1.0D);
	  Block bX2 = wX2.getBlockAt(locX2);		
	  Location locZ1 = event.getPlayer().getLocation();
	  World wZ1 = locZ1.getWorld();
	  locZ1.setZ(locZ1.getZ()+1.0D);
      Block bZ1 = wZ1.getBlockAt(locZ1);
	  Location locZ2 = event.getPlayer().getLocation();
	  World wZ2 = locZ2.getWorld();
	  locZ2.setZ(locZ2.getZ()-1.0D);
	  Block bZ2 = wZ2.getBlockAt(locZ2);
	  // For sprinting, any non-empty neighbour on one of the four sides is enough. No id list is
	  // used.
	  if ((!bX1.isEmpty() || !bX2.isEmpty() || !bZ1.isEmpty() || !bZ2.isEmpty()))
	  	{			
	  	Vector tempVec = loc.subtract(player.getLocation()).toVector();
		// Straight up at 0.65 blocks per tick, the strongest of the three climb boosts. Walking
		// uses 0.465 and sneaking uses 0.205.
		Vector vec = new Vector(tempVec.getX(), 1, tempVec.getZ()).normalize().multiply(0.65);
		player.setVelocity(vec);
	  	plugin.wspin.put(player, null);
	  	player.setFallDistance (0);      		
	  	}
	  }
	  }
	  else{ 		
	  // Walking uses the same feet, head and neighbour checks as sneaking, with a boost of 0.465
	  // instead of 0.205.
	  Location locY0 = event.getPlayer().getLocation();
	  World wY0 = locY0.getWorld();
	  Block bY0 = wY0.getBlockAt(locY0);
	  Location locY1 = event.getPlayer().getLocation();
	  World wY1 = locY1.getWorld();
	  locY1.setY(locY1.getY()+1.0D);
	  Block bY1 = wY1.getBlockAt(locY1);
	  int bY0ID = bY0.getType().getId();

  		if ((!bY0.isEmpty() && !bY1.isEmpty()) && (bY0ID != 44 && bY0ID != 53 && bY0ID != 67 && bY0ID != 114 && bY0ID != 126 && bY0ID != 128) )
	  	{	
  	    Vector tempVec = loc.subtract(player.getLocation()).toVector();
  		Vector vec = new Vector(tempVec.getX(), 1, tempVec.getZ()).normalize().multiply(0.465);
  		player.setVelocity(vec);
  		plugin.wspin.put(player, null);
  		player.setFallDistance (0); 	
	  	}
  	    else if(((!bY0.isEmpty() && (bY0ID != 44 && bY0ID != 53 && bY0ID != 67 && bY0ID != 114 && bY0ID != 126 && bY0ID != 128)) || (!bY1.isEmpty())))
	  	{ 
     	Vector tempVec = loc.subtract(player.getLocation()).toVector();
    	Vector vec = new Vector(tempVec.getX(), 1, tempVec.getZ()).normalize().multiply(0.465);
    	player.setVelocity(vec);
    	plugin.wspin.put(player, null);
      	player.setFallDistance (0);
	  	}
  		else
	  	{ 
	  	Location locX1 = event.getPlayer().getLocation();
		World wX1 = locX1.getWorld();
		locX1.setX(locX1.getX()+1.0D);
		Block bX1 = wX1.getBlockAt(locX1);
	  	int bX1ID = bX1.getType().getId();
	  	Location locX2 = event.getPlayer().getLocation();
		World wX2 = locX2.getWorld();
		locX2.setX(locX2.getX()- 1.0D);
		Block bX2 = wX2.getBlockAt(locX2);	
	  	int bX2ID = bX2.getType().getId();
	  	Location locZ1 = event.getPlayer().getLocation();
		World wZ1 = locZ1.getWorld();
		locZ1.setZ(locZ1.getZ()+1.0D);
		Block bZ1 = wZ1.getBlockAt(locZ1);
	  	int bZ1ID = bZ1.getType().getId();
		Location locZ2 = event.getPlayer().getLocation();
		World wZ2 = locZ2.getWorld();
		locZ2.setZ(locZ2.getZ()-1.0D);
		Block bZ2 = wZ2.getBlockAt(locZ2);
	  	int bZ2ID = bZ2.getType().getId();
	  	// The same neighbour test as the sneaking branch, using this branch's own id list.
	  	if ((bX1ID == 17  || bX1ID == 44  || bX1ID == 53  || bX1ID == 67  || bX1ID == 85  || bX1ID == 101 || bX1ID == 108 || bX1ID == 109 || bX1ID == 113 || bX1ID == 114 || bX1ID == 126 || bX1ID == 128 || bX1ID == 134 || bX1ID == 135 || bX1ID == 136 || bX1ID == 139 || bX1ID == 145 || bX1ID == 397)
   	   	  ||(bX2ID == 17  || bX2ID == 44  || bX2ID == 53  || bX2ID == 67  || bX2ID == 85  || bX2ID == 101 || bX2ID == 108 || bX2ID == 109 || bX2ID == 113 || bX2ID == 114 || bX2ID == 126 || bX2ID == 128 || bX2ID == 134 || bX2ID == 135 || bX2ID == 136 || bX2ID == 139 || bX2ID == 145 || bX2ID == 397)
   		  ||(bZ1ID == 17  || bZ1ID == 44  || bZ1ID == 53  || bZ1ID == 67  || bZ1ID == 85  || bZ1ID == 101 || bZ1ID == 108 || bZ1ID == 109 || bZ1ID == 113 || bZ1ID == 114 || bZ1ID == 126 || bZ1ID == 128 || bZ1ID == 134 || bZ1ID == 135 || bZ1ID == 136 || bZ1ID == 139 || bZ1ID == 145 || bZ1ID == 397)
    	  ||(bZ2ID == 17  || bZ2ID == 44  || bZ2ID == 53  || bZ2ID == 67  || bZ2ID == 85  || bZ2ID == 101 || bZ2ID == 108 || bZ2ID == 109 || bZ2ID == 113 || bZ2ID == 114 || bZ2ID == 126 || bZ2ID == 128 || bZ2ID == 134 || bZ2ID == 135 || bZ2ID == 136 || bZ2ID == 139 || bZ2ID == 145 || bZ2ID == 397))
    	{	
    	Vector tempVec = loc.subtract(player.getLocation()).toVector();
      	Vector vec = new Vector(tempVec.getX(), 1, tempVec.getZ()).normalize().multiply(0.465);
      	player.setVelocity(vec);
      	plugin.wspin.put(player, null);
      	player.setFallDistance (0); 
    	}
  		}
      }
	}
 }
}
}

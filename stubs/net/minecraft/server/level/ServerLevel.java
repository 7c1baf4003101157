// Stand-in for Minecraft's ServerLevel, written for this mod's tests and example; not the host's code.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.dimension.end.EndDragonFight;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final EndDragonFight dragonFight;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(server, dimension);
        this.dragonFight = dimension == Level.f_46430_ ? new EndDragonFight() : null;
    }

    public List<ServerPlayer> m_6907_() {
        return players;
    }

    public Entity m_8791_(UUID id) {
        return getEntityByUuid(id);
    }

    public EndDragonFight m_8586_() {
        return dragonFight;
    }

    /**
     * Records the particles rather than sending packets, and returns count, where Minecraft
     * returns how many players were sent them.
     */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        particles.add(new Particles(type, x, y, z, count));
        return count;
    }

    /** Host side: a natural spawn. FinalizeSpawn may cancel the spawn, or skip finalizeSpawn. */
    public boolean spawnNaturally(Mob mob) {
        MobSpawnEvent.FinalizeSpawn event = new MobSpawnEvent.FinalizeSpawn(mob, this, MobSpawnType.NATURAL);
        boolean skipFinalize = MinecraftForge.EVENT_BUS.post(event);
        if (event.isSpawnCancelled()) return false;
        if (!skipFinalize) mob.m_6518_(this, m_6436_(mob.m_20183_()), MobSpawnType.NATURAL, null, null);
        return m_7967_(mob);
    }
}

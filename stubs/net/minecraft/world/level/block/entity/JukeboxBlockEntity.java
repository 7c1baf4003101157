// Stand-in for Minecraft's JukeboxBlockEntity, written for this mod's tests and example; not the host's code.
package net.minecraft.world.level.block.entity;

public class JukeboxBlockEntity extends BlockEntity {
    private boolean playing;

    public boolean m_272025_() {
        return playing;
    }

    /** Host side: a record is put in or taken out. */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}

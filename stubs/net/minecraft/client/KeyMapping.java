// Stand-in for Minecraft's KeyMapping, written for this mod's tests and example; not the host's code.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private boolean down;

    public KeyMapping(String name) {
        this.name = name;
    }

    /** isDown */
    public boolean m_90857_() {
        return down;
    }

    /** Host side: press or release the key. */
    public void setDown(boolean down) {
        this.down = down;
    }

    public String getName() {
        return name;
    }
}

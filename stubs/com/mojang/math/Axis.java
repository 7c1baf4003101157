// Stand-in for Minecraft's Axis, written for this mod's tests and example; not the host's code.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    /** YP: rotation about +Y. */
    Axis f_252436_ = degrees -> new Quaternionf().rotationY((float) Math.toRadians(degrees));
    /** XP: rotation about +X. */
    Axis f_252529_ = degrees -> new Quaternionf().rotationX((float) Math.toRadians(degrees));

    /** rotationDegrees */
    Quaternionf m_252977_(float degrees);
}

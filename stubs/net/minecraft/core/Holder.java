// Stand-in for Minecraft's Holder, written for this mod's tests and example; not the host's code.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T m_203334_();

    Optional<ResourceKey<T>> m_203543_();

    static <T> Holder<T> direct(T value, ResourceKey<T> key) {
        return new Holder<>() {
            public T m_203334_() { return value; }
            public Optional<ResourceKey<T>> m_203543_() { return Optional.ofNullable(key); }
        };
    }
}

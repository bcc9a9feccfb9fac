// Stand-in for the game's data component types, holding the one the mod reads.
package net.minecraft.core.component;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;

public final class DataComponents {
    public static final Type<Holder<SoundEvent>> BREAK_SOUND = new Type<>("break_sound");

    public record Type<T>(String name) {
    }
}

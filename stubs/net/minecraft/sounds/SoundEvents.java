// Stand-in for the game's sound registry, holding the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {
    public static final Holder<SoundEvent> ITEM_BREAK = Holder.direct(SoundEvent.of("entity.item.break"));
    public static final Holder<SoundEvent> SHIELD_BREAK = Holder.direct(SoundEvent.of("item.shield.break"));
    public static final SoundEvent PLAYER_HURT = SoundEvent.of("entity.player.hurt");
    public static final SoundEvent WARDEN_HEARTBEAT = SoundEvent.of("entity.warden.heartbeat");
}

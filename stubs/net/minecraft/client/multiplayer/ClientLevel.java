// Stand-in for the client's level, telling only whether it is hardcore.
package net.minecraft.client.multiplayer;

public record ClientLevel(boolean hardcore) {
    public LevelData getLevelData() {
        return new LevelData(hardcore);
    }

    public record LevelData(boolean isHardcore) {
    }
}

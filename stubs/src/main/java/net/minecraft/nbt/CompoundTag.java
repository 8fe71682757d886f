// Stand-in for Minecraft 1.21.1's CompoundTag.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    private static int typeOf(Object value) {
        if (value instanceof Tag tag) return tag.getId();
        if (value instanceof Byte) return TAG_BYTE;
        if (value instanceof Integer) return TAG_INT;
        if (value instanceof Double) return TAG_DOUBLE;
        if (value instanceof String) return TAG_STRING;
        return TAG_INT_ARRAY;
    }

    private <T> T read(String key, Class<T> type, T fallback) { Object value = values.get(key); return type.isInstance(value) ? type.cast(value) : fallback; }

    @Override public byte getId() { return TAG_COMPOUND; }
    /**
     * Int arrays such as stored UUIDs are shared rather than cloned, while Minecraft copies them.
     */
    @Override public CompoundTag copy() { CompoundTag copy = new CompoundTag(); values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.copy() : value)); return copy; }
    public boolean contains(String key) { return values.containsKey(key); }
    /**
     * Type 99 matches nothing here, unlike Minecraft, where it stands for any numeric tag.
     */
    public boolean contains(String key, int type) { return values.containsKey(key) && typeOf(values.get(key)) == type; }
    public void remove(String key) { values.remove(key); }
    public void put(String key, Tag tag) { values.put(key, tag); }
    public void putBoolean(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }
    public boolean getBoolean(String key) { return read(key, Byte.class, (byte) 0) != 0; }
    public void putInt(String key, int value) { values.put(key, value); }
    public int getInt(String key) { return read(key, Integer.class, 0); }
    public void putDouble(String key, double value) { values.put(key, value); }
    public double getDouble(String key) { return read(key, Double.class, 0.0D); }
    public void putString(String key, String value) { values.put(key, value); }
    public String getString(String key) { return read(key, String.class, ""); }
    public ListTag getList(String key, int type) {
        ListTag list = read(key, ListTag.class, new ListTag());
        return list.isEmpty() || list.get(0).getId() == type ? list : new ListTag();
    }
    public void putUUID(String key, UUID id) { values.put(key, new int[] {(int) (id.getMostSignificantBits() >> 32), (int) id.getMostSignificantBits(), (int) (id.getLeastSignificantBits() >> 32), (int) id.getLeastSignificantBits()}); }
    public boolean hasUUID(String key) { return values.get(key) instanceof int[] ints && ints.length == 4; }
    public UUID getUUID(String key) {
        int[] ints = read(key, int[].class, new int[4]);
        return new UUID((long) ints[0] << 32 | ints[1] & 0xFFFFFFFFL, (long) ints[2] << 32 | ints[3] & 0xFFFFFFFFL);
    }
}

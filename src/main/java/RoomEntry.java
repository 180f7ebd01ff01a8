/** A room of a game: id (-1 for a category header), category 0-3 and the icon of how full it is. */
public final class RoomEntry {
    public byte id;
    public byte icon;
    public byte count;
    public byte category;

    public RoomEntry(byte id, byte icon, byte count, byte category) {
        this.id = id;
        this.icon = icon;
        this.count = count;
        this.category = category;
    }
}

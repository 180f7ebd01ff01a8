/** An item of the shop: its id, name, price in money and cost in game money. */
public final class AvatarInfo {
    public AvatarInfo detail = this;
    public AvatarInfo level = this;
    public long id;
    public String name;
    public int price;
    public int cost;

    public AvatarInfo(long id, String name) {
        this.id = id;
        this.name = name;
    }
}

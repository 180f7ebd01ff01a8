/**
 * Mutable holder for one product's display fields, with no behaviour of its own.
 */
public final class ProductInfo {
    public String title;
    public short level;
    public byte type;
    public String description;
    public String imageUrl;
    public String iconName;
}

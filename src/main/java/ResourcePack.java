import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/*
 * An image pack (.ion): a count, then for each image its name (UTF), its length and its PNG
 * bytes. load opens a pack, loadImage takes an image from it, and release forgets it.
 */
public final class ResourcePack {
    public static ResourcePack instance;
    private final Hashtable images = new Hashtable();

    public static void load(String path) {
        instance = new ResourcePack();
        try {
            DataInputStream in = new DataInputStream(ResourcePack.class.getResourceAsStream(path));
            int count = in.readShort();
            for (int i = 0; i < count; i++) {
                String name = in.readUTF();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                instance.images.put(name, data);
            }
            in.close();
        } catch (IOException e) {
            throw new RuntimeException("pack " + path + ": " + e);
        }
    }

    public static Image loadImage(String name) {
        byte[] data = (byte[]) instance.images.get(name);
        if (data == null) {
            throw new RuntimeException("image " + name + " not in pack");
        }
        return Image.createImage(data, 0, data.length);
    }

    public static void release() {
        instance = null;
    }
}

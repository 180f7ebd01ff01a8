import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Rc4StreamTest {
    // The published RC4 vector for the key "Key": key stream EB 9F 77 81 B7 34 CA 72 ...
    @Test
    public void keyStreamMatchesThePublishedVector() {
        Rc4Stream rc4 = new Rc4Stream("Key".getBytes());
        assertEquals(0x81779FEB, rc4.nextInt());
        assertEquals(0x72CA34B7, rc4.nextInt());
    }
}

/**
 * Produces an RC4 keystream. The constructor runs key scheduling over a 256-entry permutation.
 * Each nextByte call advances the two indices, swaps two entries and returns one byte from 0 to
 * 255. nextInt packs four such bytes into an int. The state carries over between calls, so every
 * value depends on how many bytes were drawn before it.
 */
public final class Rc4Stream {
   private int[] state = new int[256];
   private int iIndex = 0;
   private int jIndex = 0;

   private void swap(int i, int j) {
      int tmp = this.state[i];
      this.state[i] = this.state[j];
      this.state[j] = tmp;
   }

   public Rc4Stream(byte[] key) {
      for(int j = 0; j < 256; ++j) {
         this.state[j] = j;
      }

      // Key scheduling: permute the state using the key bytes.
      int j = 0;

      for(int i = 0; i < 256; ++i) {
         // The key must hold at least one byte, because it is indexed by i % key.length; a shorter
         // key is repeated to cover all 256 steps.
         j = j + this.state[i] + key[i % key.length] & 255;
         this.swap(i, j);
      }

   }

   private int nextByte() {
      this.iIndex = this.iIndex + 1 & 255;
      this.jIndex = this.jIndex + this.state[this.iIndex] & 255;
      this.swap(this.iIndex, this.jIndex);
      int t = this.state[this.iIndex] + this.state[this.jIndex] & 255;
      return this.state[t];
   }

   public final int nextInt() {
      int b1 = this.nextByte();
      int b2 = this.nextByte();
      int b3 = this.nextByte();
      int b4 = this.nextByte();
      // The first byte becomes the lowest 8 bits, and none of the shifted bytes overlap, so + acts
      // like |. A fourth byte of 128 or more gives a negative result.
      return b1 + (b2 << 8) + (b3 << 16) + (b4 << 24);
   }
}

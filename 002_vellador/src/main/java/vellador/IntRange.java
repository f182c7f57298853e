/*
 * Inclusive range of ints with step 1, built on IntProgression. A first greater than last means
 * the range is empty.
 */
package vellador;

public final class IntRange extends IntProgression {
   static {
      new IntRange(1, 0);
   }

   public IntRange(int start, int endInclusive) {
      super(start, endInclusive, 1);
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (!(other instanceof IntRange)) {
         result = false;
      } else if (!this.isEmpty() || !((IntRange) other).isEmpty()) {
         if (this.first == ((IntRange) other).first) {
            result = this.last == ((IntRange) other).last;
         } else {
            result = false;
         }
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      int result;
      // Every empty range hashes to -1, matching equals. A non-empty 2..5 hashes to 2 * 31 + 5 =
      // 67, with int overflow wrapping.
      if (this.isEmpty()) {
         result = -1;
      } else {
         result = this.first * 31 + this.last;
      }

      return result;
   }

   public final boolean isEmpty() {
      boolean result;
      if (this.first > this.last) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final String toString() {
      // Prints the stored ends even for an empty range, e.g. "5..3".
      return this.first + ".." + this.last;
   }
}

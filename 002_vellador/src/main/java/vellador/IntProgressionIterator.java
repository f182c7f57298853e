/*
 * Walks a progression from first by step and stops after returning last. The caller must have made
 * last reachable in whole steps, as IntProgression does, or the exact match below never happens.
 */
package vellador;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends IntIterator {
   public boolean hasNext;
   public final int last;
   public int next;
   public final int step;

   public IntProgressionIterator(int first, int last, int step) {

      this.step = step;
      this.last = last;
      boolean hasElements = true;
      int start;
      // The progression is empty when the direction and the ends disagree, e.g. first 5, last 3,
      // step 1. next then starts at last with hasNext false.
      if (step <= 0 ? first < last : first > last) {
         hasElements = false;
      }

      this.hasNext = hasElements;
      if (hasElements) {
         start = first;
      } else {
         start = last;
      }

      this.next = start;
   }

   @Override
   public final boolean hasNext() {
      return this.hasNext;
   }

   @Override
   public final int nextInt() {
      int value = this.next;
      // Reaching last clears hasNext instead of advancing. So first 1, last 7, step 3 yields 1, 4,
      // 7, and one more call throws.
      if (value == this.last) {
         if (!this.hasNext) {
            throw new NoSuchElementException();
         }

         this.hasNext = false;
      } else {
         this.next = this.step + value;
      }

      return value;
   }
}

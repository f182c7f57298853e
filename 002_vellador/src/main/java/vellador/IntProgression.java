/*
 * Describes an arithmetic run of ints from first towards last by a non-zero step, and iterates it
 * with IntProgressionIterator. The constructor pulls last back to the final value actually reached
 * in whole steps, so the iterator can stop on an exact match.
 */
package vellador;

import java.util.Iterator;

public class IntProgression implements Iterable<Integer> {
   public final int first;

   public IntProgression(int first, int last, int step) {
      // A zero step would never advance. MIN_VALUE is rejected because the negative branch below
      // negates the step.
      if (step == 0) {
         throw new IllegalArgumentException("Step must be non-zero.");
      } else if (step == Integer.MIN_VALUE) {
         throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
      }
      this.first = first;
      // Move last so that it is reachable from first in whole steps
      if (step > 0) {
         // Example: first 0, last 10, step 3 gives lastMod 1, firstMod 0 and diff 1, so last
         // becomes 9. For first -5 and last 5, the negative remainders are shifted up first:
         // firstMod -2 becomes 1, lastMod is 2, diff is 1, so last becomes 4. When first is not
         // below last, last stays unchanged.
         if (first < last) {
            int lastMod = last % step;
            if (lastMod < 0) {
               lastMod += step;
            }
            int firstMod = first % step;
            if (firstMod < 0) {
               firstMod += step;
            }
            int diff = (lastMod - firstMod) % step;
            last -= diff < 0 ? diff + step : diff;
         }
      } else {
         if (step >= 0) {
            throw new IllegalArgumentException("Step is zero.");
         }

         // Mirror of the positive case, where last moves up instead. Example: first 10, last 0,
         // step -3 gives firstMod 1, lastMod 0 and diff 1, so last becomes 1, giving 10, 7, 4, 1.
         if (first > last) {
            int negStep = -step;
            int firstMod = first % negStep;
            if (firstMod < 0) {
               firstMod += negStep;
            }

            int lastMod = last % negStep;
            if (lastMod < 0) {
               lastMod += negStep;
            }

            int diff = (firstMod - lastMod) % negStep;
            last += diff < 0 ? diff + negStep : diff;
         }
      }

      this.last = last;
      this.step = step;
   }

   @Override
   public final Iterator iterator() {
      return new IntProgressionIterator(this.first, this.last, this.step);
   }

   public final int last;

   public final int step;
}

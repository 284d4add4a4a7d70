/*
 * Pairs a value with a time and its TimeUnit, in final fields. The constructor rejects a null unit
 * but does not check value. equals and hashCode both use all three fields.
 */
package rx.scheduler;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.TimeUnit;

public final class Timed<T> {
   final T value;
   final long time;
   final TimeUnit unit;

   public Timed(@NonNull T value, long time, @NonNull TimeUnit unit) {
      this.value = value;
      this.time = time;
      // ObjectHelper.requireNonNull throws NullPointerException with "unit is null" when unit is
      // null.
      this.unit = io.reactivex.internal.functions.ObjectHelper.requireNonNull(unit, "unit is null");
   }

   public long getTime() {
      return this.time;
   }

   @NonNull
   public T getValue() {
      return this.value;
   }

   /**
    * Equal only when value, time and unit all match. time is compared with ==, while value and
    * unit go through ObjectHelper.equals.
    */
   @Override
   public boolean equals(Object o) {
      // result becomes true only in the innermost branch; the repeated assignments of
      // defaultResult leave it false.
      boolean defaultResult = false;
      boolean result = defaultResult;
      if (o instanceof Timed) {
         Timed other = (Timed)o;
         result = defaultResult;
         if (io.reactivex.internal.functions.ObjectHelper.equals(this.value, other.value)) {
            result = defaultResult;
            if (this.time == other.time) {
               result = defaultResult;
               if (io.reactivex.internal.functions.ObjectHelper.equals(this.unit, other.unit)) {
                  result = true;
               }
            }
         }
      }

      return result;
   }

   @Override
   public int hashCode() {
      // A null value hashes as 0.
      Object value = this.value;
      int valueHash;
      if (value != null) {
         valueHash = value.hashCode();
      } else {
         valueHash = 0;
      }

      long time = this.time;
      // Example: a value hash of 1 and time 0 give (1*31 + 0)*31 + unit.hashCode(), which is 961
      // plus the unit's hash.
      return (valueHash * 31 + (int)(time ^ time >>> 31)) * 31 + this.unit.hashCode();
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Timed[time=");
      builder.append(this.time);
      builder.append(", unit=");
      builder.append(this.unit);
      builder.append(", value=");
      builder.append(this.value);
      builder.append("]");
      return builder.toString();
   }
}

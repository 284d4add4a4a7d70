/*
 * Supplies shared Scheduler instances by name. The static block builds four of them by handing a
 * Callable supplier to an xc.a_2 method. Each supplier returns the instance of a holder class,
 * which is created when the holder is first used. newThread comes straight from j_2.g(). The
 * public accessors for those four also pass the stored field through another xc.a_2 method before
 * returning it, while fromExecutor builds a new scheduler on each call.
 */
package rx.scheduler;

import io.reactivex.annotations.NonNull;
import io.reactivex.internal.schedulers.ExecutorScheduler;
import io.reactivex.internal.schedulers.d_2;
import io.reactivex.internal.schedulers.e_2;
import io.reactivex.internal.schedulers.i_2;
import io.reactivex.internal.schedulers.j_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import pc.Scheduler;

public final class Schedulers {
   @NonNull
   static final Scheduler singleScheduler;
   @NonNull
   static final Scheduler trampolineScheduler;
   @NonNull
   static final Scheduler ioSupplierScheduler;
   @NonNull
   static final Scheduler newThreadScheduler;
   @NonNull
   static final Scheduler computationScheduler;

   @NonNull
   public static Scheduler trampoline() {
      return xc.a_2.s(trampolineScheduler);
   }

   @NonNull
   public static Scheduler fromExecutor(@NonNull Executor executor) {
      // Each call returns a new ExecutorScheduler wrapping the given executor, with false as the
      // second argument.
      return new ExecutorScheduler(executor, false);
   }

   @NonNull
   public static Scheduler io() {
      return xc.a_2.u(ioSupplierScheduler);
   }

   @NonNull
   public static Scheduler computation() {
      return xc.a_2.v(computationScheduler);
   }

   @NonNull
   public static Scheduler single() {
      return xc.a_2.x(singleScheduler);
   }

   @NonNull
   public static Scheduler newThread() {
      // Returns the field directly, without the xc.a_2 step the other accessors use.
      return newThreadScheduler;
   }

   static {
      // Runs once, when Schedulers is first initialized, so every accessor reads fields that are
      // already set.
      singleScheduler = xc.a_2.i(new SingleSupplier());
      trampolineScheduler = xc.a_2.f(new TrampolineSupplier());
      ioSupplierScheduler = xc.a_2.g(new IoSupplier());
      newThreadScheduler = j_2.g();
      computationScheduler = xc.a_2.h(new ComputationSupplier());
   }

   /**
    * Holder idiom: the JVM creates instance when this class is first initialized, once and
    * thread-safely, on the first read from ComputationSupplier.call.
    */
   static final class ComputationHolder {
      static final Scheduler instance = new e_2();
   }

   /**
    * Every call returns the same holder instance.
    */
   static final class ComputationSupplier implements Callable<Scheduler> {
      @Override
      public Scheduler call() {
         return Schedulers.ComputationHolder.instance;
      }
   }

   static final class IoHolder {
      static final Scheduler instance = new d_2();
   }

   static final class IoSupplier implements Callable<Scheduler> {
      @Override
      public Scheduler call() {
         return Schedulers.IoHolder.instance;
      }
   }

   static final class SingleHolder {
      static final Scheduler instance = new i_2();
   }

   static final class SingleSupplier implements Callable<Scheduler> {
      @Override
      public Scheduler call() {
         return Schedulers.SingleHolder.instance;
      }
   }

   static final class TrampolineHolder {
      static final Scheduler instance = new io.reactivex.internal.schedulers.a_2();
   }

   static final class TrampolineSupplier implements Callable<Scheduler> {
      @Override
      public Scheduler call() {
         return Schedulers.TrampolineHolder.instance;
      }
   }
}

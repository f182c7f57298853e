/*
 * Chooses the main coroutine dispatcher once, when the class first loads, and stores it in main.
 * It loads all available factories, keeps the one with the highest load priority, and has it build
 * the dispatcher from the full factory list. Any failure, including finding no factory, escapes
 * the static initializer, so the class fails to load and main is never set.
 */
package vellador;

import java.util.Iterator;
import java.util.List;

public final class MainDispatcherLoader {
   public static final MainDispatcherBase main;

   static {
      // reading the field initializes ProcessorCount
      int cpuCount = ProcessorCount.cpuCount;
      MainDispatcherBase dispatcher = null;
      String property = null;
      try {
         property = System.getProperty("kotlinx.coroutines.fast.service.loader");
      } catch (SecurityException e) {
         ;
      }
      if (property != null) {
         Boolean.parseBoolean(property);
      }

      try {
         Iterator iterator = FactoryLoader.loadMainFactories();
         IteratorSequence iteratorSequence = new IteratorSequence(iterator);
         Sequence sequence = iteratorSequence;
         // The iterator is wrapped so the sequence can be walked only once. It is then copied into
         // a list, so the factories can be scanned here and also passed on whole.
         List factories = SequenceUtils.toList(!(sequence instanceof ConstrainedOnceSequence) ? new ConstrainedOnceSequence<>(iteratorSequence) : sequence);
         Iterator factoryIterator = factories.iterator();
         Object best;
         if (!factoryIterator.hasNext()) {
            best = null;
         } else {
            best = factoryIterator.next();
            if (factoryIterator.hasNext()) {
               int bestPriority = ((MainDispatcherFactory) best).getLoadPriority();
               // Only a strictly higher priority replaces the current pick, so among equal
               // priorities the earliest factory wins. For example, priorities 1, 3, 3 pick the
               // second factory.
               do {
                  Object candidate = factoryIterator.next();
                  int priority = ((MainDispatcherFactory) candidate).getLoadPriority();
                  if (bestPriority < priority) {
                     best = candidate;
                     bestPriority = priority;
                  }
               } while (factoryIterator.hasNext());
            }
         }

         MainDispatcherFactory factory = (MainDispatcherFactory) best;
         if (factory != null) {
            try {
               dispatcher = factory.createDispatcher(factories);
            } catch (Throwable e) {
               // The failure goes on as the cause, with the factory's hint in the message.
               throw new IllegalStateException("Module with the Main dispatcher had failed to initialize. " + factory.hintOnError(), e);
            }
         }

         // Reached with null both when no factory was found and when the chosen factory returned
         // null.
         if (dispatcher == null) {
            throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
         }
      } catch (Throwable e) {
         throw e;
      }

      main = dispatcher;
   }
}

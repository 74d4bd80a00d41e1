/*
 * Static entry point forwarding each set helper to SetsKt__SetsKt, SetsKt__SetsJVMKt or
 * SetsKt___SetsKt, while inheriting the latter's remaining statics; the private constructor blocks
 * instances.
 */
package kotlin.collections;

import java.util.Set;

import kotlin.PublishedApi;
import kotlin.SinceKotlin;

public final class SetsKt extends SetsKt___SetsKt {
   private SetsKt() {}

   public static Set emptySet() {
      return SetsKt__SetsKt.emptySet();
   }

   /**
    * The one-element setOf goes to the JVM part, the vararg form to the common part.
    */
   public static Set setOf(Object element) {
      return SetsKt__SetsJVMKt.setOf(element);
   }

   public static Set setOf(Object... elements) {
      return SetsKt__SetsKt.setOf(elements);
   }

   public static Set optimizeReadOnlySet(Set mutableSet) {
      return SetsKt__SetsKt.optimizeReadOnlySet(mutableSet);
   }

   /**
    * minus and both plus overloads are the only members routed to SetsKt___SetsKt.
    */
   public static Set minus(Set set, Object element) {
      return SetsKt___SetsKt.minus(set, element);
   }

   public static Set plus(Set set, Object element) {
      return SetsKt___SetsKt.plus(set, element);
   }

   public static Set plus(Set set, Iterable elements) {
      return SetsKt___SetsKt.plus(set, elements);
   }

   /**
    * All three builder members delegate to the JVM part.
    */
   @PublishedApi
   @SinceKotlin(
      version = "1.3"
   )
   public static Set createSetBuilder(int capacity) {
      return SetsKt__SetsJVMKt.createSetBuilder(capacity);
   }

   @PublishedApi
   @SinceKotlin(
      version = "1.3"
   )
   public static Set build(Set builder) {
      return SetsKt__SetsJVMKt.build(builder);
   }

   @PublishedApi
   @SinceKotlin(
      version = "1.3"
   )
   public static Set createSetBuilder() {
      return SetsKt__SetsJVMKt.createSetBuilder();
   }
}

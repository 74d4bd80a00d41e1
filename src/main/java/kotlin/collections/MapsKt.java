/*
 * Static entry point that forwards each map helper to one of three part classes: MapsKt__MapsKt,
 * MapsKt__MapsJVMKt or MapsKt___MapsKt. Extending MapsKt___MapsKt also exposes that class's other
 * static members through this name, and the private constructor keeps the class from being
 * instantiated.
 */
package kotlin.collections;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.PublishedApi;
import kotlin.SinceKotlin;

public final class MapsKt extends MapsKt___MapsKt {
   private MapsKt() {}

   public static HashMap hashMapOf(Pair... pairs) {
      return MapsKt__MapsKt.hashMapOf(pairs);
   }

   @PublishedApi
   @SinceKotlin(
      version = "1.3"
   )
   public static Map build(Map builder) {
      return MapsKt__MapsJVMKt.build(builder);
   }

   @PublishedApi
   @SinceKotlin(
      version = "1.3"
   )
   public static Map createMapBuilder(int capacity) {
      return MapsKt__MapsJVMKt.createMapBuilder(capacity);
   }

   public static Map emptyMap() {
      return MapsKt__MapsKt.emptyMap();
   }

   @SinceKotlin(
      version = "1.1"
   )
   public static Object getValue(Map map, Object key) {
      return MapsKt__MapsKt.getValue(map, key);
   }

   /**
    * The single-pair overload goes to the JVM part, while the vararg overload below goes to the
    * common part.
    */
   public static Map mapOf(Pair pair) {
      return MapsKt__MapsJVMKt.mapOf(pair);
   }

   @PublishedApi
   public static int mapCapacity(int expectedSize) {
      return MapsKt__MapsJVMKt.mapCapacity(expectedSize);
   }

   public static Map mapOf(Pair... pairs) {
      return MapsKt__MapsKt.mapOf(pairs);
   }

   /**
    * toList is the only member here routed to MapsKt___MapsKt, the superclass.
    */
   public static List toList(Map map) {
      return MapsKt___MapsKt.toList(map);
   }

   public static Map toMap(Iterable pairs) {
      return MapsKt__MapsKt.toMap(pairs);
   }

   @SinceKotlin(
      version = "1.1"
   )
   public static Map toMap(Map map) {
      return MapsKt__MapsKt.toMap(map);
   }

   @SinceKotlin(
      version = "1.1"
   )
   public static Map toMutableMap(Map map) {
      return MapsKt__MapsKt.toMutableMap(map);
   }

   @PublishedApi
   @SinceKotlin(
      version = "1.3"
   )
   public static Map createMapBuilder() {
      return MapsKt__MapsJVMKt.createMapBuilder();
   }
}

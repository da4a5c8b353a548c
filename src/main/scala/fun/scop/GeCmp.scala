/*
 * Singleton Comparator for greater-or-equal, whose toString prints it as >=.
 */
package fun.scop

object GeCmp extends Comparator { override def toString:String = ">=" }

/*
 * Singleton Comparator for equality, whose toString prints it as =.
 */
package fun.scop

object EqCmp extends Comparator { override def toString:String = "=" }

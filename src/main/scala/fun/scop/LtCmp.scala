/*
 * Singleton Comparator for strict less-than, whose toString prints it as <.
 */
package fun.scop

object LtCmp extends Comparator { override def toString:String = "<" }

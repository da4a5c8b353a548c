/*
 * Singleton Comparator for strict greater-than, whose toString prints it as >.
 */
package fun.scop

object GtCmp extends Comparator { override def toString:String = ">" }

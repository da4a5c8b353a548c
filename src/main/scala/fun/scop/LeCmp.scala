/*
 * Singleton Comparator for less-or-equal, whose toString prints it as <=.
 */
package fun.scop

object LeCmp extends Comparator { override def toString:String = "<=" }

/*
 * Singleton Comparator for inequality, whose toString prints it as !=.
 */
package fun.scop

object NeCmp extends Comparator { override def toString:String = "!=" }

/*
 * Singleton FIRST is a TRank value like ANY and LAST and holds no members.
 */
package fun.scop

object FIRST extends TRank

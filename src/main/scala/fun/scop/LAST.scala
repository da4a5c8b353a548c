/*
 * Singleton LAST is a TRank value like ANY and FIRST and holds no members.
 */
package fun.scop

object LAST extends TRank

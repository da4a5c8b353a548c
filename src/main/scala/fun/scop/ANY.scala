/*
 * Singleton ANY is one TRank value, alongside FIRST and LAST.
 */
package fun.scop

object ANY extends TRank

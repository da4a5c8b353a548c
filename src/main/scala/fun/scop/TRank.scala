package fun.scop

/**
 * Which position of the maximum an index names: FIRST, LAST or ANY.
 */
trait TRank

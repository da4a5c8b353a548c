package fun.scop

/**
 * Singleton ExtFlag, held in the ExtCtr.flags set.
 */
object StaredTuple extends ExtFlag // only has star

package fun.scop

/**
 * Singleton ExtFlag; one value can sit with StaredTuple in flags.
 */
object UncleanTuple extends ExtFlag  // only has possible *

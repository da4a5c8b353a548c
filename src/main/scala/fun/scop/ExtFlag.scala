package fun.scop

/**
 * A property of an extension constraint's table, held in ExtCtr.flags.
 */
trait ExtFlag

/*
 * Empty abstract Ctr subclass that adds no members of its own.
 */
package fun.scop

abstract class GlobalCtr extends Ctr{
}

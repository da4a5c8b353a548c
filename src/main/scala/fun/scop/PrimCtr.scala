/*
 * Empty IntCtr subclass that Eq, Ne, Le, Lt, Ge, Gt and In extend.
 */
package fun.scop

abstract class PrimCtr extends IntCtr {

}

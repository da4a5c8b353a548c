/*
 * Empty abstract root of expressions, which Term and so every term node extends.
 */
package fun.scop
abstract class Expr

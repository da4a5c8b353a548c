/*
 * Constraint sum < 0: fails once the domain's lower bound reaches 0, holds when its upper bound is
 * negative.
 */
package fun.scop

case class LinearCmpLt(sum: LinearSum) extends LinearCmp {
  val cmp = LtCmp

  override def isUnsatisfiable: Boolean = // sum: min(e) >= 0
    sum.getDomain.lb >= 0

  override def isValid = // sum: max(e) < 0
    sum.getDomain.ub < 0
}

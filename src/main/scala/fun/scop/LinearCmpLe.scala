/*
 * Constraint sum <= 0, judged unsatisfiable or valid from the sum's domain bounds.
 */
package fun.scop

case class LinearCmpLe(sum: LinearSum) extends LinearCmp {
  val cmp = LeCmp

  override def isUnsatisfiable: Boolean = // sum: min(e) > 0
    sum.getDomain.lb > 0

  override def isValid = // sum: max(e) <= 0
    sum.getDomain.ub <= 0
}

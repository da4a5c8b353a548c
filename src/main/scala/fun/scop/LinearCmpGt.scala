/*
 * Constraint sum > 0, judged unsatisfiable or valid purely from the sum's domain bounds.
 */
package fun.scop

case class LinearCmpGt(sum: LinearSum) extends LinearCmp {
  val cmp = GtCmp

  override def isUnsatisfiable: Boolean = // sum: max(e) <= 0
    sum.getDomain.ub <= 0

  override def isValid = // sum: min(e) > 0
    sum.getDomain.lb > 0
}

/*
 * Constraint sum != 0, failing only when the sum's domain is exactly {0}.
 */
package fun.scop

case class LinearCmpNe(sum: LinearSum) extends LinearCmp {

  val cmp = NeCmp

  /**
   * Narrows nothing: returns x's own bounds, or None when lb > ub leaves its domain empty.
   */
  override def getBound(x: IntVar): Option[(Long, Long)] = {
    val lb = x.dom.lb
    val ub = x.dom.ub
    if (lb > ub) None
    else Some(lb, ub)
  }

  override def isUnsatisfiable: Boolean = { // sum: e = {0}
    val sdom = sum.getDomain
    sdom.size == 1 && (sdom contains 0)
  }

  override def isValid = // sum: 0 \not \in e
    !(sum.getDomain contains 0)
}

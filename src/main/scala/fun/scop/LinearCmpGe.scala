package fun.scop

import LinearCmp._

case class LinearCmpGe(sum: LinearSum) extends LinearCmp {
  import sum._

  val cmp = GeCmp

  override def getBound(x: IntVar): Option[(Long, Long)] = {
    val dom = x.dom

    val (lb, ub) = axs(x) match {
      case a if a > 0 => // v >= -(\sum_{v_i | i \ne 0} (v_i*a_i) + b) / a
        // Negating the rest of the sum makes its max the lower bound; ceilDiv rounds up, e.g. a=2,
        // rest max 5 gives x >= ceil(-5/2) = -2.
        val d = getDomainExceptLight(x) lightMul -1
        (ceilDiv(d.lb, a), dom.ub)
      case a if a < 0 => // v <= (\sum_{v_i | i \ne 0} (v_i*a_i) + b) / -a
        val d = getDomainExceptLight(x)
        (dom.lb, floorDiv(d.ub, -a))
      case _ =>
        (dom.lb, dom.ub)
    }

    // Crossed bounds mean no value of x fits.
    if (lb > ub) None
    else Some(lb, ub)
  }

  override def isUnsatisfiable: Boolean = // sum: max(e) < 0
    sum.getDomain.ub < 0

  override def isValid = // sum: min(e) >= 0
    sum.getDomain.lb >= 0

  override def toString(): String = // <ax> + b >= 0
    axs.map(ax => s"${ax._2}*${ax._1}").mkString(" + ") + s" >= ${-b}"
}

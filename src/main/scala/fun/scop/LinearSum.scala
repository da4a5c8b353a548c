package fun.scop

/**
 * The sum of a*x over axs (variable to coefficient), plus b.
 */
case class LinearSum(axs: Map[IntVar, Long], b: Long = 0) {
  /**
   * The interval between the sum's least and greatest value over the variables' domains.
   */
  def getDomain: IntervalDomain = interval(axs)

  /**
   * The same interval without x's term.
   */
  def getDomainExceptLight(x: IntVar): IntervalDomain = interval(axs - x)

  private[this] def interval(terms: Map[IntVar, Long]): IntervalDomain = {
    val ds = terms.toSeq.map(ax => IntervalDomain(ax._1.lb, ax._1.ub) lightMul ax._2)
    IntervalDomain(ds.map(_.lb).sum + b, ds.map(_.ub).sum + b)
  }
}

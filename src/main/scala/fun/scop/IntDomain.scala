package fun.scop

abstract class IntDomain {
  def lb: Long
  def ub: Long
  def size: Long
  def contains(v: Long): Boolean
  /**
   * The domain {0,1}.
   */
  def isBoolean: Boolean = lb == 0 && ub == 1
}

object IntDomain {
  /**
   * An interval when the values are consecutive, else a sparse domain.
   */
  def apply(values: Seq[Long]): IntDomain = {
    val vs = values.distinct.sorted
    if (vs.nonEmpty && vs.last - vs.head + 1 == vs.size) IntervalDomain(vs.head, vs.last)
    else SparseDomain(vs)
  }
}

case class IntervalDomain(lb: Long, ub: Long) extends IntDomain {
  def size: Long = ub - lb + 1
  def contains(v: Long): Boolean = lb <= v && v <= ub
  /**
   * The interval of the products with c, e.g. [1,3] lightMul -2 is [-6,-2].
   */
  def lightMul(c: Long): IntervalDomain =
    if (c >= 0) IntervalDomain(lb * c, ub * c) else IntervalDomain(ub * c, lb * c)
}

/**
 * values are sorted and distinct.
 */
case class SparseDomain(values: Seq[Long]) extends IntDomain {
  def lb: Long = values.head
  def ub: Long = values.last
  def size: Long = values.size
  def contains(v: Long): Boolean = values.contains(v)
  override def toString: String = values.mkString("{", ",", "}")
}

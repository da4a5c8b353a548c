package fun.scop

/**
 * The comparison of a linear sum with 0: sum cmp 0.
 */
abstract class LinearCmp extends Ctr {
  def sum: LinearSum
  def cmp: Comparator
  lazy val allTermSet: Set[Term] = sum.axs.keySet.toSet[Term] + this
  def isSat(a: Assignment): Boolean = cmp(sum.axs.toSeq.map(ax => ax._2 * a(ax._1)).sum + sum.b, 0)
}

object LinearCmp {
  def floorDiv(x: Long, y: Long): Long = Math.floorDiv(x, y)
  def ceilDiv(x: Long, y: Long): Long = -Math.floorDiv(-x, y)
}

package fun.scop

/**
 * The relation of a comparison: EqCmp, NeCmp, LeCmp, LtCmp, GeCmp or GtCmp.
 */
trait Comparator {
  /**
   * Compares x with y by this relation, e.g. LeCmp(2, 3) is true.
   */
  def apply(x: Long, y: Long): Boolean = this match {
    case EqCmp => x == y
    case NeCmp => x != y
    case LeCmp => x <= y
    case LtCmp => x < y
    case GeCmp => x >= y
    case GtCmp => x > y
  }
}

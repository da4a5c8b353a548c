/*
 * Defines a maximum constraint whose isSat compares the largest assigned list value with rhs using
 * cmp, and, when index is set, requires index to name a position of that maximum.
 */
package fun.scop

case class Maximum(list: Seq[Term], cmp: Comparator, rhs: Term, startIndex: Long = 0,
                   index: Option[Term] = None, rank: Option[TRank] = None) extends GlobalCtr {
  val indexTerms: Set[Term] = if (index.isEmpty) Set.empty else index.get.allTermSet
  val allTermSet = s2set(list) ++ rhs.allTermSet ++ indexTerms + this

  /**
   * Printed form omits startIndex, index and rank, so distinct constraints can print alike.
   */
  override def toString = {
    s"$productPrefix(${list.mkString("(", ",", ")")} $cmp $rhs)"
  }

  def isSat(a: Assignment) = {
    val vs = list.map(a(_))
    val max = vs.max
    val positions = rank match {
      case Some(FIRST) => Seq(vs.indexOf(max))
      case Some(LAST) => Seq(vs.lastIndexOf(max))
      case _ => vs.indices.filter(vs(_) == max)
    }
    // For values (3,5,5) and startIndex 1, index may be 2 or 3, or only 2 under FIRST.
    cmp(max, a(rhs)) && index.forall(t => positions.map(_ + startIndex).contains(a(t)))
  }
}

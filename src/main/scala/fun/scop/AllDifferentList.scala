/*
 * Constraint satisfied when the value tuples of the term lists are pairwise distinct.
 */
package fun.scop

case class AllDifferentList(
    lists: Seq[Seq[Term]],
    except: Seq[Seq[Long]] = Seq.empty
) extends GlobalCtr {
  val allTermSet: Set[Term] = ss2set(lists) + this
  def isSat(a: Assignment) = {
    // Whole tuples listed in except may repeat.
    val tuples = lists.map(_.map(a(_))).filterNot(except.contains)
    tuples.distinct.size == tuples.size
  }
  override def toString: String =
    productPrefix + lists.mkString("(", ",", ")")
}

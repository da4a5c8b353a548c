/*
 * Requires distinct values in every row and column, except excluded values.
 */
package fun.scop

case class AllDifferentMatrix(
    lists: Seq[Seq[Term]],
    except: Seq[Long] = Seq.empty
) extends GlobalCtr {
  val allTermSet: Set[Term] = ss2set(lists) + this
  def isSat(a: Assignment) =
    (lists ++ lists.transpose).forall(AllDifferent(_, except).isSat(a))
  override def toString: String =
    productPrefix + lists.mkString("(", ",", ")")
}

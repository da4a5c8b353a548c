/*
 * Constraint satisfied when the listed terms get pairwise distinct values, apart from values named
 * in except.
 */
package fun.scop

case class AllDifferent(list: Seq[Term], except: Seq[Long] = Seq.empty)
    extends GlobalCtr {
  val allTermSet: Set[Term] = s2set(list) + this
  def isSat(a: Assignment) = {
    val vs = list.map(a(_)).filterNot(except.contains)
    vs.distinct.size == vs.size
  }
  override def toString: String =
    productPrefix + list.mkString("(", ",", ")")
}

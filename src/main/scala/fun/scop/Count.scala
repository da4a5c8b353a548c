/*
 * Checks a global constraint: how many list terms take any value assigned to a values term,
 * compared with rhs.
 */
package fun.scop
 
case class Count(list: Seq[Term], values: Seq[Term], cmp: Comparator, rhs: Term)
  extends GlobalCtr {
  val allTermSet: Set[Term] = s2set(list ++ values) ++ rhs.allTermSet + this
  
  override
  def toString = productPrefix + "(" + list.mkString("(", ",", ")") + "," +
    values.mkString("(", ",", ")") + s" $cmp $rhs" + ")"
  
  def isSat(a: Assignment) = {
    // Each list term counts once, however many values match it.
    val vs = values.map(a(_))
    cmp(list.count(t => vs.contains(a(t))), a(rhs))
  }
}

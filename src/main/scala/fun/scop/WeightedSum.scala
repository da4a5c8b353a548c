/*
 * Checks whether the coefficient-weighted sum of list terms compares with rhs under cmp.
 */
package fun.scop
 
case class WeightedSum(list: Seq[Term], coeffs: Seq[Term], cmp: Comparator, rhs: Term)
  extends GlobalCtr {
  val allTermSet: Set[Term] = s2set(list ++ coeffs) ++ rhs.allTermSet + this
  
  override def toString = productPrefix + "(" + list.mkString("(", ",", ")") + "," +
    coeffs.mkString("(", ",", ")") + "," + cmp + "," + rhs + ")"
  
  /**
   * Terms pair with coefficients by index, so coeffs must be at least as long as list.
   */
  def isSat(a: Assignment) = cmp(list.indices.map(i => a(coeffs(i)) * a(list(i))).sum, a(rhs))
}

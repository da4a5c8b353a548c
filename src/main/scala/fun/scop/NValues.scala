/*
 * Compares the number of distinct assigned list values, ignoring except values, with rhs.
 */
package fun.scop
 
case class NValues(
    list: Seq[IntVar],
    cmp: Comparator,
    rhs: Term,
    except: Seq[Long] = Seq.empty) extends GlobalCtr {
  val allTermSet: Set[Term] = s2set(list) ++ rhs.allTermSet + this
  
  override
  def toString = productPrefix + "(" + list.mkString("(", ",", ")") + s" $cmp $rhs" + ")"
  
  /**
   * For example, values 1,1,2,0 with except 0 give 2.
   */
  def isSat(a: Assignment) = cmp(list.map(a(_)).filterNot(except.contains).distinct.size, a(rhs))
}

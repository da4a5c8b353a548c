package fun.scop

case class MddCtr(
    list: Seq[IntVar],
    transitions: Array[Array[AnyRef]]
) extends GlobalCtr {
  /**
   * Besides the list's variables, the set also holds this constraint itself.
   */
  val allTermSet: Set[Term] = s2set(list) + this
  def isSat(a: Assignment) = {
    // The root is the node that no row enters, the terminal the one that no row leaves.
    val root = transitions.map(_(0)).find(n => !transitions.exists(_(2) == n))
    val terminal = transitions.map(_(2)).find(n => !transitions.exists(_(0) == n))
    list.foldLeft(root)((node, x) =>
      transitions.find(t => node.contains(t(0)) && t(1) == a(x)).map(_(2))) == terminal
  }
  override def toString = toStrfromTermCtr(productPrefix, list)
}

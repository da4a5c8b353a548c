package fun.scop

case class MddCtr(
    list: Seq[IntVar],
    transitions: Array[Array[AnyRef]]
) extends GlobalCtr {
  /**
   * Besides the list's variables, the set also holds this constraint itself.
   */
  val allTermSet: Set[Term] = s2set(list) + this
  def isSat(a: Assignment) = ???
  override def toString = s"$productPrefix(TODO)"
}

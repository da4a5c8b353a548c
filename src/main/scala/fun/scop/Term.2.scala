package fun.scop
case class IntSet(ts:Set[Term]) extends Term {
  /**
   * Adds this set itself to the terms s2set returns for its members.
   */
  val allTermSet  = s2set(ts.toSeq) + this
  def value(a:Assignment): Long = ???
  override def toString = toStrfromTermCtr(productPrefix, ts.toSeq)
}
case object FALSE extends IntCtr{
  val allTermSet: Set[Term] = Set(this)
  /**
   * Unsatisfiable under every assignment.
   */
  def isSat(a:Assignment) = false
  override def toString = "FALSE"
}

case object ZERO extends IntCtr{
  val allTermSet: Set[Term] = Set(this)
  def isSat(a:Assignment) = false
  override def toString = "FALSE"
}

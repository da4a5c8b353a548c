package fun.scop

// ExtensionConflict(Scope,Tuples,Flags)
//A conflict is a set of (partial) assignments to variables that are jointly not allowed.
case class ExtensionConflict(
  xs: Array[IntVar],     // x1,...,xn
  table: Array[Array[Int]],
  flags: Set[ExtFlag],
  groupId: Option[String] = None
) extends ExtCtr {
  override val allTermSet: Set[Term] = s2set(xs) + this

  /**
   * The fields match ExtensionSupport; this string marks the table rows as forbidden tuples.
   */
  override val ExtType: String = "Conflict"

  override def isSat(a: Assignment) = !ExtensionSupport(xs, table, flags).isSat(a)
  override def toString: String = toStrfromTermCtr(productPrefix, xs)
}

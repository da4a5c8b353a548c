package fun.scop

// ExtensionSupport(Scope,Tuples,Flags)
//A support is a set of assignments to variables that are allowed.
case class ExtensionSupport(
  xs: Array[IntVar],     // x1,...,xn
  table: Array[Array[Int]],
  flags: Set[ExtFlag],
  groupId: Option[String] = None
) extends ExtCtr {
  /**
   * The scope variables plus this constraint itself; table rows are plain ints, so they add no
   * terms.
   */
  override val allTermSet: Set[Term] = s2set(xs) + this

  override val ExtType: String = "Support"

  override def isSat(a: Assignment) = {
    val vs = xs.map(a(_))
    table.exists(row => row.indices.forall(i =>
      row(i) == vs(i) || flags(StaredTuple) && row(i) == ExtCtr.STAR))
  }
  override def toString: String = toStrfromTermCtr(productPrefix, xs)
}

package fun.scop

case class Cumulative(
    origins: Seq[Term], lengths: Seq[Term], heights: Seq[Term],
    cmp: Comparator, rhs: Term,
    ends: Seq[Term] = Seq.empty
) extends GlobalCtr {
  // Ends are optional: when empty, only origins and lengths must match in size; otherwise ends
  // must match too.
  if (ends.isEmpty)
    require(origins.size == lengths.size)
  else
    require(origins.size == lengths.size && lengths.size == ends.size)

  val allTermSet =
    s2set(origins ++ lengths ++ heights ++ ends) ++ rhs.allTermSet  + this

  def isSat(a: Assignment) = ???

  override def toString =
    s"$productPrefix(${origins.mkString("(", ",", ")")}" +
    s",${lengths.mkString("(", ",", ")")}" +
    s",${heights.mkString("(", ",", ")")}" +
    s",$cmp,$rhs" +
    s",${ends.mkString("(", ",", ")")})"
}

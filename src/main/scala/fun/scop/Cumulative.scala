/*
 * Checks a cumulative scheduling constraint: task i starts at origins(i), lasts lengths(i) and
 * uses heights(i), and the summed usage at each task's start and end time must satisfy cmp against
 * rhs; when ends is given, each end must equal origin plus length.
 */
package fun.scop

case class Cumulative(
    origins: Seq[Term], lengths: Seq[Term], heights: Seq[Term],
    cmp: Comparator, rhs: Term,
    ends: Seq[Term] = Seq.empty
) extends GlobalCtr {
  if (ends.isEmpty)
    require(origins.size == lengths.size)
  else
    require(origins.size == lengths.size && lengths.size == ends.size)

  val allTermSet =
    s2set(origins ++ lengths ++ heights ++ ends) ++ rhs.allTermSet  + this

  def isSat(a: Assignment) = {
    // (origin, end, height) of each task; the load changes only at an origin or an end.
    val tasks = origins.indices.map(i => (a(origins(i)), a(origins(i)) + a(lengths(i)), a(heights(i))))
    // Intervals are half-open: a task spanning 2 to 5 counts at time 2 but not at 5.
    tasks.flatMap(t => Seq(t._1, t._2)).forall(time =>
      cmp(tasks.filter(t => t._1 <= time && time < t._2).map(_._3).sum, a(rhs))) &&
      ends.indices.forall(i => a(ends(i)) == tasks(i)._2)
  }

  override def toString =
    s"$productPrefix(${origins.mkString("(", ",", ")")}" +
    s",${lengths.mkString("(", ",", ")")}" +
    s",${heights.mkString("(", ",", ")")}" +
    s",$cmp,$rhs" +
    s",${ends.mkString("(", ",", ")")})"
}

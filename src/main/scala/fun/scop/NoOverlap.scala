/*
 * Checks, under an assignment, that no two boxes overlap, where each box has an origin term and a
 * length term per dimension.
 */
package fun.scop

case class NoOverlap(
    origins: Seq[Seq[Term]], lengths: Seq[Seq[Term]], zeroIgnored: Boolean
) extends GlobalCtr {
  /**
   * The term set holds every origin and length term plus this constraint itself.
   */
  val allTermSet =
    ss2set(origins ++ lengths) + this

  def isSat(a: Assignment) = {
    val boxes = origins.indices.map(i => (origins(i).map(a(_)), lengths(i).map(a(_))))
      .filter(box => !zeroIgnored || !box._2.contains(0l))
    // Two boxes are disjoint if, in some dimension, one ends at or before the other starts, so
    // origins 0 and 2 with length 2 only touch.
    boxes.indices.forall(i => (0 until i).forall(j => boxes(i)._1.indices.exists(d =>
      boxes(i)._1(d) + boxes(i)._2(d) <= boxes(j)._1(d) || boxes(j)._1(d) + boxes(j)._2(d) <= boxes(i)._1(d))))
  }

  override def toString = s"$productPrefix(" +
    origins.map(_.mkString("(", ",", ")")).mkString("(", ",", ")") + "," +
    lengths.map(_.mkString("(", ",", ")")).mkString("(", ",", ")") + ")"
}

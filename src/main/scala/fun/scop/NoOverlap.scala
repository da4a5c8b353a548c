package fun.scop

case class NoOverlap(
    origins: Seq[Seq[Term]], lengths: Seq[Seq[Term]], zeroIgnored: Boolean
) extends GlobalCtr {
  /**
   * The term set holds every origin and length term plus this constraint itself.
   */
  val allTermSet =
    ss2set(origins ++ lengths) + this

  def isSat(a: Assignment) = ???

  override def toString = s"$productPrefix(" +
    origins.map(_.mkString("(", ",", ")")).mkString("(", ",", ")") + "," +
    lengths.map(_.mkString("(", ",", ")")).mkString("(", ",", ")") + ")"
}

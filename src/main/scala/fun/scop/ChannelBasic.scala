package fun.scop

case class ChannelBasic(list:Seq[Term], startIndex:Long = 0) extends Channel {
  /**
   * The set holds the listed terms plus this channel itself.
   */
  val allTermSet: Set[Term] = s2set(list)+this
  override def isSat(a: Assignment) = ???
  override def toString = s"$productPrefix(${list.mkString("(", ",", ")")} $startIndex)"
}

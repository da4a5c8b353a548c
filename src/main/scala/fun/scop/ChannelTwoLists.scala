package fun.scop

case class ChannelTwoLists(list1: Seq[Term], startIndex1: Long, list2: Seq[Term], startIndex2: Long) extends Channel {
  /**
   * Both lists are merged into one set, plus this channel.
   */
  val allTermSet: Set[Term] = s2set(list1++list2)+this
  def isSat(a: Assignment) = ???

  override def toString = s"$productPrefix(${list1.mkString("(", ",", ")")},$startIndex1,${list2.mkString("(", ",", ")")},$startIndex2)"
}

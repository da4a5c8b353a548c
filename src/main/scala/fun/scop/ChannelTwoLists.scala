/*
 * Channel constraint linking two term lists, where each list1 value, shifted by startIndex2, that
 * indexes list2 must find that entry, shifted by startIndex1, pointing back.
 */
package fun.scop

case class ChannelTwoLists(list1: Seq[Term], startIndex1: Long, list2: Seq[Term], startIndex2: Long) extends Channel {
  /**
   * Both lists are merged into one set, plus this channel.
   */
  val allTermSet: Set[Term] = s2set(list1++list2)+this
  def isSat(a: Assignment) = {
    val vs1 = list1.map(a(_) - startIndex2)
    val vs2 = list2.map(a(_) - startIndex1)
    // With startIndex2=1, list1(0)=2 gives vs1(0)=1, so list2(1) must equal startIndex1.
    vs1.indices.forall(i => vs2.indices.forall(j => vs1(i) != j || vs2(j) == i))
  }

  override def toString = s"$productPrefix(${list1.mkString("(", ",", ")")},$startIndex1,${list2.mkString("(", ",", ")")},$startIndex2)"
}

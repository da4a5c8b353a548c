/*
 * Channel tying 0/1 indicator terms to one integer value term, offset by startIndex.
 */
package fun.scop

case class ChannelWithValue(list: Seq[Term], value: Term, startIndex: Long = 0) extends Channel {
  val allTermSet: Set[Term] = s2set(list) ++ value.allTermSet + this
  private[this] val s = s"$productPrefix(${list.mkString("(", ",", ")")},$startIndex,$value)"

  override def toString = s

  override def isSat(a: Assignment) =
    // For example, startIndex 1 and value 3 need list(2) equal to 1 and every other term 0.
    list.indices.forall(i => a(list(i)) == (if (a(value) == i + startIndex) 1 else 0))
}

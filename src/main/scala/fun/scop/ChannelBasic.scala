/*
 * A channel constraint over terms whose values, less startIndex, must pair up symmetrically.
 */
package fun.scop

case class ChannelBasic(list:Seq[Term], startIndex:Long = 0) extends Channel {
  val allTermSet: Set[Term] = s2set(list)+this
  override def isSat(a: Assignment) = {
    val vs = list.map(a(_) - startIndex)
    // Term i points to j exactly when j points to i; with startIndex 0, (1,0) holds but (1,1)
    // fails.
    vs.indices.forall(i => vs.indices.forall(j => (vs(i) == j) == (vs(j) == i)))
  }
  override def toString = s"$productPrefix(${list.mkString("(", ",", ")")} $startIndex)"
}

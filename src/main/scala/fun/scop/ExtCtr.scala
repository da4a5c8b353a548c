package fun.scop

/**
 * A table-based constraint over xs. Flags hold ExtFlag values such as StaredTuple.
 */
abstract class ExtCtr extends Ctr {
  def xs: Array[IntVar]
  def table: Array[Array[Int]]
  def flags: Set[ExtFlag]
  def groupId:Option[String]
  def ExtType:String
}

object ExtCtr {
  /**
   * A table cell that matches any value when flags hold StaredTuple.
   */
  val STAR: Int = Int.MaxValue
}

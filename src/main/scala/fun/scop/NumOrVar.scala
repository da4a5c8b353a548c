package fun.scop

/**
 * A constant or a variable: something with a least and a greatest value.
 */
trait NumOrVar {
  def lb: Long
  def ub: Long
}

/*
 * Constant term where value, lb and ub all return num whatever the assignment.
 */
package fun.scop
case class Num(num:Long) extends Term with NumOrVar{
  val allTermSet:Set[Term] = Set(this)
  override def value(a:Assignment):Long = num
  override def lb:Long = num
  override def ub:Long = num
  override def toString:String = s"$num"
}

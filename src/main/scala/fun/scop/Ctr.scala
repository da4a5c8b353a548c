/*
 * Boolean constraints whose operators build Not, And, Or, Imp, Xor and Iff nodes around their
 * operands, while each subclass supplies isSat, which value turns into a 0 or 1 term.
 */
package fun.scop
abstract class Ctr extends Term { self =>
  def unary_! : Not = Not(this)
  /**
   * Only builds a node and evaluates neither side; evaluation waits for isSat with an assignment.
   */
  def && (c: Ctr): And = And(this, c)
  def || (c: Ctr): Or = Or(this, c)
  def ==> (c: Ctr): Imp = Imp(this, c)
  def ^  (c: Ctr): Xor = Xor(this, c)
  def <==> (c: Ctr): Iff = Iff(this, c)
  def isSat(assignment: Assignment): Boolean
  def isUnsatisfiable: Boolean = ???
  def isValid: Boolean = ???
  /**
   * A constraint also acts as an integer term: 1 when satisfied, 0 otherwise.
   */
  override def value(assignment: Assignment): Long = if (this.isSat(assignment)) 1 else 0
  def getBound(x: IntVar): Option[(Long, Long)] = ???
}
